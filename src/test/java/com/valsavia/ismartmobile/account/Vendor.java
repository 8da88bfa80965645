package com.valsavia.ismartmobile.account;

import com.valsavia.ismartmobile.AppDriver;
import com.valsavia.videntlibrary.diagcore.tools.net.OkHttp;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import okhttp3.OkHttpClient;
import stubs.Hosts;

/** The vendor stand-in on a data folder of the test's own, and a network that drops one web method. */
final class Vendor {
    private Vendor() {
    }

    /** AppDriver's product and account, with the given data files (name, text, name, text...) written over or beside them. */
    static Path hosts(String productName, String... files) {
        Path data = AppDriver.hosts(productName);
        try {
            for (int i = 0; i < files.length; i += 2) {
                Files.write(data.resolve(files[i]), files[i + 1].getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Hosts.start(data);
        return data;
    }

    /** Runs the action while every call of the web method fails as a lost connection does. */
    static void withoutNetworkFor(String webMethod, Runnable action) throws Exception {
        Field field = OkHttp.class.getDeclaredField("client");
        field.setAccessible(true);
        OkHttpClient client = (OkHttpClient) field.get(OkHttp.getInstance());
        field.set(OkHttp.getInstance(), client.newBuilder().addInterceptor(chain -> {
            if (chain.request().url().encodedPath().endsWith("/" + webMethod)) {
                throw new IOException("connection lost");
            }
            return chain.proceed(chain.request());
        }).build());
        try {
            action.run();
        } finally {
            field.set(OkHttp.getInstance(), client);
        }
    }
}
