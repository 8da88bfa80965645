// Stand-in for ip-api.com (OkHttp.getLoadWifiInfo's GET /json), on 127.0.0.1.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Answers {@code GET /json} for the caller's own address as the geolocation service answers a
 * query it cannot place: status "fail", with message "private range" for a private address and
 * "reserved range" otherwise (loopback, link-local), and the address as "query". This server is
 * bound to loopback, so callers get "reserved range".
 */
public class IpApiServer {
    private final HttpServer server;

    public IpApiServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/json", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        InetAddress caller = ex.getRemoteAddress().getAddress();
        String message = caller.isSiteLocalAddress() ? "private range" : "reserved range";
        byte[] body = ("{\"status\":\"fail\",\"message\":\"" + message + "\",\"query\":\""
                + caller.getHostAddress() + "\"}").getBytes(StandardCharsets.UTF_8);
        int code = "GET".equals(ex.getRequestMethod()) && "/json".equals(ex.getRequestURI().getPath()) ? 200 : 404;
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
