package com.renvozo.businessbase.moduleservice;

import android.content.Context;

/**
 * activityId is a String while userId is a primitive long.
 */
public interface IRedPacketRainProvider extends IBaseProvider {

    String MODULE_NAME = "redpacketrain";
    /**
     * The group segment matches MODULE_NAME.
     */
    String MODULE_PATH = "/redpacketrain/service";

    /**
     * 打开红包雨页
     *
     * @param context
     * @param activityId 红包雨的ID
     * @param userId
     */
    void launchPageOfRedPacketRain(Context context, String activityId, long userId);
}
