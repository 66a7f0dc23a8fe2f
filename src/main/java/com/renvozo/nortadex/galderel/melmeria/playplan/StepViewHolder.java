package com.renvozo.nortadex.galderel.melmeria.playplan;

import android.view.View;
import android.widget.ImageView;

/**
 * A step's bottom bar: the prev and next buttons that move between the plan's steps through the
 * navigator, and the play state and progress that its subclasses show.
 */
public abstract class StepViewHolder implements View.OnClickListener {

    protected final View itemView;

    protected final BaseStepFragment fragment;

    protected BaseStepFragment.StepNavigator navigator;

    private View prevButton;

    private View nextButton;

    public StepViewHolder(View itemView, BaseStepFragment stepFragment) {
        this.itemView = itemView;
        this.fragment = stepFragment;
        initItemView(itemView);
    }

    /** Looks up the bar's views; the constructor calls it. */
    protected abstract void initItemView(View itemView);

    public void setNavigator(BaseStepFragment.StepNavigator navigator) {
        this.navigator = navigator;
    }

    public void setStepListener(BaseStepFragment.StepNavigator navigator) {
        setNavigator(navigator);
    }

    /** Prev goes back a step; hidden on the first step. */
    protected void setPrevButton(ImageView prevButton) {
        this.prevButton = prevButton;
        prevButton.setVisibility(fragment.isFirstStep() ? View.INVISIBLE : View.VISIBLE);
        prevButton.setOnClickListener(this);
    }

    /** Next skips to the following step; on the last step it finishes the plan. */
    protected void setNextButton(ImageView nextButton) {
        this.nextButton = nextButton;
        nextButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (navigator == null) {
            return;
        }
        if (v == prevButton) {
            navigator.onPrevStep();
        } else if (v == nextButton) {
            navigator.onNextStep();
        }
    }

    /** Playback stopped (the play button shows). */
    public void onBind() {
    }

    /** Playback runs (the pause button shows). */
    public void onUnbind() {
    }

    /** The step's video progress, 0 to 100. */
    public void onPositionChanged(int progress) {
    }

    public void setProgress(int progress) {
        onPositionChanged(progress);
    }
}
