/*
 * Submits when a cosmetic was opened and its use status, then hands the listener the item returned
 * by the server, patched with the values that were sent. The listener is called without a null
 * check.
 */
package torrotia.presenter2;

import com.renvozo.nortadex.galderel.retrofit.RetrofitServices;
import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.CosmeticItemDecapParam;
import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.CosmeticItemVO;
import com.renvozo.nortadex.core.http.ApiCallback;
import com.renvozo.nortadex.core.http.RetrofitResult;
import com.renvozo.nortadex.core.http.error.RetrofitException;

import app.request.RequestManager;
import retrofit2.Call;

public class DecapPresenter extends RequestManager {
    public interface DecapListener {
        void onDecapFailed();

        void onDecapped(CosmeticItemVO vo);
    }
    private DecapListener listener;

    public DecapPresenter(DecapListener listener) {
        this.listener = listener;
    }
    /**
     * 提交妆品开封时间与使用状态
     */
    public void decap(final long itemId, final long beginTime, @CosmeticItemVO.UseStatusDef final int useStatus) {
        CosmeticItemDecapParam param = new CosmeticItemDecapParam();
        param.setItemId(itemId);
        param.setBeginTime(beginTime);
        param.setUseStatus(useStatus);
        Call<RetrofitResult<CosmeticItemVO>> call = RetrofitServices.getPrimaryService().decapCosmeticItem(param);
        addCall(call);
        call.enqueue(new ApiCallback<CosmeticItemVO>() {
            @Override
            public void onResult(CosmeticItemVO vo, RetrofitException e) {
                // The failure callback carries no detail; a null body and an exception are treated
                // the same.
                if (vo == null || e != null) {
                    listener.onDecapFailed();
                } else {
                    // If the server returns an id of 0 or less, the requested itemId is put back
                    // so the caller can match the item.
                    if (vo.getItemId() <= 0) {
                        vo.setItemId(itemId);
                    }
                    // The submitted beginTime always replaces whatever time the server returned.
                    vo.setDecapBeginTime(beginTime);
                    listener.onDecapped(vo);
                }
            }
        });
    }
}
