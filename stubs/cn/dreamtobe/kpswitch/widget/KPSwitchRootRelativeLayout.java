package cn.dreamtobe.kpswitch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Stand-in for the JKeyboardPanelSwitch library's KPSwitchRootRelativeLayout (not served here): a plain
 * RelativeLayout. The library's resizing around the keyboard is not imitated; the screen's own
 * keyboard.KeyboardUtils / EmojiPanelBinder switch the panel.
 */
public class KPSwitchRootRelativeLayout extends RelativeLayout {

    public KPSwitchRootRelativeLayout(Context context) {
        super(context);
    }

    public KPSwitchRootRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KPSwitchRootRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
