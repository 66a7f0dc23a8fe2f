/*
 * Read-only view of an HTTP response's status code and headers.
 */
package app.download.net;

import java.util.List;
import java.util.Map;

public interface HttpResponseInfo {

    int getStatusCode();

    String getHeader(String key);

    Map<String, List<String>> getHeaders();
}
