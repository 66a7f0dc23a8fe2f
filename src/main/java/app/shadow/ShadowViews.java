/*
 * Applies RoundShadowDrawable backgrounds to views. Each overload loads the Builder from its
 * arguments, switches the view to a software layer and sets the drawable as the background.
 * Overloads without a color keep the Builder's transparent default fill, and those without offsets
 * pass 0 for both.
 */
package app.shadow;

import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.view.View;

/**
 * 阴影着色类
 */
public class ShadowViews {


    public static void setDrawableBackground(View view, Drawable drawable) {
        // Before API 28, hardware-accelerated rendering does not draw Paint shadow layers on
        // shapes other than text, so the view is rendered in software.
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ViewCompat.setBackground(view, drawable);
    }

    /**
     * 设置阴影样式
     *
     * @param view         view
     * @param color        填充颜色
     * @param xRadius      圆角半径
     * @param shadowColor  阴影颜色
     * @param shadowRadius 阴影半径
     */

    public static void setShadowBackground(View view, int color, int xRadius, int shadowColor, int shadowRadius) {
        // Five int arguments select the overload whose first int is the fill color. The
        // four-argument form below routes to the overload without a color.
        ShadowViews.setShadowBackground(view, color, xRadius, shadowColor, shadowRadius, 0, 0);
    }

    public static void setShadowBackground(View view, int xRadius, int shadowColor, int shadowRadius) {
        setShadowBackground(view, xRadius, shadowColor, shadowRadius, 0, 0);
    }

    /**
     * No setColor call is made here, so the fill stays the Builder's fully transparent 0.
     */
    public static void setShadowBackground(View view, int xRadius, int shadowColor, int shadowRadius, int x, int y) {
        RoundShadowDrawable shadowDrawable = new RoundShadowDrawable.Builder()
                .setRadius(xRadius)
                .setShadowColor(shadowColor)
                .setShadowSize(shadowRadius)
                .setDx(x)
                .setDy(y)
                .build();

        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ViewCompat.setBackground(view, shadowDrawable);
    }

    public static void setShadowBackground(View view, int color, int xRadius, int shadowColor, int shadowRadius, int x, int y) {
        RoundShadowDrawable shadowDrawable = new RoundShadowDrawable.Builder()
                .setColor(color)
                .setRadius(xRadius)
                .setShadowColor(shadowColor)
                .setShadowSize(shadowRadius)
                .setDx(x)
                .setDy(y)
                .build();

        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ViewCompat.setBackground(view, shadowDrawable);
    }

    public static void setShadowBackground(View view, int shape, int color, int xRadius, int shadowColor, int shadowRadius, int x, int y) {
        // Shape values other than SHAPE_RECT produce a circle sized to the shorter side.
        RoundShadowDrawable shadowDrawable = new RoundShadowDrawable.Builder()
                .setShape(shape)
                .setColor(color)
                .setRadius(xRadius)
                .setShadowColor(shadowColor)
                .setShadowSize(shadowRadius)
                .setDx(x)
                .setDy(y)
                .build();

        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ViewCompat.setBackground(view, shadowDrawable);
    }

    public static void setShadowBackground(View view, int[] colors, int xRadius, int shadowColor, int shadowRadius, int x, int y) {
        // One color gives a solid fill and more give a left-to-right gradient. The Builder stores
        // this array as passed rather than copying it.
        RoundShadowDrawable shadowDrawable = new RoundShadowDrawable.Builder()
                .setColors(colors)
                .setRadius(xRadius)
                .setShadowColor(shadowColor)
                .setShadowSize(shadowRadius)
                .setDx(x)
                .setDy(y)
                .build();

        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ViewCompat.setBackground(view, shadowDrawable);
    }

    public static void setGradientShadowBackground(View view, int start, int end, int xRadius, int shadowColor, int shadowRadius, int x, int y) {
        // The two colors make a left-to-right gradient from start to end across the shape.
        ShadowViews.setShadowBackground(view, new int[]{start, end}, xRadius, shadowColor, shadowRadius, x, y);
    }

}
