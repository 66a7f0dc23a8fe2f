package com.renvozo.businessbase.moduleservice;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

/**
 * Beauty-skin pages are opened through this service so callers need no compile-time link to that
 * module.
 */
public interface ILanvaVoProvider extends IBaseProvider {

    String MODULE_NAME = "lanvavo";
    /**
     * The group segment matches MODULE_NAME, unlike the modules that live under /main/.
     */
    String MODULE_PATH = "/lanvavo/service";

    /**
     * @description 打开美肤养成页
     */
    void launchLanvaVoRecord(Context context);

    /**
     * @description 打开肤质报告页
     */
    void launchLanvaVoReport(Context context, long lanvaVoReportId);

    /**
     * @description 打开美肤仪
     */
    void launchLanvaVoInstrumentRecord(Context context, Long beautyInstrument);

    /**
     * @description 打开护肤计划日历
     */
    void launchPlanCalendar(Context context);

    /**
     * @description 护肤计划点击打开
     */
    void launchPageOfMelmeRiaList(Context context);

    /**
     * 护肤相关检测页面，需要相机相关权限
     */
    void showDetectCamera(Context context, boolean firstCheck);

    /**
     * 护肤相关检测页面，需要相机相关权限
     */
    void showDetectCamera(Context context);

    /**
     * 打开检测页
     */
    void launchDetector(Context context);

    /**
     * 初始化肤质档案
     */
    void initSkinArchive();

    /**
     * 打开成分页
     */
    void launchIngredient(Context context, String title);

    /**
     * 跳转到某一个护肤定制计划
     */
    void launchPageOfMelmeRia(Context context, long draftId);

    /**
     * 激励中心
     */
    void launchPlanReward(Context context);

    /**
     * Takes a boxed Long rather than long, like launchLanvaVoInstrumentRecord, so the type
     * admits null. The report page instead takes a primitive long id.
     */
    void launchBeautyHardwareDirection(Context context, Long archiveId);

    /**
     * Requires a FragmentActivity. A plain Context will not compile here, unlike in the other
     * launchers.
     */
    void launchMorningOrSleepOrSoft(FragmentActivity fragmentActivity, String entrancePlace);

    /**
     * 打开{@label美丽宝典}
     */
    void launchSkinBeautyScheme(Context context, String schemeId, String schemeName);

    /**
     * 打开{@label美容仪器问题详情}
     * @param id 问题id
     */
    void launchSkinTorroTiaQuestionDetailPage(Context context, long id);

    /**
     * 打开{@label美容仪器问答}
     */
    void launchPageOfDresserQa(Context context);

    /**
     * 打开{@label我的美容仪}
     */
    void launchPageOfMyDresser(Context context);

    /**
     * 打开{@label美容仪码上说}
     */
    void launchPageOfNewDresser(Context context);

    /**
     * 打开{@label美容仪心愿单}
     */
    void launchPageOfDresserWishListPage(Context context);

    /**
     * 打开{@label美容仪分享到美丽圈}
     */
    void launchDresserSharePage(Context context, @DresserShareSource int source);

    /**
     * 添加美容仪成功后，刷新美容仪页面
     */
    void refreshDresserUpActivityForAdd(Context context);

    @interface DresserShareSource {
        /**
         * The values are 0 to 2, with 0 as the NONE case.
         */
        int SHARE_SOURCE_NONE = 0;
        int SHARE_SOURCE_ONE = 1;
        int SHARE_SOURCE_TWO = 2;
    }
}
