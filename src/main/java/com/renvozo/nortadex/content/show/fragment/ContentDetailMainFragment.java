/*
 * Loads and shows one post in a two-column staggered RecyclerView laid out by
 * ProductDetailAdapter, and reports to the hosting screen through Callback. A post passed in the
 * arguments is shown at once; loadProduct then fetches it, and only after a successful response
 * fetches its first comments, its items and its related posts in parallel, each response feeding
 * the adapter and triggering rebuild. The screen calls back into the public methods after likes,
 * collects, comments and publishes so counts and sections stay current. The fragment is registered
 * on the default EventBus to follow the post's author, and every request, EventBus registration
 * and follow call is released in onDestroy.
 */
package com.renvozo.nortadex.content.show.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvozo.apputils.ui.ToastUtils;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.core.bean.PageListVO;
import com.renvozo.nortadex.core.bean.feed.FeedCommentVO;
import com.renvozo.nortadex.core.bean.feed.FeedProductVO;
import com.renvozo.nortadex.core.bean.item.ItemBriefVO;
import com.renvozo.nortadex.core.http.ApiCallback;
import com.renvozo.nortadex.core.http.ApiClient;
import com.renvozo.nortadex.core.http.error.RetrofitException;
import com.renvozo.support.widget.RecyclerListView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import app.feed.event.UserIdEvent;
import app.home.content.FragmentResultDispatcher;
import app.home.content.ProductDetailAdapter;
import presentation.FollowPresenter;

/**
 * The post itself on the post screen (content/show ContentDetailActivity): author, pictures or
 * video, text, items, the first comments and the related posts, as ProductDetailAdapter lays them
 * out. It loads them, follows the author, and tells the screen what it loaded and how far the list
 * scrolled.
 */
public class ContentDetailMainFragment extends Fragment implements FollowPresenter.FollowCallback {

    /** What the post screen is told. */
    public interface Callback {
        void onProductLoaded(FeedProductVO product, boolean cached);

        /** recommended: a recommended show; shown: the author row has scrolled out of sight. */
        void onScrolled(boolean recommended, int offsetY, boolean shown, float velocityY);

        /** Opened to comment: the input should open. */
        void onCommentInputRequested();

        /** Opened from a comment message: the reply to that comment should open. */
        void onReplyComment(FeedCommentVO comment, View view);

        /** The reader reached the comments: the like button may invite a like. */
        void onLikeAnimationStart();
    }

    /** Comments are listed under their post with this target type. */
    static final int COMMENT_TARGET_TYPE = 2;
    /**
     * Page size used for both the first comment page and the related posts;
     * ContentDetailCommentFragment uses it too.
     */
    static final int PAGE_SIZE = 20;

    private long productId;
    /**
     * When true, a successful load also asks the screen to open the comment input, or a reply if
     * commentFromMessage is set.
     */
    private boolean commentMode;
    private FeedCommentVO commentFromMessage;
    /**
     * Starts as the shared post from the arguments, possibly null, and is replaced by each
     * successful loadProduct response.
     */
    private FeedProductVO product;
    private Callback callback;
    /**
     * Makes onLikeAnimationStart fire at most once per fragment instance, the first time the
     * comments come into view.
     */
    private boolean likeInvited;

    /**
     * Filled by enqueue; onDestroy cancels every call in it.
     */
    private final List<Call<?>> calls = new ArrayList<>();
    /**
     * Created with this fragment as its FollowCallback, so follow results come back to
     * onFollowSuccess and onFollowError.
     */
    private final FollowPresenter followPresenter = new FollowPresenter(this);
    private FragmentResultDispatcher resultDispatcher;
    private ProductDetailAdapter adapter;

    public static ContentDetailMainFragment newInstance(long productId, boolean commentMode, long commentId,
                                                        FeedCommentVO commentFromMessage, int videoIndex, FeedProductVO sharedProduct) {
        Bundle args = new Bundle();
        args.putLong("productId", productId);
        args.putBoolean("commentMode", commentMode);
        args.putLong("commentId", commentId);
        args.putSerializable("commentMsg", commentFromMessage);
        args.putInt("videoIndex", videoIndex);
        args.putSerializable("sharedProduct", sharedProduct);
        ContentDetailMainFragment fragment = new ContentDetailMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading the arguments here, before onCreateView, lets the shared product be shown as
        // soon as the view exists.
        productId = getArguments().getLong("productId");
        commentMode = getArguments().getBoolean("commentMode");
        commentFromMessage = (FeedCommentVO) getArguments().getSerializable("commentMsg");
        product = (FeedProductVO) getArguments().getSerializable("sharedProduct");
        // Registered here and unregistered in onDestroy; onEvent receives UserIdEvent for as long
        // as the fragment exists.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final RecyclerListView list = (RecyclerListView) inflater.inflate(R.layout.content_detail_main_fragment, container, false);
        // Two columns, vertical; fixFullSpan below is applied to each child as it is attached.
        list.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        adapter = new ProductDetailAdapter(list);
        adapter.setPlayPosition(getArguments().getInt("videoIndex"));
        // Built before onActivityResult can run, which relies on it being non-null.
        resultDispatcher = new FragmentResultDispatcher(this);
        adapter.setHeaderListener(resultDispatcher);
        list.setAdapter(adapter);
        list.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // Each attached holder goes back to the adapter, which applies its full-width rule
                // for that row.
                adapter.fixFullSpan(list.getChildViewHolder(view));
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                onListScrolled(recyclerView, dy);
            }
        });
        // A shared post is drawn immediately so the screen is not empty while loadProduct runs.
        if (product != null) {
            adapter.setProduct(product);
            adapter.rebuild();
        }
        return list;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts here, after onCreateView has created the adapter that every response
        // writes to.
        loadProduct();
    }

    private void onListScrolled(RecyclerView list, int dy) {
        // With two spans each array has two entries; only the first span's position is checked.
        int[] first = ((StaggeredGridLayoutManager) list.getLayoutManager()).findFirstVisibleItemPositions(null);
        // Position 0 is the author row, so any first visible position above 0 in the first span
        // means it has scrolled off.
        boolean authorHidden = first.length > 0 && first[0] > 0;
        if (callback != null) {
            // The first argument is always false here; dy is passed as the last argument.
            callback.onScrolled(false, list.computeVerticalScrollOffset(), authorHidden, dy);
        }
        int[] last = ((StaggeredGridLayoutManager) list.getLayoutManager()).findLastVisibleItemPositions(null);
        // Fires once, only after the post has loaded, when the first span's last visible position
        // reaches the adapter's first comment position.
        if (!likeInvited && product != null && last.length > 0 && last[0] >= adapter.getCommentStartPosition()) {
            likeInvited = true;
            if (callback != null) {
                callback.onLikeAnimationStart();
            }
        }
    }

    /**
     * Every request goes through here so that onDestroy can cancel it.
     */
    private <T> void enqueue(Call<com.renvozo.nortadex.core.http.RetrofitResult<T>> call, ApiCallback<T> callback) {
        calls.add(call);
        call.enqueue(callback);
    }

    private void loadProduct() {
        enqueue(ApiClient.getCommunityApi2().getProductDetail(productId), new ApiCallback<FeedProductVO>() {
            @Override
            public void onResult(FeedProductVO rsp, RetrofitException error) {
                // The error is toasted only when it carries a non-empty message; a failure without
                // one is silent.
                if (error != null && !TextUtils.isEmpty(error.getMessage())) {
                    ToastUtils.showBottomToast(error.getMessage());
                }
                if (rsp != null) {
                    product = rsp;
                    adapter.setProduct(rsp);
                    adapter.rebuild();
                }
                // The screen is told of every outcome, with rsp null on failure, and always with
                // cached false.
                if (callback != null) {
                    callback.onProductLoaded(rsp, false);
                }
                // On failure the comments, items and related posts are not requested.
                if (rsp == null) {
                    return;
                }
                // The three sections load in parallel; each response rebuilds the adapter on its
                // own, in whatever order they arrive.
                loadComments();
                loadItems();
                loadRelated();
                if (callback != null && commentMode) {
                    // A comment from a message opens a reply with no anchor view; otherwise the
                    // plain comment input is requested.
                    if (commentFromMessage != null) {
                        callback.onReplyComment(commentFromMessage, null);
                    } else {
                        callback.onCommentInputRequested();
                    }
                }
            }
        });
    }

    private void loadComments() {
        enqueue(ApiClient.getCommunityApi2().getCommentList(productId, COMMENT_TARGET_TYPE, 0, PAGE_SIZE),
                new ApiCallback<PageListVO<FeedCommentVO>>() {
                    @Override
                    public void onResult(PageListVO<FeedCommentVO> rsp, RetrofitException error) {
                        // A failed request leaves the comments already shown in place.
                        if (rsp != null) {
                            adapter.setComments(rsp.getList());
                            adapter.rebuild();
                        }
                    }
                });
    }

    private void loadItems() {
        enqueue(ApiClient.getItemApi().getProductItemRelations(productId), new ApiCallback<List<ItemBriefVO>>() {
            @Override
            public void onResult(List<ItemBriefVO> rsp, RetrofitException error) {
                if (rsp != null) {
                    adapter.setItems(rsp);
                    adapter.rebuild();
                }
            }
        });
    }

    private void loadRelated() {
        enqueue(ApiClient.getCommunityApi2().getProductRelations(productId, 0, PAGE_SIZE),
                new ApiCallback<PageListVO<FeedProductVO>>() {
                    @Override
                    public void onResult(PageListVO<FeedProductVO> rsp, RetrofitException error) {
                        // A response without a list is ignored, so the adapter never receives null
                        // related posts.
                        if (rsp != null && rsp.getList() != null) {
                            adapter.setRelatedProducts(rsp.getList());
                            adapter.rebuild();
                        }
                    }
                });
    }

    /** The author's card asks to follow the author. */
    @Subscribe
    public void onEvent(UserIdEvent event) {
        // Only a request for this post's author triggers a follow, and only once the post with its
        // author is known; events for other users are ignored.
        if (product != null && product.getUserBrief() != null && product.getUserBrief().getUserId() == event.getUserId()) {
            followPresenter.followUser(event.getUserId(), true);
        }
    }

    @Override
    public void onFollowSuccess(Long userId, boolean followed) {
        // The adapter is marked followed whatever userId and flag the presenter reports.
        adapter.markFollowed();
    }

    @Override
    public void onFollowError(String message) {
        ToastUtils.showBottomToast(message);
    }

    public void onLikeChanged(boolean liked) {
        // The like state is passed straight to the adapter's setMediaVisible.
        adapter.setMediaVisible(liked);
    }

    public void onCollectChanged(boolean collected) {
        // The collect state is passed straight to the adapter's setCommentMuted.
        adapter.setCommentMuted(collected);
    }

    public void onCommentPublished() {
        // Expects the post to be loaded, since the count is read from product; the first comment
        // page is then fetched again.
        product.setCommentNum(product.getCommentNum() + 1);
        loadComments();
    }

    public void onCommentDeleted() {
        // Lowers the loaded post's count by one and refetches the first comment page, as
        // onCommentPublished does in reverse.
        product.setCommentNum(product.getCommentNum() - 1);
        loadComments();
    }

    /** A comment's like changed on the server: the comments are shown again as it keeps them. */
    public void onCommentLikeChanged() {
        loadComments();
    }

    /** The full comment list closes: its comments and total are shown here. */
    public void updateComments(List<FeedCommentVO> comments, int total) {
        // With no post loaded the total is not kept, but the list is still replaced.
        if (product != null) {
            product.setCommentNum(total);
        }
        // The hot comment is cleared before the list from the full comment view replaces the first
        // comments.
        adapter.setHotComment(null);
        adapter.setComments(comments);
        adapter.rebuild();
    }

    /** An item was published about this post: its items are loaded again. */
    public void onItemPublished(Long itemId) {
        loadItems();
    }

    public List<FeedCommentVO> getComments() {
        return adapter.getComments();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        // The dispatcher gets the result first; super only sees results it did not handle.
        if (!resultDispatcher.dispatchActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering pairs with the registration in onCreate, so no event reaches a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
        for (Call<?> call : calls) {
            call.cancel();
        }
        // Pending follow requests are dropped so onFollowSuccess cannot touch the adapter after
        // destruction.
        followPresenter.cancelAll();
        super.onDestroy();
    }
}
