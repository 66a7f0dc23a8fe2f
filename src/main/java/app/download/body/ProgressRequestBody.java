/*
 * Wraps an OkHttp request body so that uploading it reports progress: writeTo puts a counting
 * ForwardingSink around the sink OkHttp supplies, buffers it, and lets the wrapped body write
 * through it. Each chunk that reaches the sink adds to a running byte count. That count is logged
 * and passed, with the total length, to the optional ProgressListener. Content type and length
 * come straight from the wrapped body.
 */
package app.download.body;

import app.download.core.FileDownloadLog;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class ProgressRequestBody extends RequestBody {

    private static final String TAG = "a";

    /** 实际的待包装请求体 */
    private final RequestBody body;
    /** 进度回调接口 */
    private final ProgressListener listener;
    /** 包装完成的BufferedSink */
    private BufferedSink bufferedSink;

    /**
     * 构造函数，赋值
     * @param requestBody 待包装的请求体
     * @param listener 回调接口
     */
    public ProgressRequestBody(RequestBody requestBody, ProgressListener listener) {
        this.body = requestBody;
        this.listener = listener;
    }

    /**
     * 重写调用实际的请求体的contentType
     */
    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    /**
     * 重写调用实际的请求体的contentLength
     */
    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    /**
     * 重写进行写入
     */
    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Built around the sink of each call (a retry or redirect writes the body again), with its
        // own running byte count.
        //包装
        bufferedSink = Okio.buffer(wrapSink(sink));

        //调用实际的写入
        body.writeTo(bufferedSink);
        //必须调用flush，否则最后一部分数据可能不会被写入
        bufferedSink.flush();
    }

    /**
     * Bytes are counted only after the downstream write returns, so a write that throws is not
     * reported as progress. The total is read on the first chunk through the outer
     * contentLength(). If the wrapped body reports -1, the listener gets -1 as the total. If it
     * reports 0, it is asked again on every chunk.
     */
    private Sink wrapSink(Sink sink) {
        return new ForwardingSink(sink) {
            long bytesWritten = 0L;
            long contentLength = 0L;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                try {
                    super.write(source, byteCount);

                    //获得contentLength的值
                    if (contentLength == 0L) {
                        contentLength = contentLength();
                    }
                    //增加当前写入的字节数
                    bytesWritten += byteCount;

                    FileDownloadLog.logger.debug(TAG, "sink : " + bytesWritten + "/" + contentLength);

                    //回调
                    if (listener != null) {
                        listener.onProgress(bytesWritten, contentLength);
                    }
                } catch (IllegalStateException e) {
                    throw new IOException(e.getMessage());
                } catch (IllegalArgumentException e) {
                    throw new IOException(e.getMessage());
                }
            }
        };
    }

    //定义进度回调接口
    public interface ProgressListener {
        //回调进度相关参数
        void onProgress(long bytesWritten, long contentLength);
    }
}
