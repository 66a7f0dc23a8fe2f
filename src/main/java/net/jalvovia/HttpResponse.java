package net.jalvovia;

import java.util.Map;

public final class HttpResponse {
    public final int statusCode;
    public final byte[] body;

    /**
     * Headers are not stored, and body keeps the passed array without copying.
     */
    public HttpResponse(int statusCode, Map<String, String> headers, byte[] bodyBytes) {
        this.statusCode = statusCode;
        this.body = bodyBytes;
    }
}
