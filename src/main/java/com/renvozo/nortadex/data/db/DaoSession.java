/*
 * Builds one DAO for each of the three tables over the master's database. It copies each DAO's
 * configuration from the map DaoMaster passes in and gives the copy its own identity scope of the
 * chosen type. It then creates the DAOs and registers them on this session. The getters return
 * these same DAO instances for the session's life, and clear empties their caches.
 */
package com.renvozo.nortadex.data.db;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * The DAOs of one database connection, sharing an identity scope.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig localSystemMessageEntityDaoConfig;
    private final DaoConfig projectEntityDaoConfig;
    private final DaoConfig timelineEntityDaoConfig;

    private final LocalSystemMessageEntityDao localSystemMessageEntityDao;
    private final ProjectEntityDao projectEntityDao;
    private final TimelineEntityDao timelineEntityDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloned so that the identity scope set up next belongs to this session only; the master's
        // map stays untouched for later sessions.
        localSystemMessageEntityDaoConfig = daoConfigMap.get(LocalSystemMessageEntityDao.class).clone();
        localSystemMessageEntityDaoConfig.initIdentityScope(type);

        projectEntityDaoConfig = daoConfigMap.get(ProjectEntityDao.class).clone();
        projectEntityDaoConfig.initIdentityScope(type);

        timelineEntityDaoConfig = daoConfigMap.get(TimelineEntityDao.class).clone();
        timelineEntityDaoConfig.initIdentityScope(type);

        // The DAOs are created only after their configurations have identity scopes, and each is
        // given this session so it can reach it.
        localSystemMessageEntityDao = new LocalSystemMessageEntityDao(localSystemMessageEntityDaoConfig, this);
        projectEntityDao = new ProjectEntityDao(projectEntityDaoConfig, this);
        timelineEntityDao = new TimelineEntityDao(timelineEntityDaoConfig, this);

        // Maps each entity class to its DAO so the base session's generic methods can find the
        // right DAO for an entity.
        registerDao(LocalSystemMessageEntity.class, localSystemMessageEntityDao);
        registerDao(ProjectEntity.class, projectEntityDao);
        registerDao(TimelineEntity.class, timelineEntityDao);
    }

    public void clear() {
        // Clears only the in-memory identity caches; rows in the database stay.
        localSystemMessageEntityDaoConfig.getIdentityScope().clear();
        projectEntityDaoConfig.getIdentityScope().clear();
        timelineEntityDaoConfig.getIdentityScope().clear();
    }

    public LocalSystemMessageEntityDao getLocalSystemMessageEntityDao() {
        return localSystemMessageEntityDao;
    }

    public ProjectEntityDao getProjectEntityDao() {
        return projectEntityDao;
    }

    public TimelineEntityDao getTimelineEntityDao() {
        return timelineEntityDao;
    }
}
