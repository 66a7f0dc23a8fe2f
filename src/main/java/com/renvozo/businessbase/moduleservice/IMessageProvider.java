package com.renvozo.businessbase.moduleservice;

import android.app.Activity;

import java.io.Serializable;

/**
 * A String argument to launchPageForPush always picks the String overload, the more specific
 * match. Cast it to Serializable to reach the other one.
 */
public interface IMessageProvider extends IBaseProvider {

    String MODULE_NAME = "message";
    /**
     * The group segment matches MODULE_NAME.
     */
    String MODULE_PATH = "/message/service";

    /**
     * 推送绑定用户
     * @param mtUserId 用户 ID
     */
    void bindUserForMeituPush(long mtUserId);

    /**
     * 推送绑定 Gid
     */
    void bindGidForMeituPush(String gid);

    /**
     * 推送解绑用户
     */
    void unbindUserForMeituPush();

    /**
     * 打开推送消息详情页
     *
     * @param activity fragmentActivity
     * @param data     推送消息的json String
     */
    void launchPageForPush(Activity activity, String data);

    /**
     * 打开推送消息详情页
     * @param activity
     * @param data
     */
    void launchPageForPush(Activity activity, Serializable data);

}
