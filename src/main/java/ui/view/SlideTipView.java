/*
 * Wraps a tip bar inflated from a ViewStub that slides into place and out of view by animating
 * translationY. show and hide each cancel the other's running animation and start from the current
 * offset, so an interrupted slide reverses smoothly. setSuppressed blocks show but not hide. Taps
 * on the tip go to an optional listener.
 */
package ui.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import app.device.ScreenUtils;

import app.text.StringUtils;

import com.renvozo.apputils.ui.ViewUtils;

import app.nortadex.common.ResourceIds;

import java.util.ArrayList;

/**
 * 应该是一个ViewComponent
 */
public class SlideTipView {
    private View tipView;
    private TextView tipText;
    private Context context;
    private AnimatorSet showAnimator;
    private AnimatorSet hideAnimator;
    private boolean suppressed;

    /**
     * A null stub inflates nothing and leaves every field null.
     */
    public SlideTipView(ViewStub viewStub) {
        if (viewStub == null) {
            return;
        }
        context = viewStub.getContext();
        inflate(viewStub);
    }

    private TipClickListener listener;

    public void setListener(TipClickListener listener) {
        this.listener = listener;
    }

    private void inflate(ViewStub viewStub) {
        tipView = viewStub.inflate();
        tipText = (TextView) tipView.findViewById(ResourceIds.IdRes.tv_publish_extra_dlg_tip);
        // When the activity has a navigation bar, its height is added to the bottom margin so the
        // tip sits above it; the check casts the context to Activity.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tipView.getLayoutParams();
        if (ScreenUtils.hasNavigationBar((Activity) context)) {
            layoutParams.bottomMargin += ScreenUtils.getNavigationBarHeight((Activity) context);
            tipView.setLayoutParams(layoutParams);
        }
        tipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that ViewUtils.isClickTooFast flags for the 200 threshold are dropped
                // before the listener is called.
                if (ViewUtils.isClickTooFast(v, 200)) {
                    return;
                }

                if (listener != null) {
                    listener.onTipClick();
                }
            }
        });
    }


    public void setText(String text) {
        // Empty text is ignored, and the previous tip text stays in place.
        if (StringUtils.isEmpty((CharSequence) text)) {
            return;
        }

        if (tipText != null) {
            tipText.setText(text);
        }
    }

    public void setVisibility(int visibility) {
        tipView.setVisibility(visibility);
    }

    public void setSuppressed(boolean suppressed) {
        this.suppressed = suppressed;
    }

    public void show() {
        if (suppressed) {
            return;
        }

        if (hideAnimator != null && hideAnimator.isRunning()) {
            hideAnimator.cancel();
        }

        // Returns early while a show is running, so repeated calls do not restart it.
        if (showAnimator != null && showAnimator.isRunning()) {
            return;
        }

        showAnimator = new AnimatorSet();

        // Animates from the current offset to 0 over 150 ms; for example, a hide cancelled at 30
        // px slides back from 30 to 0.
        ObjectAnimator fromPadding = ObjectAnimator.ofFloat(tipView, "translationY", tipView
                .getTranslationY(), 0F);

        ArrayList<Animator> allAnimator = new ArrayList<>();
        allAnimator.add(fromPadding);
        showAnimator.setDuration(150);
        showAnimator.playTogether(allAnimator);
        showAnimator.start();
    }


    public void hide() {
        if (showAnimator != null && showAnimator.isRunning()) {
            showAnimator.cancel();
        }

        if (hideAnimator != null && hideAnimator.isRunning()) {
            return;
        }

        hideAnimator = new AnimatorSet();

        // The target is the height plus the bottom margin, which moves the tip fully below its
        // resting spot; for example, a tip 48 px tall with a 16 px margin ends at 64.
        ObjectAnimator fromPadding = ObjectAnimator.ofFloat(tipView, "translationY", tipView.getTranslationY(), tipView
                .getHeight()+((ViewGroup.MarginLayoutParams)tipView.getLayoutParams()).bottomMargin);

        ArrayList<Animator> allAnimator = new ArrayList<>();
        allAnimator.add(fromPadding);
        hideAnimator.setDuration(150);
        hideAnimator.playTogether(allAnimator);
        hideAnimator.start();
    }


    public interface TipClickListener {

        public void onTipClick();
    }
}
