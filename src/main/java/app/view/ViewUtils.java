/*
 * Static helpers for views: pointer coordinates from touch events, inflation, software layers,
 * text size in dip, touch splitting and showing the soft keyboard.
 */
package app.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

public class ViewUtils {

    public static int countPointers(MotionEvent event) {
        return event.getPointerCount();
    }

    public static float getPointerX(MotionEvent event, int pointerIndex) {
        return event.getX(pointerIndex);
    }

    public static float getPointerY(MotionEvent event, int pointerIndex) {
        return event.getY(pointerIndex);
    }

    public static View inflate(Context context, int resId) {
        // With a null root, the layout_ attributes on the layout's root view are ignored.
        return LayoutInflater.from(context).inflate(resId, null);
    }

    @SuppressLint("NewApi")
    public static void enableSoftwareLayer(View view) {
        // Views in the layout editor's preview are skipped, and setLayerType only exists above API
        // level 10, which the version check covers.
        if (view.isInEditMode())
            return;

        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD_MR1) {
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    public static void setTextSizeDip(TextView view, float sizeInDip) {
        if (view != null)
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeInDip);
    }

    @SuppressLint("NewApi")
    public static void setSplittingEnabled(ViewGroup parent, boolean enabled) {
        if (null == parent)
            return;

        // Below API 11 nothing changes; above it, the flag is applied depth-first to the parent
        // and every nested ViewGroup, so the whole subtree splits touches the same way.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            parent.setMotionEventSplittingEnabled(enabled);
            for (int i = 0; i < parent.getChildCount(); i++) {
                View v = parent.getChildAt(i);
                if (v instanceof ViewGroup)
                    setSplittingEnabled((ViewGroup) v, enabled);
            }
        }
    }

    /**
     * 显示软键盘
     * 
     * @param editText
     */
    public static void showKeyboard(EditText editText) {
        if (editText == null)
            return;

        InputMethodManager manager = (InputMethodManager) editText.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);

        // Flag 0 asks for the keyboard with no extra show flags; it may not appear if the field
        // does not have focus.
        manager.showSoftInput(editText, 0);
    }
}
