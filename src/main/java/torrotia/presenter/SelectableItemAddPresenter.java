/*
 * Adds SelectableItem wrappers through the search service, singly with a caller-chosen mark or as
 * a batch of item ids. Each request is registered with addCall before it is queued. Results go to
 * SelectableAddCallback with the same item or list that was passed in, so the caller can update
 * exactly those wrappers.
 */
package torrotia.presenter;

import com.renvozo.nortadex.core.bean.search.CosmeticBatchAddResultVO;
import com.renvozo.nortadex.core.bean.search.IdListParam;
import com.renvozo.nortadex.core.http.ApiCallback;
import com.renvozo.nortadex.core.http.ApiClient;
import com.renvozo.nortadex.core.http.RetrofitResult;
import com.renvozo.nortadex.core.http.error.RetrofitException;

import java.util.ArrayList;
import java.util.List;

import torrotia.model.SelectableItem;
import app.request.RequestManager;
import retrofit2.Call;

public class SelectableItemAddPresenter extends RequestManager {
    private final SelectableAddCallback listener;

    public SelectableItemAddPresenter(SelectableAddCallback listener) {
        this.listener = listener;
    }

    public void addItem(final SelectableItem item, int addedMark) {
        // getItemId reads through to the wrapped ItemBriefVO, so the item passed in must already
        // hold one.
        Call<RetrofitResult<Boolean>> addCall = ApiClient.getSearchService().addCosmetic(item.getItemId(), addedMark);
        addCall(addCall);

        addCall.enqueue(new ApiCallback<Boolean>() {
            @Override
            public void onResult(Boolean data, RetrofitException exception) {
                // Failure covers an exception and any body other than true, including null; the
                // exception's message takes precedence over the fixed fallback text.
                if (exception != null || !Boolean.TRUE.equals(data)) {
                    String errorMsg = "添加失败";
                    if (exception != null) {
                        errorMsg = exception.getMessage();
                    }
                    listener.onAddError(errorMsg);
                } else {
                    listener.onItemAdded(item);
                }
            }
        });
    }

    public void addItems(final List<SelectableItem> items) {
        // Sized to the list and filled in the same order as items.
        List<Long> itemIds = new ArrayList<>(items.size());
        for (SelectableItem item : items) {
            itemIds.add(item.getItemId());
        }
        IdListParam params = new IdListParam();
        params.setItemIds(itemIds);

        Call<RetrofitResult<CosmeticBatchAddResultVO>> addCall = ApiClient.getSearchService().addCosmeticBatchV2(params);
        addCall(addCall);

        addCall.enqueue(new ApiCallback<CosmeticBatchAddResultVO>() {
            @Override
            public void onResult(CosmeticBatchAddResultVO resultVO, RetrofitException exception) {
                // A null result or a false getResult is reported with the fallback text, since
                // there is no exception message in that case.
                if (exception != null || resultVO == null || !resultVO.getResult()) {
                    String errorMsg = "添加失败";
                    if (exception != null) {
                        errorMsg = exception.getMessage();
                    }
                    listener.onAddError(errorMsg);
                } else {
                    listener.onBatchAdded(items, resultVO.getMsg());
                }

            }
        });
    }

    public interface SelectableAddCallback {
        void onItemAdded(SelectableItem item);

        void onAddError(String errorMsg);

        void onBatchAdded(List<SelectableItem> item, String msg);
    }
}
