package com.renvozo.nortadex.common.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvozo.nortadex.R;

import guide.PopupGuideManager;

/**
 * The first-use guide bubbles of the feed and the publish screens. show(type) puts a bubble for
 * that guide over the screen: at the anchor the feed row reported to PopupGuideManager (1000 tag,
 * 1001 image tag, 1002 product), at the rectangle handed in, or in the middle for a message. A
 * tap on the bubble closes it and tells the listener which guide was closed.
 */
public class CommentStatusHelper {

    public static final int GUIDE_TAG = 1000;
    public static final int GUIDE_IMAGE_TAG = 1001;
    public static final int GUIDE_PRODUCT = 1002;

    /** What the screen does once a guide is closed (often: show the next pending one). */
    public interface PopupListener {
        void dismissGuide(int guideType);
    }

    /** Asks the screens to close the guide they show. */
    public static class CommentStatusEvent {
    }

    private final Activity activity;
    private final PopupListener listener;
    private Rect anchor;
    private String content;
    private PopupWindow popupWindow;

    /** limit: how many guides the screen may show (the callers' counts; each show replaces the last). */
    public CommentStatusHelper(Activity activity, PopupListener listener, int limit) {
        this.activity = activity;
        this.listener = listener;
    }

    public CommentStatusHelper(Activity activity, PopupListener listener) {
        this(activity, listener, 1);
    }

    public CommentStatusHelper(Activity activity, PopupListener listener, Rect anchor) {
        this(activity, listener, 1);
        this.anchor = anchor;
    }

    public CommentStatusHelper(Activity activity, PopupListener listener, Rect anchor, int limit) {
        this(activity, listener, limit);
        this.anchor = anchor;
    }

    public CommentStatusHelper(Activity activity, PopupListener listener, String content) {
        this(activity, listener, 1);
        this.content = content;
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    /** Closes the bubble shown, without telling the listener. */
    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    public void show(final int guideType) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dismiss();
        TextView bubble = new TextView(activity);
        bubble.setText(content != null ? content : guideText(guideType));
        bubble.setTextColor(activity.getResources().getColor(R.color.white));
        bubble.setBackgroundColor(activity.getResources().getColor(R.color.reddishPink));
        int pad = DensityUtils.dip2px(activity, 8);
        bubble.setPadding(pad, pad, pad, pad);
        popupWindow = new PopupWindow(bubble, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        bubble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.dismissGuide(guideType);
                }
            }
        });
        View root = activity.getWindow().getDecorView();
        int[] at = anchorOf(guideType);
        if (at == null) {
            popupWindow.showAtLocation(root, Gravity.CENTER, 0, 0);
        } else {
            popupWindow.showAtLocation(root, Gravity.TOP | Gravity.START, at[0], at[1]);
        }
    }

    /** Left and top of the bubble, or null to centre it. */
    private int[] anchorOf(int guideType) {
        PopupGuideManager guides = PopupGuideManager.getInstance();
        if (guideType == GUIDE_TAG && guides.getTagGuide() != null) {
            return new int[]{0, guides.getTagGuide().top};
        }
        if (guideType == GUIDE_IMAGE_TAG && guides.getImageTagGuide() != null) {
            PopupGuideManager.ImageTagGuide g = guides.getImageTagGuide();
            return new int[]{g.left, g.top + g.height};
        }
        if (guideType == GUIDE_PRODUCT && guides.getProductGuide() != null) {
            PopupGuideManager.ProductGuide g = guides.getProductGuide();
            return new int[]{g.left, g.top + g.height};
        }
        if (anchor != null) {
            return new int[]{anchor.left, anchor.bottom};
        }
        return null;
    }

    private String guideText(int guideType) {
        switch (guideType) {
            case GUIDE_TAG:
                return activity.getString(R.string.common_guide_tag);
            case GUIDE_IMAGE_TAG:
                return activity.getString(R.string.common_guide_image_tag);
            case GUIDE_PRODUCT:
                return activity.getString(R.string.common_guide_product);
            default:
                return activity.getString(R.string.common_guide_got_it);
        }
    }
}
