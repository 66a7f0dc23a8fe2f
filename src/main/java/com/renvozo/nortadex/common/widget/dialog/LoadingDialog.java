/*
 * Shows a progress dialog with an optional message, built through the nested Builder, which keeps
 * the context and text until the dialog exists. The layout is inflated and its views bound in
 * onCreate, so the message reaches the label only once the dialog is first shown. On each start
 * the window takes full width, content height and centre gravity.
 */
package com.renvozo.nortadex.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.nortadex.R;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Builder builder) {
        super(builder.context,R.style.CommonDialogTheme);
        this.builder = builder;
        setupProperties();
    }

    private void setupProperties() {
        // Back presses and outside taps are both ignored, so the caller has to dismiss the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    Builder builder;

    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.progress_text)
    TextView mProgressText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_loading_dialog);
        ButterKnife.bind(this);
        // An unset or empty message leaves the label with whatever text the layout gives it.
        if (builder.message != null && builder.message.length() > 0) {
            mProgressText.setText(builder.message);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
            window.setLayout(params.width, params.height);
            window.setGravity(params.gravity);
        }
    }

    public void setProgressText(CharSequence text) {
        // The label stays null until onCreate binds it, so text set before the first show is
        // dropped, not stored.
        if (mProgressText != null) {
            mProgressText.setText(text);
        }
    }

    public static class Builder {
        Context context;
        CharSequence message;

        public Builder(Context ctx) {
            this.context = ctx;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        /**
         * The string is resolved at once through the builder's context, so that context must not
         * be null.
         */
        public Builder setMessage(@StringRes int resId) {
            this.message = context.getResources().getString(resId);
            return this;
        }

        public LoadingDialog show() {
            LoadingDialog dialog = new LoadingDialog(this);
            dialog.show();
            return dialog;
        }

        public LoadingDialog build() {
            return new LoadingDialog(this);
        }
    }
}
