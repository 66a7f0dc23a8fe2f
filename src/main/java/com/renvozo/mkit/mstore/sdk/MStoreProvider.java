/*
 * Stores and reads string values in a table named mstore, addressed by module and key, through a
 * content provider. query takes the module and key from the URI's query parameters. insert takes
 * module, key and value from the ContentValues and writes them with SQLite's replace. Both get
 * their database from dbHelper, which onCreate builds and shutdown closes; delete and update
 * change nothing and return 0.
 */
package com.renvozo.mkit.mstore.sdk;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;

public class MStoreProvider extends ContentProvider {

    TagPreviewBar dbHelper;


    @Override
    public boolean onCreate() {
        // Only the helper is built here; query and insert ask it for a database on every call.
        this.dbHelper = new TagPreviewBar(getContext(),"mstore.db", null, 1);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Stays null when anything throws, so callers get null rather than a cursor on failure; a
        // URI without a module or key parameter gives a null bind argument, which rawQuery rejects
        // with an exception.
        Cursor result = null;
        try{
            String paramModule = uri.getQueryParameter("module");
            String paramsKey = uri.getQueryParameter("key");
            System.out.print(" mstore paramModule = " + paramModule + " paramsKey = "+ paramsKey );

            String sql = "select * from mstore where module = ? and key = ? ";
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            result = db.rawQuery(sql, new String[]{paramModule, paramsKey});
        }catch(Exception e){
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Success returns the incoming URI unchanged; only SQLException turns the result into
        // null, other exceptions propagate.
        Uri result = uri;
        try{
            // If the table has a unique constraint that the new row conflicts with, replace
            // deletes the old row before inserting; otherwise it behaves as a plain insert.
            String sql = "replace into mstore(module, key, value) values(?, ?, ?)";
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            db.execSQL(sql, new Object[]{values.getAsString("module"), values.getAsString("key"),
                    values.getAsString("value")});
        }catch (SQLException e){
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        return super.call(method, arg, extras);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public void shutdown() {
        super.shutdown();
        // dbHelper is null when onCreate has not run.
        if(null != dbHelper)
            dbHelper.close();
    }
}
