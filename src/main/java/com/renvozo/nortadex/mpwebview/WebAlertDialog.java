/*
 * Shows a web page inside a dialog whose content view fades in when the dialog is attached to the
 * window. The nested builder inflates the layout, loads the given URL into its web view, wires the
 * close icon to dismiss, and passes on the dismiss listener. Dialogs should come from the builder,
 * because the fade-in reads the content view and only build assigns it. Detaching cancels any
 * running fade, and every dismiss notifies the listener after the dialog's own dismiss.
 */
package com.renvozo.nortadex.mpwebview;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import app.nortadex.common.ResourceIds;

public class WebAlertDialog extends Dialog {

    private DismissListener dismissListener;
    /**
     * Root of the inflated layout, set by the builder before the dialog can be shown; both the
     * fade-in and its cancel act on it.
     */
    private View contentView;

    public WebAlertDialog(@NonNull Context context, int resId) {
        super(context, resId);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        startFadeIn();
    }

    private void startFadeIn() {
        // Animates drawn opacity from 0 to 1 over 300 ms; fill-after keeps the end state so the
        // view does not snap back when the animation ends.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(300);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Sets the view's own alpha property to 1 so that only the animation controls
                // visible opacity during the fade.
                contentView.setAlpha(1);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        contentView.startAnimation(alphaAnimation);
    }

    public interface DismissListener {
        void onDismiss();
    }

    void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void dismiss() {
        // The listener runs after the dialog's own dismiss on every path that calls dismiss,
        // including the close icon wired in build.
        super.dismiss();
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    public static class WebAlertDialogBuilder {

        private String url;
        private DismissListener dismissListener;
        private Context context;

        public WebAlertDialogBuilder(Context context) {
            this.context = context;
        }

        public WebAlertDialogBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        public WebAlertDialogBuilder setDismissListener(DismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        public WebAlertDialog build() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);
            final WebAlertDialog dialog = new WebAlertDialog(context,ResourceIds.StyleRes
                    .updateDialog);
            View layout = inflater.inflate(ResourceIds.LayoutRes
                    .webview_alert_dialog_layout,
                    null);
            layout.findViewById(ResourceIds.IdRes.iv_alert_close).setOnClickListener(new
                    View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
            // Assigned before the dialog is returned, so onAttachedToWindow has a view to animate.
            dialog.contentView = layout;
            NortaDexWebView wv = (NortaDexWebView) layout.findViewById(ResourceIds.IdRes.wv_prize_content_holder);
            wv.loadUrl(url);
            // Width fills the window and height wraps the content.
            dialog.setContentView(layout, new ViewGroup.LayoutParams(new ViewGroup.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)));
            dialog.setDismissListener(dismissListener);
            return dialog;
        }
    }

    private void cancelFadeIn() {
        // The null checks cover a dialog whose view was never set or that has no animation
        // attached; cancelling on detach stops a fade still running when the dialog is removed.
        if (contentView != null) {
            Animation animation = contentView.getAnimation();
            if (animation != null) {
                animation.cancel();
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelFadeIn();
    }
}
