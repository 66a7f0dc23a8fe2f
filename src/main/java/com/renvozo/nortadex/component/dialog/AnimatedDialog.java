/*
 * Builds a dialog whose subclass-supplied content sits inside two wrapping LinearLayouts, sizes
 * that content from screen-relative ratios, and can play a BaseAnimator on entry and exit. show()
 * leads to onCreate, which builds the view tree, and then to onAttachedToWindow, which calls
 * prepareContent, applies the size, and either starts the show animation or resets the view. Once
 * entry finishes, an optional timer posts dismiss(), which runs the exit animation before
 * dismissNow closes the window. While either animation runs, or while auto-dismiss is on, touches
 * and back presses are swallowed. Setters return the subclass type T so calls can be chained.
 */
package com.renvozo.nortadex.component.dialog;

import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.renvozo.library.util.Debug.Debug;

import app.anim.core.BaseAnimator;
import app.device.ScreenUtils;

/**
 * 名称： 可动画的对话框
 */
public abstract class AnimatedDialog<T extends AnimatedDialog<T>> extends Dialog {
    /**
     * Kept from the constructor for resources, for the Activity-state checks in show() and
     * dismissNow(), and for dp2px.
     */
    protected Context context;
    /**
     * Simple class name of the concrete subclass, used as the log tag so each dialog logs under
     * its own name.
     */
    protected String className;
    /**
     * Root of the window content; taps that land on it outside the content close the dialog when
     * cancelableOutside is set.
     */
    protected LinearLayout outerLayout;
    /**
     * Direct parent of contentView; this is the view sized in onAttachedToWindow and animated by
     * both animators.
     */
    protected LinearLayout contentLayout;
    protected View contentView;

    protected DisplayMetrics displayMetrics;

    /**
     * When true, the window content wraps its children instead of spanning screen width by
     * maxHeight, and showAt is allowed to move the window.
     */
    private boolean wrapContent;
    /**
     * Mirrors the flag last passed to setCanceledOnTouchOutside and is read by the outerLayout
     * click listener.
     */
    protected boolean cancelableOutside;
    /**
     * Screen height in pixels, set in onCreate and used as the base for heightRatio.
     */
    protected float maxHeight;

    protected float widthRatio = 1f;
    protected float heightRatio;
    /**
     * When true, the dialog closes itself after autoDismissDelay and ignores touch and back input
     * the whole time it is shown.
     */
    private boolean autoDismiss;

    /**
     * True from the show animator's start until its end or cancel, and used to block input.
     */
    private boolean animatingIn;
    private boolean animatingOut;

    private BaseAnimator showAnimator;
    private BaseAnimator dismissAnimator;

    /**
     * Milliseconds before auto-dismiss; a value of 0 or less turns the timer off.
     */
    private long autoDismissDelay = 1500;
    /**
     * Main-thread handler that holds the auto-dismiss runnable; dismissNow clears every message
     * pending on it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public AnimatedDialog(Context ctx) {
        super(ctx);
        // Touches only the window, so it can run before context is stored; the no-title feature
        // has to be requested before any content is set.
        initWindow();
        context = ctx;
        className = getClass().getSimpleName();
        // Goes through the override below, so cancelableOutside also starts out true.
        setCanceledOnTouchOutside(true);
        Log.d(className, "constructor");
    }

    public AnimatedDialog(Context context, boolean wrapContent) {
        this(context);

        // onCreate runs later, when the dialog is first shown, so it sees this value.
        this.wrapContent = wrapContent;
    }

    private void initWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(className, "onCreate");

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // onAttachedToWindow uses these metrics for width, so onCreate must have run before the
        // dialog is attached.
        displayMetrics = context.getResources().getDisplayMetrics();
        maxHeight = ScreenUtils.getScreenHeight();

        outerLayout = new LinearLayout(context);
        outerLayout.setGravity(Gravity.CENTER);
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setGravity(Gravity.CENTER);

        // The subclass view is added to contentLayout before onContentReady receives it.
        contentView = createContentView();
        contentLayout.addView(contentView);
        outerLayout.addView(contentLayout);
        onContentReady(contentView);

        // With wrapContent false on a 1080 by 1920 screen, outerLayout is laid out at 1080 by 1920
        // px.
        if (wrapContent) {
            setContentView(outerLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            setContentView(outerLayout, new ViewGroup.LayoutParams(displayMetrics.widthPixels, (int)maxHeight));
        }

        // A tap on outerLayout closes the dialog through dismiss(), so any exit animation plays,
        // but only while cancelableOutside is true.
        outerLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (cancelableOutside) {
                    dismiss();
                }
            }
        });

        // Makes the content consume its own taps, so they never reach the outerLayout listener and
        // close the dialog.
        contentView.setClickable(true);
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * Called once in onCreate; the returned view must have no parent, because it is added to
     * contentLayout.
     */
    public abstract View createContentView();
    public void onContentReady(View contentView) {}
    /**
     * Called on every attach to the window, before sizing and the show animation.
     */
    public abstract void prepareContent();

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        Log.d(className, "onAttachedToWindow");
        prepareContent();

        // A widthRatio of 0 means wrap content; otherwise it is a fraction of screen width, for
        // example 0.8 on a 1080 px screen gives 864 px.
        int width = widthRatio == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int)(displayMetrics.widthPixels * widthRatio);
        int height;
        // A heightRatio of 0 means match parent and 1 means exactly maxHeight; any other value
        // scales maxHeight, for example 0.5 of 1920 gives 960 px.
        if (this.heightRatio == 0) {
            height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else if (this.heightRatio == 1) {
            height = (int)maxHeight;
        } else {
            height = (int)(maxHeight * this.heightRatio);
        }

        contentLayout.setLayoutParams(new LinearLayout.LayoutParams(width, height));

        // The auto-dismiss timer starts only when entry ends normally; a cancelled entry clears
        // animatingIn but schedules nothing.
        if (showAnimator != null) {
            showAnimator.setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    animatingIn = true;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    animatingIn = false;
                    scheduleAutoDismiss();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    animatingIn = false;
                }
            }).start(contentLayout);
        } else {
            // Without an animator, the content is put back in its resting state and the timer
            // starts at once.
            BaseAnimator.resetView(contentLayout);
            scheduleAutoDismiss();
        }
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        // Recorded before super, so the outerLayout listener and the framework keep the same
        // setting.
        this.cancelableOutside = cancel;
        super.setCanceledOnTouchOutside(cancel);
    }

    @Override
    public void show() {
        // With a null context or a finishing Activity, the call returns silently instead of
        // showing.
        if (context == null || (context instanceof Activity && ((Activity)context).isFinishing())) {
            return;
        }

        super.show();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void dismiss() {
        // Both paths end in dismissNow; the exit listener calls it on cancel as well as on end, so
        // an interrupted animation still closes the dialog.
        if (dismissAnimator != null) {
            dismissAnimator.setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    animatingOut = true;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    animatingOut = false;
                    dismissNow();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    animatingOut = false;
                    dismissNow();
                }
            }).start(contentLayout);
        } else {
            dismissNow();
        }
    }

    public void dismissNow() {
        // Drops any pending auto-dismiss, so it cannot fire after the dialog is already closing.
        handler.removeCallbacksAndMessages(null);
        // Skipped when the activity is destroyed.
        if (context instanceof Activity && ((Activity)context).isDestroyed()) {
            return;
        }

        super.dismiss();
    }

    /**
     * Sets a window animation style resource before showing; any showAnimator still runs on
     * contentLayout as well.
     */
    public void showWithAnimation(int animId) {
        getWindow().setWindowAnimations(animId);
        show();
    }

    public void showAt(int gravity, int x, int y) {
        // Only wrap-content dialogs are repositioned; otherwise gravity and offsets are ignored
        // and the dialog shows normally.
        if (wrapContent) {
            Window window = getWindow();
            WindowManager.LayoutParams p = window.getAttributes();
            window.setGravity(gravity);
            p.x = x;
            p.y = y;
        }
        show();
    }

    public void showAtPosition(int x, int y) {
        showAt(Gravity.LEFT | Gravity.TOP, x, y);
    }

    /**
     * initWindow already adds FLAG_DIM_BEHIND, so a dialog shows dimmed until this is called with
     * false.
     */
    public T setDimBehind(boolean dim) {
        if (dim) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

        // Unchecked cast that holds when T is the concrete subclass, as the type bound intends.
        return (T)this;
    }

    public T setWidthRatio(float ratio) {
        this.widthRatio = ratio;
        return (T)this;
    }

    public T setHeightRatio(float ratio) {
        this.heightRatio = ratio;
        return (T)this;
    }

    public T setShowAnimator(BaseAnimator animator) {
        showAnimator = animator;
        return (T)this;
    }

    public T setDismissAnimator(BaseAnimator animator) {
        dismissAnimator = animator;
        return (T)this;
    }

    public T setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        return (T)this;
    }

    public T setAutoDismissDelay(long delay) {
        this.autoDismissDelay = delay;
        return (T)this;
    }

    /**
     * With the default 1500 ms, dismiss() runs 1.5 s after entry ends and plays the exit animation
     * if one is set.
     */
    private void scheduleAutoDismiss() {
        if (autoDismiss && autoDismissDelay > 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, autoDismissDelay);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true consumes every touch, so nothing in the dialog reacts while it animates
        // or while it is set to close on its own.
        if (animatingOut || animatingIn || autoDismiss) {
            return true;
        }

        // An IllegalArgumentException from the framework dispatch is logged and the event is
        // reported as unhandled.
        try {
            return super.dispatchTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            Debug.b(e);
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        // Uses the same gate as touches: back is ignored while animating or while auto-dismiss is
        // on.
        if (animatingOut || animatingIn || autoDismiss) {
            return;
        }

        super.onBackPressed();
    }

    protected int dp2px(float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel; for example, 10 dp at density 2.75 gives 27.5 + 0.5, which
        // is truncated to 28 px.
        return (int)(dpValue * scale + 0.5f);
    }
}
