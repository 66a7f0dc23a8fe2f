/*
 * Supplies a new stream over a packaged app asset on each open2 call, resolving the stored path
 * through the given context's asset manager.
 */
package app.datasource;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/**
 * 
 * 资源文件来源
 * 
 */
public class AssetStreamSource implements StreamSource {

    private final String assetPath;

    public AssetStreamSource(final String assetPath) {
        this.assetPath = assetPath;
    }

    @Override
    public InputStream open2(final Context context) throws IOException {
        return context.getAssets().open(assetPath);
    }

}
