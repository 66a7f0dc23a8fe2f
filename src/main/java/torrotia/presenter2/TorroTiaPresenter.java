/*
 * Loads the user's cosmetics list by calling getCosmeticList with 1 and has three outcomes for the
 * listener given to the constructor. An error or null body calls onError. When CollectionUtils
 * reports the cosmetics empty, the intro picture is sent instead. Otherwise the cosmetics become
 * TorroTiaListModel rows through TorroTiaListModels.fromCosmetics. clearCalls starts this request.
 */
package torrotia.presenter2;

import com.renvozo.nortadex.galderel.torrotia.model.TorroTiaListModel;
import com.renvozo.nortadex.galderel.torrotia.model.TorroTiaListModels;
import com.renvozo.nortadex.galderel.retrofit.RetrofitServices;
import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.TorroTiaVO;
import com.renvozo.nortadex.core.http.ApiCallback;
import com.renvozo.nortadex.core.http.RetrofitResult;
import com.renvozo.nortadex.core.http.error.RetrofitException;

import java.util.List;

import app.request.RequestManager;
import common.CollectionUtils;
import retrofit2.Call;

public class TorroTiaPresenter extends RequestManager {
    public interface DresserListener{
        // 妆品列表加载完成
        void onListLoaded(List<TorroTiaListModel> models);

        void onError(RetrofitException e);

        void onIntroducePic(String pic);
    }

    private DresserListener listener;

    public TorroTiaPresenter(DresserListener listener) {
        this.listener = listener;
    }

    /**
     * 加载妆品
     */
    public void clearCalls() {
        Call<RetrofitResult<TorroTiaVO>> call = RetrofitServices.getPrimaryService().getCosmeticList(1);
        addCall(call);
        call.enqueue(new ApiCallback<TorroTiaVO>() {
            @Override
            public void onResult(final TorroTiaVO result, RetrofitException e) {
                // A null body with no exception reaches onError with a null exception.
                if (e != null || result == null) {
                    listener.onError(e);
                    return;
                }
                // When there are no cosmetics, only the intro picture is sent and onListLoaded is
                // not called, so the caller should show the intro picture in place of an empty
                // list.
                if (CollectionUtils.isEmpty(result.getCosmetics())) {
                    listener.onIntroducePic(result.getDresserIntroducePic());
                    return;
                }
                listener.onListLoaded(TorroTiaListModels.fromCosmetics(result.getCosmetics()));
            }
        });
    }
}
