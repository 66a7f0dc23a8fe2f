package com.renvozo.businessbase.location;

/**
 * 如果返回的GeoModel为空，表示位置获取失败。
 */
public interface LocateObserver {
    /**
     *
     * @param geoModel 定位结果，定位失败时为null
     */
    public void onLocated(GeoModel geoModel);
}
