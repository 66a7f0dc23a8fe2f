/*
 * Sends two independent requests. shareSkin reports a share through the app API with a callback
 * the caller supplies. loadSkin fetches skin data by id from the primary service and delivers it
 * to a SkinCallback passed with that call. Both methods register their call with the inherited
 * addCall after enqueueing it.
 */
package app.beauty.share;

import com.renvozo.library.util.Debug.Debug;
import com.renvozo.nortadex.galderel.retrofit.RetrofitServices;
import com.renvozo.nortadex.galderel.retrofit.bean.renrozo.RenroZoSkinVO;
import com.renvozo.nortadex.core.bean.app.ShareParam;
import com.renvozo.nortadex.core.http.RetrofitResult;
import com.renvozo.nortadex.core.http.error.RetrofitException;
import com.renvozo.nortadex.core.http.ApiCallback;
import com.renvozo.nortadex.core.http.ApiClient;
import app.request.RequestManager;

public class ShareSkinLoader extends RequestManager {

    public interface SkinCallback {
        void onSkinLoaded(RenroZoSkinVO shareSkin);
    }

    public void shareSkin(String title, String content, String image, ApiCallback<Object> callback) {
        // Title, content and image come from the caller, while the third ShareParam argument is a
        // fixed string literal.
        retrofit2.Call<RetrofitResult<Object>> call = ApiClient.getAppApi().reportShare(new ShareParam(title,content, "示例应用", image));
        try {
            // A Throwable from enqueue goes to Debug.c and is swallowed, so addCall below still
            // runs.
            call.enqueue(callback);
        } catch (Throwable t) {
            Debug.c(t);
        }

        addCall(call);
    }

    public void loadSkin(long id,final SkinCallback callback) {
        retrofit2.Call<RetrofitResult<RenroZoSkinVO>> call = RetrofitServices.getPrimaryService().prepareSkinShare(id);
        call.enqueue(new ApiCallback<RenroZoSkinVO>() {
            @Override
            public void onResult(RenroZoSkinVO renroZoSkinVO, RetrofitException exception) {
                // The callback is skipped on an exception, a null payload or a null callback, so a
                // failure gives the caller no signal.
                if (callback !=null && exception ==null&&renroZoSkinVO!=null){
                    callback.onSkinLoaded(renroZoSkinVO);
                }
            }
        });
        addCall(call);
    }
}
