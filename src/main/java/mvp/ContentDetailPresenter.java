/*
 * Sends the post screen's requests through RequestManager.enqueue and turns each answer into one
 * call on the ContentDetailView given at construction. Every callback tests the RetrofitException
 * first: when it is non-null the request failed, and the data is not looked at. After a successful
 * like the view is told before the ItemSelectedEvent is posted, and after a successful follow
 * before the FollowChangedEvent, so the screen updates before other listeners react. Nothing is
 * cached here; each call sends a fresh request.
 */
package mvp;

import com.renvozo.nortadex.data.bean.item.ItemBrief;
import com.renvozo.nortadex.data.bean.item.ItemIdListBody;
import com.renvozo.nortadex.data.http.AccountService;
import com.renvozo.nortadex.data.http.ApiClient;
import com.renvozo.nortadex.data.http.HomeService;
import com.renvozo.nortadex.data.http.ResponseCallback;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.data.http.RetrofitPageUtil;
import com.renvozo.nortadex.home.bean.CommentDeleteBody;
import com.renvozo.nortadex.home.bean.CommentInfo;
import com.renvozo.nortadex.home.bean.CommentReply;
import com.renvozo.nortadex.home.bean.ProductDeleteBody;
import com.renvozo.nortadex.home.bean.ProductVO;

import java.util.List;

import app.request.RequestManager;
import event.ItemSelectedEvent;
import events.FollowChangedEvent;
import org.greenrobot.eventbus.EventBus;

/**
 * The post screen's requests: the post, its comments and items, and the user's actions on it
 * (comment, like, collect, follow the author, delete). Likes and follows are told to the other
 * screens through ItemSelectedEvent and FollowChangedEvent.
 */
public class ContentDetailPresenter extends RequestManager {

    /**
     * Used without a null check in every callback, so the view passed to the constructor must not
     * be null.
     */
    private final ContentDetailView view;

    public ContentDetailPresenter(ContentDetailView view) {
        this.view = view;
    }

    public void loadProduct(long productId, final boolean refresh) {
        // refresh is only passed through, so the view can tell a refresh from a first load; a
        // failure hands on the whole exception, not only its message.
        enqueue(ApiClient.getHomeService().getProductDetail(productId), new ResponseCallback<ProductVO>() {
            @Override
            public void onResult(ProductVO data, RetrofitException e) {
                if (e != null) {
                    view.onProductLoadFailed(e, refresh);
                } else {
                    view.onProductLoaded(data, refresh);
                }
            }
        });
    }

    /**
     * dataSource tells the screen which of its requests this page answers.
     */
    public void loadComments(long productId, int page, final int pageSize, final int dataSource) {
        // dataSource and pageSize are final so the callback can use them; page is only sent with
        // the request.
        enqueue(ApiClient.getHomeService().getProductComments(productId, page, pageSize), new ResponseCallback<List<CommentInfo>>() {
            @Override
            public void onResult(List<CommentInfo> data, RetrofitException e) {
                if (e != null) {
                    view.onCommentsLoadFailed(dataSource, e.getMessage());
                } else {
                    // hasMore is whatever RetrofitPageUtil.hasEnoughItems says for this page and
                    // the requested pageSize.
                    view.onCommentsLoaded(data, RetrofitPageUtil.hasEnoughItems(data, pageSize), dataSource);
                }
            }
        });
    }

    /**
     * The reply is sent as given; success brings no data back to the view, only
     * onPublishCommentSuccess.
     */
    public void publishComment(CommentReply reply) {
        enqueue(ApiClient.getHomeService().addComment(reply), new ResponseCallback<Object>() {
            @Override
            public void onResult(Object data, RetrofitException e) {
                if (e != null) {
                    view.onPublishCommentFailed(e.getMessage());
                } else {
                    view.onPublishCommentSuccess();
                }
            }
        });
    }

    public void like(final long productId, final boolean like) {
        // Like and unlike send the same body; the like flag only picks the endpoint.
        HomeService.ProductLikeBody body = new HomeService.ProductLikeBody(productId);
        enqueue(like ? ApiClient.getHomeService().addProductLike(body) : ApiClient.getHomeService().cancelProductLike(body),
                new ResponseCallback<Object>() {
                    @Override
                    public void onResult(Object data, RetrofitException e) {
                        if (e != null) {
                            view.onLikeFailed(e.getMessage());
                        } else {
                            // The view is told first, then the event carries productId and the new
                            // state to other screens; on failure no event is posted, so they keep
                            // their old state.
                            view.onLikeResult(like);
                            EventBus.getDefault().post(new ItemSelectedEvent(productId, like));
                        }
                    }
                });
    }

    public void collect(long productId, final boolean collect) {
        // Collect reuses the like body type with the post's id; unlike like, a collect change
        // posts no event.
        HomeService.ProductLikeBody body = new HomeService.ProductLikeBody(productId);
        enqueue(collect ? ApiClient.getHomeService().addCollectedProduct(body) : ApiClient.getHomeService().cancelCollectedProduct(body),
                new ResponseCallback<Object>() {
                    @Override
                    public void onResult(Object data, RetrofitException e) {
                        if (e != null) {
                            view.onCollectFailed(e.getMessage());
                        } else {
                            view.onCollectResult(collect);
                        }
                    }
                });
    }

    public void follow(final long userId) {
        // This presenter only follows and has no unfollow, so the event below always carries true;
        // FollowPresenter sends both.
        enqueue(ApiClient.getAccountService().followUser(new AccountService.UserFollowBody(userId)), new ResponseCallback<Object>() {
            @Override
            public void onResult(Object data, RetrofitException e) {
                if (e != null) {
                    view.onFollowFailed(e.getMessage());
                } else {
                    view.onFollowSuccess();
                    EventBus.getDefault().post(new FollowChangedEvent(userId, true));
                }
            }
        });
    }

    public void deleteProduct(long productId) {
        // Delete failures hand on the whole RetrofitException, as loadProduct does, while comment,
        // like, collect, follow and item failures pass only its message.
        enqueue(ApiClient.getHomeService().deleteProduct(new ProductDeleteBody(productId)), new ResponseCallback<Object>() {
            @Override
            public void onResult(Object data, RetrofitException e) {
                if (e != null) {
                    view.onDeleteProductFailed(e);
                } else {
                    view.onDeleteProductSuccess();
                }
            }
        });
    }

    public void deleteComment(CommentInfo comment) {
        // The delete body needs both the comment's post id and its own id, both read from the
        // CommentInfo.
        enqueue(ApiClient.getHomeService().deleteComment(new CommentDeleteBody(comment.getProductId(), comment.getId())),
                new ResponseCallback<Object>() {
                    @Override
                    public void onResult(Object data, RetrofitException e) {
                        if (e != null) {
                            view.onDeleteCommentFailed(e);
                        } else {
                            view.onDeleteCommentSuccess();
                        }
                    }
                });
    }

    /**
     * The items a post names.
     */
    public void loadItems(List<Long> itemIds) {
        // The ItemIdListBody is built from the whole id list here, and from a single id in
        // loadItem.
        enqueue(ApiClient.getItemService().getItemsByIds(new ItemIdListBody(itemIds)), new ResponseCallback<List<ItemBrief>>() {
            @Override
            public void onResult(List<ItemBrief> data, RetrofitException e) {
                if (e != null) {
                    view.onItemsLoadFailed(e.getMessage());
                } else {
                    view.onItemsLoaded(data);
                }
            }
        });
    }

    /**
     * The item an item post shows.
     */
    public void loadItem(long itemId) {
        enqueue(ApiClient.getItemService().getItemsByIds(new ItemIdListBody(itemId)), new ResponseCallback<List<ItemBrief>>() {
            @Override
            public void onResult(List<ItemBrief> data, RetrofitException e) {
                // Only success is reported: on failure onItemLoaded is not called and no failure
                // method exists for it, so the view stays as it was.
                if (e == null) {
                    view.onItemLoaded(data);
                }
            }
        });
    }

    /**
     * Implemented by the post screen; each answered request leads to exactly one of these calls.
     */
    public interface ContentDetailView {
        void onProductLoaded(ProductVO pv, boolean refresh);

        void onProductLoadFailed(RetrofitException e, boolean refresh);

        void onCommentsLoaded(List<CommentInfo> data, boolean hasMore, int dataSource);

        void onCommentsLoadFailed(int dataSource, String errorMessage);

        void onPublishCommentSuccess();

        void onPublishCommentFailed(String errorMsg);

        void onLikeResult(boolean isLiked);

        void onLikeFailed(String errorMessage);

        void onCollectResult(boolean isCollected);

        void onCollectFailed(String errstr);

        void onFollowSuccess();

        void onFollowFailed(String err);

        void onDeleteProductSuccess();

        void onDeleteProductFailed(RetrofitException error);

        void onDeleteCommentSuccess();

        void onDeleteCommentFailed(RetrofitException error);

        void onItemsLoaded(List<ItemBrief> briefs);

        void onItemsLoadFailed(String message);

        void onItemLoaded(List<ItemBrief> data);
    }
}
