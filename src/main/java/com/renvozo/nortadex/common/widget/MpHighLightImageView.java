/*
 * Draws the image with a highlight shape cut out of it. The drawable is rendered into an offscreen
 * bitmap at the view's size, and a mask is XOR-composited over it, which clears pixels where both
 * are opaque. The composite is cached through a weak reference and reused across frames.
 * setMaskBitmap drops the cache, and createMaskBitmap supplies a default oval mask when none is
 * set.
 */
package com.renvozo.nortadex.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import java.lang.ref.WeakReference;

import util.DensityUtil;

/**
 * 支持高亮区域的ImageView
 */
public class MpHighLightImageView extends AppCompatImageView{

    private static final String TAG = MpHighLightImageView.class.getSimpleName();

    protected Context context;

    private Paint paint;

    private Bitmap maskBitmap;

    private WeakReference<Bitmap> cachedBitmap;

    private Drawable cachedDrawable;

    private static final Xfermode XOR_MODE = new PorterDuffXfermode(PorterDuff.Mode.XOR);

    public void setMaskBitmap(Bitmap bitmap) {
        this.maskBitmap = bitmap;
        // Clearing the cache forces the next onDraw to rebuild the composite with this mask.
        cachedBitmap = null;
        invalidate();
    }

    public MpHighLightImageView(Context context) {
        super(context);
        init(context);
    }

    public MpHighLightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MpHighLightImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // In the layout editor preview the plain ImageView drawing is used and no mask is applied.
        if (isInEditMode()) {
            super.onDraw(canvas);
            return;
        }

        // Drawing goes into an offscreen layer so the XOR-cleared pixels stay transparent against
        // whatever lies behind the view; the finally block restores the layer even on the early
        // return below.
        int sc = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.MATRIX_SAVE_FLAG |
                Canvas.CLIP_SAVE_FLAG |
                Canvas.HAS_ALPHA_LAYER_SAVE_FLAG |
                Canvas.FULL_COLOR_LAYER_SAVE_FLAG |
                Canvas.CLIP_TO_LAYER_SAVE_FLAG);

        try {

            // The composite is cached weakly and rebuilt once it is collected or recycled, or when
            // the drawable, mask or size changes.
            Bitmap bmp = (cachedBitmap != null) ? cachedBitmap.get() : null;
            Drawable drawable = getDrawable();

            if (bmp == null || bmp.isRecycled() || drawable != cachedDrawable
                    || bmp.getWidth() != getWidth() || bmp.getHeight() != getHeight()) {
                bmp = null;

                if (drawable != null) {
                    bmp = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas mCanvas = new Canvas(bmp);
                    // The drawable is stretched to the full view bounds, outside the image view's
                    // own scale-type matrix.
                    drawable.setBounds(0, 0, getWidth(), getHeight());
                    drawable.draw(mCanvas);

                    Bitmap mask = maskBitmap;
                    if (mask == null || mask.isRecycled()) {
                        // A generated mask is used only for this rebuild and is not stored in
                        // maskBitmap.
                        mask = createMaskBitmap();
                    }

                    paint.reset();
                    paint.setFilterBitmap(false);
                    paint.setXfermode(XOR_MODE);
                    mCanvas.drawBitmap(mask, 0, 0, paint);
                    cachedBitmap = new WeakReference<Bitmap>(bmp);
                    cachedDrawable = drawable;
                }
            }
            if (bmp == null) return;
            paint.setXfermode(null);
            canvas.drawBitmap(bmp, 0, 0, paint);
        } catch (Exception e) {
            // Any failure, such as createBitmap throwing for a zero width or height, skips this
            // frame and requests garbage collection.
            System.gc();
        } finally {
            canvas.restoreToCount(sc);
        }
    }

    public Bitmap createMaskBitmap() {
        Bitmap maskBitmap = Bitmap.createBitmap( this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(maskBitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setColor(0xFFFFFFFF);
        float w = this.getWidth();
        float h = this.getHeight();
        // The oval is centered horizontally and extends past the bottom edge, so only a dome
        // shows. With d41, d70 and d12 as the converted sizes, a 400 x 600 px view gets x from 200
        // - d41 to 200 + d41 and y from 600 - d70 to 600 + d12, and the part below 600 falls
        // outside the bitmap.
        RectF rect = new RectF(w/2 -  DensityUtil.dp2px(this.getContext(),41f), h  - DensityUtil.dp2px(this.getContext(),70f),
                w/2 +  DensityUtil.dp2px(this.getContext(),41f), h + DensityUtil.dp2px(this.getContext(),12f));
        mCanvas.drawOval(rect, paint);
        return maskBitmap;
    }
}
