/*
 * Renders a topic as a flat, rounded card with a '#'-prefixed name, a description, up to four
 * participant avatars, two count labels and a background color cycled by list position, and opens
 * the topic's detail page when tapped. Child views are looked up once in initViews. bind fills
 * them and stores the topic and position that onClick reads. The optional delegate is told of the
 * tap after the detail page is launched.
 */
package com.renvozo.businessbase.feed;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.device.ScreenUtils;
import com.renvozo.businessbase.moduleservice.ModuleServiceManager;
import com.renvozo.nortadex.core.bean.feed.FeedTopicVO;
import com.renvozo.nortadex.core.bean.user.UserInfoVO;

import common.CollectionUtils;
import app.nortadex.common.AvatarLoader;
import app.nortadex.common.ResourceIds;
import com.renvozo.nortadex.common.utils.DensityUtils;

public class FeedTopicView extends CardView implements View.OnClickListener {
    public interface Delegate {
        void onItemClick(View view, int position);
    }

    ImageView iconView;
    TextView titleView;
    LinearLayout joinUserLayout;
    TextView detailView;
    TextView joinCountView;
    TextView contentCountView;
    RelativeLayout rootLayout;

    FeedTopicVO topic;
    int position;

    /**
     * The background palette is indexed by list position in bind, so its length sets how often the
     * colors repeat.
     */
    String[] colors = {
        "#BC7F77",
        "#B57082",
        "#B57096",
        "#9378AB",
        "#7B7390"
    };

    private Delegate delegate;

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public FeedTopicView(Context context) {
        this(context, null);
    }

    public FeedTopicView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedTopicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(ResourceIds.LayoutRes.feed_topic_view, this, true);
        initViews();
    }

    private void initViews() {
        iconView = (ImageView) findViewById(ResourceIds.IdRes.topicIconIV);
        titleView = (TextView) findViewById(ResourceIds.IdRes.topicTitleTV);
        joinUserLayout = (LinearLayout) findViewById(ResourceIds.IdRes.joinUserLL);
        detailView = (TextView) findViewById(ResourceIds.IdRes.topicDetailTV);
        joinCountView = (TextView) findViewById(ResourceIds.IdRes.joinCountTV);
        contentCountView = (TextView) findViewById(ResourceIds.IdRes.detailCountTV);
        rootLayout = (RelativeLayout) findViewById(ResourceIds.IdRes.rlRoot);
        setOnClickListener(this);

        setCardElevation(0);
        setRadius(DensityUtils.dpToPx(getContext(), 5));
        setPreventCornerOverlap(false);
    }

    public void bind(FeedTopicVO topic, int position) {
        // A null topic is ignored, so the card keeps the text, avatars and background color of the
        // previous bind.
        if (topic == null) {
            return;
        }
        this.topic = topic;
        this.position = position;

        // Only a leading mark is added here; for example, Travel shows as #Travel.
        titleView.setText("#" + topic.getName());
        detailView.setText(topic.getCoverDescription());
        // The row is cleared before avatars are added, because a re-bound card would otherwise
        // keep the avatars of the previous topic.
        joinUserLayout.removeAllViews();
        if (CollectionUtils.isNotEmpty(topic.getUserBriefs())) {
            // Up to the first four entries are read, and a null entry still uses a slot: with
            // users [A, null, B, C, D], only A, B and C appear. The avatars are added with the
            // layout's own params, with no overlap margin or border.
            for (int i = 0; i < topic.getUserBriefs().size() && i < 4; i++) {
                UserInfoVO user = topic.getUserBriefs().get(i);
                if (user == null) {
                    continue;
                }
                ImageView v = (ImageView) LayoutInflater.from(joinUserLayout.getContext()).inflate(ResourceIds.LayoutRes.feed_join_user_view, joinUserLayout, false);
                AvatarLoader.loadAvatarUrl(v,user.getHeadPic());
                joinUserLayout.addView(v);
            }
        }
        joinCountView.setText(String.valueOf(topic.getUserCount()));
        // These suffixes start with a space, so a count of 12 shows as 12 人参与.
        joinCountView.append(" 人参与");
        contentCountView.setText(String.valueOf(topic.getContentCount()));
        contentCountView.append(" 篇测评");

        // The color index wraps with the list position: position 7 gives 7 % 5 = 2, the third
        // color, so every fifth card repeats a color.
        rootLayout.setBackgroundColor(Color.parseColor(colors[position % colors.length]));
    }

    @Override
    public void onClick(View v) {
        if (topic == null || ScreenUtils.isRepeatClick(v)) {
            return;
        }

        ModuleServiceManager.getContentProvider().launchPageOfTopicDetail(v.getContext(), topic.getId());
        if (delegate != null) {
            delegate.onItemClick(v, position);
        }
    }
}
