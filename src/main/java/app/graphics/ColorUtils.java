/*
 * Works with ARGB color ints: it scales alpha, builds ColorStateLists for checked and pressed
 * states, parses hex strings in short, RGB and RGBA forms, resolves color resources and blends two
 * colors. blendColors writes both ints as "#AARRGGBB" strings and passes them to blendHexColors.
 * blendHexColors interpolates each channel and rebuilds the string through toHexByte. All members
 * are static and keep no mutable state.
 */
package app.graphics;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.renvozo.library.application.BaseApplication;

import report.ErrorReporter;

/**
 * 颜色相关的操作
 */

public class ColorUtils {

    /**
     * Throwing here blocks instantiation, even by reflection, because the class only holds static
     * helpers.
     */
    private ColorUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 缩放颜色的 alpha 分量
     *
     * @param colorInt
     * @param scale
     * @return
     */
    public static int scaleAlpha(int colorInt, float scale) {
        // Only alpha is scaled and rounded, and RGB is kept. Example: alpha 0x80 (128) with scale
        // 0.5 gives 64 (0x40).
        return Color.argb(Math.round(Color.alpha(colorInt) * scale), Color.red(colorInt), Color.green(colorInt), Color.blue(colorInt));
    }

    /**
     * A negated attribute in a state set means that state must be absent, and the lists below rely
     * on this.
     */
    private static final int STATE_ENABLED_ATTR = android.R.attr.state_enabled;
    private static final int STATE_CHECKED_ATTR = android.R.attr.state_checked;
    private static final int STATE_PRESSED_ATTR = android.R.attr.state_pressed;

    /**
     * 生成改变颜色的 ColorStateList
     *
     * @param color
     * @return
     */
    public static ColorStateList createCheckColorList(int color) {
        // ColorStateList takes the first set that matches, so the disabled cases come first and
        // the pressed cases come before the plain checked and unchecked fallbacks.
        final int[][] states = {
                new int[]{-STATE_ENABLED_ATTR, STATE_CHECKED_ATTR},
                new int[]{-STATE_ENABLED_ATTR},
                new int[]{STATE_PRESSED_ATTR, -STATE_CHECKED_ATTR},
                new int[]{STATE_PRESSED_ATTR, STATE_CHECKED_ATTR},
                new int[]{STATE_CHECKED_ATTR},
                new int[]{-STATE_CHECKED_ATTR}
        };
        // Subtracting from the top byte lowers alpha for an opaque input: 0xFF336699 - 0xAA000000
        // = 0x55336699, and subtracting 0x99000000 leaves alpha 0x66. The plain checked entry is
        // forced opaque by the OR.
        final int[] colors = new int[]{
                color - 0xAA000000,
                0xffbababa,// disabled
                color - 0x99000000,
                color - 0x99000000,
                0xFF000000 | color,
                0xffeeeeee,// unchecked
        };

        return new ColorStateList(states, colors);
    }

    /**
     * 生成显示按压颜色的 ColorStateList
     *
     * @param color
     * @return
     */
    public static ColorStateList createPressColorList(int color) {
        // This uses the same ordering rule as the check list: disabled sets match before pressed
        // ones, and the last two sets cover every remaining enabled state.
        final int[][] states = {
                new int[]{-STATE_ENABLED_ATTR, STATE_CHECKED_ATTR},
                new int[]{-STATE_ENABLED_ATTR},
                new int[]{STATE_CHECKED_ATTR, STATE_PRESSED_ATTR},
                new int[]{-STATE_CHECKED_ATTR, STATE_PRESSED_ATTR},
                new int[]{STATE_CHECKED_ATTR},
                new int[]{-STATE_CHECKED_ATTR}
        };
        // With an opaque input, subtracting 0xE1000000 leaves alpha 0x1E and subtracting
        // 0xD0000000 leaves alpha 0x2F. The fixed entries are black at alpha 0x10 and 0x20.
        final int[] colors = new int[]{
                color - 0xE1000000,
                0x10000000,
                color - 0xD0000000,
                0x20000000,
                color - 0xD0000000,
                0x20000000,
        };

        return new ColorStateList(states, colors);
    }

    /**
     * 解析颜色字符串
     *
     * @param hecColor
     * @return
     */
    public static int parseColor(String hecColor) {
        return parseColor(hecColor, Color.WHITE);
    }

    /**
     * 解析颜色字符串
     *
     * @param hecColor
     * @param defaultColor
     * @return
     */
    public static int parseColor(String hecColor, int defaultColor) {
        if (TextUtils.isEmpty(hecColor)) {
            return defaultColor;
        }

        // A missing "#" is added first, so "fff" is measured as "#fff" (length 4).
        if (!hecColor.startsWith("#")) {
            hecColor = "#" + hecColor;
        }

        StringBuilder finalHex = new StringBuilder();

        // The short form doubles each digit, so "#abc" becomes "#aabbcc".
        if (hecColor.length() == 4) {
            String r = hecColor.substring(1, 2);
            String g = hecColor.substring(2, 3);
            String b = hecColor.substring(3, 4);

            finalHex.append("#");
            finalHex.append(r).append(r)
                    .append(g).append(g)
                    .append(b).append(b);
        } else if (hecColor.length() == 7) {
            finalHex.append(hecColor);
        } else if (hecColor.length() == 9) {
            // Input is read as "#RRGGBBAA" and reordered to the "#AARRGGBB" form that
            // Color.parseColor expects, so "#11223380" becomes "#80112233".
            String rgb = hecColor.substring(1, 7);
            String alpha = hecColor.substring(7, 9);

            finalHex.append("#");
            finalHex.append(alpha).append(rgb);
        }

        // Any other length leaves the builder empty, so the default is returned.
        if (finalHex.length() < 1) {
            return defaultColor;
        }
        try {
            return Color.parseColor(finalHex.toString());
        } catch (IllegalArgumentException e) {
            // Bad hex digits are reported instead of thrown, and the default is returned.
            ErrorReporter.report(e);
            return defaultColor;
        }
    }

    public static int getColor(int colorResId) {
        // The resource is resolved against the application context from BaseApplication, so
        // callers need no Context.
        return ContextCompat.getColor(BaseApplication.getApplication(), colorResId);
    }

    /**
     * 颜色混合
     *
     * @param color1
     * @param color2
     * @param value  0~1之间
     * @return
     */
    public static int blendColors(int color1, int color2, float value) {
        // 固定输出 8 位十六进制，保证 alpha 较小的颜色也能按位置解析
        return Color.parseColor(blendHexColors("#" + String.format("%08x", color1), "#" + String.format("%08x", color2), value));
    }

    /**
     * Both strings must be "#AARRGGBB" with exactly eight hex digits, because each pair is read at
     * a fixed offset; blendColors pads to eight digits for this reason.
     */
    public static String blendHexColors(String color1, String color2, float value) {
        int a1 = Integer.parseInt(color1.substring(1, 3), 16);
        int r1 = Integer.parseInt(color1.substring(3, 5), 16);
        int g1 = Integer.parseInt(color1.substring(5, 7), 16);
        int b1 = Integer.parseInt(color1.substring(7), 16);

        int a2 = Integer.parseInt(color2.substring(1, 3), 16);
        int r2 = Integer.parseInt(color2.substring(3, 5), 16);
        int g2 = Integer.parseInt(color2.substring(5, 7), 16);
        int b2 = Integer.parseInt(color2.substring(7), 16);

        // This is linear interpolation truncated by the cast: value 0 keeps color1's channel and 1
        // gives color2's. Alpha 255 blended toward 0 at 0.5 is 127.5, which becomes 127 (0x7f).
        int a = (int) (a1 + ((a2 - a1) * value));
        int r = (int) (r1 + ((r2 - r1) * value));
        int g = (int) (g1 + ((g2 - g1) * value));
        int b = (int) (b1 + ((b2 - b1) * value));

        return "#" + toHexByte(a) + toHexByte(r) + toHexByte(g) + toHexByte(b);
    }

    /**
     * 将颜色分量转换成 16 进制字符串
     *
     * @param c
     * @return
     */
    public static String toHexByte(int c) {
        String hex = Integer.toHexString(c);
        // Single-digit results get a leading zero, so 5 becomes "05", which keeps the blended
        // string at nine characters.
        return hex.length() == 1 ? "0" + hex : hex;
    }
}
