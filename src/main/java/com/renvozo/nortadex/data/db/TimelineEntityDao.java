/*
 * Maps rows of the SQLite table T_TIMELINE to and from TimelineEntity objects for the greenDAO
 * base class, and keeps the table's schema matched to its nineteen columns. createTable and
 * dropTable issue the DDL. upgradeTable first looks up the table in sqlite_master, then checks
 * each column name in turn and adds any that are absent, dropping and rebuilding the table when a
 * check fails. bindValues writes an entity into a prepared statement by 1-based position, and
 * readKey and both readEntity methods read a row back by column offset, so the Properties
 * ordinals, the CREATE column order, the bind positions and the cursor offsets must stay aligned.
 * findByProjectId caches one parameterised query and hands each thread its own copy.
 */
package com.renvozo.nortadex.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

/**
 * DAO for table "T_TIMELINE".
 */
public class TimelineEntityDao extends AbstractDao<TimelineEntity, Long> {

    /**
     * Quoted in the CREATE and DROP statements, used bare in the ALTER statements, and compared as
     * a string literal against sqlite_master, so a name needing quoting would only work in some of
     * these paths.
     */
    public static final String TABLENAME = "T_TIMELINE";

    /**
     * Properties of entity TimelineEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes its ordinal, Java type, property name, a primary-key flag and the
         * column name. The ordinal is the cursor offset that readEntity reads, and one less than
         * the bind position in bindValues. Only this id entry sets the key flag, and it maps to
         * the _id column.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        /**
         * TYPE is declared NOT NULL, like every primitive-typed property here. The three String
         * properties below are the only nullable columns besides _id.
         */
        public final static Property type = new Property(1, int.class, "type", false, "TYPE");
        public final static Property path = new Property(2, String.class, "path", false, "PATH");
        public final static Property importPath = new Property(3, String.class, "importPath", false, "IMPORT_PATH");
        public final static Property thumbUri = new Property(4, String.class, "thumbUri", false, "THUMB_URI");
        public final static Property start = new Property(5, long.class, "start", false, "START");
        public final static Property duration = new Property(6, long.class, "duration", false, "DURATION");
        public final static Property volume = new Property(7, float.class, "volume", false, "VOLUME");
        public final static Property width = new Property(8, int.class, "width", false, "WIDTH");
        public final static Property height = new Property(9, int.class, "height", false, "HEIGHT");
        public final static Property videoTotalDuration = new Property(10, long.class, "videoTotalDuration", false, "VIDEO_TOTAL_DURATION");
        public final static Property orderId = new Property(11, int.class, "orderID", false, "ORDER_ID");
        public final static Property speed = new Property(12, float.class, "speed", false, "SPEED");
        public final static Property rawStart = new Property(13, long.class, "rawStart", false, "RAW_START");
        public final static Property rawDuration = new Property(14, long.class, "rawDuration", false, "RAW_DURATION");
        /**
         * Exact-match condition for findByProjectId, with the value supplied per call through a
         * query parameter.
         */
        public final static Property projectId = new Property(15, long.class, "projectId", false, "PROJECT_ID");
        public final static Property cutStart = new Property(16, long.class, "cutStart", false, "CUT_START");
        public final static Property cutEnd = new Property(17, long.class, "cutEnd", false, "CUT_END");
        public final static Property bitrate = new Property(18, int.class, "bitrate", false, "BITRATE");
    };

    /**
     * Lazily built query shared by all callers of findByProjectId. It is created once inside the
     * synchronized block and then copied per thread, so its own parameters are never changed.
     */
    private Query<TimelineEntity> query;

    public TimelineEntityDao(DaoConfig config) {
        super(config);
    }

    public TimelineEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the CREATE is skipped when the table already exists, instead of
        // failing. upgradeTable passes its caller's flag straight through.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY, so in SQLite it aliases the rowid. AUTOINCREMENT keeps ids
        // of deleted rows from being handed out again. Column order here must match the Properties
        // ordinals, because readEntity reads by position, not by name.
        db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'TYPE' INTEGER NOT NULL ," + // 1: type
                "'PATH' TEXT," + // 2: path
                "'IMPORT_PATH' TEXT," + // 3: importPath
                "'THUMB_URI' TEXT," + // 4: thumbUri
                "'START' INTEGER NOT NULL ," + // 5: start
                "'DURATION' INTEGER NOT NULL ," + // 6: duration
                "'VOLUME' REAL NOT NULL ," + // 7: volume
                "'WIDTH' INTEGER NOT NULL ," + // 8: width
                "'HEIGHT' INTEGER NOT NULL ," + // 9: height
                "'VIDEO_TOTAL_DURATION' INTEGER NOT NULL ," + // 10: videoTotalDuration
                "'ORDER_ID' INTEGER NOT NULL ," + // 11: orderId
                "'SPEED' REAL NOT NULL ," + // 12: speed
                "'RAW_START' INTEGER NOT NULL ," + // 13: rawStart
                "'RAW_DURATION' INTEGER NOT NULL ," + // 14: rawDuration
                "'PROJECT_ID' INTEGER NOT NULL ," + // 15: projectId
                "'CUT_START' INTEGER NOT NULL ," + // 16: cutStart
                "'CUT_END' INTEGER NOT NULL ," + // 17: cutEnd
                "'BITRATE' INTEGER NOT NULL );"); // 18: bitrate
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false the DROP throws when the table is missing. upgradeTable reuses its
        // ifNotExists argument for this flag.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
        db.execSQL(sql);
    }

    /**
     * Brings an existing T_TIMELINE up to the current column set without losing rows where
     * possible, or creates the table when it is absent. Any failing column check ends in a drop
     * and rebuild, which discards every stored row. Runs on the caller's database handle, and the
     * column additions happen inside one transaction.
     */
    public static void upgradeTable(SQLiteDatabase db, boolean ifNotExists) {

        // 数据库升级支持逻辑
        // 是否是新库
        boolean needCreateTable = false;
        // 字段检查失败时需要删表重建
        boolean needDiscards = false;

        Cursor cursor = null;
        try {
            // Restricted to TYPE='table', so an index or view with the same name does not count. A
            // count of 0 means a fresh database, and the table is simply created.
            String sql = "SELECT COUNT(*) as count FROM sqlite_master WHERE TYPE='table' AND NAME='" + TABLENAME + "'";
            cursor = db.rawQuery(sql, null);
            int count = 0;
            // When no row comes back, count stays 0 and the table is treated as new.
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex("count");
                count = cursor.getInt(index);
            }
            needCreateTable = count == 0;
        } catch (Exception e) {
            e.printStackTrace();
            needCreateTable = true;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (needCreateTable) {
            createTable(db, ifNotExists);
            // Returns early because a freshly created table already has every column, so no
            // per-column check is needed.
            return;
        }

        // The per-column ALTERs below share this transaction. They are committed together only if
        // setTransactionSuccessful is reached, and are otherwise rolled back when endTransaction
        // runs in the outer finally.
        db.beginTransaction();
        try {
            // 同名表有主键需求
            try {
                // Presence test: SQLite stores each object's CREATE text in the sql column, and
                // LIKE '%name%' matches it anywhere in that text, ignoring ASCII case. tbl_name
                // also matches rows for indexes and triggers on this table, so their SQL text
                // counts too.
                cursor = db.rawQuery("SELECT COUNT(*) as count FROM sqlite_master WHERE tbl_name='" + TABLENAME + "' AND [sql] LIKE '%" + "_id" + "%' ", null);
                int count = 0;
                // Unlike the first lookup, this cursor is not null-checked before moveToFirst. A
                // null cursor would throw here and be handled by the catch as a failed check.
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex("count");
                    count = cursor.getInt(index);
                }
                if (count == 0) {
                    // The empty string in parentheses adds nothing, so the statement is ALTER
                    // TABLE T_TIMELINE ADD COLUMN followed by the quoted column definition. The
                    // same shape repeats for every column below.
                    String sql = "ALTER TABLE " + ("") + TABLENAME + " ADD COLUMN " + "'_id' INTEGER PRIMARY KEY AUTOINCREMENT";
                    db.execSQL(sql);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Marks the table for rebuild. Every later if(!needDiscards) block is then
                // skipped, so no further ALTERs run once one check has failed.
                needDiscards = true;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            // Each following block repeats the same probe-then-ALTER step for one column, in the
            // column order of createTable. The needDiscards guard stops at the first failure.
            if(!needDiscards) {
                try {
                    cursor = db.rawQuery("SELECT COUNT(*) as count FROM sqlite_master WHERE tbl_name='" + TABLENAME + "' AND [sql] LIKE '%" + "TYPE" + "%' ", null);
                    int count = 0;
                    if (cursor.moveToFirst()) {
                        int index = cursor.getColumnIndex("count");
                        count = cursor.getInt(index);
                    }
                    if (count == 0) {
                        // Existing rows have no value for a new NOT NULL column, so the DEFAULT 0
                        // clause supplies one for them.
                        String sql = "ALTER TABLE " + ("") + TABLENAME + " ADD COLUMN " + "'TYPE' INTEGER NOT NULL DEFAULT 0";
                        db.execSQL(sql);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    needDiscards = true;
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
            if(!needDiscards) {
                try {
                    cursor = db.rawQuery("SELECT COUNT(*) as count FROM sqlite_master WHERE tbl_name='" + TABLENAME + "' AND [sql] LIKE '%" + "PATH" + "%' ", null);
                    int count = 0;
                    if (cursor.moveToFirst()) {
                        int index = cursor.getColumnIndex("count");
                        count = cursor.getInt(index);
                    }
                    if (count == 0) {
                        // TEXT columns are nullable, so PATH, IMPORT_PATH and THUMB_URI are added
                        // without a default, and existing rows read back as null strings.
                        String sql = "ALTER TABLE " + ("") + TABLENAME + " ADD COLUMN " + "'PATH' TEXT";
                        db.execSQL(sql);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    needDiscards = true;
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
            if(!needDiscards) {
                try {
                    cursor = db.rawQuery("SELECT COUNT(*) as count FROM sqlite_master WHERE tbl_name='" + TABLENAME + "' AND [sql] LIKE '%" + "IMPORT_PATH" + "%' ", null);
                    int count = 0;
                    if (cursor.moveToFirst()) {
                        int index = cursor.getColumnIndex("count");
                        count = cursor.getInt(index);
                    }
                    if (count == 0) {
                        String sql = "ALTER TABLE " + ("") + TABLENAME + " ADD COLUMN " + "'IMPORT_PATH' TEXT";
                        db.execSQL(sql);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    needDiscards = true;
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
            if(!needDiscards) {
                try {
                    cursor = db.rawQuery("SELECT COUNT(*) as count FROM sqlite_master WHERE tbl_name='" + TABLENAME + "' AND [sql] LIKE '%" + "THUMB_URI" + "%' ", null);
                    int count = 0;
                    if (cursor.moveToFirst()) {
                        int index = cursor.getColumnIndex("count");
                        count = cursor.getInt(index);
                    }
                    if (count == 0) {
                        String sql = "ALTER TABLE " + ("") + TABLENAME + " ADD COLUMN " + "'THUMB_URI' TEXT";
                        db.execSQL(sql);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    needDiscards = true;
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
            if(!needDiscards) {
                try {
                    // Substring match: the START probe is also satisfied by any other column name
                    // that contains START, such as RAW_START or CUT_START. The same holds for
                    // DURATION, PATH and the other short names below.
                    cursor = db.rawQuery("SELECT COUNT(*) as count FROM sqlite_master WHERE tbl_name='" + TABLENAME + "' AND [sql] LIKE '%" + "START" + "%' ", null);
                    int count = 0;
                    if (cursor.moveToFirst()) {
                        int index = cursor.getColumnIndex("count");
                        count = cursor.getInt(index);
                    }
                    if (count == 0) {
                        String sql = "ALTER TABLE " + ("") + TABLENAME + " ADD COLUMN " + "'START' INTEGER NOT NULL DEFAULT 0";
                        db.execSQL(sql);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    needDiscards = true;
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
            if(!needDiscards) {
                try {
                    cursor = db.rawQuery("SELECT COUNT(*) as count FROM sqlite_master WHERE tbl_name='" + TABLENAME + "' AND [sql] LIKE '%" + "DURATION" + "%' ", null);
                    int count = 0;
                    if (cursor.moveToFirst()) {
                        int index = cursor.getColumnIndex("count");
                        count = cursor.getInt(index);
                    }
                    if (count == 0) {
                        String sql = "ALTER TABLE " + ("") + TABLENAME + " ADD COLUMN " + "'DURATION' INTEGER NOT NULL DEFAULT 0";
                        db.execSQL(sql);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    needDiscards = true;
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
            if(!needDiscards) {
                try {
                    cursor = db.rawQuery("SELECT COUNT(*) as count FROM sqlite_master WHERE tbl_name='" + TABLENAME + "' AND [sql] LIKE '%" + "VOLUME" + "%' ", null);
                    int count = 0;
                    if (cursor.moveToFirst()) {
                        int index = cursor.getColumnIndex("count");
                        count = cursor.getInt(index);
                    }
                    if (count == 0) {
                        // Unlike most NOT NULL additions here, this one has no DEFAULT clause. If
                        // the ALTER throws, the catch marks the table for rebuild.
                        String sql = "ALTER TABLE " + ("") + TABLENAME + " ADD COLUMN " + "'VOLUME' REAL NOT NULL";
                        db.execSQL(sql);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    needDiscards = true;
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
            if(!needDiscards) {
                try {
                    cursor = db.rawQuery("SELECT COUNT(*) as count FROM sqlite_master WHERE tbl_name='" + TABLENAME + "' AND [sql] LIKE '%" + "WIDTH" + "%' ", null);
                    int count = 0;
                    if (cursor.moveToFirst()) {
                        int index = cursor.getColumnIndex("count");
                        count = cursor.getInt(index);
                    }
                    if (count == 0) {
                        String sql = "ALTER TABLE " + ("") + TABLENAME + " ADD COLUMN " + "'WIDTH' INTEGER NOT NULL DEFAULT 0";
                        db.execSQL(sql);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    needDiscards = true;
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
            if(!needDiscards) {
                try {
                    cursor = db.rawQuery("SELECT COUNT(*) as count FROM sqlite_master WHERE tbl_name='" + TABLENAME + "' AND [sql] LIKE '%" + "HEIGHT" + "%' ", null);
                    int count = 0;
                    if (cursor.moveToFirst()) {
                        int index = cursor.getColumnIndex("count");
                        count = cursor.getInt(index);
                    }
                    if (count == 0) {
                        String sql = "ALTER TABLE " + ("") + TABLENAME + " ADD COLUMN " + "'HEIGHT' INTEGER NOT NULL DEFAULT 0";
                        db.execSQL(sql);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    needDiscards = true;
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
            if(!needDiscards) {
                try {
                    cursor = db.rawQuery("SELECT COUNT(*) as count FROM sqlite_master WHERE tbl_name='" + TABLENAME + "' AND [sql] LIKE '%" + "VIDEO_TOTAL_DURATION" + "%' ", null);
                    int count = 0;
                    if (cursor.moveToFirst()) {
                        int index = cursor.getColumnIndex("count");
                        count = cursor.getInt(index);
                    }
                    if (count == 0) {
                        String sql = "ALTER TABLE " + ("") + TABLENAME + " ADD COLUMN " + "'VIDEO_TOTAL_DURATION' INTEGER NOT NULL DEFAULT 0";
                        db.execSQL(sql);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    needDiscards = true;
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
            if(!needDiscards) {
                try {
                    cursor = db.rawQuery("SELECT COUNT(*) as count FROM sqlite_master WHERE tbl_name='" + TABLENAME + "' AND [sql] LIKE '%" + "ORDER_ID" + "%' ", null);
                    int count = 0;
                    if (cursor.moveToFirst()) {
                        int index = cursor.getColumnIndex("count");
                        count = cursor.getInt(index);
                    }
                    if (count == 0) {
                        String sql = "ALTER TABLE " + ("") + TABLENAME + " ADD COLUMN " + "'ORDER_ID' INTEGER NOT NULL DEFAULT 0";
                        db.execSQL(sql);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    needDiscards = true;
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
            if(!needDiscards) {
                try {
                    cursor = db.rawQuery("SELECT COUNT(*) as count FROM sqlite_master WHERE tbl_name='" + TABLENAME + "' AND [sql] LIKE '%" + "SPEED" + "%' ", null);
                    int count = 0;
                    if (cursor.moveToFirst()) {
                        int index = cursor.getColumnIndex("count");
                        count = cursor.getInt(index);
                    }
                    if (count == 0) {
                        // Like VOLUME, added as NOT NULL with no DEFAULT. A failure here takes the
                        // same discard path.
                        String sql = "ALTER TABLE " + ("") + TABLENAME + " ADD COLUMN " + "'SPEED' REAL NOT NULL";
                        db.execSQL(sql);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    needDiscards = true;
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
            if(!needDiscards) {
                try {
                    cursor = db.rawQuery("SELECT COUNT(*) as count FROM sqlite_master WHERE tbl_name='" + TABLENAME + "' AND [sql] LIKE '%" + "RAW_START" + "%' ", null);
                    int count = 0;
                    if (cursor.moveToFirst()) {
                        int index = cursor.getColumnIndex("count");
                        count = cursor.getInt(index);
                    }
                    if (count == 0) {
                        String sql = "ALTER TABLE " + ("") + TABLENAME + " ADD COLUMN " + "'RAW_START' INTEGER NOT NULL DEFAULT 0";
                        db.execSQL(sql);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    needDiscards = true;
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
            if(!needDiscards) {
                try {
                    cursor = db.rawQuery("SELECT COUNT(*) as count FROM sqlite_master WHERE tbl_name='" + TABLENAME + "' AND [sql] LIKE '%" + "RAW_DURATION" + "%' ", null);
                    int count = 0;
                    if (cursor.moveToFirst()) {
                        int index = cursor.getColumnIndex("count");
                        count = cursor.getInt(index);
                    }
                    if (count == 0) {
                        String sql = "ALTER TABLE " + ("") + TABLENAME + " ADD COLUMN " + "'RAW_DURATION' INTEGER NOT NULL DEFAULT 0";
                        db.execSQL(sql);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    needDiscards = true;
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
            if(!needDiscards) {
                try {
                    cursor = db.rawQuery("SELECT COUNT(*) as count FROM sqlite_master WHERE tbl_name='" + TABLENAME + "' AND [sql] LIKE '%" + "PROJECT_ID" + "%' ", null);
                    int count = 0;
                    if (cursor.moveToFirst()) {
                        int index = cursor.getColumnIndex("count");
                        count = cursor.getInt(index);
                    }
                    if (count == 0) {
                        String sql = "ALTER TABLE " + ("") + TABLENAME + " ADD COLUMN " + "'PROJECT_ID' INTEGER NOT NULL DEFAULT 0";
                        db.execSQL(sql);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    needDiscards = true;
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
            if(!needDiscards) {
                try {
                    cursor = db.rawQuery("SELECT COUNT(*) as count FROM sqlite_master WHERE tbl_name='" + TABLENAME + "' AND [sql] LIKE '%" + "CUT_START" + "%' ", null);
                    int count = 0;
                    if (cursor.moveToFirst()) {
                        int index = cursor.getColumnIndex("count");
                        count = cursor.getInt(index);
                    }
                    if (count == 0) {
                        String sql = "ALTER TABLE " + ("") + TABLENAME + " ADD COLUMN " + "'CUT_START' INTEGER NOT NULL DEFAULT 0";
                        db.execSQL(sql);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    needDiscards = true;
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
            if(!needDiscards) {
                try {
                    cursor = db.rawQuery("SELECT COUNT(*) as count FROM sqlite_master WHERE tbl_name='" + TABLENAME + "' AND [sql] LIKE '%" + "CUT_END" + "%' ", null);
                    int count = 0;
                    if (cursor.moveToFirst()) {
                        int index = cursor.getColumnIndex("count");
                        count = cursor.getInt(index);
                    }
                    if (count == 0) {
                        String sql = "ALTER TABLE " + ("") + TABLENAME + " ADD COLUMN " + "'CUT_END' INTEGER NOT NULL DEFAULT 0";
                        db.execSQL(sql);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    needDiscards = true;
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
            if(!needDiscards) {
                try {
                    cursor = db.rawQuery("SELECT COUNT(*) as count FROM sqlite_master WHERE tbl_name='" + TABLENAME + "' AND [sql] LIKE '%" + "BITRATE" + "%' ", null);
                    int count = 0;
                    if (cursor.moveToFirst()) {
                        int index = cursor.getColumnIndex("count");
                        count = cursor.getInt(index);
                    }
                    if (count == 0) {
                        String sql = "ALTER TABLE " + ("") + TABLENAME + " ADD COLUMN " + "'BITRATE' INTEGER NOT NULL DEFAULT 0";
                        db.execSQL(sql);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    needDiscards = true;
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
            // Reached even when needDiscards was set by an inner catch, since those exceptions are
            // swallowed. ALTERs that succeeded earlier are then committed, just before the table
            // is dropped anyway.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            needDiscards = true;
        } finally {
            // The transaction is ended before any drop and rebuild, so that DDL runs outside it
            // and is not undone by a rollback.
            db.endTransaction();
            if (needDiscards) {
                // Drop and recreate replaces the table with the current schema and no rows. The
                // ifNotExists flag doubles as the IF EXISTS flag for the drop.
                dropTable(db, ifNotExists);
                createTable(db, ifNotExists);
            }
        }
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, TimelineEntity entity) {
        // The statement is reused across entities. Clearing first resets every position to NULL,
        // so a null id or string left unbound below is stored as NULL rather than as the previous
        // entity's value.
        stmt.clearBindings();

        Long id = entity.getTimelineId();
        // A null id leaves _id as NULL, so on insert SQLite assigns the next rowid, which
        // updateKeyAfterInsert then copies back into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive getters are always bound because their columns are NOT NULL. Positions are
        // 1-based, so position 2 pairs with cursor offset 1 in readEntity.
        stmt.bindLong(2, entity.getTrackType());

        // Positions 3 to 5 are the three nullable TEXT columns, bound only when the string is
        // non-null.
        String type = entity.getLabel();
        if (type != null) {
            stmt.bindString(3, type);
        }

        String path = entity.getMediaPath();
        if (path != null) {
            stmt.bindString(4, path);
        }

        String importPath = entity.getThumbnailPath();
        if (importPath != null) {
            stmt.bindString(5, importPath);
        }
        // Positions 6 to 19 follow createTable's order from START through BITRATE. Binding is
        // purely positional, so the getter placed at each position decides which column receives
        // its value.
        stmt.bindLong(6, entity.getInPoint());
        stmt.bindLong(7, entity.getOutPoint());
        // bindDouble widens the float, and readEntity narrows it back with getFloat at offset 7.
        stmt.bindDouble(8, entity.getSpeed());
        stmt.bindLong(9, entity.getVolume());
        stmt.bindLong(10, entity.getRotation());
        stmt.bindLong(11, entity.getDuration());
        stmt.bindLong(12, entity.getLayer());
        stmt.bindDouble(13, entity.getOpacity());
        stmt.bindLong(14, entity.getTrimStart());
        stmt.bindLong(15, entity.getTrimEnd());
        stmt.bindLong(16, entity.getFadeIn());
        stmt.bindLong(17, entity.getFadeOut());
        stmt.bindLong(18, entity.getLastModified());
        stmt.bindLong(19, entity.getFlags());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Offset 0 is _id, so a null here means a row without a key. The offset lets the same
        // reader work when these columns start partway through a wider cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TimelineEntity readEntity(Cursor cursor, int offset) {
        // Reads column k at offset + k and passes the values to the constructor in the same order.
        // Only offsets 0, 2, 3 and 4 can yield null, and the rest read the NOT NULL columns as
        // primitives.
        TimelineEntity entity = new TimelineEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // timelineId
            cursor.getInt(offset + 1), // trackType
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // label
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // mediaPath
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // thumbnailPath
            cursor.getLong(offset + 5), // inPoint
            cursor.getLong(offset + 6), // outPoint
            cursor.getFloat(offset + 7), // speed
            cursor.getInt(offset + 8), // volume
            cursor.getInt(offset + 9), // rotation
            cursor.getLong(offset + 10), // duration
            cursor.getInt(offset + 11), // layer
            cursor.getFloat(offset + 12), // opacity
            cursor.getLong(offset + 13), // trimStart
            cursor.getLong(offset + 14), // trimEnd
            cursor.getLong(offset + 15), // fadeIn
            cursor.getLong(offset + 16), // fadeOut
            cursor.getLong(offset + 17), // lastModified
            cursor.getInt(offset + 18) // flags
        );
        // Returns a new instance on every call. The overload below fills an existing entity
        // instead.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TimelineEntity entity, int offset) {
        // Sets every field from the row, so any value already in the entity is overwritten. The
        // setters follow the constructor's argument order.
        entity.setTimelineId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTrackType(cursor.getInt(offset + 1));
        entity.setLabel(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMediaPath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setThumbnailPath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setInPoint(cursor.getLong(offset + 5));
        entity.setOutPoint(cursor.getLong(offset + 6));
        entity.setSpeed(cursor.getFloat(offset + 7));
        entity.setVolume(cursor.getInt(offset + 8));
        entity.setRotation(cursor.getInt(offset + 9));
        entity.setDuration(cursor.getLong(offset + 10));
        entity.setLayer(cursor.getInt(offset + 11));
        entity.setOpacity(cursor.getFloat(offset + 12));
        entity.setTrimStart(cursor.getLong(offset + 13));
        entity.setTrimEnd(cursor.getLong(offset + 14));
        entity.setFadeIn(cursor.getLong(offset + 15));
        entity.setFadeOut(cursor.getLong(offset + 16));
        entity.setLastModified(cursor.getLong(offset + 17));
        entity.setFlags(cursor.getInt(offset + 18));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(TimelineEntity entity, long rowId) {
        // rowId is the value SQLite reports for the insert. Because _id aliases the rowid, it
        // equals the stored key.
        entity.setTimelineId(rowId);
        // The same value is returned as the key for the base class to use after the insert.
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TimelineEntity entity) {
        // Returns null both for a null entity and for an entity with no id yet, so callers cannot
        // tell the two apart from the result.
        if(entity != null) {
            return entity.getTimelineId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** Queries the timelines that belong to the given project. */
    public List<TimelineEntity> findByProjectId(long projectId) {
        // Locks on the DAO only while the shared query is built, so two threads calling at once
        // cannot each build and store one.
        synchronized (this) {
            if (query == null) {
                QueryBuilder<TimelineEntity> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter slot 0. The real project id is set per call
                // through setParameter.
                queryBuilder.where(Properties.projectId.eq(null));
                query = queryBuilder.build();
            }
        }
        // forCurrentThread returns a copy owned by the calling thread. Setting its parameter
        // therefore cannot disturb another thread's concurrent call on the same shared query.
        Query<TimelineEntity> query = this.query.forCurrentThread();
        query.setParameter(0, projectId);
        // Runs the query and returns all matching rows. No sort order is applied, so rows come
        // back in whatever order SQLite produces, and an empty list means no match.
        return query.list();
    }

}
