/*
 * A DialogFragment laid out as a bottom sheet: subclass content sits in a FrameLayout that slides
 * up while the close button fades in, and every dismissal plays the reverse before the fragment is
 * removed. onCreate restores firstAppear and builds the four animations, onCreateView inflates the
 * layout and content, onActivityCreated sets up the back key and window, and onStart plays the
 * entry once. dismiss, dismissAllowingStateLoss, the close button and the back key all lead to
 * dismissWithAnimation. That method reaches the base dismissAllowingStateLoss only through super,
 * so it never re-enters itself, and DismissCallback is told afterwards.
 */
package com.renvozo.nortadex.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import res.ResourceIds;

/**
 * 名称： 底部框dialog
 * 描述： 规范底部DialogFragment的打开和关闭行为
 */
public abstract class BottomDialogFragment extends DialogFragment {

    /**
     * Bundle key under which firstAppear survives recreation.
     */
    private static final String STATE_TAG_FIRST_APPEAR = "STATE_TAG_FIRST_APPEAR";

    private View rootView;
    private View closeButton;
    private FrameLayout contentContainer;
    private Animation slideInAnimation;
    private Animation slideOutAnimation;
    private Animation fadeInAnimation;
    private Animation fadeOutAnimation;
    private DismissCallback dismissCallback;   // callback when dialog dismissed
    private boolean firstAppear = true;        // record whether the dialog first appear, to show animation just for first appear
    /**
     * True from the slide-out's start until its end, and used to reject a second dismissal.
     */
    private boolean animating;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Frameless style with a theme that has no background dim.
        setStyle(STYLE_NO_FRAME, ResourceIds.Style.CommonDialogNoDimTheme);

        // A restored false stops the entry animation from replaying, for example after rotation.
        if (savedInstanceState != null) {
            firstAppear = savedInstanceState.getBoolean(STATE_TAG_FIRST_APPEAR, true);
        }

        // init show animations
        initAppearAnimations();

        // init dismiss animations
        initDismissAnimations();
    }

    /**
     * 初始化弹出动画
     */
    private void initAppearAnimations() {
        // alpha animation for background and close button when dialog appeared
        fadeInAnimation = new AlphaAnimation(0f, 1f);
        // Fill-after keeps the close button fully opaque once the fade-in ends.
        fadeInAnimation.setDuration(500);
        fadeInAnimation.setFillAfter(true);

        // slide in animation for dialog when dialog appeared
        slideInAnimation = AnimationUtils.loadAnimation(getContext(), ResourceIds.Anim.slide_bottom_in);
        // Overrides the duration from the animation resource, so slide and fade both take 500 ms.
        slideInAnimation.setDuration(500);
    }
    /**
     * 初始化关闭动画
     */
    private void initDismissAnimations() {
        // alpha animation for background and close button when dialog dismissed
        fadeOutAnimation = new AlphaAnimation(1f, 0f);
        fadeOutAnimation.setDuration(500);
        // Keeps the close button transparent after the fade-out until the window closes.
        fadeOutAnimation.setFillAfter(true);

        // slide out animation for dialog when dialog dismissed
        slideOutAnimation = AnimationUtils.loadAnimation(getContext(), ResourceIds.Anim.slide_bottom_out);
        slideOutAnimation.setDuration(500);
        slideOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hidden so the sheet does not snap back into view when the slide-out stops
                // applying.
                rootView.setVisibility(View.GONE);
                animating = false;

                // do dismiss
                rootView.post(new Runnable() {
                    @Override
                    public void run() {
                        // The base implementation is used because this class's override would
                        // start the animation again; the callback fires only after the real
                        // removal.
                        BottomDialogFragment.super.dismissAllowingStateLoss();
                        if (dismissCallback != null) {
                            dismissCallback.onDismissed();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so a restored instance knows whether the entry has already played.
        outState.putBoolean(STATE_TAG_FIRST_APPEAR, firstAppear);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The entry plays once per instance, or once per restore when the saved flag is still
        // true.
        if (firstAppear) {
            firstAppear = false;
            closeButton.startAnimation(fadeInAnimation);
            contentContainer.startAnimation(slideInAnimation);
        }
    }

    @Override
    public void dismiss() {
        // Routes every dismissal through the animated path.
        dismissWithAnimation(true);
    }

    @Override
    public void dismissAllowingStateLoss(){
        dismissWithAnimation(true);
    }

    public void dismissWithAnimation(boolean animate) {
        // Calls that arrive while the slide-out runs are ignored, so removal and the callback
        // happen once.
        if (animating)  return; // dismiss animation already running, just return

        // A null context means the fragment is detached and has no usable views, so the else
        // branch removes it straight away.
        if (getContext() != null) {
            // make sure the input method is closed
            InputMethodManager imm =(InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);

            // When animate is false, the close button's background is cleared at once instead of
            // fading; the content still slides out.
            if (animate) {
                if (fadeOutAnimation != null) {
                    closeButton.startAnimation(fadeOutAnimation);
                }
            } else {
                closeButton.setBackgroundColor(0);
            }

            // slideOutAnimation is built in onCreate, so this else branch covers only the case
            // where it is absent.
            if (slideOutAnimation != null) {
                contentContainer.startAnimation(slideOutAnimation);
            } else {
                super.dismissAllowingStateLoss();
                if (dismissCallback != null) {
                    dismissCallback.onDismissed();
                }
            }

        }else {
            super.dismissAllowingStateLoss();
            if (dismissCallback != null) {
                dismissCallback.onDismissed();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the dialog adds the returned view itself.
        rootView = inflater.inflate(ResourceIds.Layout.common_bottom_dialog_fragment, container, false);
        closeButton = rootView.findViewById(ResourceIds.Id.view_common_bottom_dialog_close);
        contentContainer = (FrameLayout) rootView.findViewById(ResourceIds.Id.fl_common_bottom_dialog_content_view);

        // init content view
        View contentView = createContentView(inflater, contentContainer, savedInstanceState);
        // Null content is allowed and simply leaves the container empty.
        if (contentView != null) {
            if (contentView.getParent() == null) {
                contentContainer.addView(contentView);
            }

            // clickable, prevent clicking events out of content view
            contentView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }

        // set listener for close button
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the overridden method, so the close button animates too.
                dismissAllowingStateLoss();
            }
        });

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getDialog() == null) {
            return;
        }

        // back key closes the dialog
        Dialog dialog = getDialog();
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // A back-key release closes the sheet with animation and is consumed, so the
                // dialog's own cancel does not also run.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    dismissAllowingStateLoss();
                    return true;
                }

                return false;
            }
        });

        // set window layout
        Window window = getDialog().getWindow();
        if (window != null) {
            // The window fills the screen, and the layout places the sheet inside it.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setWindowAnimations(ResourceIds.Style.dialog_bottom_no_animation);
        }
        getDialog().setCanceledOnTouchOutside(true);
    }

    public abstract View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    /**
     * 设置dialog消失的回调
     */
    public void setDismissCallback(DismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    protected void setContentGravity(int gravity) {
        // Can be used only after onCreateView, and only if the container's parent gives it
        // FrameLayout layout params; otherwise the cast fails.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentContainer.getLayoutParams();
        layoutParams.gravity = gravity;
        contentContainer.setLayoutParams(layoutParams);
    }

    /**
     * Invoked once the fragment has actually been removed, after any slide-out.
     */
    public interface DismissCallback {
        void onDismissed();
    }
}
