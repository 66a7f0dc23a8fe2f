package com.renvozo.nortadex.common.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The app's look of an index list's overlay: the touched letter, large and white, in a dark
 * rounded square (IndexableLayout.setOverlayStyle_Nortadex).
 */
public class IndexStyleUtils {

    public static TextView getOverlayStyle(Context context) {
        TextView overlay = new TextView(context);
        int size = DensityUtils.dp2px(context, 64);
        overlay.setWidth(size);
        overlay.setHeight(size);
        overlay.setGravity(Gravity.CENTER);
        overlay.setTextColor(Color.WHITE);
        overlay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0x99000000);
        background.setCornerRadius(DensityUtils.dp2px(context, 8));
        overlay.setBackground(background);
        return overlay;
    }
}
