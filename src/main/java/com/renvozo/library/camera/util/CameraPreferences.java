/*
 * Persists per-camera data in the private SharedPreferences file named setting_config: supported
 * picture and preview sizes, a saved image orientation per facing, and an auto-mirror flag. Each
 * method first resolves the preferences from the given Context and, when the Context is null, does
 * nothing or returns null, 0 or false. Sizes are stored as string sets of WIDTHxHEIGHT entries and
 * parsed back into MTCamera size objects. FRONT selects the front key and any other facing value
 * selects the back key. Writes use apply(), so they are queued rather than written before the call
 * returns.
 */
package com.renvozo.library.camera.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.annotation.Nullable;

import com.renvozo.library.camera.MTCamera;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class CameraPreferences {

    private static final String PREFS_NAME = "setting_config";

    private static final String PICTURE_SIZES_FRONT_KEY = "supported_picture_sizes_of_front";
    private static final String PREVIEW_SIZES_FRONT_KEY = "supported_preview_sizes_of_front";
    private static final String PICTURE_SIZES_BACK_KEY = "supported_picture_sizes_of_back";
    private static final String PREVIEW_SIZES_BACK_KEY = "supported_preview_sizes_of_back";

    private static final String FRONT_IMAGE_ORIENTATION_KEY = "NEW_FRONT_IMAGE_ORITATION_NEW";
    private static final String REAR_IMAGE_ORIENTATION_KEY = "NEW_REAR_IMAGE_ORITATION_NEW";

    private static final String AUTO_MIRROR_KEY = "auto_mirror";

    @Nullable
    private static SharedPreferences getPreferences(Context context) {
        // A null Context gives null, which every public method below checks before touching
        // storage.
        return context == null ? null : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void saveSupportedPictureSizes(Context context, MTCamera.Facing facing,
            List<MTCamera.PictureSize> pictureSizes) {
        SharedPreferences preferences = getPreferences(context);
        if (preferences != null) {
            String key;
            if (facing == MTCamera.Facing.FRONT) {
                key = PICTURE_SIZES_FRONT_KEY;
            } else {
                key = PICTURE_SIZES_BACK_KEY;
            }
            // The TreeSet collapses equal dimensions, so two 1920x1080 sizes are stored once; it
            // also sorts by string, which puts 1920x1080 before 640x480.
            Set<String> realValue = new TreeSet<String>();
            for (MTCamera.Size size : pictureSizes) {
                String value = size.width + "x" + size.height;
                realValue.add(value);
            }
            // An empty list stores an empty set, which the matching getter treats the same as
            // nothing saved and answers with null.
            preferences.edit().putStringSet(key, realValue).apply();
        }
    }

    /**
     * Returns null both when nothing was saved and when the saved set is empty, so callers must
     * handle null.
     */
    @Nullable
    public static List<MTCamera.PictureSize> getSupportedPictureSizes(Context context, MTCamera.Facing facing) {
        SharedPreferences preferences = getPreferences(context);
        if (preferences != null) {
            String key;
            if (facing == MTCamera.Facing.FRONT) {
                key = PICTURE_SIZES_FRONT_KEY;
            } else {
                key = PICTURE_SIZES_BACK_KEY;
            }
            Set<String> realValue = preferences.getStringSet(key, null);
            if (realValue != null && !realValue.isEmpty()) {
                List<MTCamera.PictureSize> result = new ArrayList<MTCamera.PictureSize>();
                for (String value : realValue) {
                    // An entry such as 1920x1080 splits on x into width 1920 and height 1080; an
                    // entry without two numeric parts throws while being parsed.
                    String[] splits = value.split("x");
                    int width = Integer.parseInt(splits[0]);
                    int height = Integer.parseInt(splits[1]);
                    MTCamera.PictureSize pictureSize = new MTCamera.PictureSize(width, height);
                    result.add(pictureSize);
                }
                return result;
            }
        }
        return null;
    }

    public static void saveSupportedPreviewSizes(Context context, MTCamera.Facing facing,
            List<MTCamera.PreviewSize> previewSizes) {
        SharedPreferences preferences = getPreferences(context);
        if (preferences != null) {
            String key;
            if (facing == MTCamera.Facing.FRONT) {
                key = PREVIEW_SIZES_FRONT_KEY;
            } else {
                key = PREVIEW_SIZES_BACK_KEY;
            }
            // Uses the same encoding as picture sizes but separate keys, so picture and preview
            // lists never overwrite each other.
            Set<String> realValue = new TreeSet<String>();
            for (MTCamera.Size size : previewSizes) {
                String value = size.width + "x" + size.height;
                realValue.add(value);
            }
            preferences.edit().putStringSet(key, realValue).apply();
        }
    }

    @Nullable
    public static List<MTCamera.PreviewSize> getSupportedPreviewSizes(Context context, MTCamera.Facing facing) {
        SharedPreferences preferences = getPreferences(context);
        if (preferences != null) {
            String key;
            if (facing == MTCamera.Facing.FRONT) {
                key = PREVIEW_SIZES_FRONT_KEY;
            } else {
                key = PREVIEW_SIZES_BACK_KEY;
            }
            // Parsed exactly like the picture sizes, with null for missing or empty data.
            Set<String> realValue = preferences.getStringSet(key, null);
            if (realValue != null && !realValue.isEmpty()) {
                List<MTCamera.PreviewSize> result = new ArrayList<MTCamera.PreviewSize>();
                for (String value : realValue) {
                    String[] splits = value.split("x");
                    int width = Integer.parseInt(splits[0]);
                    int height = Integer.parseInt(splits[1]);
                    MTCamera.PreviewSize previewSize = new MTCamera.PreviewSize(width, height);
                    result.add(previewSize);
                }
                return result;
            }
        }
        return null;
    }

    public static int getImageOrientation(Context context, MTCamera.Facing facing) {
        SharedPreferences preferences = getPreferences(context);
        // Defaults to 0 both for a null Context and for a facing with nothing saved; ExifUtils
        // reads stored values 1 to 3 as quarter turns and any other value as degrees.
        int degree = 0;
        if (preferences != null) {
            if (facing == MTCamera.Facing.FRONT) {
                degree = preferences.getInt(FRONT_IMAGE_ORIENTATION_KEY, 0);
            } else {
                degree = preferences.getInt(REAR_IMAGE_ORIENTATION_KEY, 0);
            }
        }
        return degree;
    }

    public static void saveImageOrientation(Context context, MTCamera.Facing facing, int orientation) {
        SharedPreferences preferences = getPreferences(context);
        if (preferences != null) {
            String key;
            if (facing == MTCamera.Facing.FRONT) {
                key = FRONT_IMAGE_ORIENTATION_KEY;
            } else {
                key = REAR_IMAGE_ORIENTATION_KEY;
            }
            // Stored as given with no range check, so getImageOrientation returns whatever unit
            // the caller used.
            preferences.edit().putInt(key, orientation).apply();
        }
    }

    public static void saveAutoMirror(Context context, boolean autoMirror) {
        SharedPreferences preferences = getPreferences(context);
        if (preferences != null) {
            preferences.edit().putBoolean(AUTO_MIRROR_KEY, autoMirror).apply();
        }
    }

    public static boolean isAutoMirror(Context context) {
        // The default is true except on a device whose Build.MODEL equals M032, where it is false
        // unless a value was saved.
        boolean def = !("M032".equals(Build.MODEL));
        SharedPreferences preferences = getPreferences(context);
        // A null Context yields false even where the default would be true.
        return preferences != null && preferences
                .getBoolean(AUTO_MIRROR_KEY, def);
    }
}
