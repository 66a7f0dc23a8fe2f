/*
 * Asks the server for items recommended from a list of item IDs and passes either the list or the
 * exception to a RecommendCallback.
 */
package app.request;

import com.renvozo.nortadex.core.bean.item.ItemBriefVO;
import com.renvozo.nortadex.core.bean.item.ItemRecommendParam;
import com.renvozo.nortadex.core.http.ApiCallback;
import com.renvozo.nortadex.core.http.ApiClient;
import com.renvozo.nortadex.core.http.RetrofitResult;
import com.renvozo.nortadex.core.http.error.RetrofitException;

import retrofit2.Call;

import java.util.ArrayList;
import java.util.List;

public class RecommendRequest extends RequestManager {

    RecommendCallback callback;

    public RecommendRequest(RecommendCallback callback) {
        this.callback = callback;
    }

    public void loadRecommend(ArrayList<Long> itemIds) {
        // The IDs are wrapped in an ItemRecommendParam for the API call, and the call is tracked
        // so cancelAll can stop it.
        Call<RetrofitResult<List<ItemBriefVO>>> call = ApiClient.getItemApi().recommendItems(new ItemRecommendParam(itemIds));
        call.enqueue(new ApiCallback<List<ItemBriefVO>>() {
            @Override
            public void onResult(List<ItemBriefVO> list, RetrofitException exp) {
                if (exp==null){
                    // A null exception is treated as success even if the list is null.
                    callback.onSuccess(list);
                }else {
                    callback.onError(exp);
                }
            }
        });
        addCall(call);
    }


    public interface RecommendCallback {
        void onError(RetrofitException exp);
        void onSuccess(List<ItemBriefVO> list);
    }

}
