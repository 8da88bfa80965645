/*
 * Produces an RS256-signed JWT that carries a UTC readout timestamp and nine vehicle fuel,
 * distance and energy values taken from a string array. Before signing, the RSA key pair is copied
 * from the assets into the files directory, and both PEM files are then read back from there. A
 * failure to read the keys or create the token yields an empty string.
 */
package com.valsavia.ismartmobile.utils;

import android.content.Context;

import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;
import com.auth0.jwt.exceptions.JWTCreationException;
import com.valsavia.videntlibrary.utils.FileTools;
import com.valsavia.videntlibrary.utils.GlobalVer;
import com.valsavia.videntlibrary.utils.PemUtils;

import java.io.File;
import java.io.IOException;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class ObfcmTools {
    private static final String PRIVATE_KEY_FILE_RSA = "rsa-private.pem";
    private static final String PUBLIC_KEY_FILE_RSA = "rsa-public.pem";

    /**
     * Runs before each token is built, so both key files exist at the paths getObfToken reads
     * afterwards.
     */
    public static void copyPemFile(Context app) {
        File publicKeyFile = new File(app.getFilesDir(), PUBLIC_KEY_FILE_RSA);
        File privateKeyFile = new File(app.getFilesDir(), PRIVATE_KEY_FILE_RSA);
        FileTools.copyAsset(app, PUBLIC_KEY_FILE_RSA, publicKeyFile.getAbsolutePath());
        FileTools.copyAsset(app, PRIVATE_KEY_FILE_RSA, privateKeyFile.getAbsolutePath());

    }

    public static String getObfToken(String[] infos) {
        // At least ten entries are required because indexes 1 to 9 are read; index 0 is not used.
        // Fewer entries return an empty string before any key file is copied.
        if (infos.length < 10) {
            return "";
        }
        Context app = GlobalVer.getApp();
        copyPemFile(app);

        Map<String, Object> header = new HashMap<>();
        header.put("alg", "RS256");
        header.put("typ", "JOSE");
        header.put("kid", "ld736MznyK4-LlgkVynuDfuwa38239wEeqxd_ftpZng");
        header.put("jku", "https://www.vendor.example/obfcm/v1.0/keys/keys.json");

        Date nowTime = new Date();
        // The pattern yyyy-MM-dd'T'HH:mm:ss'Z' ends in a literal Z, so the formatter is set to UTC
        // to make that suffix correct.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        String format = sdf.format(nowTime);

        Map<String, Object> payload = new HashMap<>();
        payload.put("obdReadoutTimestamp", format);
        payload.put("VehicleIdentificationNumber", infos[1]);
        payload.put("totalFuelConsumed", infos[2]);
        payload.put("totalDistanceTravelled", infos[3]);
        payload.put("totalFuelConsumedChargeDepleting", infos[4]);
        payload.put("totalFuelConsumedChargeIncreasing", infos[5]);
        payload.put("totalDistanceTravelledChargeDepletingWithEngineOn", infos[6]);
        payload.put("totalDistanceTravelledChargeDepletingWithEngineOff", infos[7]);
        payload.put("totalDistanceTravelledChargeIncreasing", infos[8]);
        payload.put("totalGridEnergyConsumed", infos[9]);

        String token = "";
        try {
            String publicKey = app.getFilesDir() + "/" + PUBLIC_KEY_FILE_RSA;
            String privateKey = app.getFilesDir() + "/" + PRIVATE_KEY_FILE_RSA;

            // The casts require the PEM files to contain RSA keys; a different key type throws
            // ClassCastException, which is not caught here.
            RSAPublicKey publicKeyPEM = (RSAPublicKey) PemUtils.readPublicKeyFromFile(publicKey, "RSA");
            RSAPrivateKey privateKeyPEM = (RSAPrivateKey) PemUtils.readPrivateKeyFromFile(privateKey, "RSA");
            Algorithm algorithm = Algorithm.RSA256(publicKeyPEM, privateKeyPEM);

            token = JWT.create()
                    .withHeader(header)
                    .withPayload(payload)
                    .sign(algorithm);


        } catch (JWTCreationException | IOException e) {
            return token;
        }

        return token;
    }

}
