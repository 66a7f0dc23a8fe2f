/*
 * Lists a directory on a background thread through the support loader framework and returns the
 * listing as a Cursor built by DateOrderComparator.
 */
package app.files;

import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.support.v4.content.AsyncTaskLoader;

import java.io.File;

public class FileLoader extends AsyncTaskLoader<Cursor> {

    private File directory;

    public FileLoader(Context context) {
        this(context, Environment.getExternalStorageDirectory());
    }

    public FileLoader(Context context, String path) {
        super(context);
        directory = new File(path).getAbsoluteFile();
    }

    public FileLoader(Context context, File dir) {
        super(context);
        directory = dir;
    }


    @Override
    public Cursor loadInBackground() {
        return loadFiles();
    }

    public Cursor loadFiles() {
        // listFiles returns null if the path is not a readable directory, and that null is passed
        // on as is.
        File[] files = directory.listFiles();
        return new DateOrderComparator(directory, files);
    }

    @Override
    protected void onStartLoading() {
        // Loads again on every start; no earlier result is reused.
        forceLoad();
    }
}
