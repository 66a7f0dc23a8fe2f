package app.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * 二维码生成器
 */
public class QrCodeUtils {
    /**
     * 编码参数，排除边距
     */
    private static final Map<EncodeHintType, Object> HINTS = new EnumMap<>(EncodeHintType.class);

    static {
        // UTF-8 lets non-ASCII content encode.
        HINTS.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // Level H tolerates the most damage, which leaves room for the logo covering the centre.
        HINTS.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        // No quiet zone, so the code fills the whole bitmap. Callers add any margin.
        HINTS.put(EncodeHintType.MARGIN, 0);
    }

    private QrCodeUtils() {
    }

    /**
     * 创建二维码，前景颜色为黑色
     *
     * @param content 内容
     * @param size    相对 ImageView 二维码大小
     * @return
     */
    public static Bitmap createQrCode(String content, int size) {
        return createQrCode(content, size, Color.BLACK, Color.WHITE, null);
    }

    /**
     * 创建二维码
     *
     * @param content         字符串内容
     * @param size            相对 ImageView 二维码大小
     * @param foregroundColor 前景色
     * @param backgroundColor 背景色
     * @return
     */
    public static Bitmap createQrCode(String content, int size, int foregroundColor, int backgroundColor) {
        return createQrCode(content, size, foregroundColor, backgroundColor, null);
    }

    /**
     * 创建二维码，前景颜色为黑色
     *
     * @param content 内容
     * @param size    相对 ImageView 二维码大小
     * @return
     */
    public static Bitmap createQrCode(String content, int size, Bitmap logoBitmap) {
        return createQrCode(content, size, Color.BLACK, Color.WHITE, logoBitmap);
    }

    /**
     * 创建二维码
     *
     * @param content         字符串内容
     * @param size            相对 ImageView 二维码大小
     * @param foregroundColor 前景色
     * @param backgroundColor 背景色
     * @param logoBitmap      Logo 图
     * @return
     */
    public static Bitmap createQrCode(String content,
                                      int size,
                                      int foregroundColor,
                                      int backgroundColor,
                                      Bitmap logoBitmap) {
        return createQrCode(content, size, foregroundColor, backgroundColor, logoBitmap, Bitmap.Config.RGB_565);
    }

    /**
     * 创建二维码
     *
     * @param content         字符串内容
     * @param size            相对 ImageView 二维码大小
     * @param foregroundColor 前景色
     * @param backgroundColor 背景色
     * @param logoBitmap      Logo 图
     * @param bitmapConfig    生成二维码的 Bitmap Config
     * @return
     */
    public static Bitmap createQrCode(String content,
                                      int size,
                                      int foregroundColor,
                                      int backgroundColor,
                                      Bitmap logoBitmap,
                                      Bitmap.Config bitmapConfig) {
        try {
            // Any failure here or below, such as encoding errors or bad sizes, returns null rather
            // than throwing.
            BitMatrix bitMatrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, size, size, HINTS);

            //二维码生成的轮廓大小为size*size，bitMatrix中只有1或0存在
            int[] pixels = new int[size * size];

            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    if (bitMatrix.get(x, y)) {
                        // Row-major index. With size 200, (x=3, y=2) maps to 403.
                        pixels[y * size + x] = foregroundColor;
                    } else {
                        pixels[y * size + x] = backgroundColor;
                    }
                }
            }
            // The default RGB_565 has no alpha, so translucent colors lose their transparency.
            Bitmap bitmap = Bitmap.createBitmap(size, size, bitmapConfig);
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);

            // Returns the plain QR bitmap when no logo is given.
            return overlayLogo(bitmap, logoBitmap);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 给二维码加上 logo 图
     *
     * @param srcBit  数据bitmap
     * @param overBit logo图
     * @return
     */
    private static Bitmap overlayLogo(Bitmap srcBit, Bitmap overBit) {
        if (null == srcBit || null == overBit) {
            // A null QR bitmap is passed back as null.
            return srcBit;
        }

        int srcWidth = srcBit.getWidth();
        int srcheigh = srcBit.getHeight();

        int overWidth = overBit.getWidth();
        int overHeigh = overBit.getHeight();

        // The logo is scaled to a fifth of the QR width, and height uses the same factor. For
        // example, 500 px QR and 200 px logo give 0.5.
        float scale = srcWidth * 1.0f / 5;
        scale = scale / overWidth;

        // ARGB_8888 whatever bitmapConfig was, so logo transparency survives.
        Bitmap bm = Bitmap.createBitmap(srcWidth, srcheigh, Bitmap.Config.ARGB_8888);
        try {
            Canvas cv = new Canvas(bm);
            cv.drawBitmap(srcBit, 0, 0, null);

            // Scaling about the centre keeps a logo drawn centred in unscaled coordinates centred
            // after scaling.
            cv.scale(scale, scale, srcWidth / 2, srcheigh / 2);
            cv.drawBitmap(overBit, (srcWidth - overWidth) / 2, (srcheigh - overHeigh) / 2, null);
            cv.save(Canvas.ALL_SAVE_FLAG);
            cv.restore();
        } catch (Exception e) {
            // On failure the caller gets null, not the QR without a logo.
            bm = null;
        }
        return bm;
    }
}
