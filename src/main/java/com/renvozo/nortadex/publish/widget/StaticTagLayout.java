/*
 * Lays out tag labels over an image-shaped area. Tag coordinates live in a ratioWidth by
 * ratioHeight space. onMeasure sizes the layout from its width and that ratio, optionally capped
 * by maxRatio. onLayout maps each tag's coordinates to pixels and shifts them when the height is
 * capped, treating the image as vertically centered and cropped. setItems and setTagsForProduct
 * rebuild the children from tag beans, and with click support a tap on the layout flips every
 * tag's visibility.
 */
package com.renvozo.nortadex.publish.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.renvozo.library.util.Debug.Debug;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.app.NortadexApplication;
import common.CollectionUtils;
import com.renvozo.nortadex.home.bean.ProductVO;
import com.renvozo.nortadex.core.bean.product.tag.TagVO;
import com.renvozo.nortadex.publish.tag.bean.StaticTagBean;
import com.renvozo.nortadex.publish.tag.bean.TagBean;

import java.util.ArrayList;
import java.util.List;

public class StaticTagLayout extends ViewGroup {
    static final String logTag = StaticTagLayout.class.getSimpleName();

    static final int tagMarginX = 5;
    static final int tagMarginY = 5;

    private boolean needAchoAnim = true;
    private LabelsActionCallback labelsActionCallback = null;

    private List<StaticTagBean> tagBeans = new ArrayList<StaticTagBean>();

    private int ratioWidth;
    private int ratioHeight;
    private float maxRatio;
    private boolean supportClick = true;

    private int maxTagCount;

    public StaticTagLayout(Context context) {
        this(context, null);
    }

    public StaticTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Flips each child: VISIBLE becomes INVISIBLE and anything else, including GONE, becomes
     * VISIBLE, so a tag hidden because its bean was not visible appears on the first tap.
     */
    View.OnClickListener toggleClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            int count = getChildCount();

            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);

                boolean isVisible = (child.getVisibility() == VISIBLE);

                int visibility = isVisible ? INVISIBLE : VISIBLE;

                child.setVisibility(visibility);
            }
        }
    };

    /**
     * Clickability, enabled state and the toggle listener follow the flag together, and
     * onTouchEvent also reports consumption only while it is true.
     */
    public void setSupportClick(boolean support) {
        this.supportClick = support;

        setClickable(supportClick);
        setEnabled(supportClick);

        if (supportClick) {
            setOnClickListener(toggleClickListener);
        } else {
            setOnClickListener(null);
        }
    }

    public void setRatio(int ratioWidth, int ratioHeight) {
        this.ratioWidth = ratioWidth;
        this.ratioHeight = ratioHeight;

        requestLayout();
    }

    public void setMaxRatio(float maxRatio) {
        this.maxRatio = maxRatio;

        requestLayout();
    }

    public boolean isNeedAchoAnim() {
        return needAchoAnim;
    }

    public void setIsNeedAchoAnim(boolean isNeedAchoAnim) {
        this.needAchoAnim = isNeedAchoAnim;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        applyRatio(this.ratioWidth, this.ratioHeight, this.maxRatio);
    }

    /**
     * With a ratio, height = ratioHeight / ratioWidth * width, capped at width * maxRatio when
     * maxRatio is positive; e.g. ratio 600x800 and width 300 give 400, and maxRatio 1 cuts that to
     * 300. With only maxRatio, height is width * maxRatio; with neither, the superclass
     * measurement is kept.
     */
    protected void applyRatio(int ratioWidth, int ratioHeight, float maxRatio) {
        int measuredWidth = getMeasuredWidth();

        // 有比例约束并且指定了最大比例约束，采用较小的比例进行约束
        if (ratioWidth > 0 && ratioHeight > 0) {
            int measuredHeight = Float
                    .valueOf((float) ratioHeight / ratioWidth * measuredWidth).intValue();

            if (maxRatio > 0) {
                measuredHeight = Math.min((int) (measuredWidth * maxRatio), measuredHeight);
            }
            setMeasuredDimension(measuredWidth, measuredHeight);
        }
        // 最大比例约束
        else if (maxRatio > 0) {
            int measuredHeight = (int) (measuredWidth * maxRatio);
            setMeasuredDimension(measuredWidth, measuredHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();

        // displayHeight is the full image height at this width, and paddingY is half the part cut
        // off by a capped height; with ratio 600x800, width 300 and height 300, displayHeight is
        // 400 and paddingY is 50.
        int displayHeight = measuredHeight;
        int paddingY = 0;
        if (ratioHeight > 0 && ratioWidth > 0) {
            float ratio = ((float) measuredHeight / measuredWidth);
            displayHeight = (ratioHeight * measuredWidth / ratioWidth);
            paddingY = (int) (((float) ratioHeight / ratioWidth * measuredWidth - measuredHeight) / 2f);
        }

        // Without a ratio there is no coordinate space, so no child is positioned.
        if (ratioHeight <= 0 || ratioWidth <= 0) {
            return;
        }
        // appw, a dimension resource, offsets horizontal placement by half its value.
        int appw = NortadexApplication.getInstance().getResources()
                .getDimensionPixelOffset(R.dimen.publish_tag_edit_acheo_size);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {

            if (getChildAt(i) instanceof LabelInfoView) {
                LabelInfoView labelView = (LabelInfoView) getChildAt(i);
                TagBean bean = labelView.getLableBean();
                int tagWidth = labelView.getMeasuredWidth();
                int tagHeight = labelView.getMeasuredHeight();

                // y
                int tagY = bean.getLocationY() * displayHeight / ratioHeight - paddingY;
                // x
                int tagX = bean.getLocationX() * measuredWidth / ratioWidth;

                int top = tagY - tagHeight / 2;
                int left = 0;

                // A "left" tag starts appw / 2 left of its point; any other position ends appw / 2
                // right of it, so the label extends leftwards.
                if ("left".equals(bean.getPosition())) {
                    left = tagX - appw / 2;
                } else {
                    left = tagX - tagWidth + appw / 2;
                }

                // Clamped into the layout bounds, horizontally and then vertically; a label larger
                // than the layout ends up with a negative left or top.
                if (left < 0) {
                    left = 0;
                }
                if (left + tagWidth > measuredWidth) {
                    left = measuredWidth - tagWidth;
                }

                if (top < 0) {
                    top = 0;
                }
                if (top + tagHeight > measuredHeight) {
                    top = measuredHeight - tagHeight;
                }

                labelView.layout(left, top, left + tagWidth, top + tagHeight);
            } else {
                // Layout stops at the first child that is not a LabelInfoView, so children after
                // it are not positioned here.
                break;
            }

        }
    }

    @Deprecated
    public void setItems(List<StaticTagBean> tags) {
        tagBeans.clear();

        clearTags();

        if (!CollectionUtils.isEmpty(tags)) {
            tagBeans.addAll(tags);

            for (StaticTagBean tagBean : tagBeans) {
                addTagView(tagBean);
            }
        }
    }

    /**
     * Pairs each TagVO with the product in a StaticTagBean and replaces the current tags; a null
     * list clears them.
     */
    public void setTagsForProduct(ProductVO vo, List<TagVO> tagsForProduct) {
        List<StaticTagBean> staticTagBeans = new ArrayList<StaticTagBean>();
        if (tagsForProduct != null) {
            for (TagVO tagVO : tagsForProduct) {
                staticTagBeans.add(StaticTagBean.newInstance(vo, tagVO));
            }
        }
        setItems(staticTagBeans);
    }

    private void clearTags() {
        final int childCount = getChildCount();

        this.removeAllViews();
    }

    private void addTagView(StaticTagBean bean) {

        // A bean with a negative coordinate gets no view and is only logged.
        if (bean.getLocationX() >= 0 && bean.getLocationY() >= 0) {
            // The callback and animation flag are read at this point, so setLabelsActionCallback
            // and setIsNeedAchoAnim must be called before setItems to affect these labels.
            LabelInfoView label = new LabelInfoView(getContext(), bean, labelsActionCallback,
                    needAchoAnim);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            Debug.a(logTag,
                    "bean=" + bean.toString() + "  tagX=" + bean.getLocationX() + " tagY="
                            + bean.getLocationY());
            if (!bean.isVisible()) {
                label.setVisibility(GONE);
            }
            addView(label, lp);
        } else {
            Debug.i("Tag is invalid! " + bean.toString());
        }
    }


    public interface LabelsActionCallback {
        /**
         * 主要动作
         *
         * @param tagView
         */
        void onLabelPrimaryAction(LabelInfoView tagView);

        /**
         * 次要动作
         *
         * @param tagView
         */
        void onLabelSecondaryAction(LabelInfoView tagView);
    }
    /**
     * 按动画时间更新各标签
     */
    public synchronized void setAnimationTime(long animationTime) {
        // Every child is cast to TagView, so a child of another type makes this throw
        // ClassCastException.
        for (int i = 0; i < getChildCount(); i++) {
            TagView tagView = (TagView) getChildAt(i);
            tagView.updateVisibilityByTime(animationTime);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean superFlag = super.onTouchEvent(event);

        return superFlag && supportClick;
    }

    public void setLabelsActionCallback(LabelsActionCallback labelsActionCallback) {
        this.labelsActionCallback = labelsActionCallback;
    }

}
