/*
 * Stores per-URL download bookkeeping, a file size and a written-byte count, in a single SQLite
 * table. Every public operation takes the class-wide LOCK, opens the database (creating the table
 * if needed), runs one query or change, and closes the database in a finally block, so no
 * connection is held between calls. Failures go to ErrorReporter and are swallowed: find then
 * returns null and the write methods simply return. After release drops the context, every later
 * open fails.
 */
package app.download.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import report.ErrorReporter;

import org.json.JSONObject;

public class FileDownloadDatabase {

    public static final String DB_NAME      = "filedownloader.db";

    public static final String TABLE_NAME   = "filedownloader";

    public static final String COLUMN_ID        = "id";

    public static final String COLUMN_URL       = "url";

    public static final String COLUMN_FILESIZE  = "filesize";

    public static final String COLUMN_WRITE     = "write";

    /**
     * The lock is static, so it serialises database access across all instances in the process,
     * not just within one object.
     */
    public final static Object LOCK = new Object();

    private SQLiteDatabase database;

    private Context context = null;

    public FileDownloadDatabase(Context context) {
        this.context = context;
    }

    private boolean openDatabase() {
        synchronized (LOCK) {
            if (context == null) {
                return false;
            }
            try {
                // The two mode flags are added together to ask for private, multi-process access.
                // The table declares id as INTEGER PRIMARY KEY, so SQLite assigns it on insert.
                database = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE + Context.MODE_MULTI_PROCESS,
                        null);
                database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME +
                        "( " + COLUMN_ID + " INTEGER PRIMARY KEY" +
                        ", " + COLUMN_URL + " VARCHAR" +
                        ", " + COLUMN_FILESIZE + " INTEGER" +
                        ", " + COLUMN_WRITE + " INTEGER" + ")");
            } catch (Exception e) {
                ErrorReporter.report(e);
                return false;
            }
            return true;
        }
    }

    /**
     * Does nothing when the handle is null or already closed, as happens after a failed open.
     */
    private void closeDatabase() {
        synchronized (LOCK) {
            if (database != null && database.isOpen()) {
                try {
                    database.close();
                } catch (Exception e) {
                    ErrorReporter.report(e);
                }
            }
        }
    }

    /**
     * Returns a JSON object with url, filesize and write only when exactly one row matches. No
     * match, several matches or any error all give null. Because of String.valueOf, a null url is
     * queried as the text "null".
     */
    public JSONObject find(String url) {
        synchronized (LOCK) {
            if (!openDatabase()) {
                return null;
            }
            Cursor cursor = null;
            JSONObject jsonObject = null;
            try {
                cursor = database.rawQuery(" Select * From " + TABLE_NAME +
                        " Where " + COLUMN_URL + "=?", new String[]{String.valueOf(url)});
                if (cursor != null && cursor.getCount() == 1) {
                    cursor.moveToFirst();
                    jsonObject = new JSONObject();
                    jsonObject.put(COLUMN_URL, cursor.getString(cursor.getColumnIndex(COLUMN_URL)));
                    jsonObject.put(COLUMN_FILESIZE, cursor.getLong(cursor.getColumnIndex(COLUMN_FILESIZE)));
                    jsonObject.put(COLUMN_WRITE, cursor.getLong(cursor.getColumnIndex(COLUMN_WRITE)));
                }
            } catch (Exception e) {
                ErrorReporter.report(e);
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    try {
                        cursor.close();
                    } catch (Exception e) {
                        ErrorReporter.report(e);
                    }
                }
                closeDatabase();
            }
            return jsonObject;
        }
    }

    /**
     * Deletes every row for the URL and then inserts a fresh one, so afterwards one row per URL
     * remains and find's single-row check holds. The new row gets a new id.
     */
    public void replace(String url, long filesize, long write) {
        synchronized (LOCK) {
            if (!openDatabase()) {
                return;
            }
            try {
                String[] whereValue = {String.valueOf(url)};
                ContentValues initialValues = new ContentValues();
                initialValues.put(COLUMN_URL, url);
                initialValues.put(COLUMN_FILESIZE, filesize);
                initialValues.put(COLUMN_WRITE, write);
                database.delete(TABLE_NAME, COLUMN_URL + "=?", whereValue);
                database.insert(TABLE_NAME, null, initialValues);
            } catch (Exception e) {
                ErrorReporter.report(e);
            } finally {
                closeDatabase();
            }
        }
    }

    public void delete(String url) {
        synchronized (LOCK) {
            if (!openDatabase()) {
                return;
            }
            try {
                String[] whereValue = {String.valueOf(url)};
                database.delete(TABLE_NAME, COLUMN_URL + "=?", whereValue);
            } catch (Exception e) {
                ErrorReporter.report(e);
            } finally {
                closeDatabase();
            }
        }
    }

    /**
     * Only existing rows change: unlike replace, nothing is written if no row has this URL.
     */
    public void update(String url, long filesize, long write) {
        synchronized (LOCK) {
            if (!openDatabase()) {
                return;
            }
            try {
                ContentValues updateValues = new ContentValues();
                updateValues.put(FileDownloadDatabase.COLUMN_URL, url);
                updateValues.put(FileDownloadDatabase.COLUMN_FILESIZE, filesize);
                updateValues.put(FileDownloadDatabase.COLUMN_WRITE, write);
                String[] whereValue = {String.valueOf(url)};
                database.update(FileDownloadDatabase.TABLE_NAME,
                        updateValues,
                        FileDownloadDatabase.COLUMN_URL + "=?",
                        whereValue);
            } catch (Exception e) {
                ErrorReporter.report(e);
            } finally {
                closeDatabase();
            }
        }
    }

    /**
     * With context null, openDatabase returns false, so later find calls return null and writes
     * are ignored for this instance.
     */
    public void release() {
        synchronized (LOCK) {
            closeDatabase();
            context = null;
        }
    }
}
