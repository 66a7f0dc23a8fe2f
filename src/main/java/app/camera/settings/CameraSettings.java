/*
 * Static accessors that persist camera preferences in the key-value cache under one group name:
 * default facing, preview size ratio, front-camera and beauty flags, and selected filter id. Each
 * getter supplies its own default when nothing is stored.
 */
package app.camera.settings;

import com.renvozo.library.camera.MTCamera;

import storage.KeyValueCache;

public class CameraSettings {
    /**
     * Values stored through setFilterSizeRatio; RatioCameraConfig compares the stored string
     * against these to pick an aspect ratio.
     */
    public static final String RATIO_11 = "SELF_RATIO_11";
    public static final String RATIO_43 = "SELF_RATIO_43";
    public static final String CAMERA_FULL = "SELF_CAMERA_FULL";

    private static final String CAMERA_CONSTANTS_NAME = "nortadex_camera_constant";//相机设置
    private static final String KEY_DEFAULT_CAMERA = "DefaultCamera";//默认前后置相机

    private static final String KEY_FILTER_SIZE_RATIO = "camera_filter_size_ratio";
    private static final String KEY_FILTER_IS_FRONT_CAMERA = "camera_filter_is_front_camera";
    private static final String KEY_FILTER_IS_OPEN_BEAUTY = "camera_filter_is_open_beauty";
    private static final String KEY_SELECTED_FILTER_ID = "camera_selected_filter_id";

    public static void setDefaultCamera(MTCamera.Facing facing) {
        // Stored as a boolean: FRONT becomes true, and any other facing becomes false, which reads
        // back as BACK.
        KeyValueCache.putBoolean(CAMERA_CONSTANTS_NAME, KEY_DEFAULT_CAMERA, facing == MTCamera.Facing.FRONT);
    }

    public static MTCamera.Facing getDefaultCamera() {
        // Defaults to front when unset; it reads through getBooleanValue, while the other flags
        // use getBoolean.
        return KeyValueCache.getBooleanValue(CAMERA_CONSTANTS_NAME, KEY_DEFAULT_CAMERA, true) ?
                MTCamera.Facing.FRONT : MTCamera.Facing.BACK;
    }

    public static void setFilterSizeRatio(String ratio) {
        KeyValueCache.putString(CAMERA_CONSTANTS_NAME, KEY_FILTER_SIZE_RATIO, ratio);
    }

    public static String getFilterSizeRatio() {
        // Defaults to CAMERA_FULL, which RatioCameraConfig maps to full screen.
        return KeyValueCache.getString(CAMERA_CONSTANTS_NAME, KEY_FILTER_SIZE_RATIO, CAMERA_FULL);
    }

    public static void setFilterFrontCamera(boolean isFrontCamera) {
        KeyValueCache.putBoolean(CAMERA_CONSTANTS_NAME, KEY_FILTER_IS_FRONT_CAMERA, isFrontCamera);
    }

    public static boolean isFilterFrontCamera() {
        // Defaults to false, so RatioCameraConfig chooses the back camera until this is set.
        return KeyValueCache.getBoolean(CAMERA_CONSTANTS_NAME, KEY_FILTER_IS_FRONT_CAMERA, false);
    }

    public static void setFilterBeautyOpen(boolean isOpenBeauty) {
        KeyValueCache.putBoolean(CAMERA_CONSTANTS_NAME, KEY_FILTER_IS_OPEN_BEAUTY, isOpenBeauty);
    }

    public static boolean isFilterBeautyOpen() {
        // Defaults to false when nothing has been stored.
        return KeyValueCache.getBoolean(CAMERA_CONSTANTS_NAME, KEY_FILTER_IS_OPEN_BEAUTY, false);
    }

    public static void setSelectedFilterId(int filterId) {
        KeyValueCache.putInt(CAMERA_CONSTANTS_NAME, KEY_SELECTED_FILTER_ID, filterId);
    }

    public static int getSelectedFilterId() {
        // Returns 0 when no id has been stored.
        return KeyValueCache.getInt(CAMERA_CONSTANTS_NAME, KEY_SELECTED_FILTER_ID, 0);
    }
}
