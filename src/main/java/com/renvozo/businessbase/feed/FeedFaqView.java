/*
 * Shows one question card: the asker's avatar, the question text, the reply count and the like
 * count, on a background colour chosen from the list position. bindData fills the views and keeps
 * the question and its position. A click opens the question detail page through the module service
 * with the question id, then reports the position to the delegate.
 */
package com.renvozo.businessbase.feed;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvozo.apputils.ui.ViewUtils;
import com.renvozo.businessbase.moduleservice.ModuleServiceManager;
import com.renvozo.nortadex.core.bean.feed.FeedFaqVO;

import de.hdodenhof.circleimageview.CircleImageView;

import app.nortadex.common.AvatarLoader;
import app.nortadex.common.ResourceIds;
import com.renvozo.nortadex.common.utils.DensityUtils;

public class FeedFaqView extends CardView implements View.OnClickListener {
    ImageView faqIcon;
    TextView faqTitle;
    CircleImageView userAvatar;
    TextView faqDetail;
    TextView joinCount;
    TextView likeCount;
    RelativeLayout rootLayout;

    FeedFaqVO faq;
    int position;

    private FaqClickListener clickListener;

    /**
     * The colours are cycled by position so that neighbouring cards differ. With five entries,
     * position 7 uses index 7 % 5 = 2.
     */
    String[] backgroundColors = {
            "#B18EC4",
            "#8D7EC7",
            "#7188C0",
            "#82BAB9",
            "#B7BB7E"
    };

    public void setDelegate(FaqClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface FaqClickListener {
        public void onFaqClicked(View view, int position);
    }

    public FeedFaqView(Context context) {
        this(context, null);
    }

    public FeedFaqView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedFaqView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(ResourceIds.LayoutRes.feed_faq_view, this, true);
        initViews();
    }


    private void initViews() {
        faqIcon = findViewById(ResourceIds.IdRes.faqIconIV);
        faqTitle = findViewById(ResourceIds.IdRes.faqTitleTV);
        userAvatar = findViewById(ResourceIds.IdRes.userAvatarIV);
        faqDetail = findViewById(ResourceIds.IdRes.faqDetialTV);
        joinCount = findViewById(ResourceIds.IdRes.joinCountTV);
        likeCount = findViewById(ResourceIds.IdRes.likeCountTV);
        rootLayout = findViewById(ResourceIds.IdRes.rlRoot);
        setOnClickListener(this);
        setCardElevation(0);
        setRadius(DensityUtils.dipToPx(getContext(), 5));
        setPreventCornerOverlap(false);
    }

    public void bindData(FeedFaqVO faq, int position) {
        if (faq == null) {
            return;
        }

        this.faq = faq;
        this.position = position;

        // Without a user brief the avatar is not reloaded, so a recycled view can still show the
        // previous asker's picture.
        if (faq.getUserBrief() != null) {
            AvatarLoader.loadAvatarUrl(userAvatar, faq.getUserBrief().getHeadPic());
        }
        faqDetail.setText(faq.getContent());
        // The count is written first and the suffix is appended after it, so 12 comments show as
        // "12 个回复".
        joinCount.setText(String.valueOf(faq.getCommentCount()));
        joinCount.append(" 个回复");
        // A like count of zero or below shows an empty label rather than 0.
        if (faq.getLikeCount() > 0) {
            likeCount.setText(String.valueOf(faq.getLikeCount()));
        } else {
            likeCount.setText("");
        }

        // The position must be non-negative; a negative position gives a negative remainder, which
        // is an out-of-range index.
        rootLayout.setBackgroundColor(Color.parseColor(backgroundColors[position % backgroundColors.length]));
    }

    @Override
    public void onClick(View view) {
        // Clicks are ignored before the first bind, and when they come too soon after the previous
        // click.
        if (faq == null || ViewUtils.isFastClick(view)) {
            return;
        }
        ModuleServiceManager.getLanvaVoProvider().launchSkinTorroTiaQuestionDetailPage(view.getContext(), faq.getId());
        if (clickListener != null) {
            clickListener.onFaqClicked(view, position);
        }
    }
}
