/*
 * Puts a small filled oval of one color on both the left and right of a TextView, with the color,
 * size and padding resolved through the application context.
 */
package app.drawable;

import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.renvozo.appbase.BaseNortadexApplication;

import app.device.ScreenUtils;
import app.graphics.DrawableUtils;

public class TextDrawableHelper {

    public static void setDrawables(TextView view, @ColorRes int colorId, int sizeDp, int paddingDp) {
        BaseNortadexApplication application = BaseNortadexApplication.getInstance();
        int color = ContextCompat.getColor(application, colorId);
        int size = ScreenUtils.dipToPx(application, sizeDp);
        Drawable left = DrawableUtils.createOvalDrawable(color, size);
        Drawable right = DrawableUtils.createOvalDrawable(color, size);
        view.setCompoundDrawablePadding(ScreenUtils.dipToPx(application, paddingDp));
        // setCompoundDrawables, unlike its WithIntrinsicBounds variant, draws each drawable at the
        // bounds it already carries; two separate oval instances are passed rather than one shared
        // drawable.
        view.setCompoundDrawables(left, null, right, null);
    }
}
