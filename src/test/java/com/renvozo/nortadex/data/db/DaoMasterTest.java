/*
 * Exercises the database layer through DaoMaster's open helper on a Robolectric database. One test
 * saves a system message and clears the session cache so that the next read goes to the database.
 * It then checks the stored fields and a later update of the read flag. The other test saves a
 * project and a clip, drops the newest column from each table, and runs onUpgrade from version 0
 * to the current schema version. It then checks that both rows survive.
 */
package com.renvozo.nortadex.data.db;

import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DaoMasterTest {

    @Test
    public void systemMessageRoundTrip() {
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(RuntimeEnvironment.getApplication(), "test.db", null);
        DaoSession session = new DaoMaster(helper.getWritableDatabase()).newSession();
        LocalSystemMessageEntityDao dao = session.getLocalSystemMessageEntityDao();

        LocalSystemMessageEntity message = new LocalSystemMessageEntity();
        message.setTitle("Order shipped");
        message.setDesc("Your parcel is on its way");
        message.setMessageTime(1765000000L);
        message.setUri("mtopen://m?to=order");
        message.setIsRead(false);
        long id = dao.insert(message);

        // clear empties the session's identity cache, so loadAll builds new objects from the
        // stored rows instead of returning the inserted object.
        session.clear();
        List<LocalSystemMessageEntity> all = dao.loadAll();
        assertEquals(1, all.size());
        LocalSystemMessageEntity loaded = all.get(0);
        assertEquals(id, (long) loaded.getId());
        assertEquals("Order shipped", loaded.getTitle());
        assertEquals(1765000000L, loaded.getMessageTime());
        assertFalse(loaded.getIsRead());
        // Only the uri was set, not the url, so this field stays null.
        assertNull(loaded.getUrl());

        loaded.setIsRead(true);
        dao.update(loaded);
        session.clear();
        assertTrue(dao.load(id).getIsRead());
    }

    @Test
    public void upgradeKeepsTheSavedProjectAndItsClip() {
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(RuntimeEnvironment.getApplication(), "upgrade.db", null);
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoSession session = new DaoMaster(db).newSession();
        ProjectEntity project = new ProjectEntity();
        project.setFilePath("Beach");
        long id = session.getProjectEntityDao().insert(project);
        TimelineEntity clip = new TimelineEntity();
        clip.setLabel("/sdcard/take.mp4");
        session.getTimelineEntityDao().insert(clip);
        // the tables as the version before the newest columns left them
        db.execSQL("ALTER TABLE T_PROJECT DROP COLUMN IS_TEMP");
        db.execSQL("ALTER TABLE T_TIMELINE DROP COLUMN BITRATE");

        // Upgrades from 0 up to SCHEMA_VERSION. A new session is made afterwards because the old
        // one's DAOs were created before the tables changed.
        helper.onUpgrade(db, 0, DaoMaster.SCHEMA_VERSION);
        session = new DaoMaster(db).newSession();
        assertEquals("Beach", session.getProjectEntityDao().load(id).getFilePath());
        List<TimelineEntity> clips = session.getTimelineEntityDao().loadAll();
        assertEquals(1, clips.size());
        assertEquals("/sdcard/take.mp4", clips.get(0).getLabel());
    }
}
