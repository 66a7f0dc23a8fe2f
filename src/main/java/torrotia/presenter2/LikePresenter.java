/*
 * Likes or unlikes a target, given by id and type, through the primary service. Each call is
 * registered with addCall after it is enqueued. like reports only a non-empty toast message, with
 * the target type, to the listener. unlike discards its response, so the caller gets no feedback.
 */
package torrotia.presenter2;

import android.text.TextUtils;

import com.renvozo.nortadex.galderel.retrofit.RetrofitServices;
import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.TorroTiaLikedParam;
import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.TorroTiaLikedVO;
import com.renvozo.nortadex.core.http.ApiCallback;
import com.renvozo.nortadex.core.http.RetrofitResult;
import com.renvozo.nortadex.core.http.error.RetrofitException;

import app.request.RequestManager;
import retrofit2.Call;

public class LikePresenter extends RequestManager
{
    public interface LikeListener {
        void onLiked(String msg, int targetType);
    }

    private LikeListener listener;

    public LikePresenter(LikeListener listener) {
        this.listener = listener;
    }

    /**
     * 点赞
     *
     * @param targetId
     * @param targetType
     */
    public void like(final long targetId, final int targetType) {
        TorroTiaLikedParam param = new TorroTiaLikedParam();
        param.setTargetId(targetId);
        param.setTargetType(targetType);
        Call<RetrofitResult<TorroTiaLikedVO>> call = RetrofitServices.getPrimaryService().addDresserLike(param);
        call.enqueue(new ApiCallback<TorroTiaLikedVO>() {
            @Override
            public void onResult(TorroTiaLikedVO result, RetrofitException e) {
                // A null listener, a request error, a null result and an empty toast are all
                // dropped silently; LikeListener has no failure method.
                if (listener == null){
                    return;
                }
                if (e != null || result == null || TextUtils.isEmpty(result.getToast())) {
                    return;
                }
                // targetType is echoed back so one listener can tell which kind of target was
                // liked.
                listener.onLiked(result.getToast(), targetType);
            }
        });
        addCall(call);
    }

    /**
     * 取消点赞
     *
     * @param targetId
     * @param targetType
     */
    public void unlike(long targetId, int targetType) {
        TorroTiaLikedParam param = new TorroTiaLikedParam();
        param.setTargetType(targetType);
        param.setTargetId(targetId);
        Call<RetrofitResult<Boolean>> call = RetrofitServices.getPrimaryService().cancelDresserLike(param);
        // The callback body is empty, so neither success nor failure is reported.
        call.enqueue(new ApiCallback<Boolean>() {
            @Override
            public void onResult(Boolean result, RetrofitException e) {

            }
        });
        addCall(call);
    }
}
