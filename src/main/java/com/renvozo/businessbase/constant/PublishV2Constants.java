/*
 * Gathers the publish flow's shared names and limits: intent extra and argument keys, request
 * codes, count limits, and margins converted to pixels. The static getters and setters keep
 * publish-flow state in one KeyValueCache file, so a value written by one screen can be read by a
 * later one. Each getter supplies its own default when nothing is stored: an empty string for the
 * cover path, null for the draft, topic and item strings, 1 for the publish source, and false for
 * the flags.
 */
package com.renvozo.businessbase.constant;

import android.annotation.SuppressLint;

import storage.KeyValueCache;
import app.device.ScreenUtils;

public class PublishV2Constants {

    public static final String EXTRA_IMGS_EDIT_MODE = "extra_imgs_edit_mode";
    public static final String EXTRA_IS_MANUAL_EDIT = "extra_is_manual_edit";
    public static final String EXTRA_PUBLISH_TYPE = "extra_publish_type";
    public static final String EXTRA_SELECTED_VIDEO = "extra_selected_video";
    public static final String EXTRA_PUBLISH_EDIT_TYPE = "extra_publish_edit_type";
    public static final String EXTRA_COVER_TIME_AT = "extra_cover_time_at";
    public static final String EXTRA_VIDEO_DURATION = "extra_video_duration";
    public static final String EXTRA_VIDEO_RATIO = "extra_video_ratio";
    /**
     * Every stored value in this class lives in this one preference file, and the private keys
     * below name entries inside it.
     */
    private static final String PUBLISH_V2_PREF_NAME = "nortadex_publish_v2_constant";
    private static final String VIDEO_LAST_COVER_PATH_KEY = "video_last_cover_path";
    private static final String PUBLISH_DRAFT_ORIGINAL_BEAN_KEY = "publish_draft_original_bean";
    private static final String PUBLISH_DRAFT_BEAN_KEY = "publish_draft_original_bean";
    private static final String MP_PUBLISH_SELECTED_TOPIC_KEY = "mp_publish_selected_topic";
    private static final String MP_PUBLISH_SELECTED_ITEM_KEY = "mp_publish_selected_item";
    private static final String MP_PUBLISH_SOURCE_KEY = "mp_publish_source";
    private static final String MP_DEFAULT_TAG_USED_BY_IMAGE_KEY = "mp_default_tag_used_by_image";
    private static final String MP_DEFAULT_TAG_USED_BY_VIDEO_KEY = "mp_default_tag_used_by_video";
    private static final String MP_PRODUCT_RE_EDIT_IMAGE_KEY = "mp_product_re_edit_image";

    public static final String ARGUMENT_IMAGE_EDIT_TYPE = "argument_image_edit_type";
    public static final String ARGUMENT_VIDEO_PRODUCT = "argument_video_product";
    public static final String ARGUMENT_VIDEO_EDIT_TYPE = "argument_video_edit_type";


    public static final int VIDEO_MIN_DURATION = 2000;
    public static final int VIDEO_MAX_DURATION = 2990;
    public static final int REQUEST_LIMIT_HIGH = 3000;

    public static final int REQUEST_CODE_IMAGE = 1001;
    public static final int REQUEST_CODE_VIDEO = 1002;
    public static final int REQUEST_CODE_PRODUCT = 1003;
    public static final int RESULT_DEFAULT = 0;


    public static final int TAG_LIMIT = 6;
    public static final int IMAGE_LIMIT = 9;
    public static final int GRID_COLUMNS = 4;

    public static final int SPAN_COUNT = 3;


    /**
     * 清除所有全局变量数据
     */
    public static final String INTENT_CLEAR_GLOBAL_DATA = "intent_clear_global_data";

    public static final String INTENT_PUBLISH_EDIT_TYPE = "intent_publish_edit_type";

    public static final String INTENT_PUBLISH_IS_FROM_PUBLISH = "intent_publish_is_from_publish";


    //FILTER
    public static final String EXTRA_IS_FROM_FINAL_PUBLISH = "extra_is_from_final_publish";
    /**
     * These filter-screen extras are plain string names, so the sender and the receiver must both
     * use these same constants.
     */
    public static final String EXTRA_ORIGINAL_PATH = "extra_original_path";
    public static final String EXTRA_DRAFT_BEAN = "extra_draft_bean";
    public static final String EXTRA_IS_FROM_RECORD = "extra_is_from_record";
    public static final String EXTRA_FILTER_TYPE_ID = "extra_filter_type_id";
    public static final String EXTRA_IS_OPEN_BEAUTY = "extra_is_open_beauty";
    public static final String EXTRA_EDIT_MODE = "extra_edit_mode";

    /**
     * These are static final, so dpToPx runs only once, when the class is first initialised. The
     * pixel value computed then is kept even if the display density changes later.
     */
    public static final int MARGIN_LARGE_DP = ScreenUtils.dpToPx(15f);
    public static final int MARGIN_SMALL_DP = ScreenUtils.dpToPx(10f);


    /**
     * 发布模式
     */
    public @interface PublishModeFlag {
        /**
         * The constants are declared inside an annotation type and are read as
         * PublishModeFlag.PUBLISH_TYPE_DEFAULT and so on.
         */
        public static final int PUBLISH_TYPE_DEFAULT = 1;//默认模式
        public static final int PUBLISH_TYPE_IMAGE = 2;//添加图片模式
        public static final int PUBLISH_TYPE_VIDEO = 3;//视频模式
    }

    /**
     * Returns an empty string, not null, when no cover path has been saved.
     */
    public static String getVideoLastCoverPath() {
        return KeyValueCache.getString(PUBLISH_V2_PREF_NAME, VIDEO_LAST_COVER_PATH_KEY, "");
    }

    /**
     * There is a single cover-path slot, so each call overwrites the previous path for every
     * video.
     */
    public static void setVideoLastCoverPath(String videoLastCoverPath) {
        KeyValueCache.putString(PUBLISH_V2_PREF_NAME, VIDEO_LAST_COVER_PATH_KEY, videoLastCoverPath);
    }

    public static void setPublishDraftOriginalBean(String str) {
        KeyValueCache.putString(PUBLISH_V2_PREF_NAME, PUBLISH_DRAFT_ORIGINAL_BEAN_KEY, str);
    }

    public static String getPublishDraftOriginalBean() {
        // Returns null when no draft has been saved, so callers must null-check the result before
        // using it.
        return KeyValueCache.getString(PUBLISH_V2_PREF_NAME, PUBLISH_DRAFT_ORIGINAL_BEAN_KEY, null);
    }


    public static void setPublishDraftOriginalBeanValue(String str) {
        KeyValueCache.putString(PUBLISH_V2_PREF_NAME, PUBLISH_DRAFT_BEAN_KEY, str);
    }


    public static String getPublishDraftOriginalBeanValue() {
        return KeyValueCache.getString(PUBLISH_V2_PREF_NAME, PUBLISH_DRAFT_BEAN_KEY, null);
    }


    /**
     * Stores the topic string exactly as given; turning it back into an object is left to the
     * caller.
     */
    public static void setSelectedTopic(String topicJson) {
        KeyValueCache.putString(PUBLISH_V2_PREF_NAME, MP_PUBLISH_SELECTED_TOPIC_KEY, topicJson);
    }

    public static String getSelectedTopic() {
       return KeyValueCache.getString(PUBLISH_V2_PREF_NAME, MP_PUBLISH_SELECTED_TOPIC_KEY, null);
    }

    public static void setSelectedItem(String itemJson) {
        KeyValueCache.putString(PUBLISH_V2_PREF_NAME, MP_PUBLISH_SELECTED_ITEM_KEY, itemJson);
    }

    public static String getSelectedItem() {
        return KeyValueCache.getString(PUBLISH_V2_PREF_NAME, MP_PUBLISH_SELECTED_ITEM_KEY, null);
    }

    public static void setPublishSource(int publishSource) {
        KeyValueCache.putInt(PUBLISH_V2_PREF_NAME, MP_PUBLISH_SOURCE_KEY, publishSource);
    }
    public static int getPublishSource() {
        // Falls back to 1 when no publish source has been stored.
        return KeyValueCache.getInt(PUBLISH_V2_PREF_NAME, MP_PUBLISH_SOURCE_KEY, 1);
    }

    /**
     * The image and video default-tag flags use separate keys, so setting one leaves the other
     * unchanged; both read false until they are set.
     */
    public static void setDefaultTagUsedByImage(boolean isUsed) {
        KeyValueCache.putBoolean(PUBLISH_V2_PREF_NAME, MP_DEFAULT_TAG_USED_BY_IMAGE_KEY, isUsed);
    }

    public static boolean isDefaultTagUsedByImage() {
        return KeyValueCache.getBoolean(PUBLISH_V2_PREF_NAME, MP_DEFAULT_TAG_USED_BY_IMAGE_KEY, false);
    }


    public static void setDefaultTagUsedByVideo(boolean isUsed) {
        KeyValueCache.putBoolean(PUBLISH_V2_PREF_NAME, MP_DEFAULT_TAG_USED_BY_VIDEO_KEY, isUsed);
    }

    public static boolean isDefaultTagUsedByVideo() {
        return KeyValueCache.getBoolean(PUBLISH_V2_PREF_NAME, MP_DEFAULT_TAG_USED_BY_VIDEO_KEY, false);
    }

    public static void setProductReEditImage(boolean isReEdit) {
        KeyValueCache.putBoolean(PUBLISH_V2_PREF_NAME, MP_PRODUCT_RE_EDIT_IMAGE_KEY, isReEdit);
    }

    /**
     * Reads false until setProductReEditImage(true) is called, and stays true until it is set back
     * to false.
     */
    public static boolean isProductReEditImage() {
        return KeyValueCache.getBoolean(PUBLISH_V2_PREF_NAME, MP_PRODUCT_RE_EDIT_IMAGE_KEY, false);
    }


    /**
     * The annotation only silences the named lint rule. The three enum constants match the three
     * publish modes by name.
     */
    @SuppressLint("EnumClassName")
    public enum PublishType {DEFAULT, IMAGE, VIDEO}
}
