/*
 * Adds cosmetics through the search service, either one at a time or as a batch of item ids, and
 * reports success or failure to SearchCosmeticAddCallback. Each request is registered with addCall
 * before it is queued. The listener is called without a null check, so the constructor needs a
 * non-null one.
 */
package torrotia.presenter;

import com.renvozo.nortadex.core.bean.search.CosmeticBatchAddResultVO;
import com.renvozo.nortadex.core.bean.search.IdListParam;
import com.renvozo.nortadex.core.bean.search.SearchCosmeticVO;
import com.renvozo.nortadex.core.http.ApiCallback;
import com.renvozo.nortadex.core.http.ApiClient;
import com.renvozo.nortadex.core.http.RetrofitResult;
import com.renvozo.nortadex.core.http.error.RetrofitException;

import java.util.ArrayList;
import java.util.List;

import app.request.RequestManager;
import retrofit2.Call;

public class SearchCosmeticAddPresenter extends RequestManager {
    private final SearchCosmeticAddCallback listener;

    public SearchCosmeticAddPresenter(SearchCosmeticAddCallback listener) {
        this.listener = listener;
    }

    public void addItem(final SearchCosmeticVO cosmetic) {
        // Sends the item id, with the constant 1 as the second argument of addCosmetic.
        Call<RetrofitResult<Boolean>> addCall = ApiClient.getSearchService().addCosmetic(cosmetic.getItemId(), 1);
        addCall(addCall);

        addCall.enqueue(new ApiCallback<Boolean>() {
            @Override
            public void onResult(Boolean data, RetrofitException exception) {
                // A null or false body also counts as failure; the error text is the exception's
                // message when there is one, otherwise a fixed fallback string.
                if (exception != null || !Boolean.TRUE.equals(data)) {
                    String errorMsg = "添加失败";
                    if (exception != null) {
                        errorMsg = exception.getMessage();
                    }
                    listener.onAddError(errorMsg);
                } else {
                    listener.onItemAdded(cosmetic);
                }
            }
        });
    }

    public void addItems(final List<SearchCosmeticVO> cosmetics) {
        // Ids are collected in list order, one per cosmetic; duplicates are sent as they are.
        List<Long> itemIds = new ArrayList<>(cosmetics.size());
        for (SearchCosmeticVO cosmetic : cosmetics) {
            itemIds.add(cosmetic.getItemId());
        }
        IdListParam params = new IdListParam();
        params.setItemIds(itemIds);

        Call<RetrofitResult<CosmeticBatchAddResultVO>> addCall = ApiClient.getSearchService().addCosmeticBatchV2(params);
        addCall(addCall);

        addCall.enqueue(new ApiCallback<CosmeticBatchAddResultVO>() {
            @Override
            public void onResult(CosmeticBatchAddResultVO result, RetrofitException errorPacket) {
                // Success needs a non-null result whose getResult is true; the original list and
                // the server's message then go to onBatchAdded.
                if (errorPacket != null || result == null || !result.getResult()) {
                    String errorMsg = "添加失败";
                    if (errorPacket != null) {
                        errorMsg = errorPacket.getMessage();
                    }
                    listener.onAddError(errorMsg);
                } else {
                    listener.onBatchAdded(cosmetics, result.getMsg());
                }

            }
        });
    }

    public interface SearchCosmeticAddCallback {
        void onItemAdded(SearchCosmeticVO cosmetic);

        void onAddError(String errorMsg);

        void onBatchAdded(List<SearchCosmeticVO> cosmetics, String msg);
    }
}
