/*
 * Declares publish entry points. A general entry is selected by a PublishModeType int and has a
 * variant that also takes a ResultCallback. Item, plan, topic and cosmetic publish pages follow,
 * plus a getter for the filter image path.
 */
package com.renvozo.businessbase.moduleservice;

import android.content.Context;

import callbacks.ResultCallback;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface IRehashPublishProvider extends IBaseProvider {

    String MODULE_NAME = "rehashpublish";
    String MODULE_PATH = "/rehashpublish/service";

    /**
     * 发布入口类型
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface PublishModeType {
        /**
         * The mode values run from 1 to 5. Because of SOURCE retention, the annotation is dropped
         * at compile time and only marks int parameters such as publishModeType.
         */
        int MODE_ONE = 1;
        int MODE_TWO = 2;
        int MODE_THREE = 3;
        int MODE_FOUR = 4;
        int MODE_FIVE = 5;
    }

    /**
     * 打开发布入口
     * @param publishModeType 入口类型
     */
    void launchPublishEntry(Context context, @PublishModeType int publishModeType);

    /**
     * Opens the same entry as launchPublishEntry and additionally takes a ResultCallback.
     */
    void launchPublishEntryWithCallBack(Context context, @PublishModeType int publishModeType, ResultCallback resultCallback);

    /**
     * 打开发布页 / 美品圈
     */
    void launchItemPublishEntry(Context context, int pageFrom, long itemId, String topic, long id, String name);

    /**
     * 发布护肤计划
     */
    void launchPlanPublishEntry(Context context, long topicId, String topicName);

    /**
     * 发布话题
     */
    void launchTopicPublishEntry(Context context, String topic);

    /**
     * 打开彩妆发布页
     */
    void launchCosmeticPublishEntry(Context context, int pageFrom, long itemId, String topic, long id, String name);


    /**
     * 获取滤镜图片路径
     */
    String getImgFilterImgPath();

    /**
     * 发布页请求码
     */
    @interface PublishRequestCode {
        /**
         * Two distinct request codes, 2001 and 2002.
         */
        int REQUEST_CODE_ONE = 2001;
        int REQUEST_CODE_TWO = 2002;
    }
}
