/*
 * Builds and recycles the single feedback item view shown inside a LinearLayout group. obtainView
 * looks for the first child tagged with attachViewTag and keeps it when its type, stored under
 * tagId, matches the requested type. Otherwise it removes that child and adds a fresh view from
 * createView, at full width with a 9dp top margin. Each call either reuses or replaces the tagged
 * child, so repeated calls do not stack views in the group. The singleton holds no per-group state
 * and reads everything it needs from the views' tags.
 */
package com.renvozo.nortadex.galderel.feedback.feedbackviews;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.device.ScreenUtils;
import com.renvozo.nortadex.R;

/**
 * 帮助FeedBackInaccuracyLayout动态生成View,每次调用obtainView方法，如果当前group中没有attachView则创建，并添加到group中
 */
public class FeedBackInaccuracyLayoutHelper {
    private static final String attachViewTag = "attach_view";

    /**
     * Key for the second tag, which records the view type so obtainView can tell whether the
     * attached view can be reused.
     */
    private static final int tagId = R.id.lanvavo_tag_id;
    private static final Object lock = new Object();
    private static volatile FeedBackInaccuracyLayoutHelper instance;

    private FeedBackInaccuracyLayoutHelper() {
    }

    /**
     * Lazily creates the instance with double-checked locking; the volatile field makes the second
     * null check inside the lock see a fully built object.
     */
    public static FeedBackInaccuracyLayoutHelper getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new FeedBackInaccuracyLayoutHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 扫描group中的view，找到附着的view，如果没有找到或类型不同，则创建一个新的view，并添加到group中
     */
    public AbstractFeedBackView obtainView(@NonNull LinearLayout feedBackGroup, int type) {
        View v = findAttachedView(feedBackGroup, type);
        if (v == null) {
            //找不到附着的view,创建并添加一个view
            v = createView(type, feedBackGroup.getContext());
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            p.topMargin = ScreenUtils.dpToPx(9.0F);
            feedBackGroup.addView(v, p);
        } else {
            // createView stored the type as an Integer, and it is unboxed here for the comparison;
            // for example, a view created for type 2 is dropped when type 3 is requested.
            Integer curType = (Integer) v.getTag(tagId);
            if (curType != type) {//如果tag不相同，说明view不是想要的，则删除当前view并创建新view
                feedBackGroup.removeView(v);
                v = createView(type, feedBackGroup.getContext());
                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                p.topMargin = ScreenUtils.dpToPx(9.0F);
                feedBackGroup.addView(v, p);
            }
        }

        // createView returns only AbstractFeedBackView subclasses, so this check fails only for a
        // child that other code tagged with attachViewTag.
        if (v instanceof AbstractFeedBackView) {
            return (AbstractFeedBackView) v;
        }
        throw new IllegalViewException("the view must extend AbstractFeedBackView");
    }

    /**
     * 根据类型创建view
     */
    @NonNull
    private AbstractFeedBackView createView(int type, Context context) {
        AbstractFeedBackView view;
        switch (type) {
            case FeedBackInaccuracyLayoutHelper.ViewType.TYPE_INPUT_EDIT:
                view = new InputEditFeedBackView(context);
                break;
            case FeedBackInaccuracyLayoutHelper.ViewType.TYPE_MULTIPLE_SELECT_NO_CONDITION:
                view = new MultipleSelectFeedBackView(context, 1);
                break;
            // Any unrecognised type also builds the default view, but the raw type is still stored
            // in the tag, so a later call with the same unknown value, say 7, reuses that view.
            case FeedBackInaccuracyLayoutHelper.ViewType.TYPE_MULTIPLE_SELECT_DEFAULT:
            default:
                view = new MultipleSelectFeedBackView(context);
                break;
        }
        // Both tags are needed: findAttachedView recognises the view by the plain tag, and
        // obtainView compares types using the keyed tag.
        view.setTag(attachViewTag);
        view.setTag(tagId, type);
        return view;
    }

    /**
     * Matches by the plain tag only and ignores the type argument, leaving the type comparison to
     * obtainView.
     */
    private View findAttachedView(@NonNull LinearLayout group, int type) {
        View v;
        for (int i = 0; i < group.getChildCount(); i++) {
            v = group.getChildAt(i);
            //返回第一个attachView
            if (attachViewTag.equals(v.getTag())) {
                return v;
            }
        }
        return null;
    }


    public interface ViewType {
        int TYPE_INPUT_EDIT = 1;
        int TYPE_MULTIPLE_SELECT_NO_CONDITION = 2;
        int TYPE_MULTIPLE_SELECT_DEFAULT = 3;
    }

    public static class IllegalViewException extends RuntimeException {
        public IllegalViewException(String msg) {
            super(msg);
        }
    }
}
