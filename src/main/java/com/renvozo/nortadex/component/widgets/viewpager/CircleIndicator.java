package com.renvozo.nortadex.component.widgets.viewpager;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.os.Build;
import android.support.annotation.AnimatorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.device.ScreenUtils;
import res.ResourceIds;

/**
 * CircleIndicator
 * <p>A simple view providing indication towards a ViewPager</p>
 */
public class CircleIndicator extends LinearLayout {

    /**
     * Declared limits; no logic in this class reads them.
     */
    private static final int MIN_DOTS = 3;
    private static final int MAX_DOTS = 5;

    //Initialize variables and default values
    private int margin = -1;
    private int animatorId;
    private int animatorReverseId;
    private int selectedDrawableId;
    private int unselectedDrawableId;
    private int selectedPosition = -1;

    private int itemCount;
    private int offset;

    private Animator selectedAnimator;
    private Animator unselectedAnimator;
    private ViewPager viewPager;
    private int subCount;

    private boolean needExecuteAlpha;


    public CircleIndicator(Context context) {
        super(context);
        init(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CircleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CircleIndicator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * Init the indicator drawable, orientation, size dimension and animators from the passed configuration
     *
     * @param context The passed context
     * @param attrs   The passed attributes
     */
    private void init(Context context, AttributeSet attrs) {
        // Runs before readAttributes, so any ci_gravity value read there replaces it.
        setGravity(Gravity.CENTER_VERTICAL);
        readAttributes(context, attrs);
        applyDefaults(context);
    }

    /**
     * Read existing attributes
     *
     * @param context The passed context
     * @param attrs   The passed attributes
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.CircleIndicator);
        margin = typedArray.getDimensionPixelSize(ResourceIds.Styleable.CircleIndicator_ci_margin, margin);
        animatorId = typedArray.getResourceId(ResourceIds.Styleable.CircleIndicator_ci_animator, ResourceIds.Anim.scale_with_alpha);
        animatorReverseId = typedArray.getResourceId(ResourceIds.Styleable.CircleIndicator_ci_animator_reverse, 0);
        selectedDrawableId = typedArray.getResourceId(ResourceIds.Styleable.CircleIndicator_ci_drawable, ResourceIds.Drawable.img_indicator_selected);
        unselectedDrawableId = typedArray.getResourceId(ResourceIds.Styleable.CircleIndicator_ci_drawable_unselected, ResourceIds.Drawable.img_indicator_unselected);

        int orientation = typedArray.getInt(ResourceIds.Styleable.CircleIndicator_ci_orientation, -1);
        // Any value other than VERTICAL, including the unset -1, gives a horizontal row.
        setOrientation(orientation == VERTICAL ? VERTICAL : HORIZONTAL);

        int gravity = typedArray.getInt(ResourceIds.Styleable.CircleIndicator_ci_gravity, -1);
        if (gravity >= 0) {
            setGravity(gravity);
        }

        typedArray.recycle();
    }

    /**
     * Set the indicator margin
     *
     * @param indicatorMargin margin between dots
     */
    public void setIndicatorMargin(int indicatorMargin) {
        // Both states get the same drawable. The reverse id of 0 is filled in by applyDefaults.
        configure(indicatorMargin, ResourceIds.Anim.scale_with_alpha, 0, ResourceIds.Drawable.white_radius, ResourceIds.Drawable.white_radius);
    }

    /**
     * Create and configure background and animators for the indicator
     *
     * @param indicatorMargin     Indicator margin
     * @param indicatorAnimatorId Animator resource id
     * @param indicatorAnimatorReverseId Reverse animator resource id
     * @param indicatorBackgroundResId Background resource id
     * @param indicatorUnselectedBackgroundId Unselected background resource id
     */
    public void configure(int indicatorMargin, @AnimatorRes int indicatorAnimatorId,
                          @AnimatorRes int indicatorAnimatorReverseId,
                          @DrawableRes int indicatorBackgroundResId,
                          @DrawableRes int indicatorUnselectedBackgroundId) {
        margin = indicatorMargin;
        animatorId = indicatorAnimatorId;
        animatorReverseId = indicatorAnimatorReverseId;
        selectedDrawableId = indicatorBackgroundResId;
        unselectedDrawableId = indicatorUnselectedBackgroundId;
        applyDefaults(getContext());
    }

    /**
     * If indicator attributes values are not defined or incorrect, populate with default values
     */
    private void applyDefaults(Context context) {
        if (margin < 0) {
            // The margin is applied on both sides of each dot, so the 3dp default puts 6dp between
            // neighbours.
            margin = ScreenUtils.dipToPx(3.0F);
        }
        if (0 == animatorId) {
            animatorId = ResourceIds.Anim.scale_with_alpha;
        }
        if (0 == animatorReverseId) {
            // With no reverse resource, deselection plays the same animator resource as selection.
            animatorReverseId = ResourceIds.Anim.scale_with_alpha;
        }
        // Both animators are re-inflated on every call, so a later configure() takes effect;
        // earlier instances are dropped.
        selectedAnimator = createSelectedAnimator(context);
        unselectedAnimator = createUnselectedAnimator(context);
        if (0 == selectedDrawableId) {
            selectedDrawableId = ResourceIds.Drawable.img_indicator_selected;
        }
        if (0 == unselectedDrawableId) {
            unselectedDrawableId = ResourceIds.Drawable.img_indicator_unselected;
        }
    }

    /**
     * Create the animator for the selected indicator
     *
     * @param context Context
     * @return Animator
     */
    private Animator createSelectedAnimator(Context context) {
        return AnimatorInflater.loadAnimator(context, animatorId);
    }

    /**
     * Create the animator for the unselected indicator from the reverse animator resource
     *
     * @param context Context
     * @return Animator
     */
    private Animator createUnselectedAnimator(Context context) {
        return AnimatorInflater.loadAnimator(context, animatorReverseId);
    }

    /**
     * Set up the ViewPager
     *
     * @param pager ViewPager
     */
    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        if (viewPager != null) {
            // Remove before add, so calling this twice never registers the listener twice.
            viewPager.removeOnPageChangeListener(pageChangeListener);
            viewPager.addOnPageChangeListener(pageChangeListener);
        }
    }

    /**
     * Number of adapter pages left out of the dot count. Only updateCount reads it.
     */
    public void setSubCount(int subCount) {
        this.subCount = subCount;
    }

    public void setNeedExecuteAlpha(boolean needExecute) {
        this.needExecuteAlpha = needExecute;
    }

    /**
     * ViewPager Data changed
     */
    public void refresh() {
        // A count of 0 falls back to the full adapter count minus subCount.
        updateCount(0);
    }

    /**
     * Update count
     *
     * @param newCount New indicator count
     */
    public void updateCount(int newCount) {
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        // Dots available: adapter pages minus subCount.
        int tempCount = viewPager.getAdapter().getCount() - subCount;
        // Only a count in 1..tempCount sets a centring offset. For example, 10 pages and newCount
        // 4 give offset (10 - 4) / 2 = 3, so page 3 maps to dot 0. Zero, negative or oversized
        // counts use every page and reset offset to 0.
        if (newCount > 0 && newCount <= tempCount) {
            offset = (tempCount - newCount) / 2;
        } else {
            newCount = tempCount;
            offset = 0;
        }
        // Dots are rebuilt only when the count changes, so the current dots and their animation
        // state survive otherwise.
        if (itemCount != newCount) {
            itemCount = newCount;
            buildIndicators();
        }
        // The guard avoids a modulo by zero. This re-applies the selection after a count change.
        if (itemCount != 0) {
            pageChangeListener.onPageSelected(viewPager.getCurrentItem() % itemCount);
        }
        // One dot or none hides the indicator.
        setVisibility(itemCount <= 1 ? GONE : VISIBLE);
    }

    /**
     * DataSetObserver for ViewPager's dataset change
     *
     * @return DataSetObserver
     */
    public DataSetObserver getDataSetObserver() {
        return dataSetObserver;
    }

    /**
     * Build indicators and add them to the layout
     */
    private void buildIndicators() {
        removeAllViews();
        if (itemCount <= 0) {
            return;
        }

        // Java's % keeps the sign. A page before the offset (current 1, offset 3, count 4 gives
        // -2) matches no dot, so every dot is built unselected.
        int currentItem = (viewPager.getCurrentItem() - offset) % itemCount;
        for (int i = 0; i < itemCount; i++) {
            addIndicator(i, i == currentItem);
        }
    }

    protected void addIndicator(int index, boolean isSelected) {
        final int drawableId = getDrawableRes(index, isSelected);
        if (isSelected) {
            addDotView(drawableId);
        } else {
            addDotView(drawableId);
        }
    }

    /**
     * Add a dot to the end of the indicator layout
     *
     * @param drawableId Drawable resource of the dot
     */
    private void addDotView(@DrawableRes int drawableId) {
        ImageView dotView = new ImageView(getContext());
        dotView.setImageDrawable(ContextCompat.getDrawable(getContext(), drawableId));
        this.addView(dotView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LayoutParams lp = (LayoutParams) dotView.getLayoutParams();
        // Equal left and right margins; see applyDefaults for the spacing this gives.
        lp.leftMargin = margin;
        lp.rightMargin = margin;
        dotView.setLayoutParams(lp);
    }

    /**
     * Select the current item
     */
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // When alpha fading is off, this listener never touches the view's alpha.
            if (!needExecuteAlpha) {
                return;
            }
            // Fades out while scrolling from the second-to-last page with either of the last two
            // dots selected. alpha = 1 - 2 * offset, so offset 0.25 gives 0.5 and offsets of 0.5
            // or more give 0. Resting on the last page keeps it fully transparent. Any other page
            // restores it.
            if (itemCount - 2 == position && itemCount - 2 == selectedPosition || (itemCount - 2 == position && itemCount - 1 == selectedPosition)) {
                if (positionOffset > 0) {
                    float alpha = 1.0f - positionOffset * 2;
                    if (alpha < 0) {
                        alpha = 0;
                    } else if (alpha > 1.0f) {
                        alpha = 1;
                    }
                    setAlpha(alpha);
                }
            }else if(itemCount - 1 == position){
                setAlpha(0);
            }else{
                setAlpha(1);
            }
        }


        @Override
        public void onPageSelected(int position) {

            if (itemCount <= 0 || viewPager.getAdapter() == null) {
                return;
            }

            int currentPosition = 0;
            // With no offset, positions past the dot range pin to the last dot (count 4, position
            // 6 gives dot 3). Otherwise the position wraps: offset 3, count 4, position 1 gives
            // -2, then 2 below.
            if (offset == 0 && position >= itemCount) {
                currentPosition = itemCount - 1;
            } else {
                currentPosition = (position - offset) % itemCount;
            }
            if (currentPosition < 0) {
                currentPosition += itemCount;
            }
            // Re-selecting the same dot must not restart the animations.
            if (currentPosition == selectedPosition) {
                return;
            }

            // end() jumps the running animation's current target to its final state before the
            // animator is retargeted to another dot.
            if (unselectedAnimator.isRunning()) {
                unselectedAnimator.end();
                unselectedAnimator.cancel();
            }
            if (selectedAnimator.isRunning()) {
                selectedAnimator.end();
                selectedAnimator.cancel();
            }
            //Unselect prev item
            if (selectedPosition >= 0) {
                // getChildAt returns null when the old index is beyond the current children, so no
                // view is touched then.
                ImageView prevDot = (ImageView) getChildAt(selectedPosition);
                if (prevDot != null) {
                    prevDot.setImageResource(getDrawableRes(selectedPosition, false));
                    unselectedAnimator.setTarget(prevDot);
                    unselectedAnimator.start();
                }
            }

            //Select current item
            ImageView selectedDot = (ImageView) getChildAt(currentPosition);
            if (selectedDot != null) {
                selectedDot.setImageResource(getDrawableRes(currentPosition, true));
                selectedAnimator.setTarget(selectedDot);
                selectedAnimator.start();
            }
            // Recorded even when no dot exists at this index.
            selectedPosition = currentPosition;


        }
    };

    /**
     * Return drawable resource for current state
     *
     * @param pos Position
     * @param isSelectedDrawable State
     * @return The drawable resource id for current state
     */
    protected int getDrawableRes(int pos, boolean isSelectedDrawable) {
        // pos is unused here; subclasses override this to vary the drawable per position.
        return isSelectedDrawable ? selectedDrawableId :
                unselectedDrawableId;
    }

    private DataSetObserver dataSetObserver = new DataSetObserver() {

        @Override
        public void onChanged() {
            super.onChanged();
            if (viewPager == null || itemCount <= 0) {
                return;
            }
            // The adapter count minus subCount is compared with the current number of
            // dot views; a match means no rebuild.
            int newCount = viewPager.getAdapter().getCount() - subCount;
            int childCount = getChildCount();
            if (newCount == childCount) {
                return;
            }
            // The old index is kept only when it still fits the new count; otherwise the selection
            // is cleared.
            if (selectedPosition < newCount) {
                selectedPosition = viewPager.getCurrentItem() % itemCount;
            } else {
                selectedPosition = -1;
            }
            itemCount = newCount;
            buildIndicators();
        }

    };

}
