/*
 * Translates between the library's FlashMode values and the flash-mode strings of
 * android.hardware.Camera.Parameters, using two lookup maps built once when the class loads.
 * fromString maps a name reported by the camera to a FlashMode, and toString does the reverse. Any
 * value missing from the maps, including null, gives null, and CameraParams.readFlashModes relies
 * on that to drop unknown modes.
 */
package com.renvozo.library.account.camera.library.basecamera;

import android.hardware.Camera;

import com.renvozo.library.account.camera.library.MTCamera;

import java.util.HashMap;
import java.util.Map;

public class FlashModes {

    private static final Map<MTCamera.FlashMode, String> FLASH_MODE_TO_NAME = new HashMap<>();
    private static final Map<String, MTCamera.FlashMode> NAME_TO_FLASH_MODE = new HashMap<>();

    static {
        // The two maps must hold the same five pairs, mirrored, so that a mode read from
        // Parameters converts back to the same name.
        FLASH_MODE_TO_NAME.put(MTCamera.FlashMode.ON, Camera.Parameters.FLASH_MODE_ON);
        FLASH_MODE_TO_NAME.put(MTCamera.FlashMode.OFF, Camera.Parameters.FLASH_MODE_OFF);
        FLASH_MODE_TO_NAME.put(MTCamera.FlashMode.AUTO, Camera.Parameters.FLASH_MODE_AUTO);
        FLASH_MODE_TO_NAME.put(MTCamera.FlashMode.RED_EYE, Camera.Parameters.FLASH_MODE_RED_EYE);
        FLASH_MODE_TO_NAME.put(MTCamera.FlashMode.TORCH, Camera.Parameters.FLASH_MODE_TORCH);
        NAME_TO_FLASH_MODE.put(Camera.Parameters.FLASH_MODE_ON, MTCamera.FlashMode.ON);
        NAME_TO_FLASH_MODE.put(Camera.Parameters.FLASH_MODE_OFF, MTCamera.FlashMode.OFF);
        NAME_TO_FLASH_MODE.put(Camera.Parameters.FLASH_MODE_AUTO, MTCamera.FlashMode.AUTO);
        NAME_TO_FLASH_MODE.put(Camera.Parameters.FLASH_MODE_RED_EYE, MTCamera.FlashMode.RED_EYE);
        NAME_TO_FLASH_MODE.put(Camera.Parameters.FLASH_MODE_TORCH, MTCamera.FlashMode.TORCH);
    }

    public static MTCamera.FlashMode fromString(String mode) {
        return NAME_TO_FLASH_MODE.get(mode);
    }

    public static String toString(MTCamera.FlashMode mode) {
        return FLASH_MODE_TO_NAME.get(mode);
    }

}
