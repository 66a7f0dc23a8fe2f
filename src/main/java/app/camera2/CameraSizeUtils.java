/*
 * Picks camera picture and preview sizes from reported lists by comparing each entry's
 * width-to-height ratio with a target ratio under a near-exact and a loose tolerance. Preview
 * searches cap the width, either at a fixed ceiling or at one set by a device tier derived from
 * total RAM in /proc/meminfo and the shortest screen side. In each search the last qualifying
 * entry wins and an exact match beats a loose one. 640x480 is returned for empty input, for no
 * match, or for a result smaller than that. One device model is pinned to 1024x768 at 4:3 and
 * another is forced into the middle tier.
 */
package app.camera2;

import android.os.Build;

import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.util.Debug.Debug;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

import app.device.ScreenUtils;
import report.ErrorReporter;

public class CameraSizeUtils {


    /**
     * Close enough to count as the same ratio after float rounding; 854x480 (1.7792) misses 16:9
     * (1.7778) by 0.0014, far above this.
     */
    private static final float EXACT_RATIO_TOLERANCE = 0.00002f;
    /**
     * Loose tolerance: 854x480 passes as 16:9 here, while 1280x768 (1.667) misses by 0.11 and 4:3
     * (1.333) misses by 0.44.
     */
    private static final float RATIO_TOLERANCE = 0.05f;
    public static final String TAG = "b";

    /**
     * Later list entries overwrite earlier matches, so the last exact match and the last loose
     * match win. The exact match is kept unless the loose one is larger in both width and height. Returns
     * null for a null list or when nothing is within 0.05.
     */
    public static MTCamera.PictureSize getPictureSize(List<MTCamera.PictureSize> sizeList, float cameraRatio) {
        if (sizeList == null) {
            return null;
        }
        MTCamera.PictureSize optCameraSize = null;
        MTCamera.PictureSize optCameraSizeDiff = null;
        for (int i = 0; i < sizeList.size(); ++i) {
            MTCamera.PictureSize candidateSize = sizeList.get(i);
            // Float division by a zero height yields Infinity or NaN, and both fail the tolerance
            // tests, so such entries are skipped instead of throwing.
            float ratioDiff = (float) (candidateSize.width) / (float) (candidateSize.height) - cameraRatio;
            if (Math.abs(ratioDiff) < EXACT_RATIO_TOLERANCE) {
                optCameraSize = candidateSize;
            }
            // Not an else: an exact match also passes this looser test, so both slots can end up
            // holding the same entry.
            if (Math.abs(ratioDiff) < RATIO_TOLERANCE) {
                optCameraSizeDiff = candidateSize;
            }
        }
        Debug.a(TAG, "getPictureSize optCameraSize = " + optCameraSize + " optCameraSizeDiff=" + optCameraSizeDiff);
        if (optCameraSize != null) {
            // Example with target 16:9: an exact 1280x720 and a later loose 1920x1088 (ratio
            // 1.7647, off by about 0.013) give 1920x1088, since it is larger in both dimensions.
            if (optCameraSizeDiff != null && optCameraSizeDiff.width > optCameraSize.width && optCameraSizeDiff.height > optCameraSize.height) {
                return optCameraSizeDiff;
            } else {
                return optCameraSize;
            }
        } else if (optCameraSizeDiff != null) {
            return optCameraSizeDiff;
        }
        return null;
    }

    /**
     * The search below caps width at 1920 whatever the device tier, with a height of 1080 for 16:9
     * and 1440 otherwise.
     */
    public static MTCamera.PreviewSize getPreviewSize(List<MTCamera.PreviewSize> sizeList, float cameraRatio) {

        MTCamera.PreviewSize optPreviewSize = choosePreviewSize(sizeList, cameraRatio, 1920);
        return optPreviewSize;
    }


    /**
     * Returns an entry from the list itself when one qualifies, otherwise a new 640x480. Only the
     * width is compared with the cap, so height is bounded only through the ratio.
     */
    public static MTCamera.PreviewSize choosePreviewSize(List<MTCamera.PreviewSize> sizeList, float cameraRatio, int definedMaxWidth) {

        if (sizeList == null || sizeList.isEmpty()) {
            return new MTCamera.PreviewSize(640, 480);
        }

        //处理一些特殊的设备问题 - T00F
        if ("ASUS_T00F".equals(android.os.Build.MODEL)) {
            // Applies only when the target is within 0.05 of 4:3; if 1024x768 is absent from the
            // list, the normal search runs.
            if (Math.abs(cameraRatio - 4.0f / 3) < RATIO_TOLERANCE) {
                for (MTCamera.PreviewSize previewSize : sizeList) {
                    if (previewSize.width == 1024 && previewSize.height == 768) {
                        return previewSize;
                    }
                }
            }
        }

        MTCamera.PreviewSize optPreviewSize = null;
        MTCamera.PreviewSize optPreviewSizeDiff = null;


        MTCamera.PreviewSize definedMaxCameraSize;
        if(isRatioMatch(cameraRatio,16.0f/9)){
            definedMaxCameraSize = new MTCamera.PreviewSize(1920, 1080);
        }else{
            definedMaxCameraSize = new MTCamera.PreviewSize(1920, 1440);
        }

        Debug.a(TAG, "getPreviewSize definedMaxCameraSize=" + definedMaxCameraSize);


        // Trace for target 16:9 over [1280x720, 1920x1080, 2560x1440]: all three are exact, 2560
        // is 640 over the 1920 cap, so 1920x1080 is the last to pass and is kept.
        for (int i = 0; i < sizeList.size(); ++i) {
            MTCamera.PreviewSize candidateSize = sizeList.get(i);
            float ratioDiff = (float) (candidateSize.width) / (float) (candidateSize.height) - cameraRatio;
            if (Math.abs(ratioDiff) <= EXACT_RATIO_TOLERANCE) {
                // Slack above the cap: with a cap width of 1920, exact matches pass up to width 1930 and
                // loose matches up to width 1949.
                if ((candidateSize.width <= definedMaxCameraSize.width) ||
                        (Math.abs(candidateSize.width - definedMaxCameraSize.width) <= 10)) {
                    optPreviewSize = candidateSize;
                }
            }
            if (Math.abs(ratioDiff) <= RATIO_TOLERANCE) {
                if ((candidateSize.width <= definedMaxCameraSize.width) ||
                        (Math.abs(candidateSize.width - definedMaxCameraSize.width) < 30)) {
                    optPreviewSizeDiff = candidateSize;
                }
            }
        }
        Debug.a(TAG, "getPreviewSize optPreviewSize=" + optPreviewSize + " optPreviewSizeDiff=" + optPreviewSizeDiff
        );
        // An exact match is returned even when a larger loose match exists; an exact match that is
        // too small yields 640x480 rather than falling back to the loose one.
        if (optPreviewSize != null) {
            if (isValidSize(optPreviewSize)) {
                return optPreviewSize;
            } else {
                return new MTCamera.PreviewSize(640, 480);
            }
        }

        // Reached only when no exact match passed the width cap.
        if (optPreviewSizeDiff != null) {
            if (isValidSize(optPreviewSizeDiff)) {
                return optPreviewSizeDiff;
            } else {
                return new MTCamera.PreviewSize(640, 480);
            }
        }

        // Every candidate failed either the ratio test or the width cap.
        return new MTCamera.PreviewSize(640, 480);
    }


    /**
     * 获取默认的预览尺寸
     */
    public static MTCamera.PreviewSize getDefaultPreviewSize(float cameraRatio) {

        // A failed memory read gives 0 MB, which makes the device count as low memory and so
        // selects the smallest sizes.
        long totalRamSize = getTotalMemoryMb();

        boolean lowMemPhone = isLowMemoryDevice(totalRamSize);

        boolean midMemPhone = isMidMemoryDevice(totalRamSize);

        boolean highMemPhone = isHighMemoryDevice(totalRamSize);

        // True for low memory or a shortest screen side under 720. It is tested first below, so it
        // outranks the other tiers.
        boolean dualCore = !lowMemPhone && ScreenUtils.getMinScreenSize() >= 720 ? false : true;

        // Middle tier: 1024 to 1535 MB of RAM on KitKat or newer, with a shortest side from 720 up
        // to 1079.
        boolean mallCore = midMemPhone && 720 <= ScreenUtils.getMinScreenSize()
                && ScreenUtils.getMinScreenSize() < 1080
                ? true : false;


        // Top tier needs more than 2048 MB and a shortest side of at least 1080. A 1536 to 2048 MB
        // device with a 1080 side matches no tier and takes the last branch.
        boolean tallCore = highMemPhone && ScreenUtils.getMinScreenSize() >= 1080
                ? true : false;
        // This model is forced into the middle tier whatever its memory or screen; dualCore must
        // be cleared because that tier is checked first.
        if ("vivo Y17T".equalsIgnoreCase(android.os.Build.MODEL)) {
            dualCore = false;
            mallCore = true;

        }



        MTCamera.PreviewSize optPreviewSize = null;


        // Example: 3072 MB with a 1080 shortest side is top tier, giving 1280x720 for 16:9 or
        // 1280x960 otherwise.
        if (isRatioMatch(cameraRatio, 16.0f / 9)) {
            if (dualCore) {
                optPreviewSize = new MTCamera.PreviewSize(640, 360);
            } else if (mallCore) {
                optPreviewSize = new MTCamera.PreviewSize(864, 480);
            } else if (tallCore) {
                optPreviewSize = new MTCamera.PreviewSize(1280, 720);
            } else {
                optPreviewSize = new MTCamera.PreviewSize(960, 540);
            }
        } else {

            if (dualCore) {
                optPreviewSize = new MTCamera.PreviewSize(640, 480);
            } else if (mallCore) {
                optPreviewSize = new MTCamera.PreviewSize(800, 600);
            } else if (tallCore) {
                optPreviewSize = new MTCamera.PreviewSize(1280, 960);
            } else {
                optPreviewSize = new MTCamera.PreviewSize(960, 720);
            }
        }
        return optPreviewSize;
    }


    private static boolean isValidSize(MTCamera.PreviewSize previewSize){
        if(null == previewSize){
            return false;
        }
        // Anything under 640 in width or under 480 in height is rejected, as is null.
        if(previewSize.width < 640 || previewSize.height < 480){
            return false;
        }else{
            return true;
        }
    }


    /**
     * 是否为低内存机型
     */
    private static boolean isLowMemoryDevice(long totalRamSize) {
        return (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT ||
                totalRamSize < 1024);
    }

    /**
     * Covers 1024 to 1535 MB, and only on KitKat or newer, since low memory is excluded first.
     */
    private static boolean isMidMemoryDevice(long totalRamSize) {
        return !isLowMemoryDevice(totalRamSize)
                && totalRamSize < 1536;
    }


    /**
     * Ignores the SDK level, so an older SDK with over 2048 MB is both low and high; low wins
     * because dualCore is checked first.
     */
    private static boolean isHighMemoryDevice(long totalRamSize) {
        return totalRamSize > 2048;
    }


    /**
     * Strict comparison: a difference of exactly 0.05 is not a match here, whereas the preview
     * loops accept it with <=.
     */
    public static boolean isRatioMatch(float ratio, float targetRatio) {
        if (Math.abs(ratio - targetRatio) < RATIO_TOLERANCE) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same search as choosePreviewSize, but the cap comes from the memory and screen tier. A mid
     * tier device with a 4:3 ratio gets an 800x600 cap, so width up to 810 passes as an exact match
     * and up to 829 as a loose one.
     */
    public static MTCamera.PreviewSize getOptimalPreviewSize(List<MTCamera.PreviewSize> sizeList, float cameraRatio) {

        if (sizeList == null || sizeList.isEmpty()) {
            return new MTCamera.PreviewSize(640, 480);
        }

        //处理一些特殊的设备问题 - T00F
        if ("ASUS_T00F".equals(android.os.Build.MODEL)) {
            if (Math.abs(cameraRatio - 4.0f / 3) < RATIO_TOLERANCE) {
                for (MTCamera.PreviewSize previewSize : sizeList) {
                    if (previewSize.width == 1024 && previewSize.height == 768) {
                        return previewSize;
                    }
                }
            }
        }

        // Same tier derivation as getDefaultPreviewSize; the size that method would return becomes
        // the width cap here.
        long totalRamSize = getTotalMemoryMb();

        boolean lowMemPhone = isLowMemoryDevice(totalRamSize);

        boolean midMemPhone = isMidMemoryDevice(totalRamSize);

        boolean highMemPhone = isHighMemoryDevice(totalRamSize);

        boolean dualCore = !lowMemPhone && ScreenUtils.getMinScreenSize() >= 720 ? false : true;

        boolean mallCore = midMemPhone && 720 <= ScreenUtils.getMinScreenSize()
                && ScreenUtils.getMinScreenSize() < 1080
                ? true : false;


        boolean tallCore = highMemPhone && ScreenUtils.getMinScreenSize() >= 1080
                ? true : false;
        if ("vivo Y17T".equalsIgnoreCase(android.os.Build.MODEL)) {
            dualCore = false;
            mallCore = true;

        }


        MTCamera.PreviewSize optPreviewSize = null;
        MTCamera.PreviewSize optPreviewSizeDiff = null;


        MTCamera.PreviewSize definedMaxCameraSize;

        if (isRatioMatch(cameraRatio, 16.0f / 9)) {
            if (dualCore) {
                definedMaxCameraSize = new MTCamera.PreviewSize(640, 360);
            } else if (mallCore) {
                definedMaxCameraSize = new MTCamera.PreviewSize(864, 480);
            } else if (tallCore) {
                definedMaxCameraSize = new MTCamera.PreviewSize(1280, 720);
            } else {
                definedMaxCameraSize = new MTCamera.PreviewSize(960, 540);
            }
        } else{
            if (dualCore) {
                definedMaxCameraSize = new MTCamera.PreviewSize(640, 480);
            } else if (mallCore) {
                definedMaxCameraSize = new MTCamera.PreviewSize(800, 600);
            } else if (tallCore) {
                definedMaxCameraSize = new MTCamera.PreviewSize(1280, 960);
            }else{
                definedMaxCameraSize = new MTCamera.PreviewSize(960, 720);
            }
        }

        Debug.a(TAG, "getPreviewSize definedMaxCameraSize=" + definedMaxCameraSize);


        // With the top-tier 16:9 cap of 1280, a 1280x720 entry passes and a 1920x1080 one does
        // not.
        for (int i = 0; i < sizeList.size(); ++i) {
            MTCamera.PreviewSize candidateSize = sizeList.get(i);
            float ratioDiff = (float) (candidateSize.width) / (float) (candidateSize.height) - cameraRatio;
            if (Math.abs(ratioDiff) <= EXACT_RATIO_TOLERANCE) {
                if ((candidateSize.width <= definedMaxCameraSize.width) ||
                        (Math.abs(candidateSize.width - definedMaxCameraSize.width) <= 10)) {
                    optPreviewSize = candidateSize;
                }
            }
            if (Math.abs(ratioDiff) <= RATIO_TOLERANCE) {
                if ((candidateSize.width <= definedMaxCameraSize.width) ||
                        (Math.abs(candidateSize.width - definedMaxCameraSize.width) < 30)) {
                    optPreviewSizeDiff = candidateSize;
                }
            }
        }
        Debug.a(TAG, "getPreviewSize optPreviewSize=" + optPreviewSize + " optPreviewSizeDiff=" + optPreviewSizeDiff
        );
        // A dual-tier 16:9 cap of 640 admits only entries about 360 high, which fail isValidSize,
        // so that tier ends at 640x480.
        if (optPreviewSize != null) {
            if (isValidSize(optPreviewSize)) {
                return optPreviewSize;
            } else {
                return new MTCamera.PreviewSize(640, 480);
            }
        }

        if (optPreviewSizeDiff != null) {
            if (isValidSize(optPreviewSizeDiff)) {
                return optPreviewSizeDiff;
            } else {
                return new MTCamera.PreviewSize(640, 480);
            }
        }

        return new MTCamera.PreviewSize(640, 480);
    }

    /**
     * Returns the amount of total memory in MB.
     */
    public static long getTotalMemoryMb() {
        // Stays 0 if the file cannot be opened or has no first line, and the method then returns
        // 0.
        long totalMemSize = 0;
        BufferedReader reader = null;
        try {
            String str2 = null;
            String memInfoLine = null;
            // /proc/meminfo is the Linux kernel memory report whose first line gives total RAM,
            // for example "MemTotal:  3882000 kB".
            reader = new BufferedReader(new FileReader("/proc/meminfo"), 8);

            memInfoLine = reader.readLine();
            if (memInfoLine != null) {
                str2 = memInfoLine;
            }

            // convert kb to mb
            if (str2 != null) {
                // The number lies between the colon and the 'k' of the kB unit; for the line above
                // it is 3882000 after trim.
                int beginIndex = str2.indexOf(':');
                int endIndex = str2.indexOf('k');
                str2 = str2.substring(beginIndex + 1, endIndex).trim();
                totalMemSize = (long) Integer.parseInt(str2);
                Debug.a(TAG, ">>>total memory="+totalMemSize);
            }

        } catch (FileNotFoundException e) {
            ErrorReporter.report(e);
        } catch (IOException e) {
            ErrorReporter.report(e);
        } finally {
           if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    ErrorReporter.report(e);
                }
            }
        }

        // Kilobytes to megabytes by integer division: 3882000 / 1024 = 3791.
        return totalMemSize / 1024;
    }



}
