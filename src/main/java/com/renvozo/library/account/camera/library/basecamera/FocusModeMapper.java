/*
 * Translates between MTCamera.FocusMode values and lowercase hyphenated mode strings in both
 * directions, using two static maps that the static initializer fills once.
 */
package com.renvozo.library.account.camera.library.basecamera;

import com.renvozo.library.account.camera.library.MTCamera;

import java.util.HashMap;
import java.util.Map;

/**
 * Mapping that convert {@link MTCamera.FocusMode} to string name and vice versa.
 */
public class FocusModeMapper {

    private static final Map<MTCamera.FocusMode, String> modeToName = new HashMap<>();

    private static final Map<String, MTCamera.FocusMode> nameToMode = new HashMap<>();

    static {

        // Both maps hold the same seven pairs, so a pair added to one map must also be added to
        // the other, or a lookup in one direction will not round-trip.
        modeToName.put(MTCamera.FocusMode.AUTO, "auto");
        modeToName.put(MTCamera.FocusMode.EDOF, "edof");
        modeToName.put(MTCamera.FocusMode.FIXED, "fixed");
        modeToName.put(MTCamera.FocusMode.INFINITY, "infinity");
        modeToName.put(MTCamera.FocusMode.MACRO, "macro");
        modeToName.put(MTCamera.FocusMode.CONTINUOUS_PICTURE, "continuous-picture");
        modeToName.put(MTCamera.FocusMode.CONTINUOUS_VIDEO, "continuous-video");

        nameToMode.put("auto", MTCamera.FocusMode.AUTO);
        nameToMode.put("edof", MTCamera.FocusMode.EDOF);
        nameToMode.put("fixed", MTCamera.FocusMode.FIXED);
        nameToMode.put("infinity", MTCamera.FocusMode.INFINITY);
        nameToMode.put("macro", MTCamera.FocusMode.MACRO);
        nameToMode.put("continuous-picture", MTCamera.FocusMode.CONTINUOUS_PICTURE);
        nameToMode.put("continuous-video", MTCamera.FocusMode.CONTINUOUS_VIDEO);

    }

    /**
     * Returns null for any name outside the seven listed, including null itself, because
     * HashMap.get returns null for absent keys.
     */
    public static MTCamera.FocusMode fromName(final String name) {
        return nameToMode.get(name);
    }

    /**
     * Returns null for a mode that has no entry in the map.
     */
    public static String toName(final MTCamera.FocusMode mode) {
        return modeToName.get(mode);
    }
}
