/*
 * Works out the orientation of a captured JPEG and writes it into a file's EXIF header.
 * parseJpegOrientation reads the orientation already stored in the JPEG's first IFD.
 * computeOrientationTag adds a per-facing angle saved in CameraPreferences and a model-specific
 * fix, then toExifOrientation turns those degrees, plus an optional front-camera mirror, into an
 * EXIF code. computeImageRotation returns the same kind of sum in plain degrees, and
 * writeOrientationExif stores a code in a saved file.
 */
package com.renvozo.library.camera.util;

import android.content.Context;
import android.media.ExifInterface;
import android.os.Build;

import com.renvozo.library.camera.MTCamera;

import java.io.IOException;

public class ExifUtils {

    public static final int ORIENTATION_1 = ExifInterface.ORIENTATION_NORMAL;
    public static final int ORIENTATION_2 = ExifInterface.ORIENTATION_FLIP_HORIZONTAL;
    public static final int ORIENTATION_3 = ExifInterface.ORIENTATION_ROTATE_180;
    public static final int ORIENTATION_4 = ExifInterface.ORIENTATION_FLIP_VERTICAL;
    public static final int ORIENTATION_5 = ExifInterface.ORIENTATION_TRANSPOSE;
    public static final int ORIENTATION_6 = ExifInterface.ORIENTATION_ROTATE_90;
    public static final int ORIENTATION_7 = ExifInterface.ORIENTATION_TRANSVERSE;
    public static final int ORIENTATION_8 = ExifInterface.ORIENTATION_ROTATE_270;

    private static final String TAG = "ExifUtils";

    public static void writeOrientationExif(String outPath, int degree) {
        try {
            ExifInterface exif = new ExifInterface(outPath);
            if (exif != null) {
                CameraLog.debug(TAG, "exif:" + degree);
                // The integer is written as the tag value without conversion, so toExifOrientation
                // output is stored unchanged; read or save errors are only logged.
                exif.setAttribute(ExifInterface.TAG_ORIENTATION, Integer.toString(degree));
                exif.saveAttributes();
            }
        } catch (IOException e) {
            CameraLog.error(TAG, "cannot read exif");
        }
    }

    /**
     * Sums three angles and wraps at 360: JPEG orientation 90, device fix 0 and a stored front
     * value of 2, scaled to 180, give 270, which maps to ORIENTATION_8, or to ORIENTATION_7 when
     * the front camera is auto-mirrored.
     */
    public static int computeOrientationTag(Context context, byte[] data, boolean isFrontCam, boolean autoMirror,
            int screenRotation) {
        int jpegOrientation = parseJpegOrientation(data);
        int fixedOrientation = getDeviceRotationFix(isFrontCam, screenRotation);
        int orientation;
        if (isFrontCam) {
            int imageOrientation = CameraPreferences
                    .getImageOrientation(context, MTCamera.Facing.FRONT);
            // Stored values 1 to 3 are read as quarter turns and scaled to 90, 180 or 270; 0 and
            // any other value are used as degrees.
            if (imageOrientation == 1 || imageOrientation == 2 || imageOrientation == 3) {
                imageOrientation = imageOrientation * 90;
            }
            orientation = (jpegOrientation + fixedOrientation + imageOrientation) % 360;
        } else {
            int imageOrientation = CameraPreferences
                    .getImageOrientation(context, MTCamera.Facing.BACK);
            if (imageOrientation == 1 || imageOrientation == 2 || imageOrientation == 3) {
                imageOrientation = imageOrientation * 90;
            }
            orientation = (jpegOrientation + fixedOrientation + imageOrientation) % 360;
        }

        // Only the front camera can be mirrored, so autoMirror has no effect for the back camera.
        return toExifOrientation(orientation, isFrontCam && autoMirror);
    }

    /**
     * Computes the same sum without the device fix and without EXIF conversion: JPEG 90 plus a
     * stored 3, scaled to 270, gives 0.
     */
    public static int computeImageRotation(Context context, byte[] data, boolean isFrontCam, int screenRotation) {
        int jpegOrientation = parseJpegOrientation(data);
        int orientation;
        if (isFrontCam) {
            int imageOrientation = CameraPreferences
                    .getImageOrientation(context, MTCamera.Facing.FRONT);
            if (imageOrientation == 1 || imageOrientation == 2 || imageOrientation == 3) {
                imageOrientation = imageOrientation * 90;
            }
            orientation = (jpegOrientation + imageOrientation) % 360;
        } else {
            int imageOrientation = CameraPreferences
                    .getImageOrientation(context, MTCamera.Facing.BACK);
            if (imageOrientation == 1 || imageOrientation == 2 || imageOrientation == 3) {
                imageOrientation = imageOrientation * 90;
            }
            orientation = (jpegOrientation + imageOrientation) % 360;
        }

        return orientation;
    }

    public static boolean shouldMirror(Context context, boolean isFrontCam) {
        return isFrontCam && CameraPreferences.isAutoMirror(context);
    }

    /**
     * 按机型返回的旋转校正角度
     */
    private static int getDeviceRotationFix(boolean isFrontCam, int screenRotation) {
        // Returns an angle that callers add before their % 360, so values such as 360 or 450 act
        // like 0 or 90. Only three model names change the result; every other model gets 0.
        CameraLog.debug(TAG, "isFrontCam : " + isFrontCam + " screenRotation = " + screenRotation);
        // 当设备指定旋转角度时，返回特定的校正角度
        if (Build.MODEL.equals("M032")) {
            CameraLog.debug(TAG, "M032");
            // A front camera in landscape (screen 90 or 270) gets a half turn, while portrait
            // front and all back-camera cases fall through to 0.
            if (isFrontCam && (screenRotation == 90 || screenRotation == 270)) {
                return 180;
            }

        }
        else if (Build.MODEL.equals("M040")) {
            // On API 19 and above, front landscape gives 0 and other front rotations give 360 -
            // screenRotation, while the back camera gives 180 - screenRotation in landscape, for
            // example 90 for screen 90.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // 4.4
                return isFrontCam ? ((screenRotation == 90 || screenRotation == 270) ? 0 : 360 - screenRotation)
                        : (screenRotation == 90 || screenRotation == 270) ? 180 - screenRotation
                                : 360 - screenRotation;
            } else {
                // Below API 19, a front camera with screen 0 gets 450, which becomes 90 after the
                // caller's % 360.
                return isFrontCam ? 450 - screenRotation
                        : (screenRotation == 90 || screenRotation == 270) ? 270 - screenRotation
                                : 450 - screenRotation;
            }
        }
        else if (Build.MODEL.equals("HTC Incredible S")) {
            if (isFrontCam && (screenRotation == 90 || screenRotation == 270)) {
                return 180;
            }
        }

        return 0;
    }

    // Parses the orientation set in the given EXIF header. Return the
    // clockwise rotation angle in degrees relative to the original image if an
    // orientation tag is found; otherwise return 0.
    public static int parseJpegOrientation(byte[] jpeg) {
        if (jpeg == null) {
            return 0;
        }

        int offset = 0;
        int length = 0;

        // Walk through the JPEG markers.
        while (offset + 3 < jpeg.length && (jpeg[offset++] & 0xFF) == 0xFF) {
            int marker = jpeg[offset] & 0xFF;

            // Check if the marker is a padding.
            if (marker == 0xFF) {
                continue;
            }
            offset++;

            // Check if the marker is SOI or TEM.
            if (marker == 0xD8 || marker == 0x01) {
                continue;
            }
            // Check if the marker is EOI or SOS.
            if (marker == 0xD9 || marker == 0xDA) {
                break;
            }

            // Get the length and check if it is reasonable.
            length = readBytesAsInt(jpeg, offset, 2, false);
            if (length < 2 || offset + length > jpeg.length) {
                CameraLog.error(TAG, "Invalid length");
                return 0;
            }

            // Break if the marker is EXIF in APP1.
            if (marker == 0xE1 && length >= 8 && readBytesAsInt(jpeg, offset + 2, 4, false) == 0x45786966
                    && readBytesAsInt(jpeg, offset + 6, 2, false) == 0) {
                offset += 8;
                length -= 8;
                break;
            }

            // Skip other markers.
            offset += length;
            length = 0;
        }

        // Parse the EXIF data.
        if (length > 8) {
            // Identify the byte order.
            int tag = readBytesAsInt(jpeg, offset, 4, false);
            // The TIFF byte-order mark is read big-endian and decides how every later multi-byte
            // field is read.
            if (tag != 0x49492A00 && tag != 0x4D4D002A) {
                CameraLog.error(TAG, "Invalid byte order");
                return 0;
            }
            boolean littleEndian = (tag == 0x49492A00);

            // Get the offset and check if it is reasonable.
            int count = readBytesAsInt(jpeg, offset + 4, 4, littleEndian) + 2;
            if (count < 10 || count > length) {
                CameraLog.error(TAG, "Invalid offset");
                return 0;
            }
            offset += count;
            length -= count;

            // Get the count and go through all the elements.
            count = readBytesAsInt(jpeg, offset - 2, 2, littleEndian);
            // Each IFD entry is 12 bytes: tag, type, count, and a 4-byte value field whose first
            // two bytes hold the orientation.
            while (count-- > 0 && length >= 12) {
                // Get the tag and check if it is orientation.
                tag = readBytesAsInt(jpeg, offset, 2, littleEndian);
                if (tag == 0x0112) {
                    int orientation = readBytesAsInt(jpeg, offset + 8, 2, littleEndian);
                    // The mirrored codes 2, 4, 5 and 7, and any unknown code, are reported as 0
                    // degrees.
                    switch(orientation) {
                        case 1:
                            return 0;
                        case 3:
                            return 180;
                        case 6:
                            return 90;
                        case 8:
                            return 270;
                        default:
                            CameraLog.debug(TAG, "Unsupported orientation");
                            return 0;
                    }
                }
                offset += 12;
                length -= 12;
            }
        }

        CameraLog.warn(TAG, "Orientation not found");
        return 0;
    }

    /**
     * Reads length bytes as one unsigned value. Bytes 0x12 0x34 give 0x1234 big-endian and 0x3412
     * little-endian, because little-endian reading starts at the last byte and steps backwards.
     */
    private static int readBytesAsInt(byte[] bytes, int offset, int length, boolean littleEndian) {
        int value = 0;
        if (littleEndian) {
            offset += length - 1;
        }
        int step = (littleEndian ? -1 : 1);
        for (int i = length; i-- > 0; offset += step) {
            value = (value << 8) | (bytes[offset] & 0xFF);
        }

        return value;
    }

    public static int toExifOrientation(int rotation, boolean needMirror) {
        int exifOrientation;
        // The rotation must be exactly 0, 90, 180 or 270; any other value, including negatives, is
        // treated as 0.
        switch (rotation) {
            case 0:
                exifOrientation = needMirror ? ORIENTATION_2 : ORIENTATION_1;
                break;
            case 90:
                exifOrientation = needMirror ? ORIENTATION_5 : ORIENTATION_6;
                break;
            case 180:
                exifOrientation = needMirror ? ORIENTATION_4 : ORIENTATION_3;
                break;
            case 270:
                exifOrientation = needMirror ? ORIENTATION_7 : ORIENTATION_8;
                break;
            default:
                exifOrientation = needMirror ? ORIENTATION_2 : ORIENTATION_1;
        }
        return exifOrientation;
    }

}
