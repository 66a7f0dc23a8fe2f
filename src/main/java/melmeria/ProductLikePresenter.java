/*
 * Fetches items, toggles likes and posts plan comments. loadItems fetches brief item data for a
 * list of ids, and toggleLike adds or cancels a like depending on the requested state; both report
 * through the listener and skip the callback when it is null. postComment submits a comment and
 * only shows a toast on success, with no listener involved.
 */
package melmeria;

import com.renvozo.apputils.ui.ToastUtils;
import com.renvozo.nortadex.galderel.retrofit.GaldeRelApi;
import com.renvozo.nortadex.galderel.retrofit.RetrofitServices;
import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.TorroTiaQaAnswerParam;
import com.renvozo.nortadex.core.bean.item.ItemBriefVO;
import com.renvozo.nortadex.core.bean.item.ItemIdListParam;
import com.renvozo.nortadex.core.bean.product.like.ContentLikeVO;
import com.renvozo.nortadex.core.bean.product.like.ProductIDParam;
import com.renvozo.nortadex.core.http.ApiCallback;
import com.renvozo.nortadex.core.http.ApiClient;
import com.renvozo.nortadex.core.http.RetrofitResult;
import com.renvozo.nortadex.core.http.error.RetrofitException;

import java.util.List;

import app.request.RequestManager;
import retrofit2.Call;

public class ProductLikePresenter extends RequestManager {
    public interface LikeCallback {
        void onItemsLoaded(List<ItemBriefVO> items, List<Long> ids);

        void onLikeStateChanged(boolean liked, String likeTips, int position);

        void onError(String error);
    }

    private LikeCallback listener;

    public void setListener(LikeCallback listener) {
        this.listener = listener;
    }

    public void loadItems(final List<Long> ids) {
        ItemIdListParam params = new ItemIdListParam(ids);
        Call<RetrofitResult<List<ItemBriefVO>>> call = ApiClient.getItemApi().listItemsByIds(params);

        call.enqueue(new ApiCallback<List<ItemBriefVO>>() {
            @Override
            public void onResult(List<ItemBriefVO> items, RetrofitException error) {
                // Errors are dropped silently here, unlike toggleLike, which forwards them to
                // onError. The requested ids are passed back alongside the items so the caller can
                // match them.
                if (error != null || null == listener) {
                    return;
                }

                listener.onItemsLoaded(items, ids);
            }
        });
        addCall(call);
    }


    public void toggleLike(final long contentId, final boolean newState, final int position) {
        // True adds a like with related type 1 through addProductLikeV2. False cancels it, and the
        // cancel request sets no related type.
        if (newState) {
            final ProductIDParam params = new ProductIDParam(contentId);
            params.setRelatedType(1);
            Call<RetrofitResult<ContentLikeVO>> call = ApiClient.getCommunityApi2().addProductLikeV2(params);
            call.enqueue(new ApiCallback<ContentLikeVO>() {
                @Override
                public void onResult(ContentLikeVO entity, RetrofitException error) {
                    if (null == listener) {
                        return;
                    }

                    if (error == null) {
                        // The position is passed back unchanged so the caller can update the right
                        // row. The server's toast text is passed only when a body came back, and
                        // null otherwise.
                        listener.onLikeStateChanged(newState, entity == null ? null : entity.getToast(), position);
                    } else {
                        listener.onError(error.getMessage());
                    }
                }
            });
            addCall(call);
        } else {
            Call<RetrofitResult<Object>> call = ApiClient.getCommunityApi2().cancelProductLike(
                    new ProductIDParam(contentId));
            call.enqueue(new ApiCallback<Object>() {
                @Override
                public void onResult(Object response, RetrofitException error) {
                    if (null == listener) {
                        return;
                    }

                    if (error == null) {
                        // A cancelled like never carries tips text.
                        listener.onLikeStateChanged(newState, null,position);
                    } else {
                        listener.onError(error.getMessage());
                    }
                }
            });
            addCall(call);
        }

    }


    /**
     * 发布评论
     */
    public void postComment(String answer, long planId, long relatedUserId){
        TorroTiaQaAnswerParam params = new TorroTiaQaAnswerParam();
        // The comment targets the plan id with comment type 0 and target type 2, and relatedUserId
        // is sent as given.
        params.setCommentType(0);
        params.setTargetId(planId);
        params.setTargetType(2);
        params.setRelatedUserId(relatedUserId);
        params.setContent(answer);

        GaldeRelApi apiService = RetrofitServices.getPrimaryService();
        Call<RetrofitResult<Boolean>> call = apiService.addDresserComment(params);
        // Here addCall runs before enqueue, whereas the other methods register the call after
        // enqueuing it.
        addCall(call);
        call.enqueue(new ApiCallback<Boolean>() {
            @Override
            public void onResult(Boolean response, RetrofitException error) {
                // Only a TRUE body with no error shows the success toast; false, null or an error
                // shows nothing.
                if(error == null && Boolean.TRUE.equals(response)){
                    ToastUtils.showBottomToast("发布成功");
                }
            }
        });
    }


}
