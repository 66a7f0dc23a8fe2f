/*
 * Stores and reads one integer over-charge flag per brand id in the KeyValueCache section named by
 * PREF_KEY, keyed by the id as a decimal string; ids never saved read as 0.
 */
package app.cache;

import storage.KeyValueCache;

public class OverChargeCache {
    private static final String PREF_KEY = "nortadex_plan_over_charge_constant";

    public static final int TYPE_ONE = 1001;
    public static final int TYPE_TWO = 1002;

    /**
     * 读取Id对应的超额标记，未保存时返回0
     */
    public static int getOverChargeFlag(long brandId) {
        return KeyValueCache.getInt(PREF_KEY, String.valueOf(brandId), 0);
    }

    /**
     * 保存Id对应的超额标记
     */
    public static void setOverChargeFlag(long brandId, int flag) {
        KeyValueCache.putInt(PREF_KEY, String.valueOf(brandId), flag);
    }
}
