/*
 * Holds the local database's schema. The static helpers create or drop the three entity tables,
 * and OpenHelper runs them when the database is first created or its version rises. A DaoMaster
 * instance records each DAO's configuration so that newSession can build DaoSession objects over
 * the same SQLiteDatabase. Callers open the database through OpenHelper, wrap it in a DaoMaster,
 * then ask that DaoMaster for sessions.
 */
package com.renvozo.nortadex.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * The schema of the app's local database: creates and upgrades its tables and opens sessions.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to SQLiteOpenHelper and to AbstractDaoMaster; raising it makes Android call
     * onUpgrade on an existing database with the old and new numbers.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates the tables that are missing. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        LocalSystemMessageEntityDao.createTable(db, ifNotExists);
        ProjectEntityDao.createTable(db, ifNotExists);
        TimelineEntityDao.createTable(db, ifNotExists);
    }

    /**
     * Drops the three tables that createAllTables makes, in the same order.
     */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        LocalSystemMessageEntityDao.dropTable(db, ifExists);
        ProjectEntityDao.dropTable(db, ifExists);
        TimelineEntityDao.dropTable(db, ifExists);
    }

    /** Opens the database: creates the tables on first use, and adds missing columns on upgrade. */
    public static class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // The version numbers are not consulted: every upgrade runs each table's upgradeTable,
            // so one upgrade step has to work from any older schema.
            LocalSystemMessageEntityDao.upgradeTable(db, true);
            ProjectEntityDao.upgradeTable(db, true);
            TimelineEntityDao.upgradeTable(db, true);
        }
    }

    /**
     * Registers the DAO classes whose configurations fill daoConfigMap. DaoSession looks each one
     * up there, so a DAO left out here would leave the session with a null configuration.
     */
    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(LocalSystemMessageEntityDao.class);
        registerDaoClass(ProjectEntityDao.class);
        registerDaoClass(TimelineEntityDao.class);
    }

    /**
     * Uses IdentityScopeType.Session, so entities loaded through the session are cached by key for
     * as long as the session lives.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
