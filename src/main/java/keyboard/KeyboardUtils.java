package keyboard;

import android.app.Activity;
import android.view.View;

/**
 * The soft keyboard for a screen with an input bar over a switchable panel (the emoji panel): hide,
 * show, and being told when the keyboard comes and goes. When it comes, the panel closes (the two
 * take the same place).
 */
public class KeyboardUtils {

    public interface OnPanelStateListener {
        void onKeyboardShowing(boolean show);
    }

    public static void hideKeyboard(View view) {
        com.renvozo.apputils.ui.KeyboardUtils.hideKeyboard(view);
    }

    public static void showKeyboard(View view) {
        com.renvozo.apputils.ui.KeyboardUtils.showKeyboard(view);
    }

    public static void attach(Activity activity, final View panel, final OnPanelStateListener listener) {
        com.renvozo.apputils.ui.KeyboardUtils.addKeyboardListener(activity,
                new com.renvozo.apputils.ui.KeyboardUtils.OnSoftKeyboardListener() {
                    @Override
                    public void onKeyboardShown(int bias) {
                        if (panel != null) {
                            panel.setVisibility(View.GONE);
                        }
                        listener.onKeyboardShowing(true);
                    }

                    @Override
                    public void onKeyboardHidden(int bias) {
                        listener.onKeyboardShowing(false);
                    }
                });
    }
}
