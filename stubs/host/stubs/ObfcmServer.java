// Stand-in for the OBFCM fuel-consumption API (OkHttp.sendObfHttpRequest), on 127.0.0.1.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * {@code POST /api/FuelConsumption} with the JWT as a text/plain body. The token's RS256 signature
 * is checked with the public key in the given X.509 PEM file (read at each request). Answers 200
 * {@code {"StatusCode":200}} for a good signature, 401 {@code {"StatusCode":401}} for a bad one or
 * when the key file is missing, 400 {@code {"StatusCode":400}} for a body that is no RS256 JWT.
 * Tokens accepted are kept in {@link #accepted()}.
 */
public class ObfcmServer {
    private final HttpServer server;
    private final Path publicKeyPem;
    private final List<String> accepted = new ArrayList<>();

    public ObfcmServer(Path publicKeyPem) throws IOException {
        this.publicKeyPem = publicKeyPem;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/FuelConsumption", this::handle);
        server.start();
    }

    /** The URL the app posts to. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/FuelConsumption";
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized List<String> accepted() {
        return new ArrayList<>(accepted);
    }

    private void handle(HttpExchange ex) throws IOException {
        String token;
        try (InputStream in = ex.getRequestBody()) {
            token = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
        }
        int code = "POST".equals(ex.getRequestMethod()) ? check(token) : 405;
        if (code == 200) {
            synchronized (this) {
                accepted.add(token);
            }
        }
        byte[] body = ("{\"StatusCode\":" + code + "}").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private int check(String token) {
        String[] parts = token.split("\\.");
        if (parts.length != 3) return 400;
        Base64.Decoder b64 = Base64.getUrlDecoder();
        byte[] signature;
        try {
            String header = new String(b64.decode(parts[0]), StandardCharsets.UTF_8);
            if (!header.replace(" ", "").contains("\"alg\":\"RS256\"")) return 400;
            b64.decode(parts[1]);
            signature = b64.decode(parts[2]);
        } catch (IllegalArgumentException e) {
            return 400;
        }
        try {
            Signature verifier = Signature.getInstance("SHA256withRSA");
            verifier.initVerify(publicKey());
            verifier.update((parts[0] + "." + parts[1]).getBytes(StandardCharsets.US_ASCII));
            return verifier.verify(signature) ? 200 : 401;
        } catch (IOException | java.security.GeneralSecurityException e) {
            return 401;
        }
    }

    private PublicKey publicKey() throws IOException, java.security.GeneralSecurityException {
        String pem = new String(Files.readAllBytes(publicKeyPem), StandardCharsets.US_ASCII)
                .replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(pem)));
    }
}
