/*
 * Renders one content card for a waterfall list: a cover with a multi-picture count, video and
 * featured badges, a plan title, text with highlighted topics, the author or the date, and a like
 * count. bindProduct decides what to show from the content's type and details, sizes the cover
 * from the first detail's dimensions, and with isSelf shows the creation date in place of the
 * author; bindProductDefault is the case where isSelf is false. A click opens the content detail
 * page only for types 1 and 2, and the delegate is told for every type.
 */
package com.renvozo.businessbase.feed;

import android.content.Context;
import android.support.v4.widget.TextViewCompat;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvozo.apputils.ui.ImageLoader;
import com.renvozo.apputils.ui.ViewUtils;
import com.renvozo.businessbase.moduleservice.ModuleServiceManager;
import com.renvozo.nortadex.component.list.waterfall.DynamicHeightImageView;
import com.renvozo.nortadex.core.bean.feed.FeedPlanInfoVO;
import com.renvozo.nortadex.core.bean.feed.FeedProductDetailVO;
import com.renvozo.nortadex.core.bean.feed.FeedProductVO;

import de.hdodenhof.circleimageview.CircleImageView;

import common.CollectionUtils;
import app.nortadex.common.AvatarLoader;
import app.nortadex.common.ResourceIds;
import app.nortadex.common.TopicTextHelper;
import app.datetime.DateUtils;
import com.renvozo.nortadex.common.utils.DensityUtils;

public class FeedProductView extends CardView implements View.OnClickListener {
    ViewGroup coverContainer;
    ImageView essenceIcon;
    DynamicHeightImageView coverImage;
    ImageView videoIcon;
    View multiCoverIcon;
    TextView multiCoverText;
    TextView contentText;
    CircleImageView userAvatar;
    TextView userNick;
    TextView likeText;
    TextView planTitle;
    int position;

    private FeedProductVO product;
    private ProductClickListener clickListener;

    public void setDelegate(ProductClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ProductClickListener {
        public void onProductClicked(View view, int position);
    }

    public DynamicHeightImageView getCoverIV() {
        return coverImage;
    }

    public FeedProductView(Context context) {
        this(context, null);
    }

    public FeedProductView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedProductView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(ResourceIds.LayoutRes.feed_product_item, this, true);
        initViews();
    }


    private void initViews() {
        coverContainer = findViewById(ResourceIds.IdRes.coverRL);
        essenceIcon = findViewById(ResourceIds.IdRes.essenceIV);
        coverImage = findViewById(ResourceIds.IdRes.coverIV);
        videoIcon = findViewById(ResourceIds.IdRes.videoIV);
        multiCoverIcon = findViewById(ResourceIds.IdRes.picMultiCoverIV);
        multiCoverText = findViewById(ResourceIds.IdRes.picMultiTV);
        contentText = findViewById(ResourceIds.IdRes.contentTV);
        userAvatar = findViewById(ResourceIds.IdRes.userAvatarIV);
        userNick = findViewById(ResourceIds.IdRes.userNickTV);
        likeText = findViewById(ResourceIds.IdRes.likeTV);
        planTitle = findViewById(ResourceIds.IdRes.planTitleTV);

        // The text appearance is applied first because it can set both size and colour; the
        // explicit 12dip size and the plan title colour set afterwards override it.
        TextViewCompat.setTextAppearance(planTitle, ResourceIds.StyleRes.TextAppearance_Medium);
        TextViewCompat.setTextAppearance(contentText, ResourceIds.StyleRes.TextAppearance_Medium);
        planTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        planTitle.setTextColor(planTitle.getContext().getResources().getColor(ResourceIds.ColorRes.color_111111_100));

        setOnClickListener(this);
        setCardElevation(0);
        setRadius(DensityUtils.dipToPx(getContext(), 5));
        setPreventCornerOverlap(false);
    }

    public DynamicHeightImageView getCover() {
        return coverImage;
    }

    public void bindProductDefault(FeedProductVO product, int position) {
        bindProduct(product, position, false);
    }

    public void bindProduct(FeedProductVO product, int position, boolean isSelf) {
        if (product == null) {
            return;
        }

        this.product = product;
        this.position = position;

        // The picture count appears only for type 1 with more than one detail, so three details
        // show "3". One picture, or a null list, hides the count.
        if (product.getType() == 1 && product.getDetails() != null && product.getDetails().size() > 1) {
            multiCoverText.setVisibility(View.VISIBLE);
            multiCoverIcon.setVisibility(View.VISIBLE);
            multiCoverText.setText(String.valueOf(product.getDetails().size()));
        } else {
            multiCoverText.setVisibility(View.GONE);
            multiCoverIcon.setVisibility(View.GONE);
        }
        if (product.getType() == 2) {
            videoIcon.setVisibility(View.VISIBLE);
        } else {
            videoIcon.setVisibility(View.GONE);
        }

        // The featured badge shows only when orderType is 1.
        essenceIcon.setVisibility(product.getOrderType() == 1 ? View.VISIBLE : View.GONE);


        if (!CollectionUtils.isEmpty(product.getDetails())) {
            FeedProductDetailVO cover = product.getDetails().get(0);
            // For example, 300 wide by 900 high gives 3, which is clamped to 2; 1000 by 300 gives
            // 0.3, which is raised to 0.4; 800 by 600 keeps 0.75. A zero or negative dimension
            // falls back to a square cover.
            if (cover.getWidth() > 0 && cover.getHeight() > 0) {
                // 封面高宽比限制在 0.4 ~ 2 之间
                float ratio = ((float) cover.getHeight()) / cover.getWidth();
                if (ratio < 0.4f) {
                    ratio = 0.4f;
                }
                if (ratio > 2f) {
                    ratio = 2f;
                }
                this.coverImage.setHeightRatio(ratio);
            } else {
                this.coverImage.setHeightRatio(1f);
            }
        } else {
            this.coverImage.setHeightRatio(1f);
        }

        String coverPic = product.getCoverPic();
        // An empty cover URL hides the whole cover container instead of loading nothing into it.
        if (TextUtils.isEmpty(coverPic)) {
            coverContainer.setVisibility(GONE);
        } else {
            coverContainer.setVisibility(VISIBLE);
            ImageLoader.loadWithMaxWidth(this.coverImage, coverPic);
        }

        // Only the first plan's name is shown, and only if that first plan is non-null.
        if (CollectionUtils.isNotEmpty(product.getPlanInfos()) && product.getPlanInfos().get(0) != null) {
            planTitle.setVisibility(VISIBLE);
            planTitle.setText(product.getPlanInfos().get(0).getPlanName());
        } else {
            planTitle.setVisibility(GONE);
        }


        // TopicTextHelper combines the description and the topics into styled text; the final
        // false is passed on as given.
        CharSequence content = TopicTextHelper.buildFeedTopicSpannable(getContext(), product.getDescription(), product.getTopics(), false);
        contentText.setText(content);

        if (isSelf) {
            userAvatar.setVisibility(View.GONE);
            // In the self view there is no avatar, and the nickname field shows the creation date
            // in the pattern given here.
            userNick.setText(DateUtils.formatDateMillis(product.getGmtCreate(), "yyyy－MM－dd"));
        } else {
            userAvatar.setVisibility(View.VISIBLE);
            // Without a user brief the avatar shows the default picture and the nickname is cleared.
            if (product.getUserBrief() != null) {
                AvatarLoader.loadAvatarUrl(userAvatar, product.getUserBrief().getHeadPic());
                userNick.setText(product.getUserBrief().getUserNick());
            } else {
                AvatarLoader.loadAvatarUrl(userAvatar, null);
                userNick.setText("");
            }
        }
        // A like count of zero or below leaves the label empty.
        if (product.getLikes() > 0) {
            likeText.setText(String.valueOf(product.getLikes()));
        } else {
            likeText.setText("");
        }
    }

    @Override
    public void onClick(View view) {
        if (product == null || ViewUtils.isFastClick(view)) {
            return;
        }

        // Other types do not navigate, but the delegate below is still notified.
        if (product.getType() == 1 || product.getType() == 2) {
            ModuleServiceManager.getContentProvider().launchContentDetail(view.getContext(), product.getId());
        }
        if (clickListener != null) {
            clickListener.onProductClicked(view, position);
        }
    }
}
