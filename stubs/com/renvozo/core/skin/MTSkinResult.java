package com.renvozo.core.skin;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the skin engine's native result store (a key-value table the native analyses
 * write): here a table in Java memory.
 */
public class MTSkinResult {

    private final Map<String, Float> values = new HashMap<>();

    protected int getIntValueForKey(String key) {
        Float value = values.get(key);
        return value != null ? value.intValue() : 0;
    }

    protected float getFloatValueForKey(String key) {
        Float value = values.get(key);
        return value != null ? value : 0f;
    }

    protected boolean setFloatValueForKey(String key, float value) {
        values.put(key, value);
        return true;
    }
}
