/*
 * Shows a score from 0 to 100 with an emoji above it chosen by score band, an optional line of
 * text and an optional background image loaded from a URL. setScore drives everything: it clamps
 * the score, updates both text views, sets the icon and then starts the background load. The
 * registered listener hears about the background once per setScore call. It gets true when an
 * image arrived and false when the URL was empty or loading failed. For an empty URL this happens
 * synchronously inside setScore, so register the listener before calling it.
 */
package com.renvozo.nortadex.galderel.renrozo.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.renvozo.apputils.ui.ImageLoader;

import app.device.ScreenUtils;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import resources.AppResources.DrawableRes;
import resources.AppResources.IdRes;
import resources.AppResources.LayoutRes;

/**
 * 分享图片分数界面
 *
 */
public class RenroZoImageScoreView extends RelativeLayout {

    private TextView scoreView;
    private TextView contentView;

    /**
     * Receives the background result; while null, results are dropped.
     */
    private OnBackGroundUpdatedListener listener;

    public RenroZoImageScoreView(Context context) {
        this(context, null);
    }

    public RenroZoImageScoreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RenroZoImageScoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        View rootView = LayoutInflater.from(context).inflate(LayoutRes.beauty_share_image_score_view, this);
        scoreView = (TextView) rootView.findViewById(IdRes.tv_skin_score);
        contentView = (TextView) rootView.findViewById(IdRes.tv_skin_score_content);

    }

    public void setScore(int score, String content, String backgroundUrl) {
        // Clamps out-of-range scores: 120 becomes 100 and shows the laughing icon, and -5 becomes
        // 0 and shows the crying one.
        if (score < 0) {
            score = 0;
        } else if (score > 100) {
            score = 100;
        }

        String scoreStr = score + "";
        scoreView.setText(scoreStr);
        applyEmojiIcon(score, scoreView);
        // A null or empty content leaves the previous text in place instead of clearing it.
        if (!TextUtils.isEmpty(content)) {
            this.contentView.setText(content);
        }

        loadBackground(backgroundUrl);

    }

    /**
     * 分数 0-60
     * 哭
     * 61-80
     * 日常
     * 81-90
     * 喜笑颜开
     * 91-100
     * 大笑
     */
    private void applyEmojiIcon(int score, TextView scoreView) {

        // The icon is 19 dip square. Its bounds must be set because setCompoundDrawables draws
        // with the drawable's existing bounds, not its intrinsic size.
        int size = ScreenUtils.dipToPx(getContext(), 19);
        int drawableResId;
        if (score >= 0 && score <= 60) {
            drawableResId = DrawableRes.beauty_share_score_emoji_icon_cry;
        } else if (score > 60 && score <= 80) {
            drawableResId = DrawableRes.beauty_share_score_emoji_icon_usual;
        } else if (score > 80 && score <= 90) {
            drawableResId = DrawableRes.beauty_share_score_emoji_icon_happy;
        } else {
            drawableResId = DrawableRes.beauty_share_score_emoji_icon_lauph;
        }
        Drawable drawable = getResources().getDrawable(drawableResId);
        drawable.setBounds(0, 0, size, size);
        scoreView.setCompoundDrawables(null, drawable, null, null);
    }

    private void loadBackground(String backgroundUrl) {

        if (TextUtils.isEmpty(backgroundUrl)) {
            notifyBackGroundUpdated(false);
            return;
        }

        ImageLoader.loadUrl(backgroundUrl, new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                notifyBackGroundUpdated(false);
                // Returning true tells Glide the failure is handled here.
                return true;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // The listener is told true even when the resource is null and the background
                // stays unchanged.
                if (resource != null) {
                    setBackground(resource);
                }
                notifyBackGroundUpdated(true);
                return true;
            }
        });

    }

    private void notifyBackGroundUpdated(boolean hasChanged) {
        if (listener != null) {
            listener.onBackGroundUpdated(hasChanged);
        }
    }


    public void setOnBackGroundUpdatedListener(OnBackGroundUpdatedListener l) {
        this.listener = l;
    }

    public static interface OnBackGroundUpdatedListener {

        public void onBackGroundUpdated(boolean hasChanged);
    }
}
