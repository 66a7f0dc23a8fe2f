/*
 * Keeps one process-wide instance holding the user's skin archive. init enqueues the request, and
 * when the callback reports no error the result replaces the archive field.
 */
package skinarchive;

import com.renvozo.nortadex.core.http.ApiCallback;
import com.renvozo.nortadex.core.http.error.RetrofitException;
import com.renvozo.nortadex.galderel.retrofit.RetrofitServices;
import com.renvozo.nortadex.galderel.retrofit.bean.base.SkinArchiveVO;

/**
 * The user's skin archive: init() loads it from the backend (community/skin/user/archive).
 */
public class SkinArchiveManager {

    private static final SkinArchiveManager INSTANCE = new SkinArchiveManager();

    private SkinArchiveVO archive;

    public static SkinArchiveManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        RetrofitServices.getPrimaryService().getSkinArchive().enqueue(new ApiCallback<SkinArchiveVO>() {
            @Override
            public void onResult(SkinArchiveVO result, RetrofitException error) {
                // On an error the earlier archive stays in place, or null before any success.
                if (error == null) {
                    archive = result;
                }
            }
        });
    }
}
