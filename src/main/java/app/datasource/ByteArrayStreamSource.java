/*
 * Exposes an in-memory byte array as a StreamSource; each open2 call returns a new, independent
 * stream over the same bytes and range, and the context is ignored.
 */
package app.datasource;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 
 * 二进制流来源
 * 
 */
public class ByteArrayStreamSource implements StreamSource {

    private final byte[] bytes;

    private final int offset;

    private final int length;

    /**
     * 二进制流来源
     * 
     * @param bytes
     *            二进制流
     */
    public ByteArrayStreamSource(final byte[] bytes) {
        // Covers the whole array; a null array throws a NullPointerException here, when
        // bytes.length is evaluated.
        this(bytes, 0, bytes.length);
    }

    /**
     * 二进制流来源
     * 
     * @param bytes
     *            二进制流
     * @param offset
     *            偏移量
     * @param length
     *            长
     */
    public ByteArrayStreamSource(byte[] bytes, int offset, int length) {
        // The array is kept by reference, so later changes by the caller show up in streams opened
        // afterwards.
        this.bytes = bytes;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public InputStream open2(Context context) throws IOException {
        return new ByteArrayInputStream(bytes, offset, length);
    }

}
