/*
 * Provides the weather SDK's encodings: hex MD5 digests, query strings appended to a URL, and zlib
 * inflation of compressed response bytes. The methods are independent of each other and keep no
 * shared state.
 */
package app.io;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * The weather SDK's encodings: MD5 in hex, query strings, and zlib-inflated response bodies.
 */
public class CodecUtils {

    /**
     * Each digest byte is masked to 0..255 and printed as two lower-case hex digits, so a 16-byte
     * MD5 always gives 32 characters; for example, byte -1 becomes "ff".
     */
    public static String md5(byte[] data) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("MD5").digest(data);
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    /** The MD5 of the text's UTF-8 bytes, in hex. */
    public String md5Text(String text) throws NoSuchAlgorithmException {
        try {
            return md5(text.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The URL with the parameters appended as a URL-encoded query, in their order. */
    public static String appendParams(String url, Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder(url);
        // The first separator is '&' when the URL already holds a query, so "x?a=1" with {b: 2}
        // gives "x?a=1&b=2". After the first pair, every separator is '&'.
        char separator = url.contains("?") ? '&' : '?';
        for (Map.Entry<String, String> param : params.entrySet()) {
            sb.append(separator).append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), "UTF-8"));
            separator = '&';
        }
        return sb.toString();
    }

    public static byte[] inflate(byte[] data) throws DataFormatException {
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (!inflater.finished()) {
            int n = inflater.inflate(buffer);
            // A round that produces zero bytes while the inflater needs more input or a dictionary
            // can never finish, so it is reported as truncated data instead of looping forever.
            if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                throw new DataFormatException("truncated");
            }
            out.write(buffer, 0, n);
        }
        inflater.end();
        return out.toByteArray();
    }
}
