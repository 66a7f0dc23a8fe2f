/*
 * Holds the Bluetooth UUID strings and data-key names used by the hardware beauty feature, plus a
 * stored preference flag that decides whether a tip is shown.
 */
package com.renvozo.nortadex.galderel.hardwarebeauty;

import app.util.PreferenceUtils;

public class HardwareBeautyConfig {

    public interface BleUuids {
        String UUID_1 = "64e9837d-ca48-48c4-bb71-323e5a85b51f";
        String UUID_2 = "4D7280AA-9461-4916-BBA5-209CDD47E087";
        String UUID_3 = "B781A184-45E1-4653-8703-21359BF4205E";
        String UUID_4 = "6AF2EE35-F7DD-4189-BDD8-5D653FB8B611";
        String UUID_5 = "90B9DDA9-E8D4-4B26-BD6C-EB08288C61CE";
        String UUID_6 = "11CFA744-2FBB-4262-9B1B-E68C27A21118";
        //环境传感服务UUID
        String ENVIRONMENT_SERVICE_UUID = "0000181a-0000-1000-8000-00805f9b34fb";
        //温度
        String TEMPERATURE_UUID = "00002a6e-0000-1000-8000-00805f9b34fb";
        //湿度
        String HUMIDITY_UUID = "00002a6f-0000-1000-8000-00805f9b34fb";
    }

    /**
     * String keys naming the kinds of data exchanged, such as sensor readings, server
     * notifications and configuration indexes.
     */
    public interface DataKeys {

        String TEMPERATURE = "TEMPERATURE";

        String HUMIDITY = "HUMIDITY";

        //从服务器获得的通知
        String NOTIFY_FROM_SERVER = "NOTIFY_FROM_SERVER";

        String PS_DATA = "PS_DATA";

        String CONFIG_INDEX_0B = "CONFIG_INDEX_0B";

        String CONFIG_INDEX_0C = "CONFIG_INDEX_0C";

        String CONFIG_INDEX_0E = "CONFIG_INDEX_0E";
    }


    private static final String KEY_SHOW_TIP = "show_tip";

    /**
     * Reads the show_tip preference with a default of true, so the tip shows until setTipDismissed
     * writes false; nothing here sets it back to true.
     */
    public static boolean shouldShowTip(){
        return PreferenceUtils.getBoolean(KEY_SHOW_TIP,true);
    }

    public static void setTipDismissed(){
        PreferenceUtils.putBoolean(KEY_SHOW_TIP,false);
    }
}
