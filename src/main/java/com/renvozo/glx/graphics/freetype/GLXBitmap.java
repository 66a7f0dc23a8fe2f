/*
 * Renders a byte string into an ARGB_8888 bitmap using Android's text layout and passes the raw
 * pixels to native code. renderText decodes the text, maps the alignment flags to a layout
 * alignment and offsets, and measures the text when no size is given. It then draws an optional
 * stroke pass followed by a fill pass and uploads the result through nativeInitBitmapDC.
 * setContext must be called before any .ttf font is requested, because the font loader receives
 * the stored context.
 */
package com.renvozo.glx.graphics.freetype;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Java文字渲染
 */
public class GLXBitmap {
    /**
     * Alignment
     */
    private static final int ALIGN_START = 0x0001;
    /**
     * The same values 1 to 3 are used in the low nibble of the alignment flags for horizontal
     * alignment and in the next nibble for vertical alignment.
     */
    private static final int ALIGN_END = 0x0002;
    private static final int ALIGN_CENTER = 0x0003;

    /**
     * Vertical Alignment
     */
    private static final int VALIGN_TOP = 0x0001;
    private static final int VALIGN_BOTTOM = 0x0002;
    private static final int VALIGN_CENTER = 0x0003;

    /**
     * Context
     */
    private static Context appContext = null;

    /**
     * Set context
     * @param context Application context
     */
    public static void setContext(final Context context) {
        // Kept statically and read by createTextPaint whenever a font name ends in .ttf.
        GLXBitmap.appContext = context;
    }

    /**
     * Create text into a bitmap
     *
     * @param contentText The Text to show
     * @param fontName The Font name
     * @param fontSize The Font size
     * @param fontTintR The font tint in R
     * @param fontTintG The font tint in G
     * @param fontTintB The font tint in B
     * @param fontTintA The font tint in A
     * @param alignment The Alignment
     * @param width The frame width
     * @param height The frame height
     */
    public static boolean renderText(final byte[] contentText,
                                     final String fontName,
                                     final int fontSize,
                                     final int fontTintR,
                                     final int fontTintG,
                                     final int fontTintB,
                                     final int fontTintA,
                                     final int alignment,
                                     final int width,
                                     final int height,
                                     final boolean shouldWrap,
                                     final float offX,
                                     final float offY,
                                     final float blurEx,
                                     final float spaceEx,
                                     final boolean stroke,
                                     final int strokeR,
                                     final int strokeG,
                                     final int strokeB,
                                     final int strokeA,
                                     final float strokeEx) {

        // Empty or null text returns false and uploads nothing.
        if (contentText == null || contentText.length == 0) {
            return false;
        }

        // Bytes are decoded with the platform default charset.
        String capitalStr = new String(contentText);
        Layout.Alignment align = Layout.Alignment.ALIGN_NORMAL;
        // Only the low nibble picks horizontal alignment; any value other than 1, 2 or 3 keeps
        // ALIGN_NORMAL.
        switch (alignment & 0x0f) {
            case ALIGN_CENTER:
                align = Layout.Alignment.ALIGN_CENTER;
                break;
            case ALIGN_END:
                align = Layout.Alignment.ALIGN_OPPOSITE;
                break;
            case ALIGN_START:
                align = Layout.Alignment.ALIGN_NORMAL;
                break;
        }

        // create text renderer
        TextPaint textPaint = createTextPaint(fontName , fontSize);
        // Stroke style and width are set before measuring, so the measured width uses the stroked
        // paint.
        if (stroke) {
            textPaint.setStyle(Paint.Style.STROKE);
            textPaint.setStrokeWidth(strokeEx);
        }

        // getting optimum width
        int docWidth = width;
        // A width of zero or less means fit the text on a single line, rounded up to whole pixels.
        if (width <= 0) {
            docWidth = (int) Math.ceil(StaticLayout.getDesiredWidth(capitalStr, textPaint));
        }

        // wrap the text if needed and create a static layout
        StaticLayout layout = new StaticLayout(capitalStr, textPaint, docWidth, align, 1.0f, 0.0f, false); //指定行距为1.0

        // get the contents width and height
        int layoutWidth = layout.getWidth();
        int layoutHeight = layout.getLineTop(layout.getLineCount());
        // The bitmap is at least as wide as the requested width; x below only offsets any extra
        // width beyond the layout's, since the layout handles alignment within its own width.
        int bitmapWidth = Math.max(layoutWidth, docWidth);
        int bitmapHeight = height;
        // A height of zero or less sizes the bitmap to the laid-out lines, which leaves the
        // vertical offset at 0.
        if (height <= 0) {
            bitmapHeight = layoutHeight;
        }

        // Returns false rather than creating a zero-sized bitmap, which Bitmap.createBitmap
        // rejects.
        if (bitmapWidth == 0 || bitmapHeight == 0) {
            return false;
        }

        // get the final x, y offset
        int x;
        if ((alignment & 0x0f) == ALIGN_CENTER) {
            x = (bitmapWidth - layoutWidth) / 2;
        } else if ((alignment & 0x0f) == ALIGN_END) {
            x = bitmapWidth - layoutWidth;
        } else {
            x = 0;
        }

        int y = 0;
        // The second nibble picks vertical placement. For alignment 0x23 (centered, bottom),
        // bitmap height 100 and layout height 40, y is 60; with center it would be 30; any other
        // value keeps the text at the top.
        switch ((alignment >> 4) & 0x0f) {
            case VALIGN_CENTER:
                y = (bitmapHeight - layoutHeight) / 2 ;
                break;
            case VALIGN_BOTTOM:
                y = bitmapHeight - layoutHeight ;
                break;
        }

        // draw text and fill the bitmap to texture
        Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.translate(x, y);
        // The outline is drawn first in the stroke colour, so the fill pass drawn next sits over
        // its inner half.
        if (stroke) {
            textPaint.setARGB(strokeA, strokeR, strokeG, strokeB);
            layout.draw(canvas);
        }
        // Fill style is restored because the paint may still be in stroke style from above.
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setARGB(fontTintA, fontTintR, fontTintG, fontTintB);
        layout.draw(canvas);
        uploadBitmap(bitmap);
        return true;
    }

    private static TextPaint createTextPaint(String fontName, int textSize) {

        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);

        // .ttf names are loaded through TypefaceLoader; if loading throws, the name is passed to
        // Typeface.create as a family name, as for all other names.
        if (fontName.endsWith(".ttf")) {
            try {
                final Typeface typeFace = TypefaceLoader.load(appContext, fontName);
                textPaint.setTypeface(typeFace);
            } catch (Exception e) {
                Log.e("Cocos2dxBitmap", "error to create ttf type face: " + fontName);
                textPaint.setTypeface(Typeface.create(fontName, Typeface.NORMAL));
            }
        } else {
            textPaint.setTypeface(Typeface.create(fontName, Typeface.NORMAL));
        }
        return textPaint;
    }

    private static void uploadBitmap(Bitmap bitmap) {
        // A null pixel array is skipped, so native code is only called with real pixel data.
        byte[] tmp = bitmapToBytes(bitmap);
        if (tmp != null) {
            nativeInitBitmapDC(bitmap.getWidth(), bitmap.getHeight(), (tmp));
        }
    }

    private static byte[] bitmapToBytes(Bitmap bitmap) {
        byte[] pixels = null;
        if (bitmap != null) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();

            // Four bytes per pixel matches ARGB_8888, so copyPixelsToBuffer fills the array
            // exactly.
            pixels = new byte[w * h * 4];
            ByteBuffer buf = ByteBuffer.wrap(pixels);
            buf.order(ByteOrder.nativeOrder());
            bitmap.copyPixelsToBuffer(buf);
        }
        return pixels;
    }

    private native static void nativeInitBitmapDC(int width, int height, byte[] pixels);

    private static int measureFontSize(int suitableHeight) {
        int tempFontSize = 0;
        final String testString = "SghMNy";

        TextPaint testTextPaint = new TextPaint();
        Rect boundsResult = new Rect();

        testTextPaint.setTypeface(Typeface.DEFAULT);
        boolean calcDone = false;
        for (tempFontSize = 1; calcDone == false; tempFontSize++) {
            testTextPaint.setTextSize(tempFontSize);
            testTextPaint.getTextBounds(testString, 0, testString.length(), boundsResult);

            if (suitableHeight - boundsResult.height() <= 2) {
                calcDone = true;
            }
        }
        return tempFontSize;
    }

    private static String ellipsizeText(String text, float desWidth ,float fontSize)
    {
        if (TextUtils.isEmpty(text))
        {
            return "";
        }

        TextPaint testTextPaint = new TextPaint();
        testTextPaint.setTypeface(Typeface.DEFAULT);
        testTextPaint.setTextSize(fontSize );

        return TextUtils.ellipsize(text, testTextPaint, desWidth, TextUtils.TruncateAt.END).toString();
    }
}
