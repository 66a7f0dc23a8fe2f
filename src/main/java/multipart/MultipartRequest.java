/*
 * Turns a URL and a parameter map into an OkHttp Request. The constructor only stores its
 * arguments, and build does all the work, reading the map as it is at that moment. Every value is
 * sent as its String.valueOf text, except File values in a POST, which go as file parts.
 */
package multipart;

import java.io.File;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * One HTTP request of the share SDK: a POST whose params go as multipart form parts (File values
 * as file parts), or a GET with them in the query. The URL is the request's tag.
 */
public class MultipartRequest {

    /**
     * Content type of every file part; the part's file name is the File's own name, not the map
     * key.
     */
    private static final MediaType OCTET = MediaType.parse("application/octet-stream");

    public final String url;
    private final Map<String, Object> params;
    /**
     * True only through the three-argument constructor; the two-argument one always builds a POST.
     */
    private final boolean get;

    public MultipartRequest(String url, Map<String, Object> params) {
        this(url, params, false);
    }

    public MultipartRequest(String url, Map<String, Object> params, boolean get) {
        this.url = url;
        this.params = params;
        this.get = get;
    }

    public Request build() {
        if (get) {
            // The URL's own query is kept and each param is appended after it, so a null value is
            // sent as the text "null".
            HttpUrl.Builder builder = HttpUrl.parse(url).newBuilder();
            for (Map.Entry<String, Object> e : params.entrySet()) {
                builder.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
            }
            // The tag is the URL string as passed in, not the HttpUrl with the added query, so
            // request.tag() gives back the same string for a GET and a POST.
            return new Request.Builder().url(builder.build()).tag(url).build();
        }
        RequestBody body;
        boolean hasFile = false;
        // A single File among the values is enough to switch the whole body to multipart; the |=
        // keeps hasFile true once it is set.
        for (Object value : params.values()) {
            hasFile |= value instanceof File;
        }
        if (hasFile) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> e : params.entrySet()) {
                if (e.getValue() instanceof File) {
                    File file = (File) e.getValue();
                    // Example: {"uid": 7, "pic": new File("/x/a.jpg")} gives a text part uid=7 and
                    // a file part pic named a.jpg with octet-stream content.
                    builder.addFormDataPart(e.getKey(), file.getName(), RequestBody.create(OCTET, file));
                } else {
                    builder.addFormDataPart(e.getKey(), String.valueOf(e.getValue()));
                }
            }
            body = builder.build();
        } else {
            // With no File the body is a urlencoded form; an empty map gives a form with no
            // fields.
            FormBody.Builder builder = new FormBody.Builder();
            for (Map.Entry<String, Object> e : params.entrySet()) {
                builder.add(e.getKey(), String.valueOf(e.getValue()));
            }
            body = builder.build();
        }
        return new Request.Builder().url(url).post(body).tag(url).build();
    }
}
