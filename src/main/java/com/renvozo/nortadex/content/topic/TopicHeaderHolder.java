/*
 * Fills a topic detail header from a FeedTopicVO: cover image, name, a count line, and a
 * description whose clickable span opens a full-screen dialog. bind stores the topic and redraws
 * the views, and the dialog later reads the description from that stored topic. setExperienceCount
 * stores an override that later binds show instead of the topic's content count, so the two calls
 * can come in either order.
 */
package com.renvozo.nortadex.content.topic;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvozo.apputils.ui.ImageLoader;
import com.renvozo.apputils.ui.TextViewUtils;
import com.renvozo.nortadex.core.bean.feed.FeedTopicVO;

import app.device.DeviceInfo;
import app.device.ScreenUtils;
import com.renvozo.nortadex.R;

public class TopicHeaderHolder {

    private ImageView coverView;
    private TextView nameView;

    private TextView experienceView;
    private TextView descView;

    final private Context context;

    private FeedTopicVO topicData;

    private View rootView;
    /**
     * -1 means no override, and bind then shows getContentCount. Any other value set through
     * setExperienceCount wins over the topic's count.
     */
    private int experienceOverride = -1;

    public TopicHeaderHolder(View rootView) {
        this.context = rootView.getContext();
        this.rootView = rootView;
        // Views are looked up here, so bind and setExperienceCount can use them right after
        // construction.
        bindViews();
    }

    private void bindViews() {
        coverView = (ImageView) rootView.findViewById(R.id.iv_home_topic_detail_cover);
        nameView = (TextView) rootView.findViewById(R.id.tv_home_topic_detail_name);
        experienceView = (TextView) rootView.findViewById(R.id.tv_home_topic_detail_dis);
        descView = (TextView) rootView.findViewById(R.id.tv_home_topic_detail_desc);
    }

    public void bind(FeedTopicVO topicData) {
        this.topicData = topicData;

        // A null topic is still stored, but the views keep what the previous bind put in them.
        if (this.topicData == null) return;

        if (!TextUtils.isEmpty(this.topicData.getCoverDescription())) {
            int canvasWidth = DeviceInfo.getScreenSize(context).width;
            // Text width is screen width minus dipToPx(15) per side: a 1080 px screen with dipToPx
            // returning 45 gives 1080 - 90 = 990.
            int textViewWidth = canvasWidth - ScreenUtils.dipToPx(context, 15) * 2;
            ContentTextHelper.setClickableText(descView, this.topicData.getCoverDescription(),
                    textViewWidth, new ContentTextHelper.OnSpanClickListener() {
                        @Override
                        public void onSpanClick(int spanIndex) {
                            // Only span index 1 opens the description dialog; clicks on other
                            // spans do nothing here.
                            if (1 == spanIndex)
                                showDescDialog();
                        }
                    });

        } else {
            // Clears text left over from an earlier topic that had a description.
            descView.setText("");
        }

        experienceView.setText(context.getString(R.string.home_topic_detail_experience,
                experienceOverride == -1 ? this.topicData.getContentCount() : experienceOverride));
        TextViewUtils.ellipsizeText(nameView, this.topicData.getName(), 12);

        // An empty or null cover URL falls back to the bundled default wall drawable.
        if (TextUtils.isEmpty(this.topicData.getCoverPicUrl())) {
            ImageLoader.loadResource(coverView, R.drawable.topic_def_wall_50);
        } else {
            ImageLoader.loadImage(this.topicData.getCoverPicUrl(), coverView);
        }
    }

    // 弹出话题描述对话框
    private void showDescDialog() {
        // Reads the description from the topic stored by the last bind. A later bind may have
        // stored a null topic, in which case no dialog is shown.
        if (topicData == null) return;
        final Dialog dialog = new Dialog(context, R.style.CommonFullScreenDialogTheme);
        dialog.setContentView(R.layout.dialog_topic_desc);

        final View tv_topic_top = dialog.findViewById(R.id.tv_topic_top);
        TextView textView = (TextView) dialog.findViewById(R.id.tv_topic_desc_text);
        ImageView closeImage = (ImageView) dialog.findViewById(R.id.iv_topic_desc_close);

        textView.setMovementMethod(ScrollingMovementMethod.getInstance());

        int canvaHeight = DeviceInfo.getScreenSize(context).height;

        LinearLayout.LayoutParams topParams = (LinearLayout.LayoutParams) tv_topic_top.getLayoutParams();
        // The spacer takes 18% of screen height: 2000 px gives 360.
        topParams.height = (int) (canvaHeight * 0.18f);
        tv_topic_top.setLayoutParams(topParams);

        LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) closeImage.getLayoutParams();
        // The close button margin is 10% of screen height less dipToPx(20), clamped at 0. For
        // example, 2000 px with dipToPx returning 60 gives 200 - 60 = 140, and any result below
        // zero becomes 0.
        int topMargin = ((int) (canvaHeight * 0.1f)) - ScreenUtils.dipToPx(context, 20);
        imageParams.topMargin = topMargin < 0 ? 0 : topMargin;
        closeImage.setLayoutParams(imageParams);

        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        textView.setText(topicData.getCoverDescription());

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();
    }

    public void setExperienceCount(int experienceCount) {
        this.experienceOverride = experienceCount;
        // Updates the view at once without waiting for a bind, and the stored override carries
        // over to later binds.
        experienceView.setText(context.getString(R.string.home_topic_detail_experience, experienceCount));
    }
}
