/*
 * Builds drawables and applies them as view backgrounds or compound drawables. It covers filled
 * and outlined ovals and rounded rectangles made with ShapeDrawable or GradientDrawable, tinted
 * wrappers, state-based selectors and a bitmap copy with one exact color swapped for another. The
 * set* methods build a shape and install it on the given view at once, while the create* methods
 * return the drawable for the caller to place. setTextDrawables and setOvalBackground both go
 * through createOvalDrawable. The only shared field is the log tag used when
 * createSelectorDrawable runs off the main thread.
 */
package app.graphics;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.support.annotation.MainThread;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.View;
import android.widget.TextView;

import com.renvozo.library.util.Debug.Debug;

import app.device.ScreenUtils;
import app.thread.ThreadUtils;

/**
 * Drawable 的操作
 */

public class DrawableUtils {
    /**
     * Log tag passed to Debug.j by createSelectorDrawable.
     */
    static final String TAG = "c";

    /**
     * 设置文字控件左右 Drawable，并设置颜色
     *
     * @param view
     * @param color
     * @param radius
     * @param paddingL_R
     */
    public static void setTextDrawables(TextView view, @ColorRes int color, float radius, float paddingL_R) {
        // Here the color argument is a resource id, resolved in this method, while the other
        // setters take a color int.
        Context context = view.getContext();
        int colorInt = ContextCompat.getColor(context, color);
        // radius is treated as dp, and the converted pixel value becomes both the width and the
        // height of each oval.
        int size = ScreenUtils.dipToPx(context, radius);
        Drawable drawableLeft = createOvalDrawable(colorInt, size);
        Drawable drawableRight = createOvalDrawable(colorInt, size);
        view.setCompoundDrawablePadding(ScreenUtils.dipToPx(context, paddingL_R));
        // setCompoundDrawables uses each drawable's own bounds, which createOvalDrawable sets to
        // size by size; without them the ovals would draw at zero size.
        view.setCompoundDrawables(drawableLeft, null, drawableRight, null);
    }

    /**
     * 设置椭圆背景
     *
     * @param view
     * @param color
     * @param radius
     */
    public static void setOvalBackground(View view, int color, int radius) {
        // Here radius is in pixels and is used as the oval's width and height, with no dp
        // conversion.
        Drawable drawable = createOvalDrawable(color, radius);
        view.setBackground(drawable);
    }

    /**
     * 设置圆角矩形形背景
     *
     * @param view
     * @param color
     * @param radius
     */
    public static void setRoundRectBackground(View view, int color, int radius) {
        setCornerBackground(view, color, radius, radius, radius, radius);
    }

    /**
     * 设置四角不同角度圆角的矩形背景
     *
     * @param topLeft
     * @param topRight
     * @param bottomRight
     * @param bottomLeft
     */
    public static void setCornerBackground(View view,
                                           int color,
                                           float topLeft,
                                           float topRight,
                                           float bottomRight,
                                           float bottomLeft) {

        // RoundRectShape reads one x and y radius pair per corner, clockwise from top-left, and
        // repeating each value keeps the corners circular. The null inner arguments give a solid
        // shape with no hole.
        float[] outerR = new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight,
                bottomLeft, bottomLeft};
        RoundRectShape roundRectShape = new RoundRectShape(outerR, null, null);
        ShapeDrawable drawable = new ShapeDrawable(roundRectShape);
        drawable.getPaint().setColor(color);
        drawable.getPaint().setStyle(Paint.Style.FILL);
        view.setBackground(drawable);
    }

    /**
     * 获得四角不同角度圆角的矩形 Drawable
     *
     * @param topLeft
     * @param topRight
     * @param bottomRight
     * @param bottomLeft
     */
    public static Drawable createRoundRectDrawable(int color,
                                                   float topLeft,
                                                   float topRight,
                                                   float bottomRight,
                                                   float bottomLeft) {

        // This builds the same shape and paint as setCornerBackground but returns the drawable
        // instead of installing it.
        float[] outerR = new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight,
                bottomLeft, bottomLeft};
        RoundRectShape roundRectShape = new RoundRectShape(outerR, null, null);
        ShapeDrawable drawable = new ShapeDrawable(roundRectShape);
        drawable.getPaint().setColor(color);
        drawable.getPaint().setStyle(Paint.Style.FILL);

        return drawable;
    }

    /**
     * 获得四角相同角度圆角的矩形，可设置边框和透明度
     *
     * @param alpha
     * @param radius
     * @param strokeWidth
     * @return
     */
    public static Drawable createRectDrawable(int alpha, int color, int strokeColor, float radius, int strokeWidth) {
        // setAlpha applies to the fill and the stroke together and takes 0 to 255.
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setStroke(strokeWidth, strokeColor);
        gd.setColor(color);
        gd.setCornerRadius(radius);
        gd.setAlpha(alpha);
        return gd;
    }

    /**
     * 获得四角相同角度圆角的矩形，可设置边框
     *
     * @param colorInt
     * @param radius
     * @param strokeWidth
     * @return
     */
    public static Drawable createRoundRectStroke(int colorInt, float radius, int strokeWidth) {
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setStroke(strokeWidth, colorInt);
        // No fill color is set, so only the outline is drawn.
        gd.setCornerRadius(radius);

        return gd;
    }

    /**
     * 获得椭圆描边
     *
     * @param colorInt
     * @param size        宽高大小
     * @param strokeWidth
     * @return
     */
    public static Drawable createOvalStroke(int colorInt, int size, int strokeWidth) {
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.OVAL);
        gd.setStroke(strokeWidth, colorInt);
        // setSize gives the oval an intrinsic width and height, so it keeps size by size when the
        // view does not impose bounds.
        gd.setSize(size, size);
        return gd;
    }

    /**
     * 创建四角相同角度的圆角矩形
     *
     * @param color
     * @param radius
     * @return
     */
    public static ShapeDrawable createRoundRectShape(int color, float radius) {
        // Eight equal values give all four corners the same circular radius. The method returns
        // the ShapeDrawable type so callers can reach its Paint.
        float[] outerR = new float[]{radius, radius, radius, radius, radius, radius,
                radius, radius};
        RoundRectShape roundRectShape = new RoundRectShape(outerR, null, null);
        ShapeDrawable drawable = new ShapeDrawable(roundRectShape);
        drawable.getPaint().setColor(color);
        drawable.getPaint().setStyle(Paint.Style.FILL);

        return drawable;
    }

    /**
     * 获取带颜色的椭圆
     *
     * @param color
     * @param size
     * @return
     */
    public static Drawable createOvalDrawable(int color, int size) {
        OvalShape ovalShape = new OvalShape();
        // Resizing the shape and setting the bounds to the same square lets it render at size by
        // size without layout, which setTextDrawables relies on.
        ovalShape.resize(size, size);
        ShapeDrawable shapeDrawable = new ShapeDrawable(ovalShape);
        shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
        shapeDrawable.getPaint().setColor(color);
        shapeDrawable.getPaint().setAntiAlias(true);
        shapeDrawable.setBounds(0, 0, size, size);
        return shapeDrawable;
    }

    /**
     * 给 Drawable着色
     *
     * @param d
     * @param colors
     * @return
     */
    public static Drawable tintDrawable(Drawable d, ColorStateList colors) {
        // DrawableCompat.wrap may return a different object, so callers must use the returned
        // drawable. The tint list chooses a color for each view state.
        Drawable wrappedDrawable = DrawableCompat.wrap(d);
        DrawableCompat.setTintList(wrappedDrawable, colors);
        return wrappedDrawable;
    }

    /**
     * 给 Drawable 着色
     *
     * @param d
     * @param tintColor
     * @return
     */
    public static Drawable tintDrawable(Drawable d, int tintColor) {
        // This matches the list version but applies one tint color to every state; use the
        // returned drawable.
        Drawable wrappedDrawable = DrawableCompat.wrap(d);
        DrawableCompat.setTint(wrappedDrawable, tintColor);
        return wrappedDrawable;
    }

    /**
     * 替换 Drawable 的颜色值
     *
     * @param d
     * @param colorSearched
     * @param colorReplace
     */
    public static Drawable replacePixelColor(Drawable d, int colorSearched, int colorReplace) {
        // The drawable's intrinsic width sets the size passed to ImageUtil.drawableToBitmap.
        int iconSize = d.getIntrinsicWidth();
        Bitmap srcBt = ImageUtil.drawableToBitmap(d, iconSize);
        // setPixel needs a mutable bitmap, so a mutable ARGB_8888 copy is taken. The source is
        // recycled afterwards because only the copy is used from here on.
        Bitmap bitmap = srcBt.copy(Bitmap.Config.ARGB_8888, true);
        if (!srcBt.isRecycled()) {
            srcBt.recycle();
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                // Matching compares the full ARGB int exactly, so anti-aliased edge pixels that
                // differ slightly in alpha or channel keep their color.
                if (bitmap.getPixel(i, j) == colorSearched) {
                    bitmap.setPixel(i, j, colorReplace);
                }
            }
        }
        // Each pixel is visited once, row by row, so the cost grows with width times height.
        return new BitmapDrawable(bitmap);
    }

    /**
     * 创建 checkbox 的选择颜色
     *
     * @param unSelectedColorInt
     * @param selectedColorInt
     * @return
     */
    @MainThread
    public static ColorStateList createSelectedColorList(int unSelectedColorInt, int selectedColorInt) {
        // The two sets exclude each other, so every state matches one entry: unSelectedColorInt
        // when not selected and selectedColorInt when selected.
        final int[] unSelectedState =
                new int[]{
                        -android.R.attr.state_selected
                };

        final int[] selectedState = new int[]{
                android.R.attr.state_selected,
        };

        return new ColorStateList(new int[][]{unSelectedState, selectedState
        }, new int[]{
                unSelectedColorInt, selectedColorInt
        });
    }

    /**
     * 创建选择状态的 Drawable
     *
     * @param unSelectedDrawable
     * @param selectedDrawable
     * @return
     */
    @MainThread
    public static StateListDrawable createSelectorDrawable(Drawable unSelectedDrawable, Drawable selectedDrawable) {
        // Off the main thread this only logs, and the drawable is still built and returned.
        if (!ThreadUtils.isMainThread()) {
            Debug.j(TAG, "getStateDrawableList must  run in main thread!");
        }

        // STATE_SELECTED holds the not-selected set and is paired with unSelectedDrawable.
        // STATE_PRESSED holds state_selected and is paired with selectedDrawable. Neither set
        // involves the pressed state.
        final int[] STATE_SELECTED = new int[]
                {-android.R.attr.state_selected};

        final int[] STATE_PRESSED = new int[]
                {android.R.attr.state_selected};

        StateListDrawable drawable = new StateListDrawable();
        // StateListDrawable checks states in the order they were added, but because these two sets
        // exclude each other, the order does not change the result.
        drawable.addState(STATE_SELECTED, unSelectedDrawable);
        drawable.addState(STATE_PRESSED, selectedDrawable);

        return drawable;
    }

    /**
     * 设置圆角描边
     *
     * @param view
     * @param color
     * @param radius
     * @param strokeSize
     */
    public static void setStrokeBackground(View view, int color, float radius, float strokeSize) {
        float[] outerR = new float[]{radius, radius, radius, radius, radius, radius,
                radius, radius};
        RoundRectShape roundRectShape = new RoundRectShape(outerR, null, null);
        ShapeDrawable drawable = new ShapeDrawable(roundRectShape);
        drawable.getPaint().setColor(color);
        // STROKE style draws only the outline, strokeSize pixels wide, around the rounded
        // rectangle, and anti-aliasing smooths the curved corners.
        drawable.getPaint().setStyle(Paint.Style.STROKE);
        drawable.getPaint().setStrokeWidth(strokeSize);
        drawable.getPaint().setAntiAlias(true);
        view.setBackground(drawable);
    }
}
