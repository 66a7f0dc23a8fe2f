/*
 * Base class for feedback item views. Subclasses keep selected current and report changes through
 * the listener from setSelectChangedListener. FeedBackItemListener supplies the item data and the
 * completeness check.
 */
package com.renvozo.nortadex.galderel.feedback.feedbackviews;

import android.content.Context;
import android.widget.LinearLayout;

import com.renvozo.nortadex.galderel.feedback.FeedBackItemListener;

/**
 * 用于在反馈界面显示反馈的item，FeedBackInaccuracyLayout中只需为每个item显示view，至于view上的文案，点选效果等，视item的类型由其他类完成
 */
public abstract class AbstractFeedBackView extends LinearLayout implements FeedBackItemListener {
    protected boolean selected;//是否有选择或其他填写内容
    protected OnSelectChangedListener listener;

    public AbstractFeedBackView(Context context) {
        super(context);
    }

    /**
     * Only one listener is kept, so a later call replaces the previous one.
     */
    public void setSelectChangedListener(OnSelectChangedListener listener) {
        this.listener = listener;
    }

    public interface OnSelectChangedListener {
        void onSelectChanged(boolean selected);
    }
}
