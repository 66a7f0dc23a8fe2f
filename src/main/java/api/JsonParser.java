/*
 * Turns an HTTP response body into a JSON object by trying decodings in turn: decrypt and inflate,
 * decrypt only, then raw UTF-8 text. Each helper catches every exception and returns null on
 * failure, so parseResponse uses null as the signal to fall through to the next decoding.
 */
package api;

import app.io.AesDecryptor;
import app.io.CodecUtils;
import net.jalvovia.HttpResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsonParser {
    static JSONObject parseEncryptedObject(byte[] data, AesDecryptor aesDecryptor) {
        JSONObject json = null;
        try {
            byte[] decrypted = aesDecryptor.decrypt(data);
            // Any failure, whether in decryption, the UTF-8 decoding or the JSON syntax, is caught
            // below and leaves json null.
            json = new JSONObject(new String(decrypted, "utf8"));
        } catch (Exception e) {
        }
        return json;
    }

    static JSONArray parseEncryptedArray(byte[] data, AesDecryptor aesDecryptor) {
        JSONArray json = null;
        try {
            byte[] decrypted = aesDecryptor.decrypt(data);
            json = new JSONArray(new String(decrypted, "utf8"));
        } catch (Exception e) {
        }
        return json;
    }

    private static JSONObject parseInflatedObject(byte[] data, AesDecryptor aesDecryptor, CodecUtils codecUtils) {
        JSONObject json = null;
        try {
            byte[] inflated = CodecUtils.inflate(aesDecryptor.decrypt(data));
            json = new JSONObject(new String(inflated, "utf8"));
        } catch (Exception e) {
        }
        return json;
    }

    static JSONObject parseObject(byte[] data) {
        JSONObject json = null;
        try {
            json = new JSONObject(new String(data, "utf8"));
        } catch (Exception e) {
        }
        return json;
    }

    static JSONArray parseArray(byte[] data) {
        JSONArray json = null;
        try {
            json = new JSONArray(new String(data, "utf8"));
        } catch (Exception e) {
        }
        return json;
    }

    // Tries decrypt+inflate, then decrypt only, then plain JSON.
    final JSONObject parseResponse(HttpResponse httpResponse, AesDecryptor aesDecryptor, CodecUtils codecUtils) {
        JSONObject json = null;
        byte[] data = httpResponse.body;
        // Only a 2xx status tries the inflate path; for any other status, for example 404, parsing
        // starts at decrypt-only.
        if (httpResponse.statusCode >= 200 && httpResponse.statusCode < 300) {
            json = parseInflatedObject(data, aesDecryptor, codecUtils);
        }
        if (json == null) {
            json = parseEncryptedObject(data, aesDecryptor);
        }
        if (json == null) {
            // The last fallback returns null if the body is not plain JSON either, so callers must
            // handle a null result.
            return parseObject(data);
        }
        return json;
    }
}
