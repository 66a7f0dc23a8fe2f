package net.jalvovia;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public final class HttpGetClient implements HttpClient {
    /**
     * 请求网络
     *
     * @param url 待请求的URL
     * @return 请求的结果
     * @throws Exception 请求出错
     */
    @Override
    public final HttpResponse request(String url, Map<String, String> headers) throws Exception {
        HttpURLConnection connection = null;
        ByteArrayOutputStream baos = null;
        InputStream in = null;
        try {
            url = url.trim();
            URL urlObject = new URL(url);
            connection = (HttpURLConnection) urlObject.openConnection();
            // Connecting and each read may wait up to 15 s before timing out.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // HTTP headers

            connection.setRequestProperty("Accept", "*, */*");
            connection.setRequestProperty("accept-charset", "utf-8");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

            connection.setRequestMethod("GET");
            connection.setDoOutput(false);
            connection.setDoInput(true);
            connection.connect();
            int stateCode = connection.getResponseCode();
            // Non-200 responses still return an HttpResponse with the error body, so callers must
            // check statusCode.
            if (stateCode == HttpURLConnection.HTTP_OK) {
                // 成功时（200）
                in = connection.getInputStream();
            } else {
                // 错误时（非200）
                in = connection.getErrorStream();
            }
            baos = new ByteArrayOutputStream();
            byte[] bts = new byte[1024];
            int len;
            // Copies the stream in 1024-byte chunks until read returns -1 at end of stream.
            while (in != null) {
                len = in.read(bts);
                if (-1 == len) {
                    break;
                }
                baos.write(bts, 0, len);
                baos.flush();
            }
            byte[] body = baos.toByteArray();

            // The body is already copied by the time finally disconnects and closes the streams.
            return new HttpResponse(stateCode, null, body);
        } catch (IOException e) {
            // do nothing here
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            if (baos != null) {
                try {
                    baos.close();
                } catch (Exception ex) {
                    // do nothing here
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ex) {
                    // do nothing here
                }
            }
        }
        // Reached only after an IOException, including MalformedURLException. Other exceptions
        // propagate instead.
        return null;
    }
}
