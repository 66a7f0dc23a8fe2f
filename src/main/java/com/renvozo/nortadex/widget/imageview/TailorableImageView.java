/*
 * Scales the drawable to cover the view's padded area, centers it horizontally and aligns it to
 * the top or bottom edge, cropping whatever overflows. It forces ScaleType.MATRIX and rebuilds the
 * matrix in applyTailor whenever the frame, the layout or the image changes. MODE_NONE skips that
 * work and leaves the current matrix as it is.
 */
package com.renvozo.nortadex.widget.imageview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 可裁剪图片
 */
public class TailorableImageView extends AppCompatImageView {

    /**
     * Retention 在注解中用户声明注解的保留时间
     * RetentionPolicy.SOURCE：注解不包含在字节码中
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TailorMode {

    }

    /**
     * 顶部裁剪
     */
    public static final int MODE_TOP = 1;

    /**
     * 底部裁剪
     */
    public static final int MODE_BOTTOM = 2;

    /**
     * 不裁剪
     */
    public static final int MODE_NONE = 3;

    /**
     * Any value other than MODE_BOTTOM and MODE_NONE behaves as top alignment.
     */
    private int mode = MODE_TOP;

    public TailorableImageView(Context context) {
        super(context);
        init();
    }

    public TailorableImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TailorableImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setScaleType(ScaleType.MATRIX);
    }

    /**
     * 设置裁剪模式
     *
     * @param mode
     */
    public void setMode(int mode) {
        // The matrix is not recomputed here; the new mode takes effect at the next layout, frame
        // or image change.
        this.mode = mode;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        applyTailor();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        // Runs before super.setFrame, so getWidth and getHeight still report the previous size;
        // onLayout repeats the work once the new size is in place.
        applyTailor();
        return super.setFrame(l, t, r, b);
    }

    private void applyTailor() {
        if (mode == MODE_NONE) {
            //不裁剪的模式
            return;
        }

        final int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();  //当前View的宽度
        final int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();  //当前View的高度

        if (getDrawable() != null) {
            final float sourceWidth = getDrawable().getIntrinsicWidth(); //当前View的实际资源宽度
            final float sourceHeight = getDrawable().getIntrinsicHeight(); //当前View的实际资源高度

            float scale = 1;

            //小资源大画布  取资源和画布值最大的缩放比， 保证至少有一边可以占满
            if (viewWidth > sourceWidth || viewHeight > sourceHeight) {
                // The larger ratio makes the image cover the view: a 1080x600 view and a 540x900
                // source give max(2, 0.67) = 2, so the image becomes 1080x1800.
                scale = Math.max(viewWidth / sourceWidth, viewHeight / sourceHeight);
            }
            //大资源小画布 值保证由一边占满
            else if (sourceWidth > viewWidth) {

                // Reached when the source is at least as large in both directions and wider; the
                // larger ratio still fills both sides. If the widths are equal, the scale stays 1.
                scale = Math.max(viewWidth / sourceWidth, viewHeight / sourceHeight);
            }

            final float scaledWidth = sourceWidth * scale; //缩放后的宽度
            final float scaledHeight = sourceHeight * scale; //缩放后的高度

            Matrix matrix = getImageMatrix();
            // setScale replaces the matrix's previous contents, so repeated calls do not stack up
            // transforms.
            matrix.setScale(scale, scale, 0, 0);

            if (mode == MODE_BOTTOM) {
                //底部裁剪
                //占满横向方向上的一边
                final float translateX = (viewWidth - scaledWidth) / 2;
                // Aligns the bottom edges: in the example above translateY = 600 - 1800 = -1200,
                // so the top 1200 pixels fall outside the view.
                final float translateY = viewHeight - scaledHeight;
                matrix.postTranslate(translateX, translateY);
            } else {
                //默认顶部裁剪
                //占满横向方向上的一边
                final float translateX = (viewWidth - scaledWidth) / 2;
                matrix.postTranslate(translateX, 0);
            }

            setImageMatrix(matrix);
        }
    }

    @Override
    public void setImageURI(@Nullable Uri uri) {
        super.setImageURI(uri);
        // Recomputed after every image change because the new drawable may have a different
        // intrinsic size.
        applyTailor();
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        super.setImageDrawable(drawable);
        applyTailor();
    }

    @Override
    public void setImageResource(@DrawableRes int resId) {
        super.setImageResource(resId);
        applyTailor();
    }
}
