/*
 * A horizontal selector of text items for filters, with the selected item kept centered under a
 * cursor image. Items are SwitchItem views inside switchBody, and centering is done by setting
 * switchBody's left padding. A selection change can come from a fling on the layout, a fling or
 * tap on an item through SwitchListener, or showNext and showPrevious. Each goes through
 * animateToPosition, which recolors the items and slides the body with a TranslateAnimation. When
 * the animation ends, it re-centers, notifies the CameraFilterListener and updates
 * currentPosition, while the animating flag and the listener's isLocked block new moves.
 */
package com.renvozo.nortadex.publish.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renvozo.nortadex.R;

import util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 滤镜切换layout
 *
 */
public class SwitchFilterLayout extends LinearLayout implements GestureDetector.OnGestureListener, SwitchItem.SwitchListener {

    public static final int MODE_NORMAL = 0;// 普通模式
    public static final int MODE_FULL = 1;// 全屏模式

    private static final String logTag = SwitchFilterLayout.class.getName();
    private static final int ANIM_DURATION = 200;

    private LinearLayout switchBody;// switch布局实体
    private ImageView cursorView;// 指示光标控件
    private GestureDetector gestureDetector;// 手势类
    private CameraFilterListener cameraFilterListener;// 滤镜切换监听

    /**
     * Zero until the first onSizeChanged, which is why centering is repeated there.
     */
    private int layoutWidth;// view的宽度
    /**
     * Shared by every item, by centering and by the slide distance; addItem can widen it.
     */
    private int itemWidth;// 单项的宽度
    private boolean fullStyle = false;// 是否是全屏模式
    private boolean animating = false;// 是否在切换中

    private List<SwitchItem> switchItems = new ArrayList<SwitchItem>();// 所有item

    private boolean initialized = false;// 是否已经初始化
    private int currentPosition = 0;// 当前指示位置
    private boolean customCursor = false;// 是否使用了自定义指示物

    public SwitchFilterLayout(Context context) {
        this(context, null);
    }

    public SwitchFilterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        gestureDetector = new GestureDetector(context, this);
        inflate(context, R.layout.publish_switch_filter_layout, this);
        switchBody = (LinearLayout) findViewById(R.id.ll_switch_body);
        cursorView = (ImageView) findViewById(R.id.iv_switch_selected);
        itemWidth = context.getResources().getDimensionPixelOffset(R.dimen.publish_switch_filter_view_item_width);
    }


    /**
     * view尺寸改变后触发
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutWidth = w;
        // centerBodyAt sets the left padding to layoutWidth / 2 - itemWidth * position - itemWidth
        // / 2; with width 720, itemWidth 120 and position 2 that is 60, which puts item 2 at
        // 300..420, centered on 360.
        centerBodyAt(currentPosition);
    }

    /**
     * 添加实体项
     * @param title 标题
     * @param position 位置
     * @param fontSize 字体大小
     */
    public void addItem(String title, int position, int fontSize) {
        // animateToPosition later uses this position as an index into switchItems, so it should
        // match the order in which items are added.
        SwitchItem item = new SwitchItem(getContext());

        item.setSwitchListener(this);
        item.setText(title);
        item.setPosition(position);
        item.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);

        // 防越界处理
        int padding = DensityUtil.dip2px(5.5f);
        int titleWidth = 0;

        if (!TextUtils.isEmpty(title)) {
            titleWidth = (int) item.getPaint().measureText(title);
        }

        // A title wider than itemWidth minus both paddings widens itemWidth for this item, every
        // later item and centering; e.g. with itemWidth 100 and padding 11, a 90 px title gives
        // 112. Items added earlier keep their old width.
        if (titleWidth > (itemWidth - padding * 2)) {
            itemWidth = titleWidth + padding * 2;
            item.setPadding(padding, 0, padding, 0);
        }

        item.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, LayoutParams.WRAP_CONTENT));
        item.setGravity(Gravity.CENTER);

        switchBody.addView(item);
        switchItems.add(item);
    }

    /**
     * 添加默认的字体大小
     * @param title
     * @param position
     */
    public void addDefaultItem(String title, int position) {
        addItem(title, position, 14);
    }

    /**
     * 选择指定位置的tab
     * @param position 位置
     * @param fullStyle 是否是全屏模式
     */
    public void selectPosition(int position, boolean fullStyle) {
        // Jumps without animation and without calling onFilterChanged.
        this.fullStyle = fullStyle;
        this.currentPosition = position;
        // 对准指定位置
        centerBodyAt(currentPosition);
        setFullStyle(fullStyle);
        // 标记初始化完成
        initialized = true;
    }

    /**
     * 设置模式
     * @param fullStyle
     */
    public void setFullStyle(boolean fullStyle) {
        this.fullStyle = fullStyle;
        refreshItems(currentPosition);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returns true for every event, so the detector sees the whole gesture and can report a
        // fling whatever onDown returns.
        gestureDetector.onTouchEvent(ev);
        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
        // ignore
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // ignore
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // ignore
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        // ignore
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // While a slide runs or the listener reports locked, the fling is swallowed without
        // moving.
        if (animating) {
            return true;
        }

        if (cameraFilterListener != null && cameraFilterListener.isLocked() == true) {
            return true;
        }

        // Only the horizontal direction counts; equal x positions do nothing.
        if (e1.getX() > e2.getX()) {
            // 手指向左滑动，下一项
            showNext();
        } else if (e2.getX() > e1.getX()) {
            // 手指向右滑动，上一项
            showPrevious();
        }

        return true;
    }

    /**
     * 设置滤镜切换监听回调
     * @param cameraFilterListener
     */
    public void setOnCameraFilterListener(CameraFilterListener cameraFilterListener) {
        this.cameraFilterListener = cameraFilterListener;
    }

    /**
     * 显示指定位置的标签
     * @param position 位置
     * @param anim 是否有动画
     * @param source 触发源  0点击选择  1切换上一项/下一项
     */
    public void animateToPosition(final int position, boolean anim, final int source) {
        // Out-of-range positions are ignored, which also stops showNext and showPrevious at the
        // ends.
        if (position >= switchItems.size() || position < 0) {
            return;
        }

        if (animating || isEnabled() == false || (cameraFilterListener != null && cameraFilterListener.isLocked() == true)) {
            return;
        }

        // Set before the animation starts and cleared only in onAnimationEnd, so no second move
        // can begin meanwhile.
        animating = true;
        refreshItems(position);
        // Without anim the duration is 0, but the same end callback still re-centers and notifies.
        TranslateAnimation slideAnimation = createSlideAnimation(position, anim ? ANIM_DURATION : 0, source);
        switchBody.startAnimation(slideAnimation);
    }

    /**
     * 创建动画
     * @param position 具体position
     * @param duration 动画时长
     * @param source  触发源
     */
    private TranslateAnimation createSlideAnimation(final int position, int duration, final int source) {
        // 正数从右往左划动：下一个
        int translateX = (currentPosition - position) * itemWidth;

        // The offset is (currentPosition - position) * itemWidth; going from 1 to 2 with itemWidth
        // 120 gives -120, sliding the body left by one item.
        TranslateAnimation translateAnimation = new TranslateAnimation(0f, translateX, 0, 0);

        // Fill is off, so the body snaps back when the animation ends; onAnimationEnd compensates
        // by moving it with padding straight away.
        translateAnimation.setFillEnabled(false);
        translateAnimation.setDuration(duration);
        translateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                centerBodyAt(position);

                switchBody.clearAnimation();
                // The listener is called before currentPosition is updated, so it receives both
                // the old and the new position.
                if (cameraFilterListener != null) {
                    cameraFilterListener.onFilterChanged(currentPosition, position, source);
                }

                currentPosition = position;

                if (initialized == false) {
                    initialized = true;
                }
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        return translateAnimation;
    }

    /**
     * 将指定位置的项移动到view中央，通过设置左内边距实现
     * @param position
     */
    private void centerBodyAt(int position) {
        // 计算直接center的位置
        int translateX = (layoutWidth / 2) - (itemWidth * position);
        // 位移到最终可视位置
        translateX -= (itemWidth / 2);

        // 设置到指定位置
        switchBody.setPadding(translateX, 0, 0, 0);
    }

    /**
     * 左滑
     */
    @Override
    public void onSwipeLeft(View view) {
        if (animating) {
            return;
        }

        if (cameraFilterListener != null && cameraFilterListener.isLocked() == true) {
            return;
        }

        showNext();
    }

    /**
     * 右滑
     */
    @Override
    public void onSwipeRight(View view) {
        if (animating) {
            return;
        }

        if (cameraFilterListener != null && cameraFilterListener.isLocked() == true) {
            return;
        }

        showPrevious();
    }

    /**
     * 点击
     */
    @Override
    public void onClick(View view, int position) {
        if (animating) {
            return;
        }

        if (cameraFilterListener != null && cameraFilterListener.isLocked() == true) {
            return;
        }

        animateToPosition(position, true , 0);
    }

    public void showNext() {
        animateToPosition(currentPosition + 1, true, 1);
    }

    public void showPrevious() {
        animateToPosition(currentPosition - 1, true, 1);
    }

    /**
     * 刷新items的状态
     * @param selectedPosition
     */
    private void refreshItems(int selectedPosition) {
        if (switchItems == null || switchItems.size() <= 0) {
            return;
        }

        for (int i = 0; i < switchItems.size(); i++) {
            if (i == selectedPosition) {
                // 选中
                if (fullStyle) {
                    // The cursor drawable is swapped per mode only while no custom cursor has been
                    // set through setSwitchPointImgbg.
                    if (!customCursor) {
                        cursorView.setBackgroundResource(R.drawable.publish_switch_filter_cursor_full);
                    }
                    switchItems.get(i).setTextColor(getResources().getColor(R.color.white));
                } else {
                    if (!customCursor) {
                        cursorView.setBackgroundResource(R.drawable.publish_switch_filter_cursor);
                    }
                    switchItems.get(i).setTextColor(getResources().getColor(R.color.black));
                }
            } else {
                if (fullStyle) {
                    switchItems.get(i).setTextColor(getResources().getColor(R.color.camera_filter_switch_unselected_color_full));
                } else {
                    switchItems.get(i).setTextColor(getResources().getColor(R.color.camera_filter_switch_unselected_color));
                }
            }
        }
    }

    /**
     * 自定义指示物
     * @param resId
     */
    public void setSwitchPointImgbg(@DrawableRes int resId) {
        // Once this is set, refreshItems no longer replaces the cursor drawable on mode changes.
        customCursor = true;
        cursorView.setBackgroundResource(resId);
    }

    public boolean isAnimating() {
        return animating;
    }

    public interface CameraFilterListener {
        void onFilterChanged(int old, int newFilter, int source);
        boolean isLocked();
    }

    public int getFilterCurrentPosition() {
        return currentPosition;
    }
}
