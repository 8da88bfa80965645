/*
 * Loads a public or private key from a PEM text file. Both public readers work the same way:
 * readPem cuts the Base64 body out of the first BEGIN/END block and decodes it to DER bytes. The
 * bytes go to the algorithm's KeyFactory as an X.509 spec for public keys or a PKCS#8 spec for
 * private keys. A file read error, a missing block, bad Base64, an unknown algorithm or a rejected
 * key spec all reach the caller as one IOException.
 */
package com.valsavia.videntlibrary.utils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

/**
 * Reads keys from PEM files: a "PUBLIC KEY" (X.509) or a "PRIVATE KEY" (PKCS#8) block.
 */
public class PemUtils {

    public static PublicKey readPublicKeyFromFile(String filepath, String algorithm) throws IOException {
        try {
            // The algorithm must match the key inside, for example "RSA" or "EC", or
            // generatePublic fails with an InvalidKeySpecException.
            return KeyFactory.getInstance(algorithm).generatePublic(new X509EncodedKeySpec(readPem(filepath)));
        } catch (GeneralSecurityException e) {
            // Unknown algorithms and rejected specs are both GeneralSecurityException subclasses,
            // so callers only have to handle IOException.
            throw new IOException("not a " + algorithm + " public key: " + filepath, e);
        }
    }

    public static PrivateKey readPrivateKeyFromFile(String filepath, String algorithm) throws IOException {
        try {
            // PKCS#8 files use the plain "PRIVATE KEY" header; other headers still decode here but
            // then fail as a spec.
            return KeyFactory.getInstance(algorithm).generatePrivate(new PKCS8EncodedKeySpec(readPem(filepath)));
        } catch (GeneralSecurityException e) {
            throw new IOException("not a " + algorithm + " private key: " + filepath, e);
        }
    }

    /**
     * The DER bytes of the file's first PEM block: the Base64 text between its BEGIN and END lines.
     */
    private static byte[] readPem(String filepath) throws IOException {
        String pem = new String(Files.readAllBytes(Paths.get(filepath)), StandardCharsets.US_ASCII);
        int begin = pem.indexOf("-----BEGIN ");
        // 11 is the length of "-----BEGIN ", so the search finds the dashes that close the BEGIN
        // line. For "-----BEGIN PUBLIC KEY-----" this gives bodyStart 21.
        int bodyStart = begin < 0 ? -1 : pem.indexOf("-----", begin + 11);
        int end = pem.indexOf("-----END ");
        // Both cases are rejected: no BEGIN line, or an END line found before the BEGIN line's
        // closing dashes.
        if (bodyStart < 0 || end < bodyStart) {
            throw new IOException("no PEM block in " + filepath);
        }
        // Skipping the 5 closing dashes leaves only the body, which still holds line breaks.
        String body = pem.substring(bodyStart + 5, end);
        try {
            // The MIME decoder ignores line separators and any character outside the Base64
            // alphabet, so wrapped PEM lines decode without being joined first.
            return Base64.getMimeDecoder().decode(body);
        } catch (IllegalArgumentException e) {
            throw new IOException("bad PEM data in " + filepath, e);
        }
    }
}
