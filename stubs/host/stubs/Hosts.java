// Starts the stand-ins for the app's hosts (vendor service, feedback upload, ip-api, OBFCM, TCP relay, mail) on this machine.
package stubs;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Starts every host stand-in once per JVM and sets the valsavia.* system properties the app reads
 * its host addresses from. Call it before the app's classes that read them are first used
 * (OkHttp, TcpSocket, FeedbackLogSaveHelper, MailBuilder): they keep the value they first read. A
 * later call with another data folder resets the vendor server to that folder and keeps the ports.
 */
public class Hosts {
    public static VendorServer vendor;
    public static IpApiServer ipApi;
    public static ObfcmServer obfcm;
    public static TcpRelay relay;
    public static Mail mail;

    /** With the app's public key from src/main/assets/rsa-public.pem. */
    public static void start(Path dataDir) {
        start(dataDir, Paths.get("src/main/assets/rsa-public.pem"));
    }

    public static synchronized void start(Path dataDir, Path publicKeyPem) {
        if (vendor != null) {
            try {
                vendor.reset(dataDir);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return;
        }
        // Started from a daemon thread, the servers' own threads are daemons too and let the JVM end.
        Exception[] failure = new Exception[1];
        Thread starter = new Thread(() -> {
            try {
                vendor = new VendorServer(dataDir);
                ipApi = new IpApiServer();
                obfcm = new ObfcmServer(publicKeyPem);
                relay = new TcpRelay();
                mail = new Mail();
            } catch (IOException | RuntimeException e) {
                failure[0] = e;
            }
        }, "Hosts");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (failure[0] != null) throw new IllegalStateException("host stand-ins did not start", failure[0]);
        System.setProperty("valsavia.server.host", vendor.baseUrl());
        System.setProperty("valsavia.feedback.url", vendor.baseUrl() + "function/upload.ashx");
        System.setProperty("valsavia.ipapi.url", ipApi.baseUrl() + "json");
        System.setProperty("valsavia.obfcm.url", obfcm.url());
        System.setProperty("valsavia.obfcm.gat.url", obfcm.url());
        System.setProperty("valsavia.relay.host", "127.0.0.1");
        System.setProperty("valsavia.relay.port", String.valueOf(relay.port()));
    }
}
