/*
 * Maps ProjectEntity objects to rows of the T_PROJECT SQLite table through the greenDAO
 * AbstractDao base class, using Long keys kept in the _id column. Properties gives each field an
 * ordinal and a column name. That ordinal is the cursor offset used by readKey and readEntity, and
 * the ordinal plus one is the bind position used by bindValues, so all of them must follow the
 * column order of createTable. upgradeTable brings an existing table up to this layout by adding
 * any column it cannot find, and drops and recreates the table if a step throws. After an insert,
 * the generated row id is written back into the entity, and entities attached by the base class
 * receive this DAO's session.
 */
package com.renvozo.nortadex.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;

/**
 * The key type is Long, so an entity with a null key can leave the key unbound and let SQLite
 * assign it on insert.
 */
public class ProjectEntityDao extends AbstractDao<ProjectEntity, Long> {

	/**
	 * Only upgradeTable builds its queries from this constant; createTable and dropTable write the
	 * quoted name 'T_PROJECT' out directly, so renaming the table means changing all of them.
	 */
	public static final String TABLENAME = "T_PROJECT";

	/**
	 * Only the two-argument constructor sets this, so it stays null after the one-argument
	 * constructor; attachEntity passes it to every entity it attaches.
	 */
	private DaoSession daoSession;

	/**
	 * Properties of entity ProjectEntity, mapping each field to its column.
	 */
	public static class Properties {
		/**
		 * Ordinal 0 is the primary key. readKey and readEntity read it at cursor offset + 0, and
		 * bindValues binds it at position 1; a null value is left unbound so the table's
		 * AUTOINCREMENT supplies the id.
		 */
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		public final static Property ThumbPath = new Property(1, String.class, "thumbPath", false, "THUMB_PATH");
		/**
		 * Date properties are kept as INTEGER millisecond timestamps: bindValues stores
		 * Date.getTime() and the readers wrap the long in a new Date, so a stored 1000 becomes a
		 * Date one second after the epoch.
		 */
		public final static Property CreateTime = new Property(2, Date.class, "createTime", false, "CREATE_TIME");
		public final static Property LastModifyTime = new Property(3, Date.class, "lastModifyTime", false, "LAST_MODIFY_TIME");
		/**
		 * Primitive types such as this long map to NOT NULL columns and are bound and read with no
		 * null check.
		 */
		public final static Property Duration = new Property(4, long.class, "duration", false, "DURATION");
		public final static Property Location = new Property(5, String.class, "location", false, "LOCATION");
		public final static Property SavePath = new Property(6, String.class, "savePath", false, "SAVE_PATH");
		/**
		 * Boolean columns hold 1 or 0, and the readers turn any nonzero short into true.
		 */
		public final static Property IsFinish = new Property(7, boolean.class, "isFinish", false, "IS_FINISH");
		public final static Property Title = new Property(8, String.class, "title", false, "TITLE");
		public final static Property Orientation = new Property(9, int.class, "orientation", false, "ORIENTATION");
		public final static Property MusicPath = new Property(10, String.class, "musicPath", false, "MUSIC_PATH");
		/**
		 * Apart from the key, this is the only Long-typed property, so its INTEGER column allows
		 * NULL and is null-checked on both write and read.
		 */
		public final static Property WatermarkId = new Property(11, Long.class, "watermarkId", false, "WATERMARK_ID");
		public final static Property MusicStart = new Property(12, long.class, "musicStart", false, "MUSIC_START");
		public final static Property MusicDuration = new Property(13, long.class, "musicDuration", false, "MUSIC_DURATION");
		public final static Property FilterTypeId = new Property(14, int.class, "filterTypeId", false, "FILTER_TYPE_ID");
		public final static Property InterludeTypeId = new Property(15, int.class, "interludeTypeId", false, "INTERLUDE_TYPE_ID");
		public final static Property ShareLink = new Property(16, String.class, "shareLink", false, "SHARE_LINK");
		public final static Property IsSoftFocus = new Property(17, boolean.class, "isSoftFocus", false, "IS_SOFT_FOCUS");
		public final static Property IsDarkCorner = new Property(18, boolean.class, "isDarkCorner", false, "IS_DARK_CORNER");
		public final static Property FirstFrame = new Property(19, long.class, "firstFrame", false, "FIRST_FRAME");
		public final static Property IsFirstEnterFilter = new Property(20, boolean.class, "isFirstEnterFilter", false, "IS_FIRST_ENTER_FILTER");
		public final static Property IsMute = new Property(21, boolean.class, "isMute", false, "IS_MUTE");
		/**
		 * This is the only REAL column. It is bound with bindDouble and read back with getFloat,
		 * and both createTable and the upgrade path give it a default of 0.6.
		 */
		public final static Property MusicVolume = new Property(22, float.class, "musicVolume", false, "MUSIC_VOLUME");
		public final static Property IsTemp = new Property(23, boolean.class, "isTemp", false, "IS_TEMP");
	};


	/**
	 * With this constructor daoSession stays null, so attachEntity hands null to each entity's
	 * attachDaoSession.
	 */
	public ProjectEntityDao(DaoConfig config) {
		super(config);
	}

	/**
	 * The session is also kept in this class's own field so that attachEntity can pass it to each
	 * entity.
	 */
	public ProjectEntityDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
		this.daoSession = daoSession;
	}

	/**
	 * Creates the underlying database table.
	 */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		// With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
		// on an existing table; with false it fails when the table is already present.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// The column order here must match the Properties ordinals, because readEntity reads by
		// position offset + ordinal and bindValues binds by ordinal + 1. AUTOINCREMENT on _id
		// stops SQLite from reusing a row id that was handed out before.
		db.execSQL("CREATE TABLE " + constraint + "'T_PROJECT' (" +
				"'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
				"'THUMB_PATH' TEXT," + // 1: thumbPath
				"'CREATE_TIME' INTEGER," + // 2: createTime
				"'LAST_MODIFY_TIME' INTEGER," + // 3: lastModifyTime
				"'DURATION' INTEGER NOT NULL ," + // 4: duration
				"'LOCATION' TEXT," + // 5: location
				"'SAVE_PATH' TEXT," + // 6: savePath
				"'IS_FINISH' INTEGER NOT NULL ," + // 7: isFinish
				"'TITLE' TEXT," + // 8: title
				"'ORIENTATION' INTEGER NOT NULL ," + // 9: orientation
				"'MUSIC_PATH' TEXT," + // 10: musicPath
				"'WATERMARK_ID' INTEGER," + // 11: watermarkId
				"'MUSIC_START' INTEGER NOT NULL ," + // 12: musicStart
				"'MUSIC_DURATION' INTEGER NOT NULL ," + // 13: musicDuration
				"'FILTER_TYPE_ID' INTEGER NOT NULL ," + // 14: filterTypeId
				"'INTERLUDE_TYPE_ID' INTEGER NOT NULL ," + // 15: interludeTypeId
				"'SHARE_LINK' TEXT," + // 16: shareLink
				"'IS_SOFT_FOCUS' INTEGER NOT NULL ," + // 17: isSoftFocus
				"'IS_DARK_CORNER' INTEGER NOT NULL ," + // 18: isDarkCorner
				"'FIRST_FRAME' INTEGER NOT NULL ," + // 19: firstFrame
				"'IS_FIRST_ENTER_FILTER' INTEGER NOT NULL ," + // 20: isFirstEnterFilter
				"'IS_MUTE' INTEGER NOT NULL ," + // 21: isMute
				"'MUSIC_VOLUME' REAL NOT NULL DEFAULT(0.6) ," + // 22: musicVolume
				"'IS_TEMP' INTEGER NOT NULL );"); // 23: isTemp
	}

	/**
	 * Drops the underlying database table.
	 */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		// With ifExists false the drop throws when the table is missing; upgradeTable passes its
		// own ifNotExists argument into this flag.
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'T_PROJECT'";
		db.execSQL(sql);
	}

    /**
     * Brings an existing T_PROJECT table to the column set of createTable while keeping its rows
     * when it can. A missing table is simply created. Otherwise each column is checked in turn
     * inside one transaction and added with ALTER TABLE if it is absent. The first failure stops
     * all further checks, and after the transaction the table is dropped and recreated empty, so
     * callers must accept that this fallback discards every stored project.
     */
    public static void upgradeTable(SQLiteDatabase db, boolean ifNotExists) {
        /**
         * 判断表是否存在
         */
        boolean createTable = true;
        // Counts the sqlite_master entries of type table with exactly this name, which gives 1 for
        // an existing table and 0 otherwise.
        Cursor cursorQ = null;
        try {
            cursorQ = db.rawQuery("SELECT COUNT(*) as count FROM sqlite_master WHERE TYPE='table' AND NAME='" + TABLENAME + "'", null);
            int count = 0;
            // A null or empty cursor leaves count at 0, which is treated as a missing table.
            if (cursorQ != null && cursorQ.moveToFirst())
                count = cursorQ.getInt(cursorQ.getColumnIndex("count"));
            createTable = count == 0;
        } catch (Exception ex) {
            // If the query fails, createTable stays true and the code creates the table; with
            // ifNotExists true, an existing table is left untouched.
            ex.printStackTrace(); // 预防异常
        } finally {
            if (cursorQ != null) cursorQ.close();
        }
        // A freshly created table already has every column, so the method returns before the
        // column checks.
        if (createTable) {
            createTable(db, ifNotExists);
            return;
        }

        // set once a column check fails; remaining checks are skipped and the table is recreated
        boolean needDrop = false;
        // All ALTER TABLE steps share one transaction. Each check catches its own exception, so a
        // failed step does not end the transaction, and the columns added before it are still
        // committed.
        db.beginTransaction();
        try {
            Cursor cursorNew;

            //是否存在_id，兼容旧表
            boolean _id_drop = false;
            // The cursor variable is reset before each check so that the finally block closes only
            // the cursor opened by that check.
            cursorNew = null;
            try {
                // Presence is tested with a LIKE substring match on the table's stored CREATE
                // statement in sqlite_master, not on a column list. The count is nonzero whenever
                // the name appears anywhere in that SQL text.
                cursorNew = db.rawQuery("SELECT COUNT(*) as count FROM sqlite_master WHERE tbl_name='" + TABLENAME + "' AND [sql] LIKE '%" + "_id" + "%' ", null);
                int count = 0;
                if (cursorNew.moveToFirst())
                    count = cursorNew.getInt(cursorNew.getColumnIndex("count"));
                // A count of 0 means the name was not found, and the flag then triggers the ALTER
                // below.
                _id_drop = count == 0;
                if (_id_drop) {
                    // If this ALTER throws, the catch marks the table to be dropped and recreated.
                    String insTalbeSQLNew = "ALTER TABLE " + "" + TABLENAME + " ADD COLUMN '_id' INTEGER PRIMARY KEY AUTOINCREMENT";
                    db.execSQL(insTalbeSQLNew);
                }
            } catch (Exception ex) {
                ex.printStackTrace(); // 预防异常
                // Each later check is guarded by !needDrop, so once this flag is set, every
                // following check is skipped.
                needDrop = true;
            } finally {
                if (cursorNew != null) cursorNew.close();
            }
            //是否存在THUMB_PATH，兼容旧表
            boolean THUMB_PATH_drop = false;
            cursorNew = null;
            // Each following column uses the same pattern: query, add the column if it is missing,
            // and on any exception set needDrop and stop checking.
            if (!needDrop) {
                try {
                    cursorNew = db.rawQuery("SELECT COUNT(*) as count FROM sqlite_master WHERE tbl_name='" + TABLENAME + "' AND [sql] LIKE '%" + "THUMB_PATH" + "%' ", null);
                    int count = 0;
                    if (cursorNew.moveToFirst())
                        count = cursorNew.getInt(cursorNew.getColumnIndex("count"));
                    THUMB_PATH_drop = count == 0;
                    if (THUMB_PATH_drop) {
                        // Nullable TEXT columns need no default, because the existing rows simply
                        // hold NULL in the new column.
                        String insTalbeSQLNew = "ALTER TABLE " + "" + TABLENAME + " ADD COLUMN 'THUMB_PATH' TEXT";
                        db.execSQL(insTalbeSQLNew);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace(); // 预防异常
                    needDrop = true;
                } finally {
                    if (cursorNew != null) cursorNew.close();
                }
            }
            //是否存在CREATE_TIME，兼容旧表
            boolean CREATE_TIME_drop = false;
            cursorNew = null;
            if (!needDrop) {
                try {
                    cursorNew = db.rawQuery("SELECT COUNT(*) as count FROM sqlite_master WHERE tbl_name='" + TABLENAME + "' AND [sql] LIKE '%" + "CREATE_TIME" + "%' ", null);
                    int count = 0;
                    if (cursorNew.moveToFirst())
                        count = cursorNew.getInt(cursorNew.getColumnIndex("count"));
                    CREATE_TIME_drop = count == 0;
                    if (CREATE_TIME_drop) {
                        // CREATE_TIME and LAST_MODIFY_TIME are added as plain INTEGER, matching
                        // the nullable Date columns in createTable.
                        String insTalbeSQLNew = "ALTER TABLE " + "" + TABLENAME + " ADD COLUMN 'CREATE_TIME' INTEGER";
                        db.execSQL(insTalbeSQLNew);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace(); // 预防异常
                    needDrop = true;
                } finally {
                    if (cursorNew != null) cursorNew.close();
                }
            }
            //是否存在LAST_MODIFY_TIME，兼容旧表
            boolean LAST_MODIFY_TIME_drop = false;
            cursorNew = null;
            if (!needDrop) {
                try {
                    cursorNew = db.rawQuery("SELECT COUNT(*) as count FROM sqlite_master WHERE tbl_name='" + TABLENAME + "' AND [sql] LIKE '%" + "LAST_MODIFY_TIME" + "%' ", null);
                    int count = 0;
                    if (cursorNew.moveToFirst())
                        count = cursorNew.getInt(cursorNew.getColumnIndex("count"));
                    LAST_MODIFY_TIME_drop = count == 0;
                    if (LAST_MODIFY_TIME_drop) {
                        String insTalbeSQLNew = "ALTER TABLE " + "" + TABLENAME + " ADD COLUMN 'LAST_MODIFY_TIME' INTEGER";
                        db.execSQL(insTalbeSQLNew);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace(); // 预防异常
                    needDrop = true;
                } finally {
                    if (cursorNew != null) cursorNew.close();
                }
            }
            //是否存在DURATION，兼容旧表
            boolean DURATION_drop = false;
            cursorNew = null;
            if (!needDrop) {
                try {
                    // This pattern is the name wrapped in single quotes (the doubled quotes are
                    // SQL escapes), so it matches 'DURATION' as written in the CREATE text but not
                    // the DURATION inside 'MUSIC_DURATION'. For example, a table that has only
                    // MUSIC_DURATION still gets DURATION added.
                    cursorNew = db.rawQuery("SELECT COUNT(*) as count FROM sqlite_master WHERE tbl_name='" + TABLENAME + "' AND [sql] LIKE '%" + "''DURATION''" + "%' ", null);
                    int count = 0;
                    if (cursorNew.moveToFirst())
                        count = cursorNew.getInt(cursorNew.getColumnIndex("count"));
                    DURATION_drop = count == 0;
                    if (DURATION_drop) {
                        // SQLite refuses to add a NOT NULL column with a NULL default, so NOT NULL
                        // columns are added with DEFAULT(0), and every existing row takes that
                        // value.
                        String insTalbeSQLNew = "ALTER TABLE " + "" + TABLENAME + " ADD COLUMN 'DURATION' INTEGER NOT NULL DEFAULT(0)";
                        db.execSQL(insTalbeSQLNew);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace(); // 预防异常
                    needDrop = true;
                } finally {
                    if (cursorNew != null) cursorNew.close();
                }
            }
            //是否存在LOCATION，兼容旧表
            boolean LOCATION_drop = false;
            cursorNew = null;
            if (!needDrop) {
                try {
                    // LOCATION and the other TEXT columns are added without NOT NULL, matching
                    // their definitions in createTable.
                    cursorNew = db.rawQuery("SELECT COUNT(*) as count FROM sqlite_master WHERE tbl_name='" + TABLENAME + "' AND [sql] LIKE '%" + "LOCATION" + "%' ", null);
                    int count = 0;
                    if (cursorNew.moveToFirst())
                        count = cursorNew.getInt(cursorNew.getColumnIndex("count"));
                    LOCATION_drop = count == 0;
                    if (LOCATION_drop) {
                        String insTalbeSQLNew = "ALTER TABLE " + "" + TABLENAME + " ADD COLUMN 'LOCATION' TEXT";
                        db.execSQL(insTalbeSQLNew);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace(); // 预防异常
                    needDrop = true;
                } finally {
                    if (cursorNew != null) cursorNew.close();
                }
            }
            //是否存在SAVE_PATH，兼容旧表
            boolean SAVE_PATH_drop = false;
            cursorNew = null;
            if (!needDrop) {
                try {
                    cursorNew = db.rawQuery("SELECT COUNT(*) as count FROM sqlite_master WHERE tbl_name='" + TABLENAME + "' AND [sql] LIKE '%" + "SAVE_PATH" + "%' ", null);
                    int count = 0;
                    if (cursorNew.moveToFirst())
                        count = cursorNew.getInt(cursorNew.getColumnIndex("count"));
                    SAVE_PATH_drop = count == 0;
                    if (SAVE_PATH_drop) {
                        String insTalbeSQLNew = "ALTER TABLE " + "" + TABLENAME + " ADD COLUMN 'SAVE_PATH' TEXT";
                        db.execSQL(insTalbeSQLNew);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace(); // 预防异常
                    needDrop = true;
                } finally {
                    if (cursorNew != null) cursorNew.close();
                }
            }
            //是否存在IS_FINISH，兼容旧表
            boolean IS_FINISH_drop = false;
            cursorNew = null;
            if (!needDrop) {
                try {
                    cursorNew = db.rawQuery("SELECT COUNT(*) as count FROM sqlite_master WHERE tbl_name='" + TABLENAME + "' AND [sql] LIKE '%" + "IS_FINISH" + "%' ", null);
                    int count = 0;
                    if (cursorNew.moveToFirst())
                        count = cursorNew.getInt(cursorNew.getColumnIndex("count"));
                    IS_FINISH_drop = count == 0;
                    if (IS_FINISH_drop) {
                        // For a boolean column added this way, old rows hold 0, which readEntity
                        // reads back as false.
                        String insTalbeSQLNew = "ALTER TABLE " + "" + TABLENAME + " ADD COLUMN 'IS_FINISH' INTEGER NOT NULL DEFAULT(0)";
                        db.execSQL(insTalbeSQLNew);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace(); // 预防异常
                    needDrop = true;
                } finally {
                    if (cursorNew != null) cursorNew.close();
                }
            }
            //是否存在TITLE，兼容旧表
            boolean TITLE_drop = false;
            cursorNew = null;
            if (!needDrop) {
                try {
                    cursorNew = db.rawQuery("SELECT COUNT(*) as count FROM sqlite_master WHERE tbl_name='" + TABLENAME + "' AND [sql] LIKE '%" + "TITLE" + "%' ", null);
                    int count = 0;
                    if (cursorNew.moveToFirst())
                        count = cursorNew.getInt(cursorNew.getColumnIndex("count"));
                    TITLE_drop = count == 0;
                    if (TITLE_drop) {
                        String insTalbeSQLNew = "ALTER TABLE " + "" + TABLENAME + " ADD COLUMN 'TITLE' TEXT";
                        db.execSQL(insTalbeSQLNew);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace(); // 预防异常
                    needDrop = true;
                } finally {
                    if (cursorNew != null) cursorNew.close();
                }
            }
            //是否存在ORIENTATION，兼容旧表
            boolean ORIENTATION_drop = false;
            cursorNew = null;
            if (!needDrop) {
                try {
                    cursorNew = db.rawQuery("SELECT COUNT(*) as count FROM sqlite_master WHERE tbl_name='" + TABLENAME + "' AND [sql] LIKE '%" + "ORIENTATION" + "%' ", null);
                    int count = 0;
                    if (cursorNew.moveToFirst())
                        count = cursorNew.getInt(cursorNew.getColumnIndex("count"));
                    ORIENTATION_drop = count == 0;
                    if (ORIENTATION_drop) {
                        String insTalbeSQLNew = "ALTER TABLE " + "" + TABLENAME + " ADD COLUMN 'ORIENTATION' INTEGER NOT NULL DEFAULT(0)";
                        db.execSQL(insTalbeSQLNew);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace(); // 预防异常
                    needDrop = true;
                } finally {
                    if (cursorNew != null) cursorNew.close();
                }
            }
            //是否存在MUSIC_PATH，兼容旧表
            boolean MUSIC_PATH_drop = false;
            cursorNew = null;
            if (!needDrop) {
                try {
                    cursorNew = db.rawQuery("SELECT COUNT(*) as count FROM sqlite_master WHERE tbl_name='" + TABLENAME + "' AND [sql] LIKE '%" + "MUSIC_PATH" + "%' ", null);
                    int count = 0;
                    if (cursorNew.moveToFirst())
                        count = cursorNew.getInt(cursorNew.getColumnIndex("count"));
                    MUSIC_PATH_drop = count == 0;
                    if (MUSIC_PATH_drop) {
                        String insTalbeSQLNew = "ALTER TABLE " + "" + TABLENAME + " ADD COLUMN 'MUSIC_PATH' TEXT";
                        db.execSQL(insTalbeSQLNew);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace(); // 预防异常
                    needDrop = true;
                } finally {
                    if (cursorNew != null) cursorNew.close();
                }
            }
            //是否存在WATERMARK_ID，兼容旧表
            boolean WATERMARK_ID_drop = false;
            cursorNew = null;
            if (!needDrop) {
                try {
                    cursorNew = db.rawQuery("SELECT COUNT(*) as count FROM sqlite_master WHERE tbl_name='" + TABLENAME + "' AND [sql] LIKE '%" + "WATERMARK_ID" + "%' ", null);
                    int count = 0;
                    if (cursorNew.moveToFirst())
                        count = cursorNew.getInt(cursorNew.getColumnIndex("count"));
                    WATERMARK_ID_drop = count == 0;
                    if (WATERMARK_ID_drop) {
                        String insTalbeSQLNew = "ALTER TABLE " + "" + TABLENAME + " ADD COLUMN 'WATERMARK_ID' INTEGER";
                        db.execSQL(insTalbeSQLNew);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace(); // 预防异常
                    needDrop = true;
                } finally {
                    if (cursorNew != null) cursorNew.close();
                }
            }
            //是否存在MUSIC_START，兼容旧表
            boolean MUSIC_START_drop = false;
            cursorNew = null;
            if (!needDrop) {
                try {
                    cursorNew = db.rawQuery("SELECT COUNT(*) as count FROM sqlite_master WHERE tbl_name='" + TABLENAME + "' AND [sql] LIKE '%" + "MUSIC_START" + "%' ", null);
                    int count = 0;
                    if (cursorNew.moveToFirst())
                        count = cursorNew.getInt(cursorNew.getColumnIndex("count"));
                    MUSIC_START_drop = count == 0;
                    if (MUSIC_START_drop) {
                        // Existing rows get 0 here, which readEntity passes on as that entity's
                        // value for position 12.
                        String insTalbeSQLNew = "ALTER TABLE " + "" + TABLENAME + " ADD COLUMN 'MUSIC_START' INTEGER NOT NULL DEFAULT(0)";
                        db.execSQL(insTalbeSQLNew);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace(); // 预防异常
                    needDrop = true;
                } finally {
                    if (cursorNew != null) cursorNew.close();
                }
            }
            //是否存在MUSIC_DURATION，兼容旧表
            boolean MUSIC_DURATION_drop = false;
            cursorNew = null;
            if (!needDrop) {
                try {
                    // This check comes after DURATION, and the quoted pattern used there keeps the
                    // two names from matching each other.
                    cursorNew = db.rawQuery("SELECT COUNT(*) as count FROM sqlite_master WHERE tbl_name='" + TABLENAME + "' AND [sql] LIKE '%" + "MUSIC_DURATION" + "%' ", null);
                    int count = 0;
                    if (cursorNew.moveToFirst())
                        count = cursorNew.getInt(cursorNew.getColumnIndex("count"));
                    MUSIC_DURATION_drop = count == 0;
                    if (MUSIC_DURATION_drop) {
                        String insTalbeSQLNew = "ALTER TABLE " + "" + TABLENAME + " ADD COLUMN 'MUSIC_DURATION' INTEGER NOT NULL DEFAULT(0)";
                        db.execSQL(insTalbeSQLNew);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace(); // 预防异常
                    needDrop = true;
                } finally {
                    if (cursorNew != null) cursorNew.close();
                }
            }
            //是否存在FILTER_TYPE_ID，兼容旧表
            boolean FILTER_TYPE_ID_drop = false;
            cursorNew = null;
            if (!needDrop) {
                try {
                    cursorNew = db.rawQuery("SELECT COUNT(*) as count FROM sqlite_master WHERE tbl_name='" + TABLENAME + "' AND [sql] LIKE '%" + "FILTER_TYPE_ID" + "%' ", null);
                    int count = 0;
                    if (cursorNew.moveToFirst())
                        count = cursorNew.getInt(cursorNew.getColumnIndex("count"));
                    FILTER_TYPE_ID_drop = count == 0;
                    if (FILTER_TYPE_ID_drop) {
                        String insTalbeSQLNew = "ALTER TABLE " + "" + TABLENAME + " ADD COLUMN 'FILTER_TYPE_ID' INTEGER NOT NULL DEFAULT(0)";
                        db.execSQL(insTalbeSQLNew);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace(); // 预防异常
                    needDrop = true;
                } finally {
                    if (cursorNew != null) cursorNew.close();
                }
            }
            //是否存在INTERLUDE_TYPE_ID，兼容旧表
            boolean INTERLUDE_TYPE_ID_drop = false;
            cursorNew = null;
            if (!needDrop) {
                try {
                    cursorNew = db.rawQuery("SELECT COUNT(*) as count FROM sqlite_master WHERE tbl_name='" + TABLENAME + "' AND [sql] LIKE '%" + "INTERLUDE_TYPE_ID" + "%' ", null);
                    int count = 0;
                    if (cursorNew.moveToFirst())
                        count = cursorNew.getInt(cursorNew.getColumnIndex("count"));
                    INTERLUDE_TYPE_ID_drop = count == 0;
                    if (INTERLUDE_TYPE_ID_drop) {
                        String insTalbeSQLNew = "ALTER TABLE " + "" + TABLENAME + " ADD COLUMN 'INTERLUDE_TYPE_ID' INTEGER NOT NULL DEFAULT(0)";
                        db.execSQL(insTalbeSQLNew);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace(); // 预防异常
                    needDrop = true;
                } finally {
                    if (cursorNew != null) cursorNew.close();
                }
            }
            //是否存在SHARE_LINK，兼容旧表
            boolean SHARE_LINK_drop = false;
            cursorNew = null;
            if (!needDrop) {
                try {
                    cursorNew = db.rawQuery("SELECT COUNT(*) as count FROM sqlite_master WHERE tbl_name='" + TABLENAME + "' AND [sql] LIKE '%" + "SHARE_LINK" + "%' ", null);
                    int count = 0;
                    if (cursorNew.moveToFirst())
                        count = cursorNew.getInt(cursorNew.getColumnIndex("count"));
                    SHARE_LINK_drop = count == 0;
                    if (SHARE_LINK_drop) {
                        String insTalbeSQLNew = "ALTER TABLE " + "" + TABLENAME + " ADD COLUMN 'SHARE_LINK' TEXT";
                        db.execSQL(insTalbeSQLNew);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace(); // 预防异常
                    needDrop = true;
                } finally {
                    if (cursorNew != null) cursorNew.close();
                }
            }
            //是否存在IS_SOFT_FOCUS，兼容旧表
            boolean IS_SOFT_FOCUS_drop = false;
            cursorNew = null;
            if (!needDrop) {
                try {
                    cursorNew = db.rawQuery("SELECT COUNT(*) as count FROM sqlite_master WHERE tbl_name='" + TABLENAME + "' AND [sql] LIKE '%" + "IS_SOFT_FOCUS" + "%' ", null);
                    int count = 0;
                    if (cursorNew.moveToFirst())
                        count = cursorNew.getInt(cursorNew.getColumnIndex("count"));
                    IS_SOFT_FOCUS_drop = count == 0;
                    if (IS_SOFT_FOCUS_drop) {
                        String insTalbeSQLNew = "ALTER TABLE " + "" + TABLENAME + " ADD COLUMN 'IS_SOFT_FOCUS' INTEGER NOT NULL DEFAULT(0)";
                        db.execSQL(insTalbeSQLNew);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace(); // 预防异常
                    needDrop = true;
                } finally {
                    if (cursorNew != null) cursorNew.close();
                }
            }
            //是否存在IS_DARK_CORNER，兼容旧表
            boolean IS_DARK_CORNER_drop = false;
            cursorNew = null;
            if (!needDrop) {
                try {
                    cursorNew = db.rawQuery("SELECT COUNT(*) as count FROM sqlite_master WHERE tbl_name='" + TABLENAME + "' AND [sql] LIKE '%" + "IS_DARK_CORNER" + "%' ", null);
                    int count = 0;
                    if (cursorNew.moveToFirst())
                        count = cursorNew.getInt(cursorNew.getColumnIndex("count"));
                    IS_DARK_CORNER_drop = count == 0;
                    if (IS_DARK_CORNER_drop) {
                        String insTalbeSQLNew = "ALTER TABLE " + "" + TABLENAME + " ADD COLUMN 'IS_DARK_CORNER' INTEGER NOT NULL DEFAULT(0)";
                        db.execSQL(insTalbeSQLNew);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace(); // 预防异常
                    needDrop = true;
                } finally {
                    if (cursorNew != null) cursorNew.close();
                }
            }
            //是否存在FIRST_FRAME，兼容旧表
            boolean FIRST_FRAME_drop = false;
            cursorNew = null;
            if (!needDrop) {
                try {
                    cursorNew = db.rawQuery("SELECT COUNT(*) as count FROM sqlite_master WHERE tbl_name='" + TABLENAME + "' AND [sql] LIKE '%" + "FIRST_FRAME" + "%' ", null);
                    int count = 0;
                    if (cursorNew.moveToFirst())
                        count = cursorNew.getInt(cursorNew.getColumnIndex("count"));
                    FIRST_FRAME_drop = count == 0;
                    if (FIRST_FRAME_drop) {
                        String insTalbeSQLNew = "ALTER TABLE " + "" + TABLENAME + " ADD COLUMN 'FIRST_FRAME' INTEGER NOT NULL DEFAULT(0)";
                        db.execSQL(insTalbeSQLNew);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace(); // 预防异常
                    needDrop = true;
                } finally {
                    if (cursorNew != null) cursorNew.close();
                }
            }
            //是否存在IS_FIRST_ENTER_FILTER，兼容旧表
            boolean IS_FIRST_ENTER_FILTER_drop = false;
            cursorNew = null;
            if (!needDrop) {
                try {
                    cursorNew = db.rawQuery("SELECT COUNT(*) as count FROM sqlite_master WHERE tbl_name='" + TABLENAME + "' AND [sql] LIKE '%" + "IS_FIRST_ENTER_FILTER" + "%' ", null);
                    int count = 0;
                    if (cursorNew.moveToFirst())
                        count = cursorNew.getInt(cursorNew.getColumnIndex("count"));
                    IS_FIRST_ENTER_FILTER_drop = count == 0;
                    if (IS_FIRST_ENTER_FILTER_drop) {
                        String insTalbeSQLNew = "ALTER TABLE " + "" + TABLENAME + " ADD COLUMN 'IS_FIRST_ENTER_FILTER' INTEGER NOT NULL DEFAULT(0)";
                        db.execSQL(insTalbeSQLNew);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace(); // 预防异常
                    needDrop = true;
                } finally {
                    if (cursorNew != null) cursorNew.close();
                }
            }
            //是否存在IS_MUTE，兼容旧表
            boolean IS_MUTE_drop = false;
            cursorNew = null;
            if (!needDrop) {
                try {
                    cursorNew = db.rawQuery("SELECT COUNT(*) as count FROM sqlite_master WHERE tbl_name='" + TABLENAME + "' AND [sql] LIKE '%" + "IS_MUTE" + "%' ", null);
                    int count = 0;
                    if (cursorNew.moveToFirst())
                        count = cursorNew.getInt(cursorNew.getColumnIndex("count"));
                    IS_MUTE_drop = count == 0;
                    if (IS_MUTE_drop) {
                        String insTalbeSQLNew = "ALTER TABLE " + "" + TABLENAME + " ADD COLUMN 'IS_MUTE' INTEGER NOT NULL DEFAULT(0)";
                        db.execSQL(insTalbeSQLNew);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace(); // 预防异常
                    needDrop = true;
                } finally {
                    if (cursorNew != null) cursorNew.close();
                }
            }
            //是否存在MUSIC_VOLUME，兼容旧表
            boolean MUSIC_VOLUME_drop = false;
            cursorNew = null;
            if (!needDrop) {
                try {
                    cursorNew = db.rawQuery("SELECT COUNT(*) as count FROM sqlite_master WHERE tbl_name='" + TABLENAME + "' AND [sql] LIKE '%" + "MUSIC_VOLUME" + "%' ", null);
                    int count = 0;
                    if (cursorNew.moveToFirst())
                        count = cursorNew.getInt(cursorNew.getColumnIndex("count"));
                    MUSIC_VOLUME_drop = count == 0;
                    if (MUSIC_VOLUME_drop) {
                        // The 0.6 default matches the one in createTable, and it is the value
                        // existing rows receive when the column is added.
                        String insTalbeSQLNew = "ALTER TABLE " + "" + TABLENAME + " ADD COLUMN 'MUSIC_VOLUME' REAL NOT NULL DEFAULT(0.6)";
                        db.execSQL(insTalbeSQLNew);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace(); // 预防异常
                    needDrop = true;
                } finally {
                    if (cursorNew != null) cursorNew.close();
                }
            }
            //是否存在IS_TEMP，兼容旧表
            boolean IS_TEMP_drop = false;
            cursorNew = null;
            if (!needDrop) {
                try {
                    cursorNew = db.rawQuery("SELECT COUNT(*) as count FROM sqlite_master WHERE tbl_name='" + TABLENAME + "' AND [sql] LIKE '%" + "IS_TEMP" + "%' ", null);
                    int count = 0;
                    if (cursorNew.moveToFirst())
                        count = cursorNew.getInt(cursorNew.getColumnIndex("count"));
                    IS_TEMP_drop = count == 0;
                    if (IS_TEMP_drop) {
                        // IS_TEMP is the last column in Properties order, so this check ends the
                        // sequence; a new column would need its own block after it.
                        String insTalbeSQLNew = "ALTER TABLE " + "" + TABLENAME + " ADD COLUMN 'IS_TEMP' INTEGER NOT NULL DEFAULT(0)";
                        db.execSQL(insTalbeSQLNew);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace(); // 预防异常
                    needDrop = true;
                } finally {
                    if (cursorNew != null) cursorNew.close();
                }
            }

            // This line is reached even when needDrop is set, because the per-column catches
            // swallow their exceptions; the transaction therefore commits every ALTER that
            // succeeded.
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace(); // 预防异常
            // An exception that escapes all the inner handlers also forces the drop-and-recreate
            // path, and because setTransactionSuccessful was not reached, endTransaction rolls the
            // changes back.
            needDrop = true;
        }finally {
            // This runs in every case and closes the transaction before any drop, so the drop and
            // recreate below happen outside it.
            db.endTransaction();
        }
        // Dropping and recreating discards all rows. The ifNotExists argument goes to dropTable as
        // its ifExists flag, so with true neither step fails on whether the table exists.
        if (needDrop) {
            dropTable(db, ifNotExists);
            createTable(db, ifNotExists);
        }
    }

    @Override
	protected void bindValues(SQLiteStatement stmt, ProjectEntity entity) {
		// Clearing comes first because the statement is reused: any nullable value left unbound
		// below is then NULL instead of the previous entity's value.
		stmt.clearBindings();

		// getProjectId supplies the key. When it is null, position 1 stays unbound so SQLite
		// assigns the _id, and updateKeyAfterInsert then writes that id back.
		Long id = entity.getProjectId();
		if (id != null) {
			stmt.bindLong(1, id);
		}

		// Positions are the Properties ordinal plus one, so the value from getName() goes to
		// position 2, the THUMB_PATH column.
		String thumbPath = entity.getName();
		if (thumbPath != null) {
			stmt.bindString(2, thumbPath);
		}

		java.util.Date createTime = entity.getCreatedDate();
		if (createTime != null) {
			// Dates are stored as the milliseconds from getTime(), which the readers turn back
			// into a Date with new Date(long).
			stmt.bindLong(3, createTime.getTime());
		}

		java.util.Date lastModifyTime = entity.getModifiedDate();
		if (lastModifyTime != null) {
			stmt.bindLong(4, lastModifyTime.getTime());
		}
		// Primitive fields are bound without a check because their columns are NOT NULL;
		// getStartTime() fills DURATION at position 5.
		stmt.bindLong(5, entity.getStartTime());

		String location = entity.getDescription();
		if (location != null) {
			stmt.bindString(6, location);
		}

		String savePath = entity.getTag();
		if (savePath != null) {
			stmt.bindString(7, savePath);
		}
		// isHidden() is stored in IS_FINISH as 1 for true and 0 for false.
		stmt.bindLong(8, entity.isHidden() ? 1L : 0L);

		String title = entity.getFilePath();
		if (title != null) {
			stmt.bindString(9, title);
		}
		// getSortOrder() fills ORIENTATION at position 10.
		stmt.bindLong(10, entity.getSortOrder());

		String musicPath = entity.getNote();
		if (musicPath != null) {
			stmt.bindString(11, musicPath);
		}

		// The Long from getTemplateId() can be null, unlike the primitive longs after it, so it is
		// the only number in this group that is null-checked.
		Long watermarkId = entity.getTemplateId();
		if (watermarkId != null) {
			stmt.bindLong(12, watermarkId);
		}
		// Positions 13 to 16 bind getUpdateTime(), getEndTime(), getWidth() and getHeight() into
		// MUSIC_START, MUSIC_DURATION, FILTER_TYPE_ID and INTERLUDE_TYPE_ID.
		stmt.bindLong(13, entity.getUpdateTime());
		stmt.bindLong(14, entity.getEndTime());
		stmt.bindLong(15, entity.getWidth());
		stmt.bindLong(16, entity.getHeight());

		String shareLink = entity.getRemoteId();
		if (shareLink != null) {
			stmt.bindString(17, shareLink);
		}
		// Positions 18 to 22 map isLocked() to IS_SOFT_FOCUS, isSynced() to IS_DARK_CORNER,
		// getVersion() to FIRST_FRAME, isDeleted() to IS_FIRST_ENTER_FILTER and isPublished() to
		// IS_MUTE.
		stmt.bindLong(18, entity.isLocked() ? 1L : 0L);
		stmt.bindLong(19, entity.isSynced() ? 1L : 0L);
		stmt.bindLong(20, entity.getVersion());
		stmt.bindLong(21, entity.isDeleted() ? 1L : 0L);
		stmt.bindLong(22, entity.isPublished() ? 1L : 0L);
		// The float from getAspectRatio() is widened to double for bindDouble into the REAL
		// MUSIC_VOLUME column, and readEntity narrows it back with getFloat.
		stmt.bindDouble(23, entity.getAspectRatio());
		// Position 24, the last, maps isFavorite() to IS_TEMP. A new column would be bound at
		// position 25 and added in the same order in Properties, createTable and both readers.
		stmt.bindLong(24, entity.isFavorite() ? 1L : 0L);
	}

	@Override
	protected void attachEntity(ProjectEntity entity) {
		// The base class bookkeeping runs first, then the entity receives this DAO's session,
		// which is null when the one-argument constructor was used.
		super.attachEntity(entity);
		entity.attachDaoSession(daoSession);
	}

	@Override
	public Long readKey(Cursor cursor, int offset) {
		// offset is the index of this table's first column in the cursor, so the columns need not
		// start at index 0; a NULL _id gives a null key.
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	/** @inheritdoc */
	@Override
	public ProjectEntity readEntity(Cursor cursor, int offset) {
		// The arguments follow the Properties order exactly. Nullable columns are checked with
		// isNull and become null, primitive columns are read directly, and booleans compare a
		// short with zero.
		ProjectEntity entity = new ProjectEntity(
				cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
				cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // thumbPath
				cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)), // createTime
				cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)), // lastModifyTime
				cursor.getLong(offset + 4), // duration
				cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // location
				cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // savePath
				cursor.getShort(offset + 7) != 0, // isFinish
				cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // title
				cursor.getInt(offset + 9), // orientation
				cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // musicPath
				cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // watermarkId
				cursor.getLong(offset + 12), // musicStart
				cursor.getLong(offset + 13), // musicDuration
				cursor.getInt(offset + 14), // filterTypeId
				cursor.getInt(offset + 15), // interludeTypeId
				cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // shareLink
				cursor.getShort(offset + 17) != 0, // isSoftFocus
				cursor.getShort(offset + 18) != 0, // isDarkCorner
				cursor.getLong(offset + 19), // firstFrame
				cursor.getShort(offset + 20) != 0, // isFirstEnterFilter
				cursor.getShort(offset + 21) != 0, // isMute
				cursor.getFloat(offset + 22), // musicVolume
				cursor.getShort(offset + 23) != 0 // isTemp
		);
		return entity;
	}

	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, ProjectEntity entity, int offset) {
		// Refreshes an existing entity in place with the same column mapping as the constructor
		// form, so the two readEntity methods must be changed together.
		entity.setProjectId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setCreatedDate(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
		entity.setModifiedDate(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
		entity.setStartTime(cursor.getLong(offset + 4));
		entity.setDescription(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
		entity.setTag(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
		// IS_FINISH goes to setHidden and is true for any nonzero value.
		entity.setHidden(cursor.getShort(offset + 7) != 0);
		entity.setFilePath(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
		entity.setSortOrder(cursor.getInt(offset + 9));
		entity.setNote(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
		entity.setTemplateId(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
		entity.setUpdateTime(cursor.getLong(offset + 12));
		entity.setEndTime(cursor.getLong(offset + 13));
		entity.setWidth(cursor.getInt(offset + 14));
		entity.setHeight(cursor.getInt(offset + 15));
		entity.setRemoteId(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
		entity.setLocked(cursor.getShort(offset + 17) != 0);
		entity.setSynced(cursor.getShort(offset + 18) != 0);
		entity.setVersion(cursor.getLong(offset + 19));
		entity.setDeleted(cursor.getShort(offset + 20) != 0);
		entity.setPublished(cursor.getShort(offset + 21) != 0);
		// MUSIC_VOLUME is read as a float into setAspectRatio.
		entity.setAspectRatio(cursor.getFloat(offset + 22));
		entity.setFavorite(cursor.getShort(offset + 23) != 0);
	}

	/** @inheritdoc */
	@Override
	protected Long updateKeyAfterInsert(ProjectEntity entity, long rowId) {
		// This is called after an insert with the SQLite row id. For a table whose key is an
		// INTEGER PRIMARY KEY that id is the _id value, so the entity's key matches its row.
		entity.setProjectId(rowId);
		return rowId;
	}

	/** @inheritdoc */
	@Override
	public Long getKey(ProjectEntity entity) {
		// A null entity yields a null key instead of throwing.
		if (entity != null) {
			return entity.getProjectId();
		} else {
			return null;
		}
	}

	/** @inheritdoc */
	@Override
	protected boolean isEntityUpdateable() {
		// Always returns true, which tells the greenDAO base class that entities of this type can
		// be updated in place.
		return true;
	}

}
