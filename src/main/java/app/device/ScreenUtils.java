/*
 * Screen geometry helpers for view rectangles, system bar heights and density, plus a Wi-Fi
 * hardware address lookup and a repeat-click check. The rectangle methods combine a view's
 * location with its size. Bar heights come from system dimension resources looked up by name, and
 * are 0 when the resource is absent. The class extends DensityUtils, so those inherited static
 * helpers are reachable through this name too.
 */
package app.device;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.renvozo.nortadex.common.utils.DensityUtils;

public class ScreenUtils extends DensityUtils {

    /**
     * 获取View相对于屏幕的区域
     */
    public static Rect getScreenRect(View v) {
        // getLocationOnScreen fills in x and then y of the top-left corner; adding width and
        // height gives the right and bottom edges.
        int[] lct = new int[2];
        v.getLocationOnScreen(lct);
        return new Rect(lct[0], lct[1], lct[0] + v.getWidth(), lct[1] + v.getHeight());
    }
    
    /**
     * Returns the window rectangle shifted up by the status bar height. For example, a view at
     * window y 300 with a 75 px bar and 100 px height gives top 225 and bottom 325.
     */
    public static Rect getWindowRect(Context context, View v) {
    	int[] lct = new int[2];
        v.getLocationInWindow(lct);
        int statusBarHeight = getStatusBarHeight(context);
        return new Rect(lct[0], lct[1] - statusBarHeight, lct[0] + v.getWidth(), lct[1] - statusBarHeight + v.getHeight());
    }
    
    /**
     * Looks up the platform's status_bar_height dimension by name. An id of 0 means it was not
     * found, and 0 is returned.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
    
    /**
     * 获取标题栏高度
     */
    public static int getActionBarHeight(Context context) {
        // Calculate ActionBar height
        TypedArray actionBarSizeTypedArray = context.getTheme().obtainStyledAttributes(new int[] { android.R.attr.actionBarSize });
        // Resolved from the current theme's actionBarSize attribute, with 0 when the theme has
        // none. The TypedArray must be recycled once read.
        int actionBarHeight = (int) actionBarSizeTypedArray.getDimension(0, 0);
        actionBarSizeTypedArray.recycle();
        return actionBarHeight;
    }
    
    /**
     * 获取底部导航栏高度
     */
    public static int getNavigationBarHeight(Activity activity) {
        if (!hasNavigationBar(activity))
            return 0;

        int result = 0;
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // Orientation comes from the current metrics. A display taller than wide picks the
        // portrait resource; any other shape picks the landscape one.
        boolean isVertical = dm.heightPixels > dm.widthPixels;
        int resourceId = 0;
        if (isVertical) {
            resourceId = activity.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        } else {
            resourceId = activity.getResources().getIdentifier("navigation_bar_height_landscape", "dimen", "android");
        }
        if (resourceId > 0) {
            result = activity.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
    
    /**
     * 判断是否存在底部导航栏
     */
    public static boolean hasNavigationBar(Activity activity) {
        boolean hasNavigationBar = false;
        // From API 17, a bar is assumed when the full display height differs from the usable
        // height. Only the vertical difference is compared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Display d = activity.getWindowManager().getDefaultDisplay();
            Point realDisplaySize = new Point();
            Point displaySize = new Point();
            d.getSize(displaySize);
            d.getRealSize(realDisplaySize);
            hasNavigationBar = realDisplaySize.y != displaySize.y;
        } else {
            // Older platforms have no real-size query, so a bar is assumed when the device has
            // neither a permanent menu key nor a hardware back key.
            boolean hasMenuKey = ViewConfiguration.get(activity).hasPermanentMenuKey();
            boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
            hasNavigationBar = !hasMenuKey && !hasBackKey;
        }
        return hasNavigationBar;
    }

    /**
     * Converts using the display density and truncates the result: 10 dip at density 1.5 gives 15,
     * and 3 dip gives 4.5, cast to 4.
     */
    public static int dipToPx(Context context, int dip) {
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float)dip,
                context.getResources().getDisplayMetrics());
    }

    public static int dipToPx(Context context, float dip) {
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                context.getResources().getDisplayMetrics());
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /**
     * Falls back to DENSITY_XXHIGH when no metrics are returned.
     */
    public static int getDensityDpi(Context context) {
        DisplayMetrics dm = getDisplayMetrics(context);
        if (dm != null) {
            return dm.densityDpi;
        }
        return DisplayMetrics.DENSITY_XXHIGH;
    }

    /** The Wi-Fi interface's hardware address as "aa:bb:...", or "" when there is none. */
    public static String getMacAddress() {
        try {
            for (java.net.NetworkInterface ni : java.util.Collections.list(java.net.NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                // Only the interface named wlan0 with a non-null hardware address counts. Each
                // byte becomes two lowercase hex digits, and negative bytes print as unsigned,
                // e.g. -1 prints ff.
                if (mac == null || !"wlan0".equalsIgnoreCase(ni.getName())) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    sb.append(String.format("%02x", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            // no interfaces to read: no address
        }
        return "";
    }

    /** A second tap on the view within half a second. */
    public static boolean isRepeatClick(View view) {
        return com.renvozo.apputils.ui.ViewUtils.isRepeatClick(view);
    }

    public static String getBrand() {
        return Build.BRAND;
    }
}
