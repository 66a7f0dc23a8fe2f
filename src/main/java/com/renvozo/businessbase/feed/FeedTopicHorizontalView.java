/*
 * Renders a topic as a flat, rounded card with a cover image, the name framed by '#' marks, a
 * description, up to four overlapping participant avatars and two count labels, and opens the
 * topic's detail page when tapped. Child views are looked up once in initViews. bind fills them
 * from a FeedTopicVO and keeps the topic and position that onClick needs. The optional delegate is
 * told of the tap after the detail page is launched.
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

import com.renvozo.apputils.ui.ImageLoader;
import app.device.ScreenUtils;
import com.renvozo.businessbase.moduleservice.ModuleServiceManager;
import com.renvozo.nortadex.core.bean.feed.FeedTopicVO;
import com.renvozo.nortadex.core.bean.user.UserInfoVO;

import de.hdodenhof.circleimageview.CircleImageView;

import common.CollectionUtils;
import app.nortadex.common.AvatarLoader;
import app.nortadex.common.ResourceIds;
import com.renvozo.nortadex.common.utils.DensityUtils;

public class FeedTopicHorizontalView extends CardView implements View.OnClickListener {
    public interface Delegate {
        void onItemClick(View view, int position);
    }

    ImageView iconView;
    TextView titleView;
    LinearLayout joinUsersLayout;
    TextView detailView;
    TextView joinCountView;
    TextView contentCountView;
    RelativeLayout rootLayout;

    FeedTopicVO topic;
    int position;

    private Delegate delegate;

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public FeedTopicHorizontalView(Context context) {
        this(context, null);
    }

    public FeedTopicHorizontalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedTopicHorizontalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(ResourceIds.LayoutRes.feed_topic_horizontal_view, this, true);
        initViews();
    }

    private void initViews() {
        iconView = (ImageView) findViewById(ResourceIds.IdRes.topicIconIV);
        titleView = (TextView) findViewById(ResourceIds.IdRes.topicTitleTV);
        joinUsersLayout = (LinearLayout) findViewById(ResourceIds.IdRes.joinUserLL);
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
        // A null topic is ignored, so the card keeps the text, avatars and topic from the previous
        // bind.
        if (topic == null) {
            return;
        }
        this.topic = topic;
        this.position = position;

        ImageLoader.loadPlain(iconView, topic.getCoverPicUrl());
        // The name is wrapped on both sides; for example, a topic named Travel shows as #Travel#.
        titleView.setText("#" + topic.getName() + "#");
        detailView.setText(topic.getCoverDescription());
        // bind can run again on the same card, so the previous avatars are cleared first; without
        // this they would pile up across binds.
        joinUsersLayout.removeAllViews();
        if (CollectionUtils.isNotEmpty(topic.getUserBriefs())) {
            // At most the first four entries are read, and a null entry is skipped but still uses
            // one of the four slots. For example, with six users and entry 1 null, entries 0, 2
            // and 3 are shown: three avatars.
            for (int i = 0; i < topic.getUserBriefs().size() && i < 4; i++) {
                UserInfoVO user = topic.getUserBriefs().get(i);
                if (user == null) {
                    continue;
                }
                // Inflated with the row as parent but not attached, so it gets LinearLayout params
                // that the margin below can change before addView.
                CircleImageView v = (CircleImageView) LayoutInflater.from(joinUsersLayout.getContext()).inflate(ResourceIds.LayoutRes.feed_join_user_view, joinUsersLayout, false);
                v.setBorderColor(Color.WHITE);
                v.setBorderWidth(DensityUtils.dpToPxInt(1));
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v.getLayoutParams();
                // A negative left margin of 5 dp pulls each avatar over the previous one so they
                // overlap, and the white 1 dp border keeps their edges visible.
                params.leftMargin = DensityUtils.dpToPxInt(-5);
                v.setLayoutParams(params);
                AvatarLoader.loadAvatarUrl(v, user.getHeadPic());
                joinUsersLayout.addView(v);
            }
        }
        // Each count is written as the number followed by a fixed suffix appended in the same
        // TextView; a user count of 12 shows as 12人参与.
        joinCountView.setText(String.valueOf(topic.getUserCount()));
        joinCountView.append("人参与");
        contentCountView.setText(String.valueOf(topic.getContentCount()));
        contentCountView.append("篇内容");
    }

    @Override
    public void onClick(View v) {
        if (topic == null || ScreenUtils.isRepeatClick(v)) {
            return;
        }

        // The detail page is found by topic id, not by a URL as in the subject card.
        ModuleServiceManager.getContentProvider().launchPageOfTopicDetail(v.getContext(), topic.getId());
        if (delegate != null) {
            delegate.onItemClick(v, position);
        }
    }
}
