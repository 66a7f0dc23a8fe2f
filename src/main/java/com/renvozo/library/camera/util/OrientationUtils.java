package com.renvozo.library.camera.util;

/**
 * Rotations of preview frames, in degrees 0, 90, 180 or 270.
 */
public class OrientationUtils {

    /**
     * The sensor's rotation brought to one of the four right angles.
     */
    public static int getSensorRotation(int sensorRotation) {
        return ((Math.round(sensorRotation / 90f) * 90) % 360 + 360) % 360;
    }

    /**
     * The rotation that turns a frame upright for the given display orientation; the front
     * camera's frames turn the other way.
     */
    public static int getOrientation(boolean isBackCamera, int displayOrientation) {
        int rotation = getSensorRotation(displayOrientation);
        return isBackCamera ? rotation : (360 - rotation) % 360;
    }
}
