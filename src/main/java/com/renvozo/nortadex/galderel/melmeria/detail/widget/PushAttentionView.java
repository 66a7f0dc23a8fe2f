/*
 * Banner asking the user to turn on system notifications, shown while they are off and the user
 * has not closed it before. Visibility is recomputed on inflation, whenever the window regains
 * focus, and on a state-2 event, from the system setting plus a refusal flag kept in preferences.
 * Closing it stores that flag and posts a state-1 event on the default EventBus, which hides every
 * registered instance, this one included. The view registers on attach and unregisters on detach,
 * so only attached instances react to events.
 */
package com.renvozo.nortadex.galderel.melmeria.detail.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.device.ScreenUtils;

import app.device.SystemServiceUtil;

import app.graphics.ColorUtils;

import app.graphics.DrawableUtils;

import app.util.PreferenceUtils;

import events.StateHolder;

import resources.AppResources;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PushAttentionView extends LinearLayout implements View.OnClickListener {
    /**
     * Preference key for the close flag; once it is true the banner stays hidden even while
     * notifications are off.
     */
    private static final String REFUSED_KEY = "refused_by_user_notification";

    private ImageView triangleView;
    private ImageView closeView;
    private TextView settingView;

    private View attentionLayout;

    public PushAttentionView(Context context) {
        this(context, null);
    }

    public PushAttentionView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PushAttentionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(AppResources.LayoutRes.lanvavo_plan_push_attentionlayout, this);
        // Called before the child lookups, which works because it changes only this view's own
        // visibility.
        refreshVisibility();
        triangleView = findViewById(AppResources.IdRes.ivPushTriangle);
        closeView = findViewById(AppResources.IdRes.ivClose);
        settingView = findViewById(AppResources.IdRes.tvGoSetting);
        attentionLayout = findViewById(AppResources.IdRes.llPush);
        DrawableUtils.setRoundRectBackground(settingView, ColorUtils.getColor(AppResources.Color2.color_3d374c), ScreenUtils.dipToPx(3f));
        DrawableUtils.setRoundRectBackground(attentionLayout, ColorUtils.getColor(AppResources.Color2.color_f4f4f4_100), ScreenUtils.dipToPx(5f));
        closeView.setOnClickListener(this);
        settingView.setOnClickListener(this);
    }

    /**
     * Replaces the panel background with the given colour resource, using a 4dp radius instead of
     * the 5dp set at creation.
     */
    public void setAttentionBackground(int color) {
        DrawableUtils.setRoundRectBackground(attentionLayout, ColorUtils.getColor(color), ScreenUtils.dipToPx(4f));
    }

    /**
     * Hides just the pointer triangle; the rest of the banner keeps its current visibility.
     */
    public void hide() {
        if (triangleView != null) {
            triangleView.setVisibility(GONE);
        }
    }

    @Subscribe
    public void onEvent(StateHolder holder) {
        // 1: attention closed, 2: notification state needs refreshing
        if (holder.state == 1) {
            setVisibility(GONE);
        } else if (holder.state == 2) {
            refreshVisibility();
        }
    }

    private void refreshVisibility() {
        boolean enable = SystemServiceUtil.areNotificationsEnabled(getContext());
        // Example: notifications enabled gives GONE whatever the flag holds; notifications off
        // with the flag unset gives VISIBLE; off with the flag set gives GONE.
        if (enable || isRefused()) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
    }

    private boolean isRefused() {
        return PreferenceUtils.getBoolean(REFUSED_KEY, false);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Regaining focus, for instance on return from the settings screen opened below, rechecks
        // whether notifications have been turned on.
        if (hasWindowFocus) {
            refreshVisibility();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        if (v == closeView) {
            // The flag is written before refreshVisibility so that call already sees the refusal
            // and hides this view.
            PreferenceUtils.putBoolean(REFUSED_KEY, true);
            refreshVisibility();
            StateHolder holder = new StateHolder();
            holder.state = 1;
            EventBus.getDefault().post(holder);
        } else if (v == settingView){
            SystemServiceUtil.openNotificationSettings(v.getContext());
        }
    }
}
