/*
 * Draws a camera overlay that darkens the whole view except a card-shaped window, outlines that
 * window in white, and adds a tip icon plus centred tip text below it; when card display is off it
 * instead paints a preview bitmap behind the same mask. setAction picks the card proportions, tip
 * text and icon for a mode. onSizeChanged turns those into the window rectangle and clip path, and
 * getCropBitmap cuts that rectangle out of the preview. The rectangle is rebuilt only in
 * onSizeChanged, so values set by setAction take effect at the next size change.
 */
package com.renvozo.library.account.camera.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.renvozo.nortadex.common.utils.DensityUtils;
import app.image.BaseImageUtil;
import report.ErrorReporter;
import res.ResIds;

/**
 * 上传图片 裁切 带线框的View
 */
public class AccountSdkCardView extends View {

    /**
     * Card proportions in abstract units; only their ratios matter. The "height" values are used
     * as the horizontal extent of the window and the "width" values as the vertical one, so the
     * normal card is landscape: 674 across by 425 down.
     */
    public static final float CARD_HEIGHT_NORMAL = 674F;
    public static final float CARD_WIDTH_NORMAL = 425F;
    /**
     * Replaces the vertical extent in passport mode, making the window taller than the normal
     * card.
     */
    public static final float CARD_WIDTH_PASSPORT = 474F;
    /**
     * Modes 4 and 5 swap this pair, giving a portrait window 559 across by 668 down.
     */
    public static final float CARD_HEIGHT_HAND_HELD = 668F;
    public static final float CARD_WIDTH_HAND_HELD = 559F;

    /**
     * Used for the border stroke and also for drawing bitmaps; the filter flag smooths the scaled
     * preview and icons.
     */
    private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    // layout attrs
    private int borderWidth;
    /**
     * Minimum gap between the card and each side of the view, also used as the side inset of the
     * tip text.
     */
    private float horizontalPadding;
    private float cornerRadius;
    private float iconStartMargin;
    private float iconTopMargin;
    private float iconEndMargin;
    private float tipMarginTop;
    private int tipTextSize;
    // cache
    private RectF cardRect = new RectF();
    /**
     * Outline of cardRect; drawing is clipped to everything outside it, so the mask leaves the
     * window clear.
     */
    private Path clipPath = new Path();
    /**
     * Tip text layouts are built lazily on the first draw; setAction clears backTipLayout so that
     * new text is laid out again.
     */
    private StaticLayout backTipLayout;
    private TextPaint textPaint;

    /**
     * Window size in pixels from the last onSizeChanged, exposed through the getters; zero before
     * the first layout.
     */
    private float scaledBmpWidth;
    private float scaleBmpHeight;
    /**
     * cropPadding is the window's left x; cropMarginBottom is the space kept free below the card
     * for the tip.
     */
    private float cropPadding;
    private float cropMarginBottom;
    private Bitmap preBitmap;
    private Matrix preMatrix;
    private Bitmap tipIcon;
    private String tipText;
    private int viewWidth;
    private int viewHeight;
    private int maskColor;
    /**
     * Public and overwritten by setAction; cardHeight is the horizontal ratio and cardWidth the
     * vertical one.
     */
    public float cardHeight = CARD_HEIGHT_NORMAL;
    public float cardWidth = CARD_WIDTH_NORMAL;

    /**
     * Read from the account_card_show attribute; defaults to true, which shows the icon and tip
     * instead of the preview bitmap.
     */
    private boolean showCard = true;

    /**
     * 1 为检测人脸 2 为后面 3 为护照
     */
    private int mode = 0;
    /**
     * Pixels the window is moved upward, read from account_card_offset.
     */
    private int cardOffset = 0;
    private StaticLayout faceTipLayout;

    public AccountSdkCardView(Context context) {
        super(context);
        initAttrs(context, null);
    }

    public AccountSdkCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public AccountSdkCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;

        // The preview scale depends on the view width, so it is refreshed on every size change.
        updatePreMatrix();

        cropMarginBottom = tipMarginTop + tipTextSize * 3;

        float cardMaxWidth = w - horizontalPadding * 2;
        float cardMaxHeight = h - cropMarginBottom - 2 * borderWidth;

        // The smaller ratio wins so the card fits in both directions without distortion; the
        // horizontal limit is divided by cardHeight.
        float scaleRate = Math.min(cardMaxWidth / cardHeight, cardMaxHeight / cardWidth);

        // 裁切的宽、高
        scaledBmpWidth = cardHeight * scaleRate;
        scaleBmpHeight = cardWidth * scaleRate;

        float offsetLeft = cardMaxWidth / 2.0f - scaledBmpWidth / 2;
        float offsetTop = cardMaxHeight / 2.0f - scaleBmpHeight / 2;

        cropPadding = horizontalPadding + offsetLeft;

        // The top is moved up by cardOffset and down by one border width; left and right stay
        // centred inside the padded area.
        cardRect.set(
                cropPadding,
                offsetTop - cardOffset + borderWidth,

                cropPadding + scaledBmpWidth,
                offsetTop + scaleBmpHeight - cardOffset + borderWidth
        );

        // Cleared first so repeated size changes do not stack several outlines in the path.
        clipPath.reset();
        // 模式 4 使用直角边框
        if (mode == 4) {
            cornerRadius = 0;
        } else {
            // Restores the rounded radius when switching away from mode 4.
            cornerRadius = DensityUtils.dpToPx(getContext(), 18f);
        }
        clipPath.addRoundRect(cardRect, cornerRadius, cornerRadius, Path.Direction.CCW);
    }

    /**
     * Reads the two XML attributes when the view is inflated, then fixes colours and dp-based
     * sizes; the card geometry itself is computed later in onSizeChanged.
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, ResIds.StyleableRes.AccountSdkCardView);
            showCard = a.getBoolean(ResIds.StyleableRes.AccountSdkCardView_account_card_show, true);
            cardOffset = a.getDimensionPixelOffset(ResIds.StyleableRes.AccountSdkCardView_account_card_offset, 0);
            a.recycle();
        }

        // Translucent black for the area outside the window.
        maskColor = Color.parseColor("#75000000");
        int borderColor = Color.parseColor("#FFFFFF");
        borderWidth = DensityUtils.dpToPx(getContext(), 1.5F);

        // 初始化 borderPaint
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setStyle(Paint.Style.STROKE);

        horizontalPadding = DensityUtils.dpToPx(getContext(), 15f);
        cornerRadius = DensityUtils.dpToPx(getContext(), 18f);
        iconStartMargin = DensityUtils.dpToPx(getContext(), 18f);
        iconTopMargin = DensityUtils.dpToPx(getContext(), 21f);
        iconEndMargin = DensityUtils.dpToPx(getContext(), 23f);
        tipMarginTop = DensityUtils.dpToPx(getContext(), 10f);
        tipTextSize = DensityUtils.dpToPx(getContext(), 13f);

        textPaint = new TextPaint();
        textPaint.setColor(borderColor);
        textPaint.setTextSize(tipTextSize);

        // Requests software rendering for the whole view; any exception is reported instead of
        // thrown.
        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                setLayerType(LAYER_TYPE_SOFTWARE, null);
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!showCard) {
            // The preview needs both a usable bitmap and a matrix, so it appears only after
            // setPreBitmap and a size change.
            if (BaseImageUtil.isAvailable(preBitmap) && preMatrix != null) {
                canvas.drawBitmap(preBitmap, preMatrix, borderPaint);
            }
            canvas.save();
            canvas.clipPath(clipPath, Region.Op.DIFFERENCE);
            canvas.drawColor(maskColor);
            canvas.restore();
            canvas.drawRoundRect(cardRect, cornerRadius, cornerRadius, borderPaint);
        } else {
            canvas.save();
            canvas.clipPath(clipPath, Region.Op.DIFFERENCE);
            canvas.drawColor(maskColor);
            canvas.restore();
            canvas.drawRoundRect(cardRect, cornerRadius, cornerRadius, borderPaint);
            // Mode 1 puts the icon at the right, vertically centred in the card; other modes put
            // it at the top-left inside the card, offset by the margins.
            if (mode == 1) {
                if (BaseImageUtil.isAvailable(tipIcon)) {
                    canvas.drawBitmap(tipIcon, cardRect.right - iconEndMargin - tipIcon.getWidth(), cardRect.centerY() - tipIcon.getHeight() / 2.0f, borderPaint);
                }
                canvas.save();
                if (faceTipLayout == null) {
                    // Wraps the text to the canvas width minus the padding on both sides and
                    // centres each line; built once and reused on later draws.
                    faceTipLayout = new StaticLayout(
                            tipText,
                            textPaint,
                            ((int) (canvas.getWidth() - 2 * horizontalPadding)),
                            Layout.Alignment.ALIGN_CENTER,
                            1.0f,
                            0,
                            false);
                }
                // Moves the origin to the padding and tipMarginTop below the card bottom, because
                // StaticLayout draws from (0,0).
                canvas.translate(horizontalPadding, cardRect.bottom + tipMarginTop);
                faceTipLayout.draw(canvas);
                canvas.restore();
            } else {
                if (BaseImageUtil.isAvailable(tipIcon)) {
                    canvas.drawBitmap(tipIcon, cardRect.left + iconStartMargin, cardRect.top + iconTopMargin, borderPaint);
                }
                canvas.save();
                if (backTipLayout == null) {
                    backTipLayout = new StaticLayout(
                            tipText,
                            textPaint,
                            ((int) (canvas.getWidth() - 2 * horizontalPadding)),
                            Layout.Alignment.ALIGN_CENTER,
                            1.0f,
                            0,
                            false);
                }
                canvas.translate(horizontalPadding, cardRect.bottom + tipMarginTop);
                backTipLayout.draw(canvas);
                canvas.restore();
            }
        }

    }

    /**
     * 传入一张图，预览界面背景预览
     */
    public void setPreBitmap(Bitmap preBitmap) {
        // An unusable bitmap is ignored and any earlier preview is kept.
        if (BaseImageUtil.isAvailable(preBitmap)) {
            this.preBitmap = preBitmap;
            updatePreMatrix();
        }
    }

    /**
     * 按视图宽度更新预览图的缩放矩阵
     */
    private void updatePreMatrix() {
        // The size is unknown before the first layout; onSizeChanged calls this again once it is
        // set.
        if (viewHeight == 0 || viewWidth == 0) return;
        if (BaseImageUtil.isAvailable(preBitmap)) {
            if (preMatrix == null) {
                preMatrix = new Matrix();
            }
            preMatrix.reset();
            float scaleX = viewWidth * 1.0f / preBitmap.getWidth() * 1.0f;

            preMatrix.postScale(scaleX, scaleX);
        }
    }

    /**
     * 回收资源
     */
    public void recyclePreBitmap() {
        // Recycles through the shared image helper.
        BaseImageUtil.recycleBitmap(preBitmap);
    }

    /**
     * 获取裁切结果
     */
    public Bitmap getCropBitmap() {
        if (!BaseImageUtil.isAvailable(preBitmap)) return null;

        Bitmap bitmap = Bitmap.createBitmap((int) cardRect.width(), (int) cardRect.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Matrix matrix = new Matrix();
        float scale = viewWidth * 1.0f / preBitmap.getWidth() * 1.0f;
        matrix.postScale(scale, scale);
        matrix.postTranslate(-cardRect.left, -cardRect.top);
        canvas.drawBitmap(preBitmap, matrix, null);
        return bitmap;
    }

    public float getScaleBmpHeight() {
        return scaleBmpHeight;
    }

    public float getScaledBmpWidth() {
        return scaledBmpWidth;
    }

    public float getCropPadding() {
        return cropPadding;
    }

    public float getCropMarginBottom() {
        return cropMarginBottom;
    }

    /**
     * Repeating the current mode does nothing. Modes other than 1 to 5 only reset the vertical
     * ratio and keep the earlier text, icon and horizontal ratio.
     */
    public void setAction(int mode) {
        if (this.mode == mode) return;
        this.mode = mode;
        // Clears the cached layout so the new tip text is laid out on the next draw.
        backTipLayout = null;
        if (this.mode == 3) {
            cardWidth = CARD_WIDTH_PASSPORT;
        } else {
            cardWidth = CARD_WIDTH_NORMAL;
        }
        if (this.mode == 1) {
            tipText = getResources().getString(ResIds.StringRes.accountsdk_camera_face_tips);
            // Icons are decoded from resources here, and only modes 1 and 2 set one.
            tipIcon = BitmapFactory.decodeResource(getResources(), ResIds.DrawableRes.accountsdk_card_face_ic);
            cardHeight = CARD_HEIGHT_NORMAL;
        } else if (this.mode == 2) {
            tipText = getResources().getString(ResIds.StringRes.accountsdk_camera_back_tips);
            cardHeight = CARD_HEIGHT_NORMAL;
            tipIcon = BitmapFactory.decodeResource(getResources(), ResIds.DrawableRes.accountsdk_card_back_ic);
        } else if (this.mode == 4) {
            tipText = getResources().getString(ResIds.StringRes.accountsdk_camera_hand_held_tips);
            // Swapped pair gives a portrait window; onSizeChanged also gives mode 4 square
            // corners.
            cardHeight = CARD_WIDTH_HAND_HELD;
            cardWidth = CARD_HEIGHT_HAND_HELD;
        } else if (this.mode == 3) {
            tipText = getResources().getString(ResIds.StringRes.accountsdk_camera_passport_tips);
            cardHeight = CARD_HEIGHT_NORMAL;
        } else if (this.mode == 5) {
            tipText = "";
            cardHeight = CARD_WIDTH_HAND_HELD;
            cardWidth = CARD_HEIGHT_HAND_HELD;
        }
    }
}
