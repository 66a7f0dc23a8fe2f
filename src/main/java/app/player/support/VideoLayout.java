/*
 * Computes the width and height to give a video view for a layout mode, from window size, video
 * size and sample aspect ratio, reading the screen size when no window size is given.
 * computeLayout returns null while the video size is unknown; getScreenSize uses the full-display
 * API on API 17 and up and a reflection path below.
 */
package app.player.support;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.Method;

public class VideoLayout {
  /**
   * FIT, CUSTOM and any other value share the aspect-fit branch in computeLayout; ORIGIN also
   * falls back to fit when the video is not smaller than the window.
   */
  public static final int LAYOUT_ORIGIN = 0;
  public static final int LAYOUT_FIT = 1;
  public static final int LAYOUT_STRETCH = 2;
  public static final int LAYOUT_ZOOM = 3;
  public static final int LAYOUT_CUSTOM = 4;

  private static final String logTag = "e";

  public static int[] computeLayout(Context mContext,
                                    int layout, int windowWidth, int windowHeight,
                                    int videoWidth, int videoHeight,
                                    int videoSarNum, int videoSarDen) {
    // Only negative sizes trigger the screen lookup; zero is used as given.
    if (windowWidth < 0 || windowHeight < 0) {
      Pair<Integer, Integer> screenSize = getScreenSize(mContext);
      windowWidth = screenSize.first;
      windowHeight = screenSize.second;
    }

    float windowAspectWH = (windowWidth * 1.f) / windowHeight;

    int cropWidth = 0;
    int cropHeight = 0;

    if (videoWidth > 0 && videoHeight > 0) {
      final float videoAspectWH = videoWidth * 1.f / videoHeight;

      float sarAspectWH = videoAspectWH;

      boolean dropped = false;
      boolean stretchFullScreen = false;

      // Example: 720x576 with SAR 16:15 gives 1.25 * 16 / 15 = 1.333, the display shape; without a
      // valid SAR the pixel shape is used.
      if (videoSarNum > 0 && videoSarDen > 0) {
        // (videoWidth * videoSarNum)/(videoHeight * videoSarDen) ==> sarAspectWH
        sarAspectWH = sarAspectWH * videoSarNum / videoSarDen;
      }

      // Keeps the source height and scales only the width by the SAR, so 640x360 at SAR 1:1 in a
      // 1920x1080 window stays 640x360.
      if (layout == LAYOUT_ORIGIN
          && videoWidth < windowWidth && videoHeight < windowHeight) {
        stretchFullScreen = false;
        cropWidth = (int) (videoHeight * sarAspectWH);
        cropHeight = videoHeight;
        dropped = true;

        Log.d(logTag, "setVideoLayout to VIDEO_LAYOUT_ORIGIN");
      } else if (layout == LAYOUT_ZOOM) {
        stretchFullScreen = false;

        // Covers the window and overflows one side: window 1080x1920 (0.5625) with a 1.778 video
        // gives 3413x1920.
        if (windowAspectWH > sarAspectWH)
          cropWidth = windowWidth;
        else
          cropWidth = (int) (windowHeight * sarAspectWH);

        if (windowAspectWH < sarAspectWH)
          cropHeight = windowHeight;
        else
          cropHeight = (int) (windowWidth / sarAspectWH);

        dropped = true;

        Log.d(logTag, "setVideoLayout to VIDEO_LAYOUT_ZOOM");
      } else {
        stretchFullScreen = layout == LAYOUT_STRETCH;
      }

      if (!dropped) {
        // Fits inside the window: window 1920x1080 (1.778) with 4:3 video gives 1440x1080, while
        // STRETCH ignores the aspect and gives 1920x1080; int casts truncate, so results can be a
        // pixel short.
        if (stretchFullScreen || windowAspectWH < sarAspectWH)
          cropWidth = windowWidth;
        else
          cropWidth = (int) (windowHeight * sarAspectWH);

        if (stretchFullScreen || windowAspectWH > sarAspectWH)
          cropHeight = windowHeight;
        else
          cropHeight = (int) (windowWidth / sarAspectWH);

        Log.d(logTag, "setVideoLayout to VIDEO_LAYOUT_STRETCH");
      }

      Logger.debug(logTag, "VIDEO: %dx%dx%f[SAR:%d:%d], LP: %dx%d, Window: %dx%dx%f",
          videoWidth, videoHeight, sarAspectWH, videoSarNum, videoSarDen, cropWidth, cropHeight,
          windowWidth, windowHeight, windowAspectWH);

      return new int[]{cropWidth, cropHeight};
    } else {
      // A video width or height of 0 or less means no size yet; callers must handle null.
      return null;
    }
  }

  public static Pair<Integer, Integer> getScreenSize(Context context) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      return getRealScreenSize(context);
    } else {
      return getScreenSizeLegacy(context);
    }
  }

  private static Pair<Integer, Integer> getScreenSizeLegacy(final Context context) {
    try {
      WindowManager windowManager =
          (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
      Display display = windowManager.getDefaultDisplay();
      // getRawWidth and getRawHeight are looked up reflectively; any exception falls back to
      // resource DisplayMetrics, which may exclude system bars.
      Method mGetRawW = Display.class.getMethod("getRawWidth");
      Method mGetRawH = Display.class.getMethod("getRawHeight");
      Integer realWidth = (Integer) mGetRawW.invoke(display);
      Integer realHeight = (Integer) mGetRawH.invoke(display);
      return new Pair<>(realWidth, realHeight);
    } catch (Exception e) {
      DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
      return new Pair<>(displayMetrics.widthPixels, displayMetrics.heightPixels);
    }
  }

  @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
  private static Pair<Integer, Integer> getRealScreenSize(final Context context) {
    final Display display = ((WindowManager)
        context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    final DisplayMetrics outMetrics = new DisplayMetrics();
    // getRealMetrics gives the full display size in the current rotation, including system
    // decoration areas.
    display.getRealMetrics(outMetrics);
    return new Pair<>(outMetrics.widthPixels, outMetrics.heightPixels);
  }

}
