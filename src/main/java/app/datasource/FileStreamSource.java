/*
 * Opens the file at the stored path on each open2 call, ignoring the context; a missing file
 * surfaces as the IOException that FileInputStream throws.
 */
package app.datasource;

import android.content.Context;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 
 * 文件流来源
 * 
 */
public class FileStreamSource implements StreamSource {

    private String filePath;

    public FileStreamSource(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public InputStream open2(Context context) throws IOException {
        return new FileInputStream(filePath);
    }

}
