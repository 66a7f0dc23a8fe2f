/*
 * Static helpers that fill a feed card's views from UserInfo, ProductVO and ProductContentModel,
 * and send the card's like, unlike and follow requests. When the user is logged out, these actions
 * store a retry Runnable in the single static pendingAction and open the login page. The host must
 * call onActivityResult when that page returns; it clears the slot and reruns the action only if
 * the login succeeded. release clears the slot without running it. Request results reach other
 * cards through EventBus events, not through return values.
 */
package content;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvozo.businessbase.moduleservice.ModuleServiceManager;
import com.renvozo.nortadex.attention.fragment.AttentionFragment;
import com.renvozo.nortadex.common.widget.AttentionView;
import com.renvozo.nortadex.data.http.AccountService;
import com.renvozo.nortadex.data.http.ApiClient;
import com.renvozo.nortadex.data.http.HomeService;
import com.renvozo.nortadex.data.http.ResponseCallback;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.home.adapter.ProductImgsPagerAdapter;
import com.renvozo.nortadex.home.adapter.RelatedGoodsAdapter;
import com.renvozo.nortadex.home.bean.ProductContentModel;
import com.renvozo.nortadex.home.bean.ProductDetailVOs;
import com.renvozo.nortadex.home.bean.ProductVO;
import com.renvozo.nortadex.mine.bean.UserInfo;
import com.renvozo.nortadex.home.content.activity.ContentDetailActivity;

import java.util.List;

import account.AccountManager;
import attention.AttentionManager;
import badge.UserBadgeUtils;
import event.ItemSelectedEvent;
import events.FollowChangedEvent;
import com.renvozo.apputils.ui.ImageLoader;
import org.greenrobot.eventbus.EventBus;

/**
 * Binds the author, like and related-goods parts of a feed card, and runs its like and follow
 * actions. An action that needs login is kept while the login screen is up and runs when the
 * host hands the result back (onActivityResult); release drops it.
 */
public class UserBriefBinder {

    /**
     * There is one slot for the whole app: a second login request before the first returns
     * replaces the earlier action. Being static, the slot keeps the captured fragment and views
     * reachable until it is cleared.
     */
    private static Runnable pendingAction;

    public static RecyclerView.ItemDecoration createItemDecoration(Context context) {
        // Converts 10dp to whole pixels; for example, at density 2.75 this gives 27.5, which
        // rounds to 28px.
        final int space = Math.round(10 * context.getResources().getDisplayMetrics().density);
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Only the bottom gap is set, so each item, the last one included, gets the space
                // below it.
                outRect.bottom = space;
            }
        };
    }

    public static void bindAvatar(ImageView avatar, UserInfo user) {
        // A null user still calls ImageLoader, with a null address, so the load on a reused view
        // is not skipped.
        ImageLoader.loadImage(avatar, user != null ? user.getHeadPic() : null);
    }

    public static void bindName(TextView name, UserInfo user) {
        // An empty name for a null user clears the old name of a reused row.
        name.setText(user != null ? user.getUserNick() : "");
    }

    /**
     * The verified mark of KOL and brand users.
     */
    public static void bindVerifiedFlag(ImageView flag, UserInfo user) {
        UserBadgeUtils.bindBadge(flag, user);
    }

    public static void bindSign(TextView sign, UserInfo user) {
        String text = user != null ? user.getRecomRemark() : null;
        sign.setText(text);
        // The sign is hidden when the user is null or the remark is null or empty, so the row
        // takes no space.
        sign.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /**
     * The follow button is hidden on the user's own posts.
     */
    public static void bindAttention(AttentionView attentionView, UserInfo user) {
        // An own post means the user is logged in and the account's id equals the author's; when
        // logged out, every author counts as someone else.
        boolean self = user != null && AccountManager.getInstance().isLoggedIn()
                && AccountManager.getInstance().getUserId() == user.getUserId();
        // The button is hidden for a missing author or the user's own post. The followed state is
        // set only when there is a user.
        attentionView.setVisibility(user == null || self ? View.GONE : View.VISIBLE);
        if (user != null) {
            attentionView.setAttentioned(user.isFollowed());
        }
    }

    public static void bindImages(ViewPager pager, ProductImgsPagerAdapter adapter, List<ProductDetailVOs> details) {
        adapter.setData(details);
        // The adapter is set on the first bind or when the pager held another adapter; otherwise
        // notifyDataSetChanged refreshes the same adapter.
        if (pager.getAdapter() != adapter) {
            pager.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The like count, selected while the user likes the product.
     */
    public static void bindLoveCount(TextView loveView, ProductVO product) {
        // The selected state lets the view's selector show the liked look.
        loveView.setText(String.valueOf(product.getLikes()));
        loveView.setSelected(product.isLiked());
    }

    /**
     * The line under the like row shows only when someone liked the product.
     */
    public static void bindLikeState(ProductVO product, View divider) {
        if (divider != null) {
            // The line follows the count alone: 0 likes hides it and 1 shows it. A null divider is
            // skipped.
            divider.setVisibility(product.getLikes() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The related-goods toggle shows only for products naming items; the arrow points up while
     * the list is open.
     */
    public static void bindRelatedArrow(TextView related, ImageView arrow, ProductContentModel model) {
        // A null ProductVO, or a null or empty item list, hides both the label and the arrow.
        List<Long> itemIds = model.getProductVO() != null ? model.getProductVO().getItemIds() : null;
        int visibility = itemIds == null || itemIds.isEmpty() ? View.GONE : View.VISIBLE;
        related.setVisibility(visibility);
        arrow.setVisibility(visibility);
        // The rotation is set even while hidden, so the arrow points the right way once it shows.
        arrow.setRotation(model.isOpenRelevant() ? 180 : 0);
    }

    public static void toggleRelatedArrow(TextView related, ImageView arrow, ProductContentModel model) {
        // The open flag lives on the model, so the state survives row recycling. The goods list is
        // redrawn only by a separate bindRelatedGoods call.
        model.setOpenRelevant(!model.isOpenRelevant());
        bindRelatedArrow(related, arrow, model);
    }

    /**
     * The related goods show while the toggle is open and they are loaded.
     */
    public static void bindRelatedGoods(RecyclerView list, View divider, ProductContentModel model) {
        List<?> items = model.getRelatedItems();
        // When open with a null or empty list, both the list and the divider stay hidden.
        boolean show = model.isOpenRelevant() && items != null && !items.isEmpty();
        list.setVisibility(show ? View.VISIBLE : View.GONE);
        if (divider != null) {
            divider.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        if (show) {
            RelatedGoodsAdapter adapter;
            // The RecyclerView's adapter is reused when it is already a RelatedGoodsAdapter, so
            // rebinding a recycled card creates no new adapter.
            if (list.getAdapter() instanceof RelatedGoodsAdapter) {
                adapter = (RelatedGoodsAdapter) list.getAdapter();
            } else {
                adapter = new RelatedGoodsAdapter();
                list.setAdapter(adapter);
            }
            // This is reached only when show is true. The product's author is passed along with
            // the items.
            adapter.setItems(model.getRelatedItems(), model.getProductVO().getUserBriefVO());
        }
    }

    /**
     * Short forms without a count view; all four like and unlike methods end in the same
     * changeLike call on the model's ProductVO.
     */
    public static void likeProduct(AttentionFragment fragment, TextView likeView, ProductContentModel model) {
        likeProduct(fragment, likeView, null, model);
    }

    public static void unlikeProduct(AttentionFragment fragment, TextView likeView, ProductContentModel model) {
        unlikeProduct(fragment, likeView, null, model);
    }

    public static void likeProduct(AttentionFragment fragment, TextView likeButton, TextView loveCount, ProductContentModel model) {
        changeLike(fragment, model.getProductVO(), true);
    }

    public static void unlikeProduct(AttentionFragment fragment, TextView likeButton, TextView loveCount, ProductContentModel model) {
        changeLike(fragment, model.getProductVO(), false);
    }

    /**
     * Sends the like or unlike; on success an ItemSelectedEvent lets every row showing the
     * product update its state and count.
     */
    private static void changeLike(final AttentionFragment fragment, final ProductVO product, final boolean like) {
        // When logged out, a retry of this same call is stored and login opens with the product
        // id; nothing is sent now.
        if (!AccountManager.getInstance().isLoggedIn()) {
            requestLogin(fragment, product.getId(), new Runnable() {
                @Override
                public void run() {
                    changeLike(fragment, product, like);
                }
            });
            return;
        }
        // The body carries only the product id. like picks addProductLike and unlike picks
        // cancelProductLike, and both answer through the same callback.
        HomeService.ProductLikeBody body = new HomeService.ProductLikeBody(product.getId());
        (like ? ApiClient.getHomeService().addProductLike(body) : ApiClient.getHomeService().cancelProductLike(body))
                .enqueue(new ResponseCallback<Object>() {
                    @Override
                    public void onResult(Object data, RetrofitException e) {
                        if (e == null) {
                            // A failed request (e is not null) posts nothing, so the views keep
                            // their old like state.
                            EventBus.getDefault().post(new ItemSelectedEvent(product.getId(), like));
                        }
                    }
                });
    }

    /**
     * Follows the author; on success a FollowChangedEvent updates every row showing the author.
     */
    public static void onAttentionClick(final AttentionFragment fragment, final AttentionView view, final UserInfo user) {
        if (!AccountManager.getInstance().isLoggedIn()) {
            // When logged out, a retry of this call is stored and login opens with content id 0.
            requestLogin(fragment, 0, new Runnable() {
                @Override
                public void run() {
                    onAttentionClick(fragment, view, user);
                }
            });
            return;
        }
        ApiClient.getAccountService().followUser(new AccountService.UserFollowBody(user.getUserId()))
                .enqueue(new ResponseCallback<Object>() {
                    @Override
                    public void onResult(Object data, RetrofitException e) {
                        if (e == null) {
                            // On success, the shared UserInfo is marked followed and handed to
                            // AttentionManager, and the tapped view is switched.
                            // FollowChangedEvent then tells the other rows.
                            user.setFollowed(true);
                            AttentionManager.getInstance().update(user);
                            view.setAttentioned(true);
                            EventBus.getDefault().post(new FollowChangedEvent(user.getUserId(), true));
                        }
                    }
                });
    }

    public static void openCommentPage(Context context, long productId, boolean openEditor, Long parentCommentId) {
        ContentDetailActivity.launchWithComment(context, productId, openEditor, parentCommentId);
    }

    /**
     * The action is stored before login is launched, so it is in place by the time a result comes
     * back.
     */
    private static void requestLogin(AttentionFragment fragment, long contentId, Runnable action) {
        pendingAction = action;
        // A fragment that is a Fragment launches login itself; otherwise the activity from
        // getActivityContext launches it. With neither, the action stays stored but no login page
        // opens.
        if (fragment instanceof Fragment) {
            ModuleServiceManager.getAccountProvider().launchPageOfLogin((Fragment) fragment, contentId);
        } else if (fragment != null && fragment.getActivityContext() != null) {
            Activity activity = fragment.getActivityContext();
            ModuleServiceManager.getAccountProvider().launchPageOfLogin(activity, contentId);
        }
    }

    /**
     * Runs the action kept for login once the user is logged in; any other return drops it.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The slot is read and cleared first, so the action runs at most once and a cancelled
        // login discards it. The request code and result are treated the same for any return; only
        // the login state decides.
        Runnable action = pendingAction;
        pendingAction = null;
        // Running the action calls changeLike or onAttentionClick again, now logged in, so this
        // time it sends the request instead of asking for login.
        if (action != null && AccountManager.getInstance().isLoggedIn()) {
            action.run();
        }
    }

    public static void release() {
        // The action is dropped without running, which also releases the fragment and views it
        // captured.
        pendingAction = null;
    }
}
