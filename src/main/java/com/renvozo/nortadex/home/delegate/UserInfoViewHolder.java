/*
 * Holds the author header of a home-feed product item: avatar, name, verified flag, signature or
 * date line, remark text and follow button. bindProduct stores the product and its author, then
 * fills the views. onClick opens the author's home page or starts a follow, and onEventMainThread
 * updates the follow button when a FollowChangedEvent is about the bound author. If the inflating
 * context is a NortadexActivity, the holder registers on the default EventBus and as a lifecycle
 * callback, and the destroy callback unregisters it. Clicks do nothing until bindProduct has
 * supplied a product that has an author.
 */
package com.renvozo.nortadex.home.delegate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.attention.fragment.AttentionFragment;
import com.renvozo.nortadex.common.activity.ActivityLifeCallback;
import com.renvozo.businessbase.activity.NortadexActivity;
import com.renvozo.nortadex.common.utils.DateUtils;
import com.renvozo.nortadex.common.utils.TextViewUtils;
import com.renvozo.nortadex.common.widget.AttentionView;
import com.renvozo.nortadex.home.bean.ProductContentModel;
import com.renvozo.nortadex.home.bean.ProductVO;
import com.renvozo.nortadex.home.bean.UserBriefVO;
import com.renvozo.nortadex.homepage.activity.HomePageActivity;

import statistics.EventTracker;
import attention.AttentionManager;
import content.UserBriefBinder;
import events.FollowChangedEvent;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Not a RecyclerView.ViewHolder itself; it binds and listens to the views under the itemView given
 * to its constructor.
 */
public class UserInfoViewHolder implements View.OnClickListener, ActivityLifeCallback {

    final static String     TAG                = UserInfoViewHolder.class.getSimpleName();
    final static String     TAG_COPY           = TAG;

    @BindView(R.id.iv_home_user_avatar)
    RoundedImageView   ivHomeUserAvatar;
    @BindView(R.id.iv_home_user_v_flag)
    ImageView          ivHomeUserVFlag;
    @BindView(R.id.tv_home_user_name)
    TextView           tvHomeUserName;
    @BindView(R.id.tv_home_user_sign)
    TextView           tvHomeUserSign;
    @BindView(R.id.tv_home_user_authentication)
    TextView tvHomeUserAuthentication;
    @BindView(R.id.attentionview_home_ingelligence)
    AttentionView attentionviewHomeIngelligence;

    /**
     * context and activityContext both end up holding itemView's context.
     */
    Context                         context;
    /**
     * The author of the last bound product, or null; onClick and follow events read it after
     * binding.
     */
    UserBriefVO                     userBrief;
    ProductContentModel             productContent;
    View                            itemView;

    Context activityContext;

    /**
     * Passed to UserBriefBinder.onAttentionClick when a follow starts; it stays null unless
     * setAttentionFragment is called.
     */
    AttentionFragment attentionFragment;

    public void setAttentionFragment(AttentionFragment attentionFragment) {
        this.attentionFragment = attentionFragment;
    }

    UserInfoViewHolder(View itemView) {
        // Binding has to come before the setOnClickListener calls below, which use the fields it
        // fills.
        ButterKnife.bind(this, itemView);
        this.itemView = itemView;
        this.context = itemView.getContext();

        attentionviewHomeIngelligence.setOnClickListener(this);
        ivHomeUserAvatar.setOnClickListener(this);
        tvHomeUserName.setOnClickListener(this);

        // EventBus and lifecycle registration happen only when the inflating context is a
        // NortadexActivity. Under any other context, no follow-change events reach this holder.
        activityContext = itemView.getContext();
        if (activityContext instanceof NortadexActivity) {
            EventBus.getDefault().register(this);
            ((NortadexActivity) activityContext).registerLifeCallabck(this);
        }

    }

    public void bindProduct(ProductContentModel productContentModel) {
        productContent = productContentModel;
        // Each step checks the step before it for null, so a null model, product or author leaves
        // userBriefVO null, and the binders then receive null.
        ProductVO productVO = productContentModel != null ? productContentModel.getProductVO() : null;
        UserBriefVO userBriefVO = productVO != null ? productVO.getUserBriefVO() : null;
        // Ends up as the same object as userBriefVO; it is kept in a field because onClick and
        // follow events need it after binding.
        this.userBrief = (productContentModel != null && productContentModel.getProductVO() != null) ? productContentModel.getProductVO().getUserBriefVO() : null;
        // 作者
        UserBriefBinder.bindAvatar(ivHomeUserAvatar, userBriefVO);
        UserBriefBinder.bindName(tvHomeUserName, userBriefVO);
        UserBriefBinder.bindVerifiedFlag(ivHomeUserVFlag, userBriefVO);
        AttentionManager.getInstance().bindAttentionView(userBriefVO, attentionviewHomeIngelligence);
        // Follow-feed items show the product's creation date, formatted by DateUtils, in place of
        // the signature and hide the follow button, and with no product the line is empty. Other
        // items show the author's signature and follow state.
        if(productContentModel != null && productContentModel.isFollowFeed()){
            TextViewUtils.setText(tvHomeUserSign, productVO != null ? DateUtils.formatDate(productVO.getGmtCreate()) : "");
            attentionviewHomeIngelligence.setVisibility(View.GONE);
        }else{
            UserBriefBinder.bindSign(tvHomeUserSign, userBriefVO);
            UserBriefBinder.bindAttention(attentionviewHomeIngelligence, userBriefVO);
        }

        // A null author sets null text, which clears any remark left over from an earlier bind.
        tvHomeUserAuthentication.setText(userBrief != null ? userBrief.getRemark() : null);

        // Stores the bound model on the follow button so it can be read back from the view.
        attentionviewHomeIngelligence.setTag(productContentModel);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FollowChangedEvent event) {
        // Only an event for the author bound now changes anything. The cached follow flag is
        // updated too, so a later button click takes the right branch; the button is shown even on
        // follow-feed items, where bindProduct hid it.
        if (userBrief != null && userBrief.getUserId() == event.getUserId()) {
            userBrief.setFollowed(event.isFollowed());
            attentionviewHomeIngelligence.setVisibility(View.VISIBLE);
            attentionviewHomeIngelligence.setAttentioned(event.isFollowed());
        }
    }

    public static UserInfoViewHolder createViewHolder(ViewGroup parent) {
        // attachToRoot is false, so the caller decides where the returned holder's itemView is
        // attached.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_user_info_layout, parent, false);
        return new UserInfoViewHolder(itemView);

    }

    @Override
    public void onClick(View v) {
        // Clicks that come before any bind, or on an item without an author, are ignored.
        if (productContent == null || userBrief == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_home_user_avatar:
                // Only avatar clicks are tracked, and the event name depends on whether the item
                // is from the follow feed.
                EventTracker.event(productContent.isFollowFeed()?"follow_click_author":"home_click_author")
                        .put("userId",userBrief.getUserId()).send();
                HomePageActivity.start(v.getContext(), userBrief.getUserId());
                break;
            case R.id.tv_home_user_name:
                HomePageActivity.start(v.getContext(), userBrief.getUserId());
                break;
            case R.id.attentionview_home_ingelligence:
                // For an author already followed, the button opens their home page; otherwise it
                // starts a follow through UserBriefBinder with the clicked view and the cached
                // author.
                if (userBrief.isFollowed()) {
                    HomePageActivity.start(v.getContext(), userBrief.getUserId());
                } else {
                    UserBriefBinder.onAttentionClick(attentionFragment, (AttentionView) v, userBrief);
                }
                break;
        }
    }

    @Override
    public void onActivityCreate() {
        Debug.a(TAG, "onActivityCreate+");
        EventBus.getDefault().register(this);
    }

    @Override
    public void onActivityDestroy() {
        Debug.a(TAG, "onActivityDestory+");
        // Unregistering releases the holder from the default EventBus, which otherwise keeps a
        // reference to it after the activity is gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResume() {

    }

    @Override
    public void onActivityPause() {

    }
}
