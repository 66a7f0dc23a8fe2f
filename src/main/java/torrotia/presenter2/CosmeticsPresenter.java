/*
 * Loads the cosmetics list by calling getCosmeticList with 2 and converts the cosmetics into
 * TorroTiaListModel rows through TorroTiaListModels.fromCosmetics. clearCalls starts this request.
 * The listener is set through setListener and must be set before the response arrives, because the
 * callback calls it without a check.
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
import retrofit2.Call;

public class CosmeticsPresenter extends RequestManager
{
    public interface CosmeticsListener{
        // 妆品列表加载完成
        void onListLoaded(List<TorroTiaListModel> models);

        void onError(RetrofitException e);
    }

    private CosmeticsListener listener;

    public void setListener(CosmeticsListener listener)
    {
        this.listener = listener;
    }

    /**
     * 加载妆品
     */
    public void clearCalls()
    {
        // Same endpoint as TorroTiaPresenter, which passes 1 instead of 2.
        Call<RetrofitResult<TorroTiaVO>> call = RetrofitServices.getPrimaryService().getCosmeticList(2);
        addCall(call);
        call.enqueue(new ApiCallback<TorroTiaVO>()
        {
            @Override
            public void onResult(TorroTiaVO result, RetrofitException e)
            {
                // When the body is null with no exception, onError receives a null exception.
                if (e != null || result == null)
                {
                    listener.onError(e);
                    return;
                }

                listener.onListLoaded(TorroTiaListModels.fromCosmetics(result.getCosmetics()));
            }
        });
    }
}
