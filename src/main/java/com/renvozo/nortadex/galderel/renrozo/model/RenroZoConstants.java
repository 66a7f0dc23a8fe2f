/*
 * Shared constants for the share flow: a request code, extra keys, a default link and image-name
 * prefixes. ShareSourceType and ShareFlag are source-retained annotation types that serve only as
 * holders for int constants. ShareSourceType's 0, 1 and 2 are the event types the profession
 * fragment's progress listener switches on.
 */
package com.renvozo.nortadex.galderel.renrozo.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RenroZoConstants {


    public static final int SHARE_REQUEST_CODE = 4392;

    public static final String SHARE_TYPE_EXTRA = "ext_beauty_share_type";

    public static final String DYNAMIC_IMAGE_PATH_EXTRA = "ext_dynamic_share_image_path";

    /**
     * Used as the share text when the seal config's picture URL is empty.
     */
    public static final String DEFAULT_SHARE_LINK = "https://api.share.example/promotion/link/20180314160733/index.html";

    public static final String COSMETIC_VALUE_EXTRA = "extra_bundle_share_cosmetic_value";

    /**
     * 分享图前缀
     */
    public interface ShareImagePrefix {
        /**
         * 肌肤专业分享图前缀
         */
        String PRO_PREFIX = "Share_Skin_Pro_Image_";

        /**
         * 肌肤算命专家分享图前缀
         */
        String FORTUNE_PREFIX = "Share_Skin_Fortune_Image_";

        /**
         * 美妆达人分享图前缀
         */
        String DRESSER_PREFIX = "beauty_dresser_share_image_";


    }


    @Retention(RetentionPolicy.SOURCE)
    public @interface ShareSourceType {
        int SOURCE_ONE = 1;
        int SOURCE_TWO = 2;
        int SOURCE_ZERO = 0;
        int SOURCE_THREE = 3;
    }


    @Retention(RetentionPolicy.SOURCE)
    public @interface ShareFlag {
        int FLAG_OFF = 0;
        int FLAG_ON = 1;
    }



}
