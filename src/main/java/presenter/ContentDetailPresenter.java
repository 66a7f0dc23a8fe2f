/*
 * Sends each action a user can take on a post's detail screen as one request through the inherited
 * enqueue and reports the outcome to the DetailView. Like and collect each choose between an add
 * request and a cancel request from a boolean, and echo that boolean back on success. Liking and
 * unliking a comment share one callback that asks the view to refresh. Deleting a comment and
 * deleting the post have separate success callbacks, but post deletion reuses the general
 * onRequestError. requestExtraData is the only read: for type-3 posts it fetches the item
 * relations and passes on the first.
 */
package presenter;

import com.renvozo.nortadex.core.bean.feed.FeedProductVO;
import com.renvozo.nortadex.core.bean.item.ItemBriefVO;
import com.renvozo.nortadex.core.bean.product.ProductDeleteParam;
import com.renvozo.nortadex.core.bean.product.comment.CommentAddLikeParam;
import com.renvozo.nortadex.core.bean.product.comment.CommentAddParam;
import com.renvozo.nortadex.core.bean.product.comment.CommentDeleteParam;
import com.renvozo.nortadex.core.bean.product.like.ContentLikeVO;
import com.renvozo.nortadex.core.bean.product.like.ProductIDParam;
import com.renvozo.nortadex.core.http.ApiCallback;
import com.renvozo.nortadex.core.http.ApiClient;
import com.renvozo.nortadex.core.http.error.RetrofitException;

import java.util.List;

import app.request.RequestManager;
import common.CollectionUtils;

/**
 * The post screen's own actions (content/show ContentDetailActivity): like, collect, comment, like
 * a comment, delete a comment or the post, and the item a post about an item names.
 */
public class ContentDetailPresenter extends RequestManager {

    public interface DetailView {
        void onLikeResult(boolean isLike, String msg);

        void onLikeFailed(String msg);

        void onCollectResult(boolean isCollect);

        void onCollectFailed(String msg);

        void onPublishSuccess();

        void onCommentFailed(String msg);

        void refreshAfterLike();

        void onCommentDeleted();

        void onDeleteCommentError(RetrofitException e);

        void onDeleteSuccess();

        void onRequestError(RetrofitException e);

        void onItemBriefLoaded(ItemBriefVO item);
    }

    private final DetailView view;

    public ContentDetailPresenter(DetailView view) {
        this.view = view;
    }

    /** A like answers with the server's toast, if it has one; letting go answers nothing. */
    public void like(long productId, final boolean like) {
        // One param object serves both the like request and the unlike request.
        ProductIDParam param = new ProductIDParam(productId);
        if (like) {
            enqueue(ApiClient.getCommunityApi2().addProductLikeV2(param), new ApiCallback<ContentLikeVO>() {
                @Override
                public void onResult(ContentLikeVO rsp, RetrofitException error) {
                    if (error != null) {
                        view.onLikeFailed(error.getMessage());
                    } else {
                        // rsp may be null on success; then no toast text is passed, only the true
                        // flag.
                        view.onLikeResult(true, rsp == null ? null : rsp.getToast());
                    }
                }
            });
        } else {
            enqueue(ApiClient.getCommunityApi2().cancelProductLike(param), new ApiCallback<Object>() {
                @Override
                public void onResult(Object rsp, RetrofitException error) {
                    if (error != null) {
                        view.onLikeFailed(error.getMessage());
                    } else {
                        // Unliking sends no text, so the view gets false and null.
                        view.onLikeResult(false, null);
                    }
                }
            });
        }
    }

    public void collect(long productId, final boolean collect) {
        ProductIDParam param = new ProductIDParam(productId);
        // The ternary picks the request while the callback is shared; collect is final so
        // onCollectResult can report which state was asked for.
        enqueue(collect ? ApiClient.getCommunityApi2().addProductCollection(param)
                : ApiClient.getCommunityApi2().cancelProductCollection(param), new ApiCallback<Object>() {
            @Override
            public void onResult(Object rsp, RetrofitException error) {
                if (error != null) {
                    view.onCollectFailed(error.getMessage());
                } else {
                    view.onCollectResult(collect);
                }
            }
        });
    }

    public void addComment(CommentAddParam param) {
        enqueue(ApiClient.getCommunityApi2().addComment(param), new ApiCallback<Object>() {
            @Override
            public void onResult(Object rsp, RetrofitException error) {
                if (error != null) {
                    view.onCommentFailed(error.getMessage());
                } else {
                    view.onPublishSuccess();
                }
            }
        });
    }

    public void likeComment(CommentAddLikeParam param) {
        enqueue(ApiClient.getCommunityApi2().addCommentLike(param), commentLikeCallback());
    }

    public void cancelLikeComment(CommentAddLikeParam param) {
        enqueue(ApiClient.getCommunityApi2().cancelCommentLike(param), commentLikeCallback());
    }

    /**
     * A new callback is built per request. Both likeComment and cancelLikeComment end in
     * refreshAfterLike, so the view is not told which of the two succeeded.
     */
    private ApiCallback<Object> commentLikeCallback() {
        return new ApiCallback<Object>() {
            @Override
            public void onResult(Object rsp, RetrofitException error) {
                if (error != null) {
                    view.onRequestError(error);
                } else {
                    view.refreshAfterLike();
                }
            }
        };
    }

    public void deleteComment(long commentId) {
        enqueue(ApiClient.getCommunityApi2().deleteComment(new CommentDeleteParam(commentId)), new ApiCallback<Object>() {
            @Override
            public void onResult(Object rsp, RetrofitException error) {
                if (error != null) {
                    // Comment-deletion errors have their own callback and carry the whole
                    // exception.
                    view.onDeleteCommentError(error);
                } else {
                    view.onCommentDeleted();
                }
            }
        });
    }

    public void deleteProduct(long productId) {
        enqueue(ApiClient.getCommunityApi2().deleteProduct(new ProductDeleteParam(productId)), new ApiCallback<Object>() {
            @Override
            public void onResult(Object rsp, RetrofitException error) {
                if (error != null) {
                    // Post-deletion errors go to the general onRequestError, the same callback
                    // comment likes use.
                    view.onRequestError(error);
                } else {
                    view.onDeleteSuccess();
                }
            }
        });
    }

    /**
     * A post about an item (type 3) is edited again with its item: its first bound item is loaded
     * and handed to the view. Other posts need nothing more.
     */
    public void requestExtraData(FeedProductVO product) {
        // product must not be null; any type other than 3 returns without a request.
        if (product.getType() != 3) {
            return;
        }
        enqueue(ApiClient.getItemApi().getProductItemRelations(product.getId()), new ApiCallback<List<ItemBriefVO>>() {
            @Override
            public void onResult(List<ItemBriefVO> rsp, RetrofitException error) {
                // A failure or an empty relation list is not reported. The view hears only when
                // there is at least one item, and only the first one is used.
                if (error == null && !CollectionUtils.isEmpty(rsp)) {
                    view.onItemBriefLoaded(rsp.get(0));
                }
            }
        });
    }
}
