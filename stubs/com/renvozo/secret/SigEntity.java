package com.renvozo.secret;

import android.content.Context;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for the account platform's native request signing library (not available here): signs
 * a request path and its parameter values with the app key and the time, as an MD5 hex digest.
 */
public class SigEntity {

    private static final String VERSION = "1.3";

    public String sig;
    public String sigVersion;
    public String sigTime;

    public static SigEntity generatorSig(String path, String[] params, String appKey) {
        SigEntity entity = new SigEntity();
        entity.sigTime = String.valueOf(System.currentTimeMillis());
        entity.sigVersion = VERSION;
        StringBuilder text = new StringBuilder(path);
        for (String param : params) {
            text.append(param);
        }
        text.append(appKey).append(entity.sigTime);
        entity.sig = md5(text.toString());
        return entity;
    }

    /** The same signature; the context is for the single sign-on keys, which this one needs not. */
    public static SigEntity generatorSig(String path, String[] params, String appKey, Context context) {
        return generatorSig(path, params, appKey);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
