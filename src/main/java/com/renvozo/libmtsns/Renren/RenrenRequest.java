/*
 * Each call builds a TreeMap of the common parameters, adds its own, signs the map and queues a
 * MultipartRequest to the one REST endpoint; results go to the caller's RequestCallback. The
 * TreeMap keeps keys sorted, which the signature base relies on. sig is added only after the base
 * is built, so it never signs itself.
 */
package com.renvozo.libmtsns.Renren;

import com.renvozo.libmtsns.net.i.RequestCallback;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

import multipart.MultipartRequest;
import requestqueue.RequestManager;

/**
 * The Renren REST calls of PlatformRenren (users.getInfo, photos.getAlbums, photos.upload), each
 * signed with the app secret (sig: MD5 of the name=value pairs in name order, then the secret)
 * and run through RequestManager.
 */
class RenrenRequest {

    private static final String API = "https://api.renren.com/restserver.do";

    static void uploadPhoto(String token, String secret, PlatformRenren.PhotoUploadTask task, RequestCallback callback) {
        Map<String, Object> params = params("photos.upload", token);
        // Caption is left out when null; when present it is signed with the rest.
        if (task.content != null) {
            params.put("caption", task.content);
        }
        sign(params, secret);
        // The file goes in after signing, so it is not part of the sig base, which holds only the
        // text parameters.
        params.put("upload", new File(task.filePath));
        RequestManager.getInstance().executeAsync(callback, new MultipartRequest(API, params));
    }

    static void getUserInfo(String token, String secret, boolean forceRefresh, RequestCallback callback) {
        Map<String, Object> params = params("users.getInfo", token);
        params.put("fields", "uid,name");
        sign(params, secret);
        RequestManager.getInstance().executeAsync(callback, new MultipartRequest(API, params));
    }

    static void getAlbums(String token, String uid, String secret, boolean forceRefresh, RequestCallback callback) {
        Map<String, Object> params = params("photos.getAlbums", token);
        params.put("uid", uid);
        sign(params, secret);
        RequestManager.getInstance().executeAsync(callback, new MultipartRequest(API, params));
    }

    private static Map<String, Object> params(String method, String token) {
        Map<String, Object> params = new TreeMap<>();
        params.put("method", method);
        params.put("v", "1.0");
        params.put("format", "JSON");
        params.put("access_token", token);
        return params;
    }

    private static void sign(Map<String, Object> params, String secret) {
        StringBuilder base = new StringBuilder();
        for (Map.Entry<String, Object> param : params.entrySet()) {
            // Pairs are joined with no separator; for users.getInfo the base reads
            // access_token=<token>fields=uid,nameformat=JSONmethod=users.getInfov=1.0, then the
            // secret is appended.
            base.append(param.getKey()).append('=').append(param.getValue());
        }
        base.append(secret);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(base.toString().getBytes("UTF-8"));
            // BigInteger with signum 1 reads the 16 digest bytes as unsigned; %032x pads with
            // leading zeros to 32 lowercase hex digits.
            params.put("sig", String.format("%032x", new BigInteger(1, digest)));
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // MD5 and UTF-8 must be present on every Java platform, so these checked exceptions
            // are rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
