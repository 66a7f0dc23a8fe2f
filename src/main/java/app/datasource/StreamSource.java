/*
 * Common contract: open2 builds an input stream from some origin, using a context where needed.
 */
package app.datasource;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/**
 * 定义流来源
 */
public interface StreamSource {
    public InputStream open2(final Context context) throws IOException;
}
