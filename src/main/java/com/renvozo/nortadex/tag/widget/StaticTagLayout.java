/*
 * Lays out up to six StaticTagView children over an image, scaling each tag's stored coordinates
 * from the source image size to this view's measured size. The constructor builds a pool of six
 * tag views once. setItems, or setProductTags which calls it, removes all children and reattaches
 * pooled views for the first six models. onMeasure derives the height from the source aspect
 * ratio, optionally capped by maxRatio, and onLayout places each tag around its anchor point and
 * keeps it inside the bounds. When setSupportClick enables it, a click on the layout toggles every
 * tag that is not GONE between visible and invisible.
 */
package com.renvozo.nortadex.tag.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.renvozo.library.util.Debug.Debug;
import com.renvozo.nortadex.core.bean.feed.FeedProductVO;
import com.renvozo.nortadex.core.bean.product.tag.TagVO;
import com.renvozo.nortadex.tag.model.StaticTagModel;
import com.renvozo.nortadex.tag.model.TagModel;

import common.CollectionUtils;

import com.renvozo.nortadex.R;

import app.datetime.TraceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 用途：随图片大小自适应缩放的TagLayout
 */
public class StaticTagLayout extends ViewGroup {

    static final String TAG = "StaticTagLayout";

    /**
     * This is the size of the view pool and the cap on tags shown; setItems ignores models beyond
     * it.
     */
    static final int maxTagCount = 6;

    /**
     * Caps the measured height at width times maxRatio. A value of 0 or less means no cap.
     */
    private float maxRatio;

    /**
     * The coordinate space of the tag locations. measureWithRatio overwrites them when they are
     * unset and maxRatio is positive.
     */
    private int sourceWidth;
    private int sourceHeight;

    private List<StaticTagModel> items = new ArrayList<StaticTagModel>();
    List<StaticTagView> tagViews;

    /** 是否需要动画 */
    private boolean needAchoAnim = true;

    /** 标签是否支持点击 */
    private boolean supportClick = true;

    public StaticTagLayout(Context context) {
        this(context, null);
    }

    public StaticTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // needAchoAnim still holds its default of true here, so every pooled view is built with
        // animation whatever setIsNeedAchoAnim sets later.
        if (tagViews == null) {
            long st = TraceUtils.logStart(StaticTagLayout.class, "new Tags");
            tagViews = new ArrayList<StaticTagView>();
            for (int i = 0; i < maxTagCount; i++) {
                long _st = TraceUtils.logStart(StaticTagLayout.class, "new Tags " + i);
                StaticTagView tagView = new StaticTagView(getContext(), needAchoAnim);
                tagViews.add(tagView);
                TraceUtils.logEnd(StaticTagLayout.class, "new Tags " + i, _st);
            }
            TraceUtils.logEnd(StaticTagLayout.class, "new Tags", st);
        }
    }

    public void setSupportClick(boolean support) {
        supportClick = support;
        setClickable(support);
        setEnabled(support);
        if (support) {
            setOnClickListener(toggleListener);
        } else {
            setOnClickListener(null);
        }
    }

    public void setSourceSize(int sourceWidth, int sourceHeight) {
        this.sourceWidth = sourceWidth;
        this.sourceHeight = sourceHeight;
        requestLayout();
    }

    public void setMaxRatio(float maxRatio) {
        this.maxRatio = maxRatio;
        requestLayout();
    }

    public boolean isNeedAchoAnim() {
        return needAchoAnim;
    }

    public void setIsNeedAchoAnim(boolean needAchoAnim) {
        this.needAchoAnim = needAchoAnim;
    }

    /**
     * Tags hidden as GONE by their model stay hidden, and the rest flip between VISIBLE and
     * INVISIBLE.
     */
    View.OnClickListener toggleListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            int count = getChildCount();
            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == View.GONE) {
                    continue;
                }
                boolean isShowing = child.getVisibility() == View.VISIBLE;
                child.setVisibility(isShowing ? INVISIBLE : VISIBLE);
            }

        }
    };

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured first. Then super sets this view's size and measureWithRatio
        // replaces the height.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureWithRatio(sourceWidth, sourceHeight, maxRatio);
    }

    /**
     * For example, source 1000x1500 at width 1080 gives height 1620. With maxRatio 1.333 the
     * height becomes min(1439, 1620) = 1439. With no source size and a positive maxRatio, the
     * height is width times maxRatio and the source size is set to the measured size, so tag
     * coordinates are then read in view pixels.
     */
    protected void measureWithRatio(int width, int height, float maxRatio) {
        int mWidth = getMeasuredWidth();
        if (width > 0 && height > 0) {
            int mHeight = Float.valueOf(((float) height / width * mWidth)).intValue();
            if (maxRatio > 0) {
                mHeight = Math.min((int) (mWidth * maxRatio), mHeight);
            }
            setMeasuredDimension(mWidth, mHeight);
        } else {
            if (maxRatio > 0) {
                int mHeight = (int) (mWidth * maxRatio);
                this.sourceWidth = mWidth;
                this.sourceHeight = mHeight;
                setMeasuredDimension(mWidth, mHeight);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int measuredW = getMeasuredWidth();
        int measuredH = getMeasuredHeight();
        int newHeight = measuredH;
        int offset = 0;
        // offset is half the gap between the scaled image height and the measured height. It is
        // applied only when negative, which moves tags down to centre a shorter image; a taller,
        // cropped image gets no shift. For example, a 1500x1000 source in a 1080x1080 view scales
        // to 720, so offset is -180 and tops move down 180.
        if (sourceHeight > 0 && sourceWidth > 0) {
            newHeight = sourceHeight * measuredW / sourceWidth;
            float rawHeight = measuredW * ((float) sourceHeight / sourceWidth) - measuredH;
            offset = (int) (rawHeight / 2);
        }
        int anchorWidth = getResources().getDimensionPixelOffset(R.dimen.publish_tag_edit_anchor_size);
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof StaticTagView) {
                StaticTagView tagView = (StaticTagView) getChildAt(i);
                TagModel tag = tagView.getLabelBean();
                int mWidth = tagView.getMeasuredWidth();
                int mHeight = tagView.getMeasuredHeight();
                // Requires positive sourceWidth and sourceHeight, since both are divisors here.
                int top = tag.getLocationY() * newHeight / sourceHeight;

                if (offset < 0) {
                    top = top - offset;
                }

                int x = tag.getLocationX() * measuredW / sourceWidth;
                // top需要在标签垂直居中
                top = top - (mHeight / 2);
                int left = 0;
                // For "left" the anchor sits at the tag's left edge, otherwise at its right edge,
                // so x marks the anchor centre.
                if ("left".equals(tag.getPosition())) {
                    left = x - anchorWidth / 2;
                } else {
                    left = x - mWidth + anchorWidth / 2;
                }

                if (left < 0) {
                    left = 0;
                }

                // This clamp runs after the clamp to 0, so a tag wider than the view ends with a
                // negative left.
                if (left + mWidth > measuredW) {
                    left = measuredW - mWidth;
                }

                // 防止画面外
                if (top < 0) {
                    top = 0;
                }
                if (top + mHeight > measuredH) {
                    top = measuredH - mHeight;
                }
                tagView.layout(left, top, left + mWidth, top + mHeight);
            } else {
                // The first child that is not a StaticTagView stops the loop, and later children
                // are not laid out.
                return;
            }
        }
    }

    @Deprecated
    public void setItems(List<StaticTagModel> items) {
        clearTags();
        // A null or empty list removes the views but keeps the previous items list.
        if (CollectionUtils.isEmpty(items)) {
            return;
        }
        this.items.clear();
        this.items.addAll(items);
        int count = 0;
        for (StaticTagModel item : this.items) {
            if (count >= maxTagCount) {
                break;
            }
            // The counter also advances for models that addTagView skips, so each model uses its
            // own pool slot.
            StaticTagView tagView = tagViews.get(count);
            long st = TraceUtils.logStart(StaticTagView.class, "addTagViewOut");

            addTagView(item, tagView);
            TraceUtils.logEnd(StaticTagView.class, "addTagViewOut", st);

            count++;
        }
    }

    public void setProductTags(FeedProductVO product, List<TagVO> tags) {
        List<StaticTagModel> staticTagModels = new ArrayList<>();
        if (tags != null) {
            for (TagVO tag : tags) {
                staticTagModels.add(StaticTagModel.newInstance(product, tag));
            }
        }
        setItems(staticTagModels);
    }

    public void clearTags() {
        removeAllViews();
    }

    private void addTagView(StaticTagModel tagModel, StaticTagView tagView) {
        // A tag with a negative coordinate is logged and not added.
        if (tagModel.getLocationX() < 0 || tagModel.getLocationY() < 0) {
            Debug.i("Tag is invalid! " + tagModel.toString());
            return;
        }
        tagView.setLabelBean(tagModel);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        if (!tagModel.isVisible()) {
            tagView.setVisibility(GONE);
        } else {
            tagView.setVisibility(VISIBLE);
        }
        addView(tagView, layoutParams);
    }

    public synchronized void updateTagVisibility(long position) {
        // Passes null, so only the time range of each tag decides its visibility.
        int iCount = Math.min(items.size(), getChildCount());
        for (int i = 0; i < iCount; i++) {
            ((MpTagView) getChildAt(i)).updateVisibility(position, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean mRes = super.onTouchEvent(event);
        // Returns false when clicks are unsupported, even though super has already processed the
        // event.
        return supportClick && mRes;
    }
}
