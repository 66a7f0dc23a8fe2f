/*
 * Collects the share module's constants: string channel ids, channel name keys, integer share
 * modes, request codes and intent extra keys, plus a lookup from channel id to display label.
 * Channel ids and share modes are separate numberings. ShareDispatcher maps id "1" to mode TYPE_4
 * and id "2" to TYPE_3, so the two sets must not be used interchangeably. The ids are strings
 * because they are compared with equals and switched on as strings.
 */
package com.renvozo.businessbase.share;

import android.text.TextUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ShareConfig {
    public static final String SHARE_URL = "https://api.example/promotion/link/20180605211726/index.html";

    @Retention(RetentionPolicy.SOURCE)
    public @interface ShareChannelType {
    }

    /**
     * 分享channel 0:微信好友 1:微信朋友圈 2:新浪微博 3:QQ好友 4:QQ空间 7:复制链接
     */
    public static class ShareChannelId {
        /**
         * Ids 0 to 4 are the values ShareDispatcher routes to a platform, and 7 sends the target
         * URL to the clipboard. Of the rest, only -1 has a label in getChannelName.
         */
        public static final String ID_0 = "0";//微信好友
        public static final String ID_1 = "1";//微信朋友圈
        public static final String ID_2 = "2";//新浪微博

        public static final String ID_3 = "3";//QQ好友
        public static final String ID_4 = "4";//QQ空间
        public static final String ID_5 = "5";
        public static final String ID_6 = "6";
        public static final String ID_7 = "7";   // 复制链接
        public static final String ID_MINUS_1 = "-1";  // 保存

    }

    public static class ShareChannelName {
        public static final String WECHAT = "WECHAT";
        public static final String MOMENT = "MOMENT";
        public static final String WEIBO = "WEIBO";
        public static final String QQ = "QQ";
        public static final String QZONE = "QZONE";
        public static final String QRCODE = "QRCODE";
        public static final String COPY = "COPY";
    }


    /**
     * 分享类型
     */
    public static class ShareMode {
        /**
         * Modes are only the intermediate key ShareDispatcher switches on after translating a
         * channel id, and they follow a different order from ShareChannelId.
         */
        public static final int TYPE_0 = 0;//微信好友
        public static final int TYPE_1 = 1;//qq好友
        public static final int TYPE_2 = 2;//qq空间
        public static final int TYPE_3 = 3;//微博
        public static final int TYPE_4 = 4;//微信朋友圈
        public static final int TYPE_5 = 5;
    }

    public static final int SHARE_REQUEST_CODE = 0x1169;

    public static interface ShareExtraKeys {
        String EXTRA_OPTION_ARR = "extraOptionArr";

        String SHARE_CHANNEL_ARR = "shareChannelArr";
        String SHARE = "share";
        String EXTRA_STRING = "extra_string";
        int RESULT_REQUEST_CODE = 0x1168;
        String EXTRA_SHARE_RESULT = "ext_share_result";
        String EXTRA_SHARE_RESULT_CHANNEL = "ext_share_result_channel";
        String EXTRA_SHARE_OBJECT_ID = "extra_share_object_id";

        String JPEG_SUFFIX = ".jpeg";
        String EXTRA_SHARE_IMAGE_LOCAL_PATH = "extra_share_image_local_path";
        String EXTRA_SHARE_IMAGE_WITH_LINKURL = "extra_share_image_with_linkurl";
        String EXTRA_SHARE_IMAGE_WITH_TEXTINFO = "extra_share_image_with_textinfo";
        String EXTRA_SHARE_IMAGE_RESULT = "extra_share_image_result";
        String EXTRA_SHARE_IMAGE_SOURCE = "extra_share_image_source";

        String DATA = "data";
        String TYPE = "type";
        String NEED_COPY_URL_TO_BOARDER = "need_copy_url_to_boarder";
        String SHARE_INFO = "shareInfo";
    }

    /**
     * Returns the label passed to ShareResultListener for a channel id. Null or empty input
     * returns null, and so do ids 5, 6, 7 and any unknown string. equalsIgnoreCase behaves like
     * equals here because the ids are digits. Example: "4" yields the QQ space label, and "7"
     * yields null.
     */
    public static String getChannelName(String channelStr) {
        String result = null;
        if (TextUtils.isEmpty(channelStr)) return result;
        if ("1".equalsIgnoreCase(channelStr)) {
            result = "朋友圈";
        } else if ("3".equalsIgnoreCase(channelStr)) {
            result = "QQ";
        } else if ("4".equalsIgnoreCase(channelStr)) {
            result = "QQ空间";
        } else if ("0".equalsIgnoreCase(channelStr)) {
            result = "微信";
        } else if ("2".equalsIgnoreCase(channelStr)) {
            result = "微博";
        } else if ("-1".equalsIgnoreCase(channelStr)) {
            result = "保存";
        }
        return result;
    }
}
