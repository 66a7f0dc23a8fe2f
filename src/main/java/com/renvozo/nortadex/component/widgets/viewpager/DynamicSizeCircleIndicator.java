/*
 * Shows one dot per ViewPager page. Past five pages the row becomes a seven-slot sliding window:
 * onMeasure fixes the width to seven dot distances, scaleDots shrinks and shifts the first dots,
 * and animateDots rescales and slides every dot on each page change. refresh must run after
 * setViewPager to build the dots from the adapter count. The page listener then swaps the selected
 * and unselected drawables and plays the animators. selectedPosition is shared by refresh,
 * scaleDots, animateDots and the listener, and holds the index of the dot last shown as selected,
 * or -1.
 */
package com.renvozo.nortadex.component.widgets.viewpager;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.AnimatorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.device.ScreenUtils;
import res.ResourceIds;

/**
 * DynamicSizeCircleIndicator
 * <p>A simple {@link View} providing indication towards a ViewPager</p>
 */
public class DynamicSizeCircleIndicator extends LinearLayout {

    /**
     * Window width, in dot distances, used once there are more than SCALE_THRESHOLD dots.
     * animateDots keeps the visible dots within slots 0 to 6 of it.
     */
    private static final int SLOT_COUNT = 7;
    /**
     * At this many dots or fewer, onMeasure and refresh keep plain LinearLayout sizing and skip
     * scaleDots.
     */
    private static final int SCALE_THRESHOLD = 5;
    private static final int ANIMATE_THRESHOLD = 5;
    static final String TAG = "DynamicSizeCircleIndicator";

    //Initialize variables and default values
    private int margin = -1;
    /**
     * -1 marks the width as unset so applyDefaults can substitute 5dp. It is used as both the
     * width and the height of each dot view.
     */
    private int dotWidth = -1;
    /**
     * These defaults are set here because readAttributes returns early when there are no attrs,
     * and applyDefaults only fills in values that are missing.
     */
    private int animatorId = ResourceIds.Anim.scale_with_alpha;
    private int animatorReverseId = 0;
    private int selectedDrawableId = ResourceIds.Drawable.img_indicator_selected;
    private int unselectedDrawableId = ResourceIds.Drawable.img_indicator_unselected;

    private int itemCount;
    private int selectedPosition = -1;
    private Animator selectedAnimator;
    private Animator unselectedAnimator;
    /**
     * Copies of the two animators with zero duration. addDotView runs them on each new dot so it
     * starts at the animator's end state with no visible transition.
     */
    private Animator selectedInstantAnimator;
    private Animator unselectedInstantAnimator;
    private ViewPager viewPager;


    /**
     * Instances created in code skip readAttributes and rely on the field initialisers plus
     * applyDefaults.
     */
    public DynamicSizeCircleIndicator(Context context) {
        super(context);
        init(context, null);
    }

    public DynamicSizeCircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public DynamicSizeCircleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DynamicSizeCircleIndicator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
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
        // Set before readAttributes so a ci_gravity attribute replaces it.
        setGravity(Gravity.CENTER_VERTICAL);
        readAttributes(context, attrs);
        applyDefaults(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: a dotWidth of 10px and a margin of 4px give a distance of 18px, so six or more
        // dots are measured at exactly 126px wide, whatever width spec the parent passes.
        if (getChildCount() <= SCALE_THRESHOLD) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            super.onMeasure(MeasureSpec.makeMeasureSpec(getIndictaorDistance() * SLOT_COUNT, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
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
        // Reads the same styleable set as CircleIndicator plus ci_width. An absent margin or width
        // keeps its -1 so applyDefaults fills it in.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.CircleIndicator);
        margin = typedArray.getDimensionPixelSize(ResourceIds.Styleable.CircleIndicator_ci_margin, margin);
        dotWidth = typedArray.getDimensionPixelSize(ResourceIds.Styleable.CircleIndicator_ci_width, dotWidth);
        animatorId = typedArray.getResourceId(ResourceIds.Styleable.CircleIndicator_ci_animator, ResourceIds.Anim.scale_with_alpha);
        animatorReverseId = typedArray.getResourceId(ResourceIds.Styleable.CircleIndicator_ci_animator_reverse, 0);
        selectedDrawableId = typedArray.getResourceId(ResourceIds.Styleable.CircleIndicator_ci_drawable, ResourceIds.Drawable.img_indicator_selected);
        unselectedDrawableId = typedArray.getResourceId(ResourceIds.Styleable.CircleIndicator_ci_drawable_unselected, ResourceIds.Drawable.img_indicator_unselected);

        int orientation = typedArray.getInt(ResourceIds.Styleable.CircleIndicator_ci_orientation, -1);
        // Any value other than VERTICAL, including the -1 fallback, gives a horizontal row.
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
     * @param indicatorWidth  indicator width
     * @param indicatorMargin margin between dots
     */
    public void setIndicatorMargin(int indicatorWidth, int heightffff, int indicatorMargin) {
        // Uses the default animator with reverse id 0, so the unselected animator becomes the
        // selected one played through ReverseInterpolator. The same drawable is used for both
        // states.
        configure(indicatorWidth, heightffff, indicatorMargin, ResourceIds.Anim.scale_with_alpha, 0, ResourceIds.Drawable.white_radius, ResourceIds.Drawable.white_radius);
    }

    /**
     * Create and configure background and animators for the indicator
     *
     * @param indicatorWidth                  Width for unselected/selected indicator
     * @param indicatorMargin                 Indicator margin
     * @param indicatorAnimatorId             Animator resource id
     * @param indicatorBackgroundResId        Background resource id
     * @param indicatorUnselectedBackgroundId Unselected background resource id
     */
    public void configure(int indicatorWidth, int heightffff, int indicatorMargin,
                          @AnimatorRes int indicatorAnimatorId,
                          @AnimatorRes int indicatorAnimatorReverseId,
                          @DrawableRes int indicatorBackgroundResId,
                          @DrawableRes int indicatorUnselectedBackgroundId) {
        margin = indicatorMargin;
        dotWidth = indicatorWidth;
        animatorId = indicatorAnimatorId;
        animatorReverseId = indicatorAnimatorReverseId;
        selectedDrawableId = indicatorBackgroundResId;
        unselectedDrawableId = indicatorUnselectedBackgroundId;
        // Fills missing values with defaults and inflates fresh animator instances from the new
        // ids.
        applyDefaults(getContext());
    }

    /**
     * If indicator attributes values are not defined or incorrect, populate with default values
     */
    private void applyDefaults(Context context) {
        // The defaults are given in dp and converted to pixels: a 3dp margin and a 5dp dot width.
        if (margin < 0) {
            margin = ScreenUtils.dipToPx(3.0F);
        }
        if (dotWidth < 0) {
            dotWidth = ScreenUtils.dipToPx(5.0F);
        }
        if (0 == animatorId) {
            animatorId = ResourceIds.Anim.scale_with_alpha;
        }
        // Each call inflates a separate instance, so the instant animators can be set to zero
        // duration without changing the animated pair.
        selectedAnimator = createSelectedAnimator(context);
        selectedInstantAnimator = createSelectedAnimator(context);
        selectedInstantAnimator.setDuration(0);
        unselectedAnimator = createUnselectedAnimator(context);
        unselectedInstantAnimator = createUnselectedAnimator(context);
        unselectedInstantAnimator.setDuration(0);
        if (0 == selectedDrawableId) {
            selectedDrawableId = ResourceIds.Drawable.img_indicator_selected;
        }
        if (0 == unselectedDrawableId) {
            // If no unselected drawable is given, dots look the same in both states and differ
            // only through the animators.
            unselectedDrawableId = selectedDrawableId;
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
     * Create the animator reversed from the AnimatorSelected,
     * <p>
     * If reverse animator is not found, create a new animator
     *
     * @param context Context
     * @return Animator
     */
    private Animator createUnselectedAnimator(Context context) {
        Animator unselectedAnimator;
        // Zero means there is no reverse resource. The selected animator is then reused with
        // ReverseInterpolator so it runs from its end values back to its start.
        if (animatorReverseId == 0) {
            unselectedAnimator = AnimatorInflater.loadAnimator(context, animatorId);
            unselectedAnimator.setInterpolator(new ReverseInterpolator());
        } else {
            unselectedAnimator = AnimatorInflater.loadAnimator(context, animatorReverseId);
        }
        return unselectedAnimator;
    }

    /**
     * Set up the ViewPager
     *
     * @param pager ViewPager
     */
    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        if (viewPager != null) {
            // Removing the listener first keeps a single registration when the same pager is set
            // twice.
            viewPager.removeOnPageChangeListener(pageChangeListener);
            viewPager.addOnPageChangeListener(pageChangeListener);
        }
    }

    /**
     * ViewPager Data changed
     */
    public void refresh() {
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        // Cleared first, so the onPageSelected below is not skipped by its equality check.
        selectedPosition = -1;
        // Uses the full adapter count, so page n maps to dot n.
        itemCount = viewPager.getAdapter().getCount();
        buildIndicators();
        // scaleDots sets selectedPosition to the dot built as selected without calling
        // onPageSelected, so no selected drawable is applied here.
        if (itemCount > SCALE_THRESHOLD) {
            scaleDots();
        } else {
            // The modulo keeps a current item beyond the count in range. With zero dots, 0 is
            // passed, and onPageSelected ignores it.
            pageChangeListener.onPageSelected(itemCount > 0 ? viewPager.getCurrentItem() % itemCount : 0);
        }
        setVisibility(itemCount <= 1 ? GONE : VISIBLE);
    }

    private boolean hasScaleDifference(int curPosition) {
        // getChildAt returns null for an out-of-range index, including a selectedPosition of -1.
        // With no previous dot this reports no difference, so animateDots does nothing.
        View oldView = getChildAt(selectedPosition);
        View newView = getChildAt(curPosition);
        return oldView != null && newView != null && oldView.getScaleX() != newView.getScaleX();
    }

    /**
     * Horizontal space one dot takes: its width plus the left and right margins that addDotView
     * sets.
     */
    int getIndictaorDistance() {
        return dotWidth + margin * 2;
    }

    private void scaleDots() {
        if (itemCount > SCALE_THRESHOLD) {
            for (int i = 0; i < itemCount; i++) {
                View dotView = getChildAt(i);
                // Example: seven dots get scales 1, 1, 1, 0.7, 0.5, 0, 0. Every dot is shifted
                // right by two distances, so dot 0 sits in slot 2, as the backward layout in
                // animateDots would place it.
                float scale = 0;
                switch (i) {
                    case 0:
                    case 1:
                    case 2:
                        scale = 1;
                        break;
                    case 3:
                        scale = 0.7f;
                        break;
                    case 4:
                        scale = 0.5f;
                        break;
                    default:
                        break;
                }
                dotView.animate().scaleX(scale).scaleY(scale).translationX(getIndictaorDistance() * 2).setDuration(0).start();
            }
            // Matches the index that buildIndicators marked as selected.
            selectedPosition = viewPager.getCurrentItem() % itemCount;
        }
    }

    private void animateDots(int curPosition) {
        // The direction comes from comparing against selectedPosition before onPageSelected
        // updates it. Moving forward puts the current dot in slot 4 and moving back puts it in
        // slot 2, with 0.7 and 0.5 dots tapering each edge and all dots further out scaled to 0.
        if (selectedPosition < curPosition) {
            if (!hasScaleDifference(curPosition)) {
                return;
            }
            for (int i = 0; i < itemCount; i++) {

                View dotView = getChildAt(i);
                dotView.getTranslationX();
                int pos = i - curPosition;
                // Example: a curPosition of 6 gives dot 2 a scale of 0.5, dot 3 a scale of 0.7,
                // dots 4 to 6 full size, dot 7 a scale of 0.7 and dot 8 a scale of 0.5.
                float scale = pos >= -4 && pos <= 2 ? 1 : 0;
                switch (pos) {
                    case -4:
                    case 2:
                        scale = 0.5f;
                        break;
                    case -3:
                    case 1:
                        scale = 0.7f;
                        break;
                    default:
                        break;
                }
                // Absolute shift that puts the current dot in slot 4, however many pages the
                // position jumped.
                float trans = (4 - curPosition) * getIndictaorDistance();
                // Example: with a distance of 18px and a curPosition of 6 the shift is -36px,
                // which moves dot 6 from 108px to 72px, slot 4.
                dotView.animate().scaleX(scale).scaleY(scale).translationX(trans).setDuration(200).start();
            }
        } else {
            if (!hasScaleDifference(curPosition)) {
                return;
            }
            for (int i = 0; i < itemCount; i++) {

                View dotView = getChildAt(i);
                int pos = i - curPosition;
                // Mirror of the forward branch: the window runs from two dots before the current
                // one to four after it.
                float scale = pos >= -2 && pos <= 4 ? 1 : 0;
                switch (pos) {
                    case -2:
                    case 4:
                        scale = 0.5f;
                        break;
                    case -1:
                    case 3:
                        scale = 0.7f;
                        break;
                    default:
                        break;
                }
                // Example: a curPosition of 3 with a distance of 18px gives -18px, moving dot 3
                // from 54px to 36px, slot 2.
                float trans = (2 - curPosition) * getIndictaorDistance();
                dotView.animate().scaleX(scale).scaleY(scale).translationX(trans).setDuration(200).start();
            }
        }
    }

    /**
     * Build indicators, add them to the layout and start the first one if necessary
     */
    private void buildIndicators() {
        removeAllViews();
        if (itemCount <= 0) {
            return;
        }

        // The modulo ensures exactly one dot is built as selected even if the pager index exceeds
        // the count.
        int currentItem = viewPager.getCurrentItem() % itemCount;
        for (int i = 0; i < itemCount; i++) {
            addIndicator(i, currentItem == i);
        }
    }

    protected void addIndicator(int index, boolean isSelected) {
        final int drawableId = getDrawableRes(index, isSelected);
        if (isSelected) {
            // One instant animator instance is shared by every dot of its kind and retargeted to
            // each new dot.
            addDotView(drawableId, selectedInstantAnimator);
        } else {
            addDotView(drawableId, unselectedInstantAnimator);
        }
    }

    /**
     * Add a dot to the end of the indicator layout
     *
     * @param drawableId Drawable resource of the dot
     * @param animator   Selected or unselected animator
     */
    private void addDotView(@DrawableRes int drawableId, Animator animator) {
        // Ending a run still on the previous dot lets that dot reach its final values before the
        // animator is retargeted.
        if (animator.isRunning()) {
            animator.end();
            animator.cancel();
        }
        ImageView dotView = new ImageView(getContext());
        dotView.setImageDrawable(ContextCompat.getDrawable(getContext(), drawableId));
        // A square view of dotWidth pixels on each side, spaced by margin on the left and right.
        this.addView(dotView, dotWidth, dotWidth);
        LayoutParams lp = (LayoutParams) dotView.getLayoutParams();
        lp.leftMargin = margin;
        lp.rightMargin = margin;
        dotView.setLayoutParams(lp);
        animator.setTarget(dotView);
        animator.start();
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
        }

        @Override
        public void onPageSelected(int position) {
            // Nothing is updated when no dots are built or the pager has no adapter.
            if (itemCount <= 0 || viewPager.getAdapter() == null) {
                return;
            }
            // The page position is used directly as the dot index, with no modulo. For a page
            // beyond the dot count, getChildAt finds no child, so only the previous dot is
            // unselected.
            if (position == selectedPosition) {
                return;
            }
            // Called before selectedPosition changes because animateDots reads it to pick the
            // direction.
            animateDots(position);
            // Ended before retargeting so the dots they were on finish in their final state.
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
                ImageView prevDot = (ImageView) getChildAt(selectedPosition);
                if (prevDot != null) {
                    prevDot.setImageResource(getDrawableRes(selectedPosition, false));
                    unselectedAnimator.setTarget(prevDot);
                    unselectedAnimator.start();
                }
            }

            //Select current item
            ImageView selectedDot = (ImageView) getChildAt(position);
            if (selectedDot != null) {
                selectedDot.setImageResource(getDrawableRes(position, true));
                selectedAnimator.setTarget(selectedDot);
                selectedAnimator.start();
            }
            selectedPosition = position;


        }
    };

    /**
     * Return drawable resource for current state
     *
     * @param pos                Position
     * @param isSelectedDrawable State
     * @return int
     */
    protected int getDrawableRes(int pos, boolean isSelectedDrawable) {
        // pos is ignored here. The method is protected so a subclass can choose a drawable per
        // position.
        return isSelectedDrawable ? selectedDrawableId :
                unselectedDrawableId;
    }

    private class ReverseInterpolator implements Interpolator {

        @Override
        public float getInterpolation(float input) {
            // Maps 0 to 1 and 1 to 0 (0.25 gives 0.75), so the animator plays backwards.
            return Math.abs(1.0f - input);
        }
    }


}
