/*
 * Opens a raw resource by id through the context's resources on each open2 call; an unknown id
 * makes openRawResource throw rather than return null.
 */
package app.datasource;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/**
 * 
 * 封装raw内的资源文件
 * 
 */
public class RawResourceStreamSource implements StreamSource {

    private final int resId;

    public RawResourceStreamSource(final int resId) {
        this.resId = resId;
    }

    @Override
    public InputStream open2(final Context context) throws IOException {
        return context.getResources().openRawResource(resId);
    }

}
