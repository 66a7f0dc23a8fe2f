/*
 * Static accessors that persist whether each onboarding guide has been shown, plus a host index,
 * in the key-value cache under one group name. Each boolean getter defaults to false when nothing
 * is stored, so an unset flag reads the same as an explicit false. Each setter and getter pair
 * shares one key constant. Changing a key string leaves previously stored values under the old
 * key, where the getters no longer find them.
 */
package app.guide2;

import storage.KeyValueCache;

public class GuideSettings {
	/**
	 * These strings are the stored keys themselves; they must stay stable for saved values to
	 * remain readable.
	 */
	private static final String KEY_HOST_INDEX = "guide_wrapper_host_index";
	
	private static final String KEY_HOME_VIDEO_CONTROL_SHOWED = "guide_wrapper_home_video_control_showed";
	
	private static final String KEY_HOME_TAG_SHOWED = "guide_wrapper_home_tag_showed";
	
	private static final String KEY_HOME_GOODS_SHOWED = "guide_wrapper_home_goods_showed";
	
	/**
	 * Unlike the other keys, which record that a guide was shown, this one records that the skin
	 * detect guide should be shown.
	 */
	private static final String KEY_SKIN_DETECT_NEED_SHOW = "guide_wrapper_skin_detect_need_show";

	private static final String KEY_DRAGGABLE_IMG_TIP_SHOWED = "guide_wrapper_draggable_img_tip_showed";
	
	private static final String KEY_SKIN_DETECT_SHOWED = "guide_wrapper_skin_detect_showed";
	
	private static final String KEY_PUBLISH_FIRST_IMG_TAG_EDIT_SHOWED = "guide_wrapper_publish_first_img_tag_edit_showed";
	
	private static final String KEY_PUBLISH_SECOND_IMG_TAG_EDIT_SHOWED = "guide_wrapper_publish_second_img_tag_edit_showed";

	private static final String KEY_SEARCH_GOODS_SHOWED = "guide_wrapper_search_goods_showed";
	
	private static final String KEY_USER_BRIEF_SHOWED = "guide_wrapper_user_brief_showed";
	
	private static final String KEY_ITEM_DETAIL_SUBSCRIBE_SHOWED = "guide_wrapper_item_detail_subscribe_showed";
	
	private static final String KEY_MSG_UNREAD_SHOWED = "guide_wrapper_msg_unread_showed";
	
	private static final String KEY_KOL_ADD_ITEM_SHOWED = "guide_wrapper_kol_add_item_showed";
	
	public static final int VALUE_ZERO = 0;
	public static final int VALUE_MINUS_ONE = -1;
	
	public static final int VALUE_FIVE = 5;
	public static final int VALUE_SIX = 6;
	
    public static final int CODE_1000 = 1000;
    public static final int CODE_1002 = 1002;
    public static final int CODE_1003 = 1003;
    public static final int CODE_1004 = 1004;
    public static final int CODE_1005 = 1005;
    public static final int CODE_1006 = 1006;
    public static final int CODE_1007 = 1007;
    public static final int CODE_1008 = 1008;
    public static final int CODE_1009 = 1009;  
    public static final int CODE_1010 = 1010;
    public static final int CODE_1011 = 1011;
    public static final int CODE_1012 = 1012;
    public static final int CODE_1013 = 1013;
    public static final int CODE_1014 = 1014;
    public static final int CODE_1015 = 1015;
    public static final int CODE_1016 = 1016;
    
    /**
     * Every key in this class is read and written under this group name.
     */
    private static final String GUIDANCE_PREFS_NAME = "nortadex_guidance_constant";

    /**
     * Stores the index as an int under its own key, separate from the boolean flags.
     */
    public static void setHostIndex(int index) {
    	KeyValueCache.putInt(GUIDANCE_PREFS_NAME, KEY_HOST_INDEX, index);
    }

    /**
     * Reads through getIntValue with no explicit default, unlike the boolean getters, so the unset
     * result is whatever KeyValueCache returns.
     */
    public static int getHostIndex() {
        return KeyValueCache.getIntValue(GUIDANCE_PREFS_NAME, KEY_HOST_INDEX);
    }
    
    /**
     * Passing false makes isHomeVideoControlShown report not shown again, exactly as if it had
     * never been set.
     */
    public static void setHomeVideoControlShown(boolean value) {
    	KeyValueCache.putBoolean(GUIDANCE_PREFS_NAME, KEY_HOME_VIDEO_CONTROL_SHOWED, value);
    }

    public static boolean isHomeVideoControlShown() {
        return KeyValueCache.getBoolean(GUIDANCE_PREFS_NAME, KEY_HOME_VIDEO_CONTROL_SHOWED, false);
    }
    
    /**
     * Same pattern: true marks the home tag guide as seen, and false resets it.
     */
    public static void setHomeTagShown(boolean value) {
    	KeyValueCache.putBoolean(GUIDANCE_PREFS_NAME, KEY_HOME_TAG_SHOWED, value);
    }

    public static boolean isHomeTagShown() {
        return KeyValueCache.getBoolean(GUIDANCE_PREFS_NAME, KEY_HOME_TAG_SHOWED, false);
    }
    
    public static void setHomeGoodsShown(boolean value) {
    	KeyValueCache.putBoolean(GUIDANCE_PREFS_NAME, KEY_HOME_GOODS_SHOWED, value);
    }

    public static boolean isHomeGoodsShown() {
        return KeyValueCache.getBoolean(GUIDANCE_PREFS_NAME, KEY_HOME_GOODS_SHOWED, false);
    }
       
	/**
	 * Written independently of the skin detect shown flag; setting one does not change the other.
	 */
	public static void setSkinDetectNeedShow(boolean value) {
		KeyValueCache.putBoolean(GUIDANCE_PREFS_NAME, KEY_SKIN_DETECT_NEED_SHOW, value);
	}

	/**
	 * Returns false until something stores true, so the skin detect guide is not requested by
	 * default.
	 */
	public static boolean isSkinDetectNeedShow() {
		return KeyValueCache.getBoolean(GUIDANCE_PREFS_NAME, KEY_SKIN_DETECT_NEED_SHOW, false);
	}
	
	/**
	 * Records the draggable image tip; false resets it to the never-shown state.
	 */
	public static void setDraggableImgTipShown(boolean value) {
		KeyValueCache.putBoolean(GUIDANCE_PREFS_NAME, KEY_DRAGGABLE_IMG_TIP_SHOWED, value);
	}

	public static boolean isDraggableImgTipShown() {
		return KeyValueCache.getBoolean(GUIDANCE_PREFS_NAME, KEY_DRAGGABLE_IMG_TIP_SHOWED, false);
	}
	
	/**
	 * Paired with isSkinDetectShown below; it is separate from the need-show flag above.
	 */
	public static void setSkinDetectShown(boolean value) {
		KeyValueCache.putBoolean(GUIDANCE_PREFS_NAME, KEY_SKIN_DETECT_SHOWED, value);
	}

	public static boolean isSkinDetectShown() {
		return KeyValueCache.getBoolean(GUIDANCE_PREFS_NAME, KEY_SKIN_DETECT_SHOWED, false);
	}
	
	/**
	 * The first and second image tag edit guides use separate keys, so each is tracked and reset
	 * on its own.
	 */
	public static void setPublishFirstImgTagEditShown(boolean value) {
		KeyValueCache.putBoolean(GUIDANCE_PREFS_NAME, KEY_PUBLISH_FIRST_IMG_TAG_EDIT_SHOWED, value);
	}

	public static boolean isPublishFirstImgTagEditShown() {
		return KeyValueCache.getBoolean(GUIDANCE_PREFS_NAME, KEY_PUBLISH_FIRST_IMG_TAG_EDIT_SHOWED, false);
	}
	
	public static void setPublishSecondImgTagEditShown(boolean value) {
		KeyValueCache.putBoolean(GUIDANCE_PREFS_NAME, KEY_PUBLISH_SECOND_IMG_TAG_EDIT_SHOWED, value);
	}
	
	public static boolean isPublishSecondImgTagEditShown() {
		return KeyValueCache.getBoolean(GUIDANCE_PREFS_NAME, KEY_PUBLISH_SECOND_IMG_TAG_EDIT_SHOWED, false);
	}
	
	/**
	 * Same boolean pattern for the search goods guide.
	 */
	public static void setSearchGoodsShown(boolean value) {
		KeyValueCache.putBoolean(GUIDANCE_PREFS_NAME, KEY_SEARCH_GOODS_SHOWED, value);
	}

	public static boolean isSearchGoodsShown() {
		return KeyValueCache.getBoolean(GUIDANCE_PREFS_NAME, KEY_SEARCH_GOODS_SHOWED, false);
	}
	
	/**
	 * Records the user brief guide; false resets it to unseen.
	 */
	public static void setUserBriefShown(boolean value) {
		KeyValueCache.putBoolean(GUIDANCE_PREFS_NAME, KEY_USER_BRIEF_SHOWED, value);
	}
	
	public static boolean isUserBriefShown() {
		return KeyValueCache.getBoolean(GUIDANCE_PREFS_NAME, KEY_USER_BRIEF_SHOWED, false);
	}
	
	/**
	 * Records the subscribe guide on item detail under its own key.
	 */
	public static void setItemDetailSubscribeShown(boolean value) {
		KeyValueCache.putBoolean(GUIDANCE_PREFS_NAME, KEY_ITEM_DETAIL_SUBSCRIBE_SHOWED, value);
	}
	
	public static boolean isItemDetailSubscribeShown() {
		return KeyValueCache.getBoolean(GUIDANCE_PREFS_NAME, KEY_ITEM_DETAIL_SUBSCRIBE_SHOWED, false);
	}
	
	/**
	 * Records the unread message guide; false makes it report unseen again.
	 */
	public static void setMsgUnreadShown(boolean value) {
		KeyValueCache.putBoolean(GUIDANCE_PREFS_NAME, KEY_MSG_UNREAD_SHOWED, value);
	}
	
	public static boolean isMsgUnreadShown() {
		return KeyValueCache.getBoolean(GUIDANCE_PREFS_NAME, KEY_MSG_UNREAD_SHOWED, false);
	}
	
	/**
	 * Last flag in the group; it follows the same default-false rule as the others.
	 */
	public static void setKolAddItemShown(boolean value) {
		KeyValueCache.putBoolean(GUIDANCE_PREFS_NAME, KEY_KOL_ADD_ITEM_SHOWED, value);
	}
	
	public static boolean isKolAddItemShown() {
		return KeyValueCache.getBoolean(GUIDANCE_PREFS_NAME, KEY_KOL_ADD_ITEM_SHOWED, false);
	}
}
