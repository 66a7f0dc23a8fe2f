package com.renvozo.library.account.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * The login screen's input: a back press while it has the keyboard goes to its listener (the
 * screen decides whether to close) instead of only closing the keyboard.
 */
public class AccountSdkLoginBackEditText extends EditText {

    public interface OnBackListener {
        void onBack();
    }

    private OnBackListener backListener;

    public AccountSdkLoginBackEditText(Context context) {
        super(context);
    }

    public AccountSdkLoginBackEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBackListener(OnBackListener listener) {
        backListener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && backListener != null) {
            backListener.onBack();
            return true;
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
