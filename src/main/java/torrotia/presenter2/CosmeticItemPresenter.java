/*
 * Adds or deletes one cosmetic by item id through the primary service and reports the outcome to
 * an ItemListener. The listener is called without a null check. ItemListenerAdapter supplies empty
 * bodies so a caller can override only the callbacks it needs. Each operation succeeds only when
 * the response is exactly Boolean.TRUE.
 */
package torrotia.presenter2;

import com.renvozo.nortadex.galderel.retrofit.RetrofitServices;
import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.CosmeticItemVO;
import com.renvozo.nortadex.core.http.ApiCallback;
import com.renvozo.nortadex.core.http.RetrofitResult;
import com.renvozo.nortadex.core.http.error.RetrofitException;

import app.request.RequestManager;
import retrofit2.Call;

public class CosmeticItemPresenter extends RequestManager {
    public interface ItemListener {
        void onRemoved(CosmeticItemVO item);

        void onRemoveFailed(String msg);

        void onAdded(CosmeticItemVO item);

        void onAddFailed(String msg);
    }

    /**
     * Every method is a no-op; subclass it instead of implementing all four callbacks.
     */
    public static class ItemListenerAdapter implements ItemListener {

        @Override
        public void onRemoved(CosmeticItemVO item) {

        }

        @Override
        public void onRemoveFailed(String msg) {

        }

        @Override
        public void onAdded(CosmeticItemVO item) {

        }

        @Override
        public void onAddFailed(String msg) {

        }
    }

    private ItemListener listener;

    public CosmeticItemPresenter(ItemListener listener) {
        this.listener = listener;
    }


    /**
     * 删除单个妆品
     */
    public void removeItem(final CosmeticItemVO item) {
        // 删掉item
        Call<RetrofitResult<Boolean>> call = RetrofitServices.getPrimaryService().deleteCosmetic(item.getItemId());
        addCall(call);
        call.enqueue(new ApiCallback<Boolean>() {
            @Override
            public void onResult(Boolean result, RetrofitException e) {
                // A null or false body counts as a failure just like an exception; with no
                // exception the failure message is an empty string.
                if (e != null || !Boolean.TRUE.equals(result)) {
                    listener.onRemoveFailed(e != null ? e.getMessage() : "");
                    return;
                }
                // Passes back the same item object that was submitted.
                listener.onRemoved(item);
            }
        });
    }

    /**
     * 添加美妆
     *
     */
    public void addItem(final CosmeticItemVO item)
    {
        // item must be non-null, since its id is read before the request.
        Call<RetrofitResult<Boolean>> call = RetrofitServices.getPrimaryService().addCosmetic(item.getItemId());
        addCall(call);

        call.enqueue(new ApiCallback<Boolean>()
        {
            @Override
            public void onResult(Boolean result, RetrofitException e)
            {
                if (e != null || !Boolean.TRUE.equals(result))
                {
                    // Unlike removeItem, a failure with no exception reports the fixed text "添加失败"
                    // instead of an empty string.
                    listener.onAddFailed(e != null ? e.getMessage() : "添加失败");
                    return;
                }

                listener.onAdded(item);
            }
        });
    }

}
