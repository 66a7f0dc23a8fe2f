/*
 * Renders a tag overlay from a TagBean as one or two text rows next to an anchor point. The rows
 * show brand plus item, a custom tag name, or a brand alone, depending on getIsItem 0, 1 or 2.
 * Construction inflates and binds the layout, sets up the anchor for edit or display mode, then
 * refresh writes shortened display names into the bean and calls updateAchoUi, which applies
 * padding, margins, z-order and icons for the Right or Left direction. The bean is shared state:
 * this view writes its display names, location and measured tagWidth/tagHeight back into it, and
 * in edit mode onSizeChanged keeps its position inside the parent LabelsLayout. Clicks are routed
 * by view id to a direction flip, to listener callbacks, or to the text-click handling, which
 * posts an edit event or calls overridable hooks.
 */
package com.renvozo.nortadex.publish.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.app.NortadexApplication;
import com.renvozo.apputils.ui.TextViewUtils;
import com.renvozo.nortadex.common.widget.MpCartGuideTextView;
import com.renvozo.nortadex.tag.widget.TagAchoView;
import com.renvozo.nortadex.publish.tag.bean.TagBean;
import com.renvozo.nortadex.publish.tag.event.TagVoEvent;
import util.DensityUtil;

/**
 * 标签View 基类.
 *
 */
public class TagView extends RelativeLayout implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Context used only to inflate the layout in setupViews.
     */
    private Context context;

    /**
     * Bean shared with the caller, so the location, size and display-name changes made here are
     * visible outside this view.
     */
    private TagBean labelBean;

    /**
     * Callback for selection and close presses; the boolean-only constructor passes null, so every
     * use checks it first.
     */
    private LabelsLayout.LabelsActionCallback listener;

    /**
     * Distance subtracted from tagWidth when moveTag shifts the tag on a direction flip; only the
     * edit-mode constructor sets it, so it is otherwise 0.
     */
    private int overlap;

    /**
     * Anchor shown outside edit mode; depending on animating, it either pulses or sits at rest.
     */
    @BindView(R.id.tag_acho_view)
    TagAchoView mStaticTagAchoView;

    /**
     * Anchor shown in edit mode; a click on it flips the tag direction, and startRotation spins
     * it.
     */
    @BindView(R.id.view_edit_acho_point)
    ImageView mViewEditAchoPoint;

    @BindView(R.id.rl_tag)
    RelativeLayout mRlTag;
    /**
     * First row, holding the brand, custom or brand-only text; for type 0 it is hidden when the
     * brand name is empty.
     */
    @BindView(R.id.ll_tag_first)
    LinearLayout mllTagFirst;
    @BindView(R.id.tv_tg_first)
    TextView mTextViewTagFirst;
    @BindView(R.id.iv_tag_first_close)
    ImageView mImageViewTagColseFirst;

    /**
     * Second row, used only for type 0 tags with a non-empty item name.
     */
    @BindView(R.id.ll_tag_two)
    LinearLayout mllTagTwo;
    @BindView(R.id.tv_tg_two)
    MpCartGuideTextView mTextViewTagTwo;
    @BindView(R.id.iv_tag_two_close)
    ImageView mImageViewTagColseTwo;
    /**
     * 编辑状态
     */
    public boolean editMode;

    /**
     * 动画状态
     */
    public boolean animating = true;

    /**
     * Fields are assigned before setupViews because setupViews reads editMode and animating;
     * animating keeps its default of true here.
     */
    public TagView(Context context, TagBean labelBean, LabelsLayout.LabelsActionCallback listener, int overlap, boolean editMode) {
        super(context);
        this.context = context;
        this.labelBean = labelBean;
        this.listener = listener;
        this.overlap = overlap;
        this.editMode = editMode;
        setupViews();
        refresh();
    }

    /**
     * In this path editMode stays false and overlap stays 0, so the static anchor is shown and
     * animating decides whether it pulses.
     */
    public TagView(Context context, TagBean labelBean, LabelsLayout.LabelsActionCallback listener, boolean animating) {
        super(context);
        this.context = context;
        this.labelBean = labelBean;
        this.listener = listener;
        this.animating = animating;
        setupViews();
        refresh();
    }

    /**
     * Shortcut that keeps the pulse animation on.
     */
    public TagView(Context context, TagBean labelBean, LabelsLayout.LabelsActionCallback listener) {
        this(context, labelBean, listener, true);
    }

    /**
     * With no callback, clicks on rl_tag and on the close icons do nothing.
     */
    public TagView(Context context, TagBean labelBean, boolean animating) {
        this(context, labelBean, null, animating);
    }

    protected void setupViews() {
        // attachToRoot true places the layout's views directly inside this RelativeLayout;
        // ButterKnife then fills the bound fields, and every later step here depends on that.
        View root = LayoutInflater.from(context).inflate(R.layout.common_tag_view_layout, this, true);
        ButterKnife.bind(this, root);
        if (editMode) {
            mViewEditAchoPoint.setVisibility(View.VISIBLE);
            mStaticTagAchoView.setVisibility(View.GONE);
            mImageViewTagColseFirst.setVisibility(VISIBLE);
            mImageViewTagColseTwo.setVisibility(VISIBLE);
        } else {
            mImageViewTagColseFirst.setVisibility(GONE);
            mImageViewTagColseTwo.setVisibility(GONE);
            mViewEditAchoPoint.setVisibility(View.GONE);
            mStaticTagAchoView.setVisibility(View.VISIBLE);
            // Outside edit mode the anchor's rest width is fixed at 14.5dp and the pulse is capped
            // at 4 repeats before it is started or reset.
            mStaticTagAchoView.setAchoAnimStopStateWidth(DensityUtil.dp2px(14.5f));
            mStaticTagAchoView.setAnimRepeatCount(4);
            if (animating) {
                mStaticTagAchoView.startPulse();
            } else {
                mStaticTagAchoView.resetScale();
            }
        }
    }

    /**
     * The null check covers calls made before binding has filled the field.
     */
    public void restartAnimation() {
        if (mStaticTagAchoView != null) {
            mStaticTagAchoView.startPulse();
        }
    }

    /**
     * Protected, so a subclass can change the last step of construction; by default it renders
     * labelBean.
     */
    protected void refresh() {
        updateLabelText(labelBean);
    }

    // 加载数据
    private void updateLabelText(TagBean tag) {
        // A null bean leaves the inflated layout as it is and skips the anchor UI as well.
        if (tag == null) {
            return;
        }
        // A type other than 0, 1 or 2 leaves the text as it is but still runs updateAchoUi.
        switch (tag.getIsItem()) {
            case 0:
                // The brand name, shortened with a limit of 12 against the first text view, is
                // saved into the bean as its display name; the row's visibility follows the raw
                // brand name, not the shortened one.
                tag.setDisplayBrandName(String.valueOf(TextViewUtils.ellipsizeText(mTextViewTagFirst, tag.getBrandName(), 12)));
                if (TextUtils.isEmpty(tag.getBrandName())) {
                    mllTagFirst.setVisibility(GONE);
                } else {
                    mllTagFirst.setVisibility(VISIBLE);
                }
                if (!TextUtils.isEmpty(tag.getItemName())) {
                    mllTagTwo.setVisibility(VISIBLE);
                    tag.setDisplayItemName(String.valueOf(TextViewUtils.ellipsizeText(mTextViewTagTwo, tag.getItemName(), 12)));
                } else {
                    mllTagTwo.setVisibility(View.GONE);
                }
                break;
            case 1:
                // Hiding the second row clears any earlier type 0 rendering done through
                // refreshLabel.
                mllTagTwo.setVisibility(View.GONE);
                tag.setDisplayTagName(String.valueOf(TextViewUtils.ellipsizeText(mTextViewTagFirst, tag.getTagName(), 12)));
                break;
            case 2:
                tag.setDisplayBrandName(String.valueOf(TextViewUtils.ellipsizeText(mTextViewTagFirst, tag.getBrandName(), 12)));
                mllTagTwo.setVisibility(View.GONE);
                break;
        }
        // acho图标以及间距 ui调整
        updateAchoUi(tag);
    }


    /**
     * Renders the given bean without replacing labelBean, so clicks, moves and size updates still
     * act on the constructor's bean.
     */
    public void refreshLabel(TagBean tag) {
        updateLabelText(tag);
    }


    /**
     * Only Right and Left are handled; for any other direction nothing changes.
     */
    public void updateAchoUi(TagBean tag) {
        switch (tag.getDirection()) {
            case Right: // 朝右
                setRightAchoUI(tag);
                break;
            case Left: // 朝左
                setLeftAchoUI(tag);
                break;
        }
    }

    /**
     * Both paths pad the rows by 8dp. In edit mode the padding goes on the right only and the edit
     * point gets a left margin of half that padding, with the text views raised above it.
     * Otherwise both sides are padded and the static anchor is raised above the rows.
     */
    public void setRightAchoUI(TagBean labelBean) {
        int padding = DensityUtil.dp2px(8f);
        if (editMode) {
            mllTagFirst.setPadding(0, 0, padding, 0);
            mllTagTwo.setPadding(0, 0, padding, 0);
            mViewEditAchoPoint.bringToFront();
            LinearLayout.LayoutParams margin = (LinearLayout.LayoutParams) mViewEditAchoPoint.getLayoutParams();
            margin.setMargins(padding / 2, 0, 0, 0);
            mTextViewTagFirst.bringToFront();
            mTextViewTagTwo.bringToFront();
        } else {
            mllTagFirst.setPadding(padding, 0, padding, 0);
            mllTagTwo.setPadding(padding, 0, padding, 0);
            mStaticTagAchoView.bringToFront();
        }
        // Icons must be set before the margin step, because measureTagWidth adds the right
        // drawable's bounds width.
        setCompoundDrawables(labelBean);
        setMarginForRightAcho(labelBean);
    }

    /**
     * For two-row type 0 tags, the shorter row gets a left margin equal to the width difference so
     * both rows' right ends line up. For example, widths of 120 and 90 give the second row a
     * margin of 30 and the first a margin of 0. Equal widths leave both margins as they were.
     */
    private void setMarginForRightAcho(TagBean labelBean) {
        if (labelBean.getIsItem() == 0 && !TextUtils.isEmpty(labelBean.getItemName())) {
            float textFirst = measureTagWidth(mTextViewTagFirst);
            float textSecond = measureTagWidth(mTextViewTagTwo);
            if (textFirst > textSecond) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mllTagTwo.getLayoutParams();
                lp.leftMargin = (int) (textFirst - textSecond);
                ((RelativeLayout.LayoutParams) mllTagFirst.getLayoutParams()).leftMargin = 0;
            } else if (textFirst < textSecond) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mllTagFirst.getLayoutParams();
                lp.leftMargin = (int) (textSecond - textFirst);
                ((RelativeLayout.LayoutParams) mllTagTwo.getLayoutParams()).leftMargin = 0;
            }
        }
    }

    /**
     * Result is the painted text width plus, when a right compound drawable is set, the drawable
     * padding and the drawable's bounds width; left drawables are not counted.
     */
    private float measureTagWidth(TextView textView) {
        float result = textView.getPaint().measureText(textView.getText().toString());
        Drawable[] array = textView.getCompoundDrawables();
        Drawable right = array[2];
        if (right != null) {
            result += (textView.getCompoundDrawablePadding() + right.getBounds().width());
        }
        return result;
    }

    /**
     * Brings the tag row to the front. In edit mode only the left side is padded, the edit point
     * gets a right margin of half the padding, and the close icons are raised.
     */
    public void setLeftAchoUI(TagBean labelBean) {
        int padding = DensityUtil.dp2px(8f);
        mRlTag.bringToFront();
        if (editMode) {
            mllTagFirst.setPadding(padding, 0, 0, 0);
            mllTagTwo.setPadding(padding, 0, 0, 0);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mViewEditAchoPoint.getLayoutParams();
            lp.setMargins(0, 0, padding / 2, 0);
            mImageViewTagColseFirst.bringToFront();
            mImageViewTagColseTwo.bringToFront();
        } else {
            mllTagFirst.setPadding(padding, 0, padding, 0);
            mllTagTwo.setPadding(padding, 0, padding, 0);
        }
        //left放置在前面 设置为left=0
        RelativeLayout.LayoutParams mllTagFirstLp = (RelativeLayout.LayoutParams) mllTagFirst.getLayoutParams();
        mllTagFirstLp.leftMargin = 0;
        RelativeLayout.LayoutParams mllTagTwoLp = (RelativeLayout.LayoutParams) mllTagTwo.getLayoutParams();
        mllTagTwoLp.leftMargin = 0;
        setCompoundDrawables(labelBean);
    }


    // 设置tag views图标
    private void setCompoundDrawables(TagBean tag) {
        // Array slots 0 and 2 are the left and right icons of the first row, and slots 1 and 3
        // those of the second row; only type 0 uses the second row, and other types keep their
        // current icons.
        switch (tag.getIsItem()) {
            case 0:// 品牌+商品
                Drawable[] allDrawables = getBrandAndGoodsDrawables(tag);
                mTextViewTagFirst.setCompoundDrawablesWithIntrinsicBounds(allDrawables[0], null, allDrawables[2], null);
                mTextViewTagTwo.setCompoundDrawablesWithIntrinsicBounds(allDrawables[1], null, allDrawables[3], null);
                break;
            case 1:// 自定义
                Drawable customerDrawables[] = getCustomerDrawables(tag);
                mTextViewTagFirst.setCompoundDrawablesWithIntrinsicBounds(customerDrawables[0], null, customerDrawables[2], null);
                break;
            case 2: // 品牌
                Drawable brandDrawables[] = getBrandDrawables(tag);
                mTextViewTagFirst.setCompoundDrawablesWithIntrinsicBounds(brandDrawables[0], null, brandDrawables[2], null);
                break;
        }
    }

    /**
     * Returns four slots with the brand icon at slot 2 for Right or slot 0 for Left; the remaining
     * slots stay null.
     */
    protected Drawable[] getBrandDrawables(TagBean tag) {
        Drawable drawables[] = new Drawable[]{null, null, null, null};
        Drawable brandDrawable = ContextCompat.getDrawable(NortadexApplication.getInstance(), R.drawable.common_tag_brand_ic);
        switch (tag.getDirection()) {
            case Right: // 朝右
                drawables[2] = brandDrawable;
                break;
            case Left: // 朝左
                drawables[0] = brandDrawable;
                break;
        }
        return drawables;
    }

    /**
     * Places the brand icon on the first row and the goods icon on the second, in slots 2 and 3
     * for Right or 0 and 1 for Left.
     */
    protected Drawable[] getBrandAndGoodsDrawables(TagBean tag) {
        Drawable drawables[] = new Drawable[]{null, null, null, null};
        Drawable brandDrawable = ContextCompat.getDrawable(NortadexApplication.getInstance(), R.drawable.common_tag_brand_ic);
        Drawable goodDrawable = ContextCompat.getDrawable(NortadexApplication.getInstance(), R.drawable.common_tag_goods_ic);
        switch (tag.getDirection()) {
            case Right: // 朝右
                drawables[2] = brandDrawable;
                drawables[3] = goodDrawable;
                break;
            case Left: // 朝左
                drawables[0] = brandDrawable;
                drawables[1] = goodDrawable;
                break;
        }
        return drawables;
    }

    /**
     * Same slot rules as getBrandDrawables, using the custom-tag icon.
     */
    protected Drawable[] getCustomerDrawables(TagBean tag) {
        Drawable drawables[] = new Drawable[]{null, null, null, null};
        Drawable customerDrawable = ContextCompat.getDrawable(NortadexApplication.getInstance(), R.drawable.common_tag_customer_ic);
        switch (tag.getDirection()) {
            case Right: // 朝右
                drawables[2] = customerDrawable;
                break;
            case Left: // 朝左
                drawables[0] = customerDrawable;
                break;
        }
        return drawables;
    }


    /**
     * Returns the same bean as getLabelInfo.
     */
    public TagBean getLableBean() {
        return labelBean;

    }

    /**
     * 根据播放时间修改tag显示与否
     *
     * @param time 当前播放时间
     */
    public void updateVisibilityByTime(long time) {
        // The tag shows when time lies within startTime and endTime, inclusive at both ends, and
        // is set to GONE otherwise; visibility is only set when it differs.
        if (time <= labelBean.getEndTime() && time >= labelBean.getStartTime()) {
            // 现在显示区间
            if (getVisibility() != View.VISIBLE) {
                // Off the main thread the change is posted to this view's queue, because views
                // must be changed on the UI thread; on the main thread it is applied at once.
                if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            setVisibility(VISIBLE);
                        }
                    });
                } else {
                    setVisibility(VISIBLE);
                }
            }
        } else {
            if (getVisibility() == View.VISIBLE) {
                if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            setVisibility(GONE);
                        }
                    });
                } else {
                    setVisibility(GONE);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Passes touch handling straight to RelativeLayout.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 更新bean中的宽高
        labelBean.tagWidth = w;
        labelBean.tagHeight = h;
        if (editMode) {
            clampToParent(w, h);
        }
    }

    /**
     * 编辑模式下将标签位置限制在父容器范围内
     */
    private void clampToParent(int w, int h) {
        // Negative x is clamped to 0 before the right-edge check.
        if (labelBean.getLocationX() < 0) {
            labelBean.setLocationX(0);
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
        // 解析容器 LabelsLayout
        int rw = ((LabelsLayout) getParent()).getWidth();
        int rh = ((LabelsLayout) getParent()).getHeight();
        // x越界
        if (labelBean.getLocationX() + w > rw) {
            lp.leftMargin = rw - w;
            labelBean.setLocationX(lp.leftMargin);
        } else {
            lp.leftMargin = labelBean.getLocationX();
        }
        // y
        if (labelBean.getLocationY() < 0) {
            labelBean.setLocationY(0);
        }
        // y越界
        if (labelBean.getLocationY() + h > rh) {
            lp.topMargin = rh - h;
            labelBean.setLocationY(lp.topMargin);
        } else {
            lp.topMargin = labelBean.getLocationY();
        }
    }

    /**
     * Turns the edit point once every 2 seconds at constant speed, repeating without end; no
     * reference to the set is kept here.
     */
    public void startRotation() {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator anim = ObjectAnimator.ofFloat(mViewEditAchoPoint, "rotation", 0F, 360F);
        anim.setDuration(2000);
        anim.setRepeatMode(ValueAnimator.RESTART);
        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.setInterpolator(new LinearInterpolator());
        set.play(anim);
        set.start();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses RelativeLayout's layout unchanged.
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    @OnClick(value = {R.id.view_edit_acho_point, R.id.ll_tag_first, R.id.ll_tag_two,
            R.id.rl_tag, R.id.iv_tag_first_close, R.id.iv_tag_two_close})
    public void onClick(View v) {
        // Listener calls for rl_tag and the close icons need a non-null listener whose
        // isTouchEnabled returns true.
        switch (v.getId()) {
            case R.id.view_edit_acho_point:
                if (labelBean != null) {
                    TagBean.Direction directionInfo = labelBean.getDirection();
                    switch (directionInfo) {
                        case Left:// 朝左点击改变为朝右
                            // The tag is shifted before the position string changes, and
                            // updateAchoUi then re-applies the layout for the bean.
                            moveTag(true);
                            labelBean.setPosition("right");
                            break;
                        case Right:// 朝右点击改变为朝左
                            moveTag(false);
                            labelBean.setPosition("left");
                            break;
                    }
                    updateAchoUi(labelBean);
                }
                break;
            case R.id.rl_tag:
                if (listener != null && listener.isTouchEnabled()) {
                    listener.onTagSelected(TagView.this);
                }
                break;
            case R.id.ll_tag_first:// 品牌
                handleClick(labelBean, true);
                break;
            case R.id.ll_tag_two:// 商品
                handleClick(labelBean, false);
                break;
            case R.id.iv_tag_first_close:
            case R.id.iv_tag_two_close:
                if (listener != null && listener.isTouchEnabled()) {
                    listener.onTagPressed(TagView.this);
                }
                break;
            default:
                break;
        }
    }

    /**
     * @param right true: 改为朝右，标签向左平移  false: 改为朝左，标签向右平移
     */
    private void moveTag(boolean right) {
        if (right) {
            labelBean.setLocationX(labelBean.getLocationX() - labelBean.tagWidth + overlap);
        } else {
            labelBean.setLocationX(labelBean.getLocationX() + labelBean.tagWidth - overlap);
        }
        int w = labelBean.tagWidth;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
        // 解析容器 LabelsLayout
        int rw = ((LabelsLayout) getParent()).getWidth();

        // left
        if (labelBean.getLocationX() < 0) {
            labelBean.setLocationX(0);
            lp.leftMargin = 0;
        } else if (labelBean.getLocationX() + w > rw) { // 水平越界
            lp.leftMargin = rw - w;
            labelBean.setLocationX(lp.leftMargin);
        } else {
            lp.leftMargin = labelBean.getLocationX();
        }
    }

    /**
     * In edit state the bean is posted as an edit event; otherwise a positive brand or item id
     * goes to the id hook, and a zero or negative id falls back to the name hook.
     */
    private void handleClick(TagBean tag, boolean isBrand) {
        if (tag == null) {
            return;
        }
        if (isEditable()) {
            TagVoEvent.postEvent(tag);
        } else {
            switch (tag.getIsItem()) {
                case 0: // 品牌+商品
                    if (isBrand) {
                        if (tag.getBrandId() > 0) {
                            onBrandClick(tag.getBrandId());
                        } else {
                            onNameClick(tag.getBrandName());
                        }
                    } else {
                        if (tag.getItemId() > 0) {
                            onItemClick(tag.getItemId());
                        } else {
                            onNameClick(tag.getItemName());
                        }
                    }
                    break;
                case 1: // 自定义
                    onNameClick(tag.getTagName());
                    break;
                case 2: // 品牌
                    if (tag.getBrandId() > 0) {
                        onBrandClick(tag.getBrandId());
                    } else {
                        onNameClick(tag.getBrandName());
                    }
                    break;
            }
        }
    }

    // 返回true时点击标签发送编辑事件，否则交由子类处理点击
    protected boolean isEditable() {
        return true;
    }

    /**
     * These hooks are empty here and are reached only when isEditable returns false.
     */
    protected void onBrandClick(Long brandId) {
    }

    protected void onItemClick(Long itemId) {

    }

    protected void onNameClick(String name) {

    }


    /**
     * Reports every long click as handled and does nothing else.
     */
    @Override
    public boolean onLongClick(View v) {
        return true;
    }

    public TextView getTextView() {
        return mTextViewTagFirst;
    }

    /**
     * For type 0 the result is the wider of the two names, each truncated to 10; for type 2 it is
     * the brand width, and for any other type the tag name width. Padding and icons are not
     * included.
     */
    public int measureLabelWidth(TagBean labelBean) {
        int outWidth;
        if (labelBean.getIsItem() == 0) {
            int outWidthFirst = (int) mTextViewTagFirst.getPaint().measureText(String.valueOf(TextViewUtils.truncateSequence((CharSequence) labelBean.getBrandName(), 10)));
            int outWidthSecond = (int) mTextViewTagTwo.getPaint().measureText(String.valueOf(TextViewUtils.truncateSequence((CharSequence) labelBean.getItemName(), 10)));
            outWidth = outWidthFirst <= outWidthSecond ? outWidthSecond : outWidthFirst;

        } else if (2 == labelBean.getIsItem()) {
            //品牌
            outWidth = (int) mTextViewTagFirst.getPaint().measureText(labelBean.getBrandName());
        } else {
            //自定义
            outWidth = (int) mTextViewTagFirst.getPaint().measureText(labelBean.getTagName());
        }
        return outWidth;
    }

    /**
     * Returns the same bean as getLableBean.
     */
    public TagBean getLabelInfo() {
        return labelBean;
    }
}
