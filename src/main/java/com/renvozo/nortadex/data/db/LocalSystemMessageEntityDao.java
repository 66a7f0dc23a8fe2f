/*
 * Maps LocalSystemMessageEntity objects to rows of the SQLite table T_COMMON_PUSH_MESSAGE for
 * greenDAO's AbstractDao. The static createTable, dropTable and upgradeTable methods manage the
 * schema, and upgradeTable falls back to dropping and recreating the table when a column check
 * fails. On writes, bindValues copies entity fields into statement parameters 1 to 12. On reads,
 * readKey and both readEntity methods take values from cursor positions offset+0 to offset+11. The
 * Property ordinals, the column order in CREATE TABLE, the bind indexes (ordinal plus one) and the
 * cursor offsets must all stay in the same order.
 */
package com.renvozo.nortadex.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "T_COMMON_PUSH_MESSAGE".
*/
public class LocalSystemMessageEntityDao extends AbstractDao<LocalSystemMessageEntity, Long> {

    /**
     * Used by the sqlite_master queries and ALTER statements in upgradeTable, while createTable
     * and dropTable spell the name out literally, so a rename has to touch every one of them.
     */
    public static final String TABLENAME = "T_COMMON_PUSH_MESSAGE";

    /**
     * Properties of entity LocalSystemMessageEntity.
     */
    public static class Properties {
        /**
         * Ordinal 0 is cursor position offset+0 and bind index 1; the true flag marks the primary
         * key, stored in the "_id" column.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property desc = new Property(2, String.class, "desc", false, "DESC");
        /**
         * A primitive long because MESSAGE_TIME is NOT NULL, so bindValues binds it on every write
         * without a null check.
         */
        public final static Property messageTime = new Property(3, long.class, "messageTime", false, "MESSAGE_TIME");
        public final static Property url = new Property(4, String.class, "url", false, "URL");
        public final static Property uri = new Property(5, String.class, "uri", false, "URI");
        /**
         * Kept as INTEGER 1 or 0 in the database; a null value is left unbound and stored as NULL.
         */
        public final static Property isRead = new Property(6, Boolean.class, "isRead", false, "IS_READ");
        public final static Property subType = new Property(7, Integer.class, "subType", false, "SUB_TYPE");
        public final static Property unRead = new Property(8, Integer.class, "unRead", false, "UN_READ");
        /**
         * The property names use an underscore ("extra_0") while the columns do not (EXTRA_0);
         * queries built on these properties use the column name.
         */
        public final static Property extra0 = new Property(9, String.class, "extra_0", false, "EXTRA_0");
        public final static Property extra1 = new Property(10, String.class, "extra_1", false, "EXTRA_1");
        public final static Property extra2 = new Property(11, String.class, "extra_2", false, "EXTRA_2");
    };


    /**
     * Builds the DAO without a session; AbstractDao takes the table metadata from config.
     */
    public LocalSystemMessageEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the single-argument constructor but also hands the owning DaoSession to AbstractDao.
     */
    public LocalSystemMessageEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, a call on an existing table does nothing; with false, execSQL
        // throws an SQLException if the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Property ordinals, because reads and binds work by
        // position and not by name.
        db.execSQL("CREATE TABLE " + constraint + "'T_COMMON_PUSH_MESSAGE' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'TITLE' TEXT NOT NULL ," + // 1: title
                "'DESC' TEXT NOT NULL ," + // 2: desc
                "'MESSAGE_TIME' INTEGER NOT NULL ," + // 3: messageTime
                "'URL' TEXT," + // 4: url
                "'URI' TEXT," + // 5: uri
                "'IS_READ' INTEGER," + // 6: isRead
                "'SUB_TYPE' INTEGER," + // 7: subType
                "'UN_READ' INTEGER," + // 8: unRead
                "'EXTRA_0' TEXT," + // 9: extra_0
                "'EXTRA_1' TEXT," + // 10: extra_1
                "'EXTRA_2' TEXT);"); // 11: extra_2
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table throws, so upgradeTable's
        // drop-and-recreate path depends on the flag its caller passes.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'T_COMMON_PUSH_MESSAGE'";
        db.execSQL(sql);
    }

    /**
     * Adds missing columns to an existing table; the table is dropped and created again
     * when a check fails. Creates the table when it does not exist yet.
     */
    public static void upgradeTable(SQLiteDatabase db, boolean ifExists) {
        // The first step counts sqlite_master entries of type table named TABLENAME; if the query
        // throws, count stays 0 and the table is simply created.
        Cursor cursor = null;
        int count = 0;
        try {
            cursor = db.rawQuery("SELECT COUNT(*) as count FROM sqlite_master WHERE TYPE='table' AND NAME='" + TABLENAME + "'", null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    count = cursor.getInt(cursor.getColumnIndex("count"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // A nonzero count means the table exists, so each expected column is checked and added if
        // missing instead of creating the table.
        if (count != 0) {
            // The ALTER statements run in one transaction, which commits only if
            // setTransactionSuccessful is reached before endTransaction.
            db.beginTransaction();
            // set when the table has to be dropped and created again; later checks are skipped then
            boolean background = false;
            try {
                try {
                    // The check is a LIKE match on the stored CREATE statement text, not a column
                    // lookup; in LIKE the underscore matches any single character and ASCII
                    // letters match case-insensitively, so any "id" with at least one character
                    // before it counts as found.
                    cursor = db.rawQuery("SELECT COUNT(*) as count FROM sqlite_master WHERE tbl_name='" + TABLENAME + "' AND [sql] LIKE '%_id%' ", null);
                    // An empty result counts as 0, which is treated the same as the column being
                    // absent.
                    count = cursor.moveToFirst() ? cursor.getInt(cursor.getColumnIndex("count")) : 0;
                    if (count == 0) {
                        // SQLite does not accept PRIMARY KEY in ADD COLUMN, so when this runs it
                        // throws and the catch below sets background, which leads to a drop and
                        // recreate.
                        db.execSQL("ALTER TABLE " + TABLENAME + " ADD COLUMN '_id' INTEGER PRIMARY KEY AUTOINCREMENT");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // The exception is swallowed here, so the outer catch never sees it; only the
                    // flag carries the failure forward.
                    background = true;
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }

                if (!background) {
                    try {
                        cursor = db.rawQuery("SELECT COUNT(*) as count FROM sqlite_master WHERE tbl_name='" + TABLENAME + "' AND [sql] LIKE '%TITLE%' ", null);
                        count = cursor.moveToFirst() ? cursor.getInt(cursor.getColumnIndex("count")) : 0;
                        if (count == 0) {
                            // SQLite rejects ADD COLUMN with NOT NULL and no non-null default, so
                            // adding a missing TITLE ends in the same drop-and-recreate path.
                            db.execSQL("ALTER TABLE " + TABLENAME + " ADD COLUMN 'TITLE' TEXT NOT NULL");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        background = true;
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }

                if (!background) {
                    try {
                        cursor = db.rawQuery("SELECT COUNT(*) as count FROM sqlite_master WHERE tbl_name='" + TABLENAME + "' AND [sql] LIKE '%DESC%' ", null);
                        count = cursor.moveToFirst() ? cursor.getInt(cursor.getColumnIndex("count")) : 0;
                        if (count == 0) {
                            // DESC is declared NOT NULL like TITLE, so a missing DESC column also
                            // ends in a drop and recreate rather than an added column.
                            db.execSQL("ALTER TABLE " + TABLENAME + " ADD COLUMN 'DESC' TEXT NOT NULL");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        background = true;
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }

                if (!background) {
                    try {
                        cursor = db.rawQuery("SELECT COUNT(*) as count FROM sqlite_master WHERE tbl_name='" + TABLENAME + "' AND [sql] LIKE '%MESSAGE_TIME%' ", null);
                        count = cursor.moveToFirst() ? cursor.getInt(cursor.getColumnIndex("count")) : 0;
                        if (count == 0) {
                            // Same NOT NULL restriction as TITLE and DESC; only the nullable
                            // columns from URL onward can actually be added in place.
                            db.execSQL("ALTER TABLE " + TABLENAME + " ADD COLUMN 'MESSAGE_TIME' INTEGER NOT NULL");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        background = true;
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }

                if (!background) {
                    try {
                        // The text match also succeeds on any other occurrence of "URL" in the
                        // statement, in which case nothing is added.
                        cursor = db.rawQuery("SELECT COUNT(*) as count FROM sqlite_master WHERE tbl_name='" + TABLENAME + "' AND [sql] LIKE '%URL%' ", null);
                        count = cursor.moveToFirst() ? cursor.getInt(cursor.getColumnIndex("count")) : 0;
                        if (count == 0) {
                            db.execSQL("ALTER TABLE " + TABLENAME + " ADD COLUMN 'URL' TEXT");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        background = true;
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }

                if (!background) {
                    try {
                        // As with URL, a match anywhere in the CREATE text, in any letter case, is
                        // enough to skip the ALTER.
                        cursor = db.rawQuery("SELECT COUNT(*) as count FROM sqlite_master WHERE tbl_name='" + TABLENAME + "' AND [sql] LIKE '%URI%' ", null);
                        count = cursor.moveToFirst() ? cursor.getInt(cursor.getColumnIndex("count")) : 0;
                        if (count == 0) {
                            db.execSQL("ALTER TABLE " + TABLENAME + " ADD COLUMN 'URI' TEXT");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        background = true;
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }

                if (!background) {
                    try {
                        // IS_READ is added as a plain INTEGER with no default, so rows that
                        // existed before get NULL, which readEntity turns into a null isRead.
                        cursor = db.rawQuery("SELECT COUNT(*) as count FROM sqlite_master WHERE tbl_name='" + TABLENAME + "' AND [sql] LIKE '%IS_READ%' ", null);
                        count = cursor.moveToFirst() ? cursor.getInt(cursor.getColumnIndex("count")) : 0;
                        if (count == 0) {
                            db.execSQL("ALTER TABLE " + TABLENAME + " ADD COLUMN 'IS_READ' INTEGER");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        background = true;
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }

                if (!background) {
                    try {
                        // Existing rows get NULL for SUB_TYPE, read back as a null Integer.
                        cursor = db.rawQuery("SELECT COUNT(*) as count FROM sqlite_master WHERE tbl_name='" + TABLENAME + "' AND [sql] LIKE '%SUB_TYPE%' ", null);
                        count = cursor.moveToFirst() ? cursor.getInt(cursor.getColumnIndex("count")) : 0;
                        if (count == 0) {
                            db.execSQL("ALTER TABLE " + TABLENAME + " ADD COLUMN 'SUB_TYPE' INTEGER");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        background = true;
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }

                if (!background) {
                    try {
                        // Like the other nullable columns, an added UN_READ is NULL in older rows
                        // and comes back as null.
                        cursor = db.rawQuery("SELECT COUNT(*) as count FROM sqlite_master WHERE tbl_name='" + TABLENAME + "' AND [sql] LIKE '%UN_READ%' ", null);
                        count = cursor.moveToFirst() ? cursor.getInt(cursor.getColumnIndex("count")) : 0;
                        if (count == 0) {
                            db.execSQL("ALTER TABLE " + TABLENAME + " ADD COLUMN 'UN_READ' INTEGER");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        background = true;
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }

                if (!background) {
                    try {
                        // The three extra columns are plain TEXT, so adding them never needs a
                        // default and succeeds on an otherwise valid table.
                        cursor = db.rawQuery("SELECT COUNT(*) as count FROM sqlite_master WHERE tbl_name='" + TABLENAME + "' AND [sql] LIKE '%EXTRA_0%' ", null);
                        count = cursor.moveToFirst() ? cursor.getInt(cursor.getColumnIndex("count")) : 0;
                        if (count == 0) {
                            db.execSQL("ALTER TABLE " + TABLENAME + " ADD COLUMN 'EXTRA_0' TEXT");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        background = true;
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }

                if (!background) {
                    try {
                        cursor = db.rawQuery("SELECT COUNT(*) as count FROM sqlite_master WHERE tbl_name='" + TABLENAME + "' AND [sql] LIKE '%EXTRA_1%' ", null);
                        count = cursor.moveToFirst() ? cursor.getInt(cursor.getColumnIndex("count")) : 0;
                        if (count == 0) {
                            db.execSQL("ALTER TABLE " + TABLENAME + " ADD COLUMN 'EXTRA_1' TEXT");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        background = true;
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }

                if (!background) {
                    try {
                        cursor = db.rawQuery("SELECT COUNT(*) as count FROM sqlite_master WHERE tbl_name='" + TABLENAME + "' AND [sql] LIKE '%EXTRA_2%' ", null);
                        count = cursor.moveToFirst() ? cursor.getInt(cursor.getColumnIndex("count")) : 0;
                        if (count == 0) {
                            db.execSQL("ALTER TABLE " + TABLENAME + " ADD COLUMN 'EXTRA_2' TEXT");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        background = true;
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }

                // Reached even when background was set, because the inner catches swallow their
                // exceptions; any ALTERs made before the failure are committed here and then
                // removed by the drop below.
                db.setTransactionSuccessful();
            } catch (Exception e) {
                // Catches anything thrown outside the per-column blocks; setting background here
                // also forces the drop and recreate.
                e.printStackTrace();
                background = true;
            } finally {
                // The transaction is ended before the drop and create, so those statements run
                // outside it.
                db.endTransaction();
                if (background) {
                    // Dropping removes all stored messages; the table is then rebuilt empty with
                    // the full column set.
                    dropTable(db, ifExists);
                    createTable(db, ifExists);
                }
            }
        } else {
            // No table was found, so it is created fresh with ifExists passed as the IF NOT EXISTS
            // flag.
            createTable(db, ifExists);
        }

    }
    
    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, LocalSystemMessageEntity entity) {
        // Clears values left over from an earlier use of the statement, so fields skipped below
        // for being null are written as NULL and not as a previous row's value.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound, and the INTEGER PRIMARY KEY AUTOINCREMENT column
        // then gets a new rowid from SQLite.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Title and desc are bound without a null check; Android's bindString throws
        // IllegalArgumentException for null, so both must be set before an insert or update.
        stmt.bindString(2, entity.getTitle());
        stmt.bindString(3, entity.getDesc());
        stmt.bindLong(4, entity.getMessageTime());
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(5, url);
        }
 
        String uri = entity.getUri();
        if (uri != null) {
            stmt.bindString(6, uri);
        }
 
        Boolean isRead = entity.getIsRead();
        if (isRead != null) {
            // true becomes 1 and false becomes 0, which readEntity turns back into a Boolean by
            // testing for nonzero.
            stmt.bindLong(7, isRead ? 1l: 0l);
        }
 
        Integer subType = entity.getSubType();
        if (subType != null) {
            stmt.bindLong(8, subType);
        }
 
        Integer unRead = entity.getUnRead();
        if (unRead != null) {
            stmt.bindLong(9, unRead);
        }
 
        String extra_0 = entity.getExtra_0();
        if (extra_0 != null) {
            stmt.bindString(10, extra_0);
        }
 
        String extra_1 = entity.getExtra_1();
        if (extra_1 != null) {
            stmt.bindString(11, extra_1);
        }
 
        String extra_2 = entity.getExtra_2();
        if (extra_2 != null) {
            stmt.bindString(12, extra_2);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of the twelve columns; with offset 5, the id is read from cursor
        // position 5.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    
    /** @inheritdoc */
    @Override
    public LocalSystemMessageEntity readEntity(Cursor cursor, int offset) {
        // The offset lets these columns start partway through a wider cursor; with offset 3, title
        // is read at position 4 and extra_2 at position 14. Title and desc are read without isNull
        // checks because their columns are NOT NULL, while every nullable column maps NULL to a
        // Java null.
        LocalSystemMessageEntity entity = new LocalSystemMessageEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // title
            cursor.getString(offset + 2), // desc
            cursor.getLong(offset + 3), // messageTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // url
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // uri
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // isRead
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // subType
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // unRead
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // extra_0
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // extra_1
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // extra_2
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LocalSystemMessageEntity entity, int offset) {
        // Fills an existing instance instead of allocating one, using the same positions and null
        // handling as the constructor-based readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.getString(offset + 1));
        entity.setDesc(cursor.getString(offset + 2));
        entity.setMessageTime(cursor.getLong(offset + 3));
        entity.setUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUri(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // Any nonzero stored value, such as 2, reads as true; only NULL gives null.
        entity.setIsRead(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setSubType(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setUnRead(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setExtra_0(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setExtra_1(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setExtra_2(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(LocalSystemMessageEntity entity, long rowId) {
        // The rowid returned by the insert is written back so later updates and getKey calls on
        // the same object see the assigned id.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(LocalSystemMessageEntity entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */    
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that entities of this type can be changed after
        // loading, which allows its update and refresh operations on them.
        return true;
    }
    
}
