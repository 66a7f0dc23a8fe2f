/*
 * A RelativeLayout that shows one TagView child per TagBean, keeps tags inside its bounds, lets
 * the user drag them, and reports taps and tag areas through LabelsActionCallback. On each down
 * event, onInterceptTouchEvent records the touch point and picks the topmost visible TagView under
 * it as selectedView. A move of more than 20 px is intercepted, so the rest of the gesture reaches
 * onTouch, which drags selectedView and on up or cancel reports a blank tap and the end of the
 * touch. Both methods share downX/downY, offsetX/offsetY and selectedView, so the intercept step
 * must see the down first. tagList holds the beans; the add and remove methods keep it in step
 * with the children, and removal goes through removeTag.
 */
package com.renvozo.nortadex.publish.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.app.NortadexApplication;
import app.guide2.GuideSettings;
import common.CollectionUtils;
import com.renvozo.nortadex.publish.tag.bean.TagBean;

import java.util.ArrayList;
import java.util.List;

import util.DensityUtil;

/**
 * 文件描述: 发布模块-贴标签view
 */
public class LabelsLayout extends RelativeLayout implements View.OnTouchListener {

    public interface LabelsActionCallback {
        /**
         * 标签单击事件
         *
         * @param tagView
         */
        void onTagPressed(TagView tagView);

        /**
         * 模特标签移动事件
         */
        void onTagMoved();

        /**
         * 点击模特标签之外的地方
         */
        void onTouchBlank(MotionEvent event);

        boolean isEditable();

        /**
         * 标签布局完成后，回调标签在窗口中的区域及类型
         *
         * @param anchorLocationInfo 标签区域
         * @param labelType          5：左侧标签，6：右侧标签
         */
        void onTagRectReady(Rect anchorLocationInfo, int labelType);

        float getOffsetX();

        float getOffsetY();

        void onBlankTap(int x, int y);

        void onTouchEnd();

        void onTagSelected(TagView tagView);

        boolean isTouchEnabled();
    }

    private int tagHeight = 0;
    private int saleTagHeight = 0;

    private int anchorSize = 0;
    private static final int TOUCH_SLOP = 20;
    private int labelExtraWidth;

    private TagView selectedView;

    public long lastEventTime;

    /**
     * This constructor also runs initSizes, so the touch listener, heights and anchor size are set.
     */
    public LabelsLayout(Context context) {
        super(context, null);
        initSizes();
    }

    public LabelsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSizes();
    }

    private void initSizes() {
        setOnTouchListener(this);
        tagHeight = NortadexApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.common_item_tagview_height);
        // A sale tag is two normal tag heights plus 2.5 dp.
        saleTagHeight = tagHeight * 2 + DensityUtil.dip2px(2.5f);
        anchorSize = NortadexApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.publish_tag_edit_acheo_size);
        // This extra width is added to the measured label width in adjustTagPosition. It is the
        // anchor plus 57 dp in total.
        labelExtraWidth = anchorSize + DensityUtil.dip2px(9.0F + 24.0F + 24.0F);
    }

    /**
     * Only removeView(View) is turned into a no-op here. Tags leave through removeTag, which calls
     * super.removeView and also drops the bean from tagList.
     */
    @Override
    public void removeView(View view) {
        // 主动移除调用removeTag方法
    }

    private int downX = 0, downY = 0;
    private int offsetX = 0, offsetY = 0;
    private LabelsActionCallback actionCallback = null;

    /**
     * These are static, so they are shared by every instance and hold the raw screen point of the
     * latest down event seen by any of them.
     */
    public static int lastRawX = 0;
    public static int lastRawY = 0;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // 按下时确认down的位置,并确定是否触摸到了模特标签
            selectedView = null;
            downX = (int) event.getX();
            downY = (int) event.getY();
            lastRawX = (int) event.getRawX();
            lastRawY = (int) event.getRawY();
            if (findTouchedTag(downX, downY)) {
                // The tag's current left/top is stored so that moveSelectedTag can place it at
                // finger delta plus start position.
                offsetX = selectedView.getLeft();
                offsetY = selectedView.getTop();
            } else {
                if (actionCallback != null) {
                    actionCallback.onTouchBlank(event);
                }
            }
        }
        if (action == MotionEvent.ACTION_MOVE) {
            // 移动时，超出允许范围就拦截事件
            int moveX = (int) event.getX();
            int moveY = (int) event.getY();

            // For example, a down at (100,100) and a move to (115,130) give dy = 30 > 20, so the
            // event is intercepted: the touched child receives a cancel and later events go to
            // onTouch. A move to (110,110) stays with the child.
            if (Math.abs(moveX - downX) > TOUCH_SLOP || Math.abs(moveY - downY) > TOUCH_SLOP) {
                return true;
            } else {
                return super.onInterceptTouchEvent(event);
            }
        }

        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // When the callback disables touch, events are reported as not consumed and nothing moves.
        if (actionCallback != null && !actionCallback.isTouchEnabled()) {
            return false;
        }

        // With no tag selected, every event reaches onTouchBlank here. A down that hit no tag was
        // also passed to it from onInterceptTouchEvent.
        if (selectedView == null) {
            if (actionCallback != null) {
                actionCallback.onTouchBlank(event);
            }
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                moveSelectedTag((int) event.getX(), (int) event.getY());
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                int moveX = (int) event.getX();
                int moveY = (int) event.getY();
                // A blank tap needs less than 20 px of travel on both axes, less than 500 ms from
                // down, and no selected tag. For example, a down at (50,60) and an up at (55,62)
                // after 200 ms report onBlankTap(50,60). A cancel is checked the same way as an
                // up.
                if (Math.abs(moveX - downX) < TOUCH_SLOP && Math
                        .abs(moveY - downY) < TOUCH_SLOP) {
                    if (event.getEventTime() - event.getDownTime() < 500
                            && selectedView == null && actionCallback != null) {
                        actionCallback.onBlankTap(downX, downY);
                    }
                }
                if (actionCallback != null) {
                    actionCallback.onTouchEnd();
                }
                // The selection is cleared so the next gesture starts by hit-testing again.
                selectedView = null;
                break;
            case MotionEvent.ACTION_DOWN:
                break;
            default:
                break;
        }
        // Returning true keeps this view receiving the rest of the gesture.
        return true;
    }

    private List<TagBean> tagList = new ArrayList<>();

    public void loadTagsWithVisibility(List<TagBean> labels, boolean isEditable) {
        // The caller's list object itself becomes tagList, so later addTag and removeTag calls
        // change that same list.
        tagList = labels;
        if (!CollectionUtils.isEmpty(tagList)) {
            for (TagBean labelBean : tagList) {
                addTagView(labelBean, isEditable);
            }
        }
    }

    /**
     * The tagList parameter hides the field and is only checked for null. A removed bean removes
     * the view that shows an equal bean. Otherwise the view is added but the bean
     * is not added to the list.
     */
    public boolean refreshTag(TagBean tagBean, List<TagBean> tagList, boolean shouldAdjustPostion) {
        boolean isTagRemoved = false;
        if (tagList != null && tagBean.isRemovedState()) {
            // 被标记为删除的
            removeTagView(tagBean);
            isTagRemoved = true;
        } else {
            if (shouldAdjustPostion) {
                // The given point is shifted so it marks the anchor centre. For example, with
                // tagHeight 40 and anchorSize 20, the point (200,300) becomes (190,280). Halves
                // use integer division.
                int tagHeight = tagBean.canSale() ? saleTagHeight : this.tagHeight;
                tagBean.setLocationY(tagBean.getLocationY() - (tagHeight / 2));
                tagBean.setLocationX(tagBean.getLocationX() - (anchorSize / 2));
            }
            addTagView(tagBean, true);
            isTagRemoved = false;
        }
        return isTagRemoved;
    }

    public void loadTags(List<TagBean> labels) {
        loadTagsWithVisibility(labels, false);
    }

    public int getTagCount() {
        return CollectionUtils.getSize(tagList);
    }

    public List<TagBean> getTagList() {
        if (tagList == null) {
            tagList = new ArrayList<>();
        }
        return tagList;
    }

    /**
     * 更新已经存在的标签，条件是equal。
     *
     * @param labelBean 新的标签数据
     * @return 是否找到并更新了已有标签
     */
    private boolean updateExistingTag(final TagBean labelBean) {
        // Matching uses equals. The first equal bean is updated in place, and its old left/right
        // position is restored after updateTag.
        if (tagList != null) {
            for (TagBean tag : tagList) {
                if (tag.equals(labelBean)) {
                    String tagPosition = tag.getPosition();
                    tag.updateTag(labelBean);
                    tag.setPosition(tagPosition);
                    // Refreshes the view that shows this tag.
                    TagView shown = findTagView(tag);
                    if (shown != null) {
                        shown.refreshLabel(tag);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 添加新标签
     *
     * @param labelBean
     * @param addDirectly 新标签是否可见，true：可见，false：隐藏
     * @return 未新增标签（已删除或已更新已有标签）时返回true
     */
    public boolean addTag(TagBean labelBean, boolean addDirectly, boolean shouldAdjustPostion) {

        boolean isNotAdded = true;
        if (labelBean.isRemovedState()) {
            removeTagView(labelBean);
        } else {
            // An equal bean already in the list is updated rather than added again; the position
            // shift applies only to genuinely new beans.
            if (!updateExistingTag(labelBean)) {
                if (shouldAdjustPostion) {
                    int tagHeight = labelBean.canSale() ? saleTagHeight : this.tagHeight;
                    labelBean.setLocationY(labelBean.getLocationY() - (tagHeight / 2));
                    labelBean.setLocationX(labelBean.getLocationX() - (anchorSize / 2));
                }
                // getTagList creates the list when it is null, so the add cannot hit a null list.
                getTagList().add(labelBean);
                addTagView(labelBean, addDirectly);
                isNotAdded = false;
            }
        }
        return isNotAdded;
    }

    /**
     * This does nothing when no child shows an equal bean.
     */
    private void removeTagView(TagBean tagBean) {
        TagView tagView = findTagView(tagBean);
        if (tagView != null) {
            removeTag(tagView);
        }
    }

    /** The first child view that shows a bean equal to tagBean, or null. */
    private TagView findTagView(TagBean tagBean) {
        if (tagBean != null) {
            for (int i = 0; i < this.getChildCount(); i++) {
                View child = this.getChildAt(i);
                if (child instanceof TagView && tagBean.equals(((TagView) child).getLabelInfo())) {
                    return (TagView) child;
                }
            }
        }
        return null;
    }

    private void addTagView(final TagBean labelBean, boolean visible) {
        // The bounds come from this layout's LayoutParams, so they must be set with explicit pixel
        // sizes before tags are added; WRAP_CONTENT or MATCH_PARENT would be read as their
        // negative constants.
        final int parentWidth = getLayoutParams().width;
        final int parentHeight = getLayoutParams().height;
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        labelBean.tagHeight = tagHeight;
        labelBean.tagAnchorWidh = anchorSize;

        final TagView tagView = new TagView(getContext(), labelBean, actionCallback, anchorSize, true);
        // The adjustment runs once per bean; clearing the flag makes later additions of the same
        // bean use its stored location directly.
        if (labelBean.isNeedAdjustPosition()) {
            adjustTagPosition(tagView, labelBean, layoutParams, parentWidth, parentHeight);
            labelBean.setNeedAdjustPosition(false);
        } else {
            layoutParams.leftMargin = labelBean.getLocationX();
            layoutParams.topMargin = labelBean.getLocationY();
        }

        // Hidden tags are still added as children, but findTouchedTag ignores them because they
        // are not VISIBLE.
        if (!visible) {
            tagView.setVisibility(GONE);
        }

        addView(tagView, layoutParams);
        if (!GuideSettings.isHomeTagShown()) {
            // This listener runs once, on the tag's first layout, and removes itself. It reports
            // the tag's window position plus its width and height, with labelType 5 for a "left"
            // tag and 6 otherwise.
            tagView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    tagView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    if (actionCallback != null) {
                        int[] pos = new int[2];
                        tagView.getLocationInWindow(pos);
                        int[] screenPos = new int[2];
                        getLocationOnScreen(screenPos);
                        int labelType = 6;
                        if (labelBean.getPosition().equals("left")) {
                            labelType = 5;
                        }
                        Rect anchorLocationInfo = new Rect(pos[0], pos[1],
                                pos[0] + tagView.getRight() - tagView.getLeft(), pos[1] + tagView.getBottom() - tagView
                                .getTop());
                        actionCallback.onTagRectReady(anchorLocationInfo, labelType);
                    }
                }
            });
        }
    }

    public List<TagBean> getLabelDataList() {
        return tagList;
    }

    /**
     * This swaps the list reference only; existing child views are left as they are.
     */
    public void setmabelDataList(List<TagBean> labelDataList) {
        tagList = labelDataList;
    }

    /**
     * 调整标签位置
     *
     * @param tagView
     * @param labelBean
     * @param tagViewLayoutParams
     * @param parentWidth
     * @param parentHeight
     */
    private void adjustTagPosition(TagView tagView, TagBean labelBean, LayoutParams tagViewLayoutParams, int parentWidth, int parentHeight) {
        // Example: parentWidth 1080, anchorSize 30, tagWidth 500. At x=700 the tag would end at
        // 1200, so it flips to a right-side tag with leftMargin 700-500+30 = 230. At x=1100 it is
        // pinned to 1080-500 = 580. At x=400 it ends at 900 and stays at 400.
        int tagWidth = tagView.measureLabelWidth(labelBean) + labelExtraWidth;
        if (labelBean.getLocationX() + tagWidth > parentWidth) {
            // 如果标签从当前x坐标绘制超出父控件宽度，则改为右侧标签
            if (labelBean.getLocationX() >= parentWidth) {
                // 如果x坐标超出父控件，将标签就行排版:设置x使标签贴着最右边对齐
                tagViewLayoutParams.leftMargin = parentWidth - tagWidth;
            } else {
                // 否则以锚点为基准，计算右侧标签的绘制开始点X坐标
                tagViewLayoutParams.leftMargin = labelBean.getLocationX() - tagWidth + anchorSize;
                if (tagViewLayoutParams.leftMargin + tagWidth > parentWidth) {
                    //第一次贴边失败后，再贴一次绝对位置
                    tagViewLayoutParams.leftMargin = parentWidth - tagWidth;
                }
            }
            labelBean.setLocationX(tagViewLayoutParams.leftMargin);
            labelBean.setPosition("right");
            tagView.setRightAchoUI(labelBean);
        } else {
            // 未超出宽度，直接使用当前x坐标
            tagViewLayoutParams.leftMargin = labelBean.getLocationX();
        }
        // After a flip, locationX equals leftMargin, so this clamp fixes both. A negative value
        // arises from a negative starting x or a tag wider than the layout.
        if (labelBean.getLocationX() < 0f) {
            labelBean.setLocationX(0);
            tagViewLayoutParams.leftMargin = labelBean.getLocationX();
        }
        if (labelBean.getLocationY() < 0f) {
            labelBean.setLocationY(0);
        }
        int tagHeight = labelBean.canSale() ? saleTagHeight : this.tagHeight;
        // For example, with parentHeight 800 and tagHeight 40, y=780 is moved up to 760 so the
        // tag's bottom meets the edge.
        if (labelBean.getLocationY() + tagHeight > parentHeight) {
            // 如果Y坐标超出父控件,将标签就行排版:设置Y使标签贴着最下边对齐
            tagViewLayoutParams.topMargin = parentHeight - tagHeight;
            labelBean.setLocationY(tagViewLayoutParams.topMargin);
        } else {
            tagViewLayoutParams.topMargin = labelBean.getLocationY();
        }
    }

    private void moveSelectedTag(int x, int y) {
        if (selectedView != null) {
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            // For example, downX 100, offsetX 50 and a finger at x=130 give leftMargin 80.
            layoutParams.leftMargin = x - downX + offsetX;
            layoutParams.topMargin = y - downY + offsetY;

            //左右方向保留10dp边距
            if (layoutParams.leftMargin <= 0) {
                // The tag is kept 10 dp from the sides and 15 dp from the top and bottom. A tag
                // pushed past the right edge is placed so that its right side sits 10 dp inside.
                layoutParams.leftMargin = 0 + DensityUtil.dip2px(10);
            } else if (layoutParams.leftMargin + selectedView.getWidth() >= getWidth() - DensityUtil
                    .dip2px(10)) {
                layoutParams.leftMargin = getWidth() - selectedView.getWidth() - DensityUtil
                        .dip2px(10);
            }

            //上下方向保留15dp边距，避免UI位置压住
            if (layoutParams.topMargin <= 0) {
                layoutParams.topMargin = 0 + DensityUtil.dip2px(15);
            } else if (layoutParams.topMargin + selectedView.getHeight() >= getHeight() - DensityUtil
                    .dip2px(15)) {
                layoutParams
                        .topMargin = getHeight() - selectedView.getHeight() - DensityUtil
                        .dip2px(15);
            }

            // The bean's location is written back so it always matches the dragged margins.
            selectedView.getLabelInfo().setLocationY(layoutParams.topMargin);
            selectedView.getLabelInfo().setLocationX(layoutParams.leftMargin);
            selectedView.setLayoutParams(layoutParams);
            if (actionCallback != null) {
                actionCallback.onTagMoved();
            }
        }
    }

    /**
     * 查找触摸到的label，并置顶
     *
     * @param x 按下的x坐标
     * @param y 按下的y坐标
     * @return 是否触摸到标签
     */
    private boolean findTouchedTag(int x, int y) {

        boolean isTouched = false;
        // Children are checked from the highest index, which is the top of the draw order. The
        // first visible hit wins and is brought to the top.
        for (int i = this.getChildCount() - 1; i >= 0; i--) {
            if (this.getChildAt(i) instanceof TagView) {
                TagView labelView = (TagView) this.getChildAt(i);
                int left = (int) labelView.getX();
                int top = (int) labelView.getY();
                int right = labelView.getRight();
                int bottom = labelView.getBottom();
                Rect rect = new Rect(left, top, right, bottom);
                if (rect.contains(x, y)) {
                    if (labelView.getVisibility() == VISIBLE) {
                        selectedView = labelView;
                        // bringToFront makes the tag draw above the others and become the highest
                        // index, so the next hit test finds it first.
                        selectedView.bringToFront();
                        isTouched = true;
                        break;
                    }
                }
            }
        }

        if (!isTouched) {
            selectedView = null;
        }
        return isTouched;
    }

    /**
     * Every child is cast to TagView, so this requires that the layout holds only TagView
     * children.
     */
    public synchronized void updateAnimation(long frameTimeMS) {
        for (int i = 0; i < this.getChildCount(); i++) {
            TagView labelView = (TagView) this.getChildAt(i);
            labelView.updateVisibilityByTime(frameTimeMS);
        }
    }

    public void removeTag(TagView tagView) {
        TagBean tag = tagView.getLabelInfo();
        if (tagList != null && tag != null) {
            // List.remove removes the first bean equal to this one, then super.removeView bypasses
            // the no-op override.
            tagList.remove(tag);
        }
        super.removeView(tagView);
    }

    /**
     * Each call site checks the callback for null, so passing null turns all callbacks from this
     * layout off.
     */
    public void setLabelsActionCallback(LabelsActionCallback actionCallback) {
        this.actionCallback = actionCallback;
    }
}
