package storage;

import android.content.Context;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.nortadex.data.db.DaoMaster;
import com.renvozo.nortadex.data.db.LocalSystemMessageEntity;
import com.renvozo.nortadex.data.db.LocalSystemMessageEntityDao;

/**
 * The messages kept on the device, in the app's database (nortadex.db, greenDAO): the system
 * messages that came as pushes (LocalSystemMessageEntity). One for the running application.
 */
public class LocalMessageManager {

    private static LocalMessageManager instance;

    private final Context application;
    private final SystemMessageStore systemMessageStore;

    public static synchronized LocalMessageManager getInstance() {
        if (instance == null || instance.application != BaseApplication.getApplication()) {
            instance = new LocalMessageManager(BaseApplication.getApplication());
        }
        return instance;
    }

    private LocalMessageManager(Context application) {
        this.application = application;
        DaoMaster master = new DaoMaster(new DaoMaster.OpenHelper(application, "nortadex.db", null).getWritableDatabase());
        systemMessageStore = new SystemMessageStore(master.newSession().getLocalSystemMessageEntityDao());
    }

    public SystemMessageStore getSystemMessageStore() {
        return systemMessageStore;
    }

    /** The pushed system messages. */
    public static class SystemMessageStore {
        private final LocalSystemMessageEntityDao dao;

        SystemMessageStore(LocalSystemMessageEntityDao dao) {
            this.dao = dao;
        }

        /** Keeps the message; answers its row id. */
        public long insertMessage(LocalSystemMessageEntity message) {
            return dao.insert(message);
        }
    }
}
