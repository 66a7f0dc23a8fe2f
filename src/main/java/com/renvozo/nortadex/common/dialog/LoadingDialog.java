/*
 * Shows a progress dialog that cannot be cancelled, with its message text taken from a Builder.
 * The Builder collects the context and an optional message. The constructor applies the theme and
 * blocks cancelling, onCreate inflates the layout and binds the two views, and onStart widens the
 * window.
 */
package com.renvozo.nortadex.common.dialog;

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

    /**
     * Kept so that onCreate, which runs after the constructor, can read the message.
     */
    Builder builder;

    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    @BindView(R.id.progress_text)
    TextView mProgressText;


    public LoadingDialog(Builder builder) {
        super(builder.context, R.style.CommonDialogTheme);
        this.builder = builder;
        configureWindow();
    }

    /**
     * Neither a back press nor a touch outside dismisses the dialog, so the code that opened it
     * must dismiss it.
     */
    private void configureWindow() {
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_loading_dialog);
        ButterKnife.bind(this);

        // A null or empty message leaves whatever text the layout itself defines.
        if (builder.message!=null && builder.message.length()>0){
            mProgressText.setText(builder.message);
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // The window is made full width with content height and centred on each start.
        Window window = getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
        }
    }

    /**
     * Before onCreate the bound field is still null, so the call is ignored rather than failing.
     */
    public void setProgressText(CharSequence text){
        if(mProgressText != null){
            mProgressText.setText(text);
        }
    }


    public static class Builder {
        Context context;
        CharSequence message;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        /**
         * Resolved at once against the Builder's context, so the stored message is plain text.
         */
        public Builder setMessage(@StringRes int messageId) {
            this.message = context.getResources().getString(messageId);
            return this;
        }

        /**
         * Unlike build, which returns the dialog unshown.
         */
        public LoadingDialog show() {
            LoadingDialog loadingDialog = new LoadingDialog(this);
            loadingDialog.show();
            return loadingDialog;
        }

        public LoadingDialog build() {
            return new LoadingDialog(this);
        }
    }


}
