/*
 * Logs each HTTP exchange at a configurable level. Request and response text are collected in one
 * StringBuilder framed by ***start and ***end, then passed to a LogSink in at most one writeLog
 * call per request. The default sink prints through the OkHttp platform log and appends to a file
 * under the app's httpLog directory; that file is emptied when this class is first initialized. At
 * BODY level, text bodies are pretty-printed as JSON, and a compact response summary drops the
 * data and serverDateTime fields. Response bodies are read from buffer clones so the caller still
 * gets every byte.
 */
package com.renvozo.nortadex.core.http.interceptor;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;

import java.io.EOFException;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import common.AssetCopier;
import storage.PathResolver;
import okhttp3.Connection;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;
import okhttp3.internal.platform.Platform;

/**
 * An OkHttp interceptor which logs request and response information and appends it to a log file.
 */
public final class HttpLoggingWriteInterceptor implements Interceptor {
    /**
     * Each level includes everything logged by the one before it: intercept treats HEADERS or BODY
     * as logging headers, and only BODY as logging bodies.
     */
    public enum Level {
        /**
         * No logs.
         */
        NONE,
        /**
         * Logs request and response lines.
         */
        BASIC,
        /**
         * Logs request and response lines and their respective headers.
         */
        HEADERS,
        /**
         * Logs request and response lines and their respective headers and bodies (if present).
         */
        BODY
    }

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public interface LogSink {
        /**
         * Evaluated once when LogSink is initialized, so every default write and clear in the
         * process uses the same path.
         */
        String LOG_PATH = PathResolver.resolveDir(BaseApplication.getApplication(), "httpLog") + "/log_http";

        LogSink DEFAULT = new LogSink() {

            public void writeLog(String msg) {
                // Every message goes to the platform log at INFO and is also appended to the file.
                // The boolean returned by writeFile is not checked.
                Platform.get().log(Platform.INFO, msg, null);
                writeFile(msg + "\n", LOG_PATH);
            }

            @Override
            public void clearLog() {
                AssetCopier.clear(LOG_PATH);
            }

            @Override
            public File getLogFile() {
                return AssetCopier.getFile(LOG_PATH);
            }

            private boolean writeFile(String body, String path) {
                boolean ret = true;
                FileWriter w = null;
                try {
                    File file = new File(path);
                    if (!file.exists()) {
                        file.getParentFile().mkdirs();
                    }

                    // Append mode keeps earlier exchanges, and the newline that writeLog adds
                    // keeps blocks apart.
                    w = new FileWriter(file, true);
                    w.write(body);
                } catch (Exception e) {
                    // Any exception while creating directories, opening or writing makes the
                    // result false. The finally block closes the writer only if it was opened, and
                    // catches a close failure separately.
                    ret = false;
                    Debug.c(e);
                } finally {
                    if (null != w) {
                        try {
                            w.close();
                        } catch (Exception e) {
                            Debug.c(e);
                        }
                    }
                }

                return ret;
            }
        };

        void writeLog(String msg);

        void clearLog();

        File getLogFile();
    }

    private final LogSink logSink;
    /**
     * Defaults to NONE, so a new interceptor only forwards requests until setLevel is called. The
     * field is volatile so that a level set on one thread is seen by intercept calls on others.
     */
    private volatile Level level = Level.NONE;
    /**
     * prettyGson formats the logged bodies; the compact gson prints the one-line result summary.
     */
    Gson prettyGson = new GsonBuilder().setPrettyPrinting().create();
    Gson gson = new GsonBuilder().create();

    static {
        // Runs once per class initialization and always clears the default sink's file, even if
        // every instance uses a custom sink.
        LogSink.DEFAULT.clearLog();
    }

    public HttpLoggingWriteInterceptor() {
        this(LogSink.DEFAULT);
    }

    public HttpLoggingWriteInterceptor(LogSink logSink) {
        this.logSink = logSink;
    }

    /**
     * Change the level at which this interceptor logs.
     */
    public HttpLoggingWriteInterceptor setLevel(Level level) {
        if (level == null) throw new NullPointerException("level == null. Use Level.NONE instead.");
        this.level = level;
        return this;
    }

    public Level getLevel() {
        return level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Copied to a local once, so a concurrent setLevel cannot change the level partway through
        // one exchange.
        Level level = this.level;

        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }

        boolean logBody = level == Level.BODY;
        boolean logHeaders = logBody || level == Level.HEADERS;

        RequestBody requestBody = request.body();
        boolean hasRequestBody = requestBody != null;

        Connection connection = chain.connection();
        StringBuilder sb = new StringBuilder();

        // chain.connection() is null for an application interceptor, and HTTP_1_1 is logged in
        // that case.
        Protocol protocol = connection != null ? connection.protocol() : Protocol.HTTP_1_1;
        String requestStartMessage = "request--> " + request.method() + ' ' + request.url();
        sb.append("***start\n");

        // At BASIC the size goes on the start line. contentLength() is -1 when the size is
        // unknown, which prints as "(-1-byte body)".
        if (!logHeaders && hasRequestBody) {
            requestStartMessage += " (" + requestBody.contentLength() + "-byte body)";
        }
        sb.append(requestStartMessage + "\n");
        sb.append(protocol + "\n");
        if (logHeaders) {
            if (hasRequestBody) {
                // Request body headers are only present when installed as a network interceptor. Force
                // them to be included (when available) so there values are known.
                if (requestBody.contentType() != null) {
                    String contentTypeLog = "Content-Type: " + requestBody.contentType() + "\n";
                    sb.append(contentTypeLog);
                }
                if (requestBody.contentLength() != -1) {
                    String contentLengthLog = "Content-Length: " + requestBody.contentLength() + "\n";
                    sb.append(contentLengthLog);
                }
            }

            Headers headers = request.headers();
            for (int i = 0, count = headers.size(); i < count; i++) {
                String name = headers.name(i);
                // Skip headers from the request body as they are explicitly logged above.
                if (!"Content-Type".equalsIgnoreCase(name) && !"Content-Length".equalsIgnoreCase(name)) {
                    String headerLog = name + ": " + headers.value(i) + "\n";
                    sb.append(headerLog);
                }
            }

            // There are three outcomes. No body is logged when the level is below BODY or there is
            // no body. An encoded body is skipped. Otherwise the body is copied into a separate
            // buffer and printed.
            if (!logBody || !hasRequestBody) {
                sb.append("--> END " + request.method() + "\n");
            } else if (isBodyEncoded(request.headers())) {
                sb.append("--> END " + request.method() + " (encoded body omitted)\n");
            } else {
                okio.Buffer buffer = new okio.Buffer();
                requestBody.writeTo(buffer);

                Charset charset = UTF_8;
                MediaType contentType = requestBody.contentType();
                if (contentType != null) {
                    // A Content-Type without a charset parameter, such as application/json, falls
                    // back to UTF-8.
                    charset = contentType.charset(UTF_8);
                }

                sb.append("\n---分割线---（以下为POST 数据体：）\n");
                if (isPlainText(buffer)) {
                    // prettyJson returns text it cannot parse as it is, so a non-JSON text body is
                    // still logged.
                    String json = prettyJson(buffer.readString(charset));
                    sb.append(json + "\n");
                    sb.append("--> END " + request.method()
                            + " (" + requestBody.contentLength() + "-byte body)\n");
                } else {
                    sb.append("--> END " + request.method() + " (binary "
                            + requestBody.contentLength() + "-byte body omitted)\n");
                }
            }
        }

        long startNs = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (Exception e) {
            // The failure is logged together with the request part and ***end before the exception
            // is rethrown, so the sink still receives a complete block.
            sb.append("<-- HTTP FAILED: " + e + "\n");
            sb.append("***end\n");
            logSink.writeLog(sb.toString());
            throw e;
        }
        // Measures only chain.proceed with nanoTime, truncated to whole milliseconds; for example,
        // 1,499,999 ns gives 1 ms.
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

        ResponseBody responseBody = response.body();
        long contentLength = responseBody.contentLength();
        // -1 means the length is unknown and prints as "unknown-length"; a length of 512 prints as
        // "512-byte".
        String bodySize = contentLength != -1 ? contentLength + "-byte" : "unknown-length";
        sb.append("\n---分割线---（以下为请求结果：）\n");
        String respond = "response<-- " + response.code() + ' ' + response.message() + ' ' + '(' + tookMs + "ms"
                + (!logHeaders ? ", " + bodySize + " body" : "") + ')' + "\n";
        sb.append(respond);

        if (logHeaders) {
            Headers headers = response.headers();
            for (int i = 0, count = headers.size(); i < count; i++) {
                sb.append(headers.name(i) + ": " + headers.value(i) + "\n");
            }

            // HttpHeaders.hasBody is false when the response cannot carry a body, for example the
            // reply to a HEAD request.
            if (!logBody || !HttpHeaders.hasBody(response)) {
                sb.append("<-- END HTTP\n");
            } else if (isBodyEncoded(response.headers())) {
                sb.append("<-- END HTTP (encoded body omitted)\n");
            } else {
                okio.BufferedSource source = responseBody.source();
                source.request(Long.MAX_VALUE); // Buffer the entire body.
                // This is the source's own buffer; every read below goes through a clone, so the
                // caller still receives the whole body.
                okio.Buffer buffer = source.buffer();

                Charset charset = UTF_8;
                MediaType contentType = responseBody.contentType();
                if (contentType != null) {
                    charset = contentType.charset(UTF_8);
                }

                // A binary body ends the log early, recording only its buffered size, and the
                // response is returned untouched.
                if (!isPlainText(buffer)) {
                    sb.append("\n");
                    sb.append("<-- END HTTP (binary " + buffer.size() + "-byte body omitted)\n");
                    sb.append("***end\n");
                    logSink.writeLog(sb.toString());
                    return response;
                }

                // Skipped only when the declared length is exactly 0; a body of unknown length
                // (-1) is still printed from the buffer.
                if (0 != contentLength) {

                    sb.append("\n---分割线---（以下为返回数据：）\n");
                    // Each string comes from a fresh clone because readString consumes what it
                    // reads. One read of the shared buffer would leave the caller an empty body.
                    String resultLog = prettyJson(buffer.clone().readString(charset));
                    // For {"code":0,"data":{...},"serverDateTime":1} the summary is {"code":0}.
                    String resultLogSummary = simplifyJson(buffer.clone().readString(charset));
                    sb.append(resultLog);
                    sb.append("\n");
                    sb.append("result summary -->" + resultLogSummary);
                    sb.append("\n");
                }

                // buffer.size() is still the full buffered length here, because only clones were
                // read.
                sb.append("\n<-- END HTTP (" + buffer.size() + "-byte body)\n");
            }
        }
        sb.append("***end\n");
        logSink.writeLog(sb.toString());
        return response;
    }

    /**
     * Returns true if the body in question probably contains human readable text. Uses a small sample
     * of code points to detect unicode control characters commonly used in binary file signatures.
     */
    static boolean isPlainText(okio.Buffer buffer) {
        try {
            okio.Buffer prefix = new okio.Buffer();
            // Samples at most 64 bytes and checks up to 16 code points from them; for example, a
            // 10-byte body has all 10 bytes copied.
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                // An empty buffer is exhausted at once, so an empty body counts as plain text.
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                // Tab, newline and carriage return pass as whitespace. Any other control
                // character, such as a NUL byte, marks the body as binary.
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false; // Truncated UTF-8 sequence.
        }
    }

    private boolean isBodyEncoded(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        // Any value other than identity, compared without regard to case (gzip, for example),
        // counts as encoded. A missing header counts as not encoded.
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }

    public String prettyJson(String json) {
        try {
            JsonParser jp = new JsonParser();
            JsonElement je = jp.parse(json);
            return prettyGson.toJson(je);
        } catch (Exception e) {
            return json;
        }
    }

    public String simplifyJson(String json) {
        try {
            JsonParser jp = new JsonParser();
            JsonElement je = jp.parse(json);
            if (je.isJsonObject()) {
                // Only top-level keys of a JSON object are removed; arrays and primitives are
                // reprinted unchanged in compact form.
                je.getAsJsonObject().remove("data");
                je.getAsJsonObject().remove("serverDateTime");
            }

            return gson.toJson(je);
        } catch (Exception e) {
            return json;
        }
    }
}
