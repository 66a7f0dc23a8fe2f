/*
 * Reports soft-keyboard visibility by watching this layout's own size changes and passing
 * STATE_SHOWN or STATE_HIDDEN to a registered listener. Each decision is posted to the view's
 * message queue, so it runs after the current layout pass rather than inside it.
 */
package com.renvozo.nortadex.message.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class KeyBardChangeView extends RelativeLayout {
    public final static int STATE_HIDDEN = 0;
    public final static int STATE_SHOWN = 1;
    /**
     * 键盘显示或隐藏需要变化高度超过该值认为在显示或隐藏键盘
     */
    private static final int KEYBOARD_HEIGHT_THRESHOLD = 50;

    /**
     * The only listener; setting another one replaces it, and null stops any further
     * notifications.
     */
    private KeyBoardStateListener keyBoardStateListener;

    public KeyBardChangeView(Context context) {
        super(context);
    }

    public KeyBardChangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyBardChangeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (keyBoardStateListener != null) {
            this.post(new Runnable() {
                @Override
                public void run() {
                    if (keyBoardStateListener == null) {
                        return;
                    }
                    // A height drop of more than 50 px counts as shown, and anything else,
                    // including growth, counts as hidden. For example, 1800 to 1000 gives 800, so
                    // shown; 1000 to 1800 gives -800, so hidden. The first layout, with an old
                    // size of 0x0, skips the hidden branch and reports shown.
                    if (oldh - h <= KEYBOARD_HEIGHT_THRESHOLD) {
                        if (oldw != 0 || oldh != 0) {   //首次布局时不判定为隐藏
                            keyBoardStateListener.onStateChanged(STATE_HIDDEN);
                            return;
                        }
                    }
                    keyBoardStateListener.onStateChanged(STATE_SHOWN);
                }
            });
        }
    }

    public void setonKeyBordStateListener(KeyBoardStateListener listener) {
        keyBoardStateListener = listener;
    }

    public interface KeyBoardStateListener {

        void onStateChanged(int state);
    }
}
