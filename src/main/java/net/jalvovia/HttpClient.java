package net.jalvovia;

import java.util.Map;

public interface HttpClient {
    /**
     * HttpGetClient ignores headers and returns null rather than throwing when an IOException
     * occurs.
     */
    HttpResponse request(String url, Map<String, String> headers) throws Exception;
}
