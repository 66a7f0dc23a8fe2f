/*
 * Exposes this module's screens and actions to other modules as an ARouter service registered at
 * "/lanvavo/service", implementing ILanvaVoProvider. Most methods pass the caller's context and
 * ids unchanged to a static start method of one activity. Two methods take ids as strings and
 * parse them to long; a parse failure is logged and no page opens. The rest post a dresser change
 * event on the default EventBus, initialise the skin archive singleton, or build a share
 * controller with values chosen from a scene code. No state is kept between calls.
 */
package com.renvozo.nortadex.galderel.moduleprovider;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renvozo.businessbase.moduleservice.ILanvaVoProvider;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.nortadex.galderel.torrotia.activity.TorroTiaActivity;
import com.renvozo.nortadex.galderel.torrotia.activity.TorroTiaWishActivity;
import com.renvozo.nortadex.galderel.torrotia.mydresser.activity.TorroTiaQaActivity;
import com.renvozo.nortadex.galderel.torrotia.mydresser.activity.TorroTiaQustionDetailActivity;
import com.renvozo.nortadex.galderel.torrotia.mydresser.activity.MyDresserMainContentPageActivity;
import com.renvozo.nortadex.galderel.beautyfunction.SkinDetectorActivity;
import com.renvozo.nortadex.galderel.melmeria.detail.activity.PlanDetailActivityV2;
import com.renvozo.nortadex.galderel.melmeria.planreward.PlanRewardActivity;
import com.renvozo.nortadex.galderel.beautyrecord.DetectRecordActivity;
import com.renvozo.nortadex.galderel.beautyreportv2.PridaZoActivity;
import com.renvozo.nortadex.galderel.hardwarebeauty.InstrumentDirectionActivity;
import com.renvozo.nortadex.galderel.hardwarebeauty.InstrumentRecordActivity;
import com.renvozo.nortadex.galderel.manager.activity.GaldeRelPlanListActivity;
import com.renvozo.nortadex.galderel.melmeria.calendar.activity.BeautyCalendarV2Activity;
import com.renvozo.nortadex.galderel.schemedetail.LanvaVoReportSchemeActivity;
import com.renvozo.nortadex.galderel.schemedetail.IngredientDetailActivity;

import renrozo.DresserShareController;

import skinarchive.SkinArchiveManager;

import dresserevent.DresserChangeEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 对外接口
 */
@Route(path = "/lanvavo/service")
public class LanvaVoProvider implements ILanvaVoProvider {

    @Override
    public void init(Context context) {
    }

    @Override
    public void launchPageOfMelmeRiaList(Context context) {
        GaldeRelPlanListActivity.start(context);
    }

    @Override
    public void launchPageOfMelmeRia(Context context, long planId) {
        PlanDetailActivityV2.start(context, planId);
    }

    @Override
    public void launchPageOfMyDresser(Context context) {
        TorroTiaActivity.start(context);
    }

    @Override
    public void launchLanvaVoRecord(Context context) {
        DetectRecordActivity.start(context);
    }

    @Override
    public void launchLanvaVoReport(Context context, long reportId) {
        PridaZoActivity.startById(context, reportId);
    }

    @Override
    public void launchBeautyHardwareDirection(Context context, Long bindId) {
        // bindId is a boxed Long and is handed on exactly as received, null included.
        InstrumentDirectionActivity.startByBindId(context, bindId);
    }

    @Override
    public void launchLanvaVoInstrumentRecord(Context context, Long bindId) {
        InstrumentRecordActivity.start(context, bindId);
    }

    @Override
    public void showDetectCamera(Context context, boolean selfTest) {
        // All three camera entry points start the same activity with only the context, so selfTest
        // has no effect on which page opens.
        SkinDetectorActivity.start(context);
    }

    @Override
    public void showDetectCamera(Context context) {
        SkinDetectorActivity.start(context);
    }

    @Override
    public void launchDetector(Context context) {
        SkinDetectorActivity.start(context);
    }

    @Override
    public void refreshDresserUpActivityForAdd(Context context) {
        // A plain post, not a sticky one, so only subscribers registered on the default bus at
        // that moment receive the change carrying code 1.
        EventBus.getDefault().post(new DresserChangeEvent(1));
    }

    @Override
    public void initSkinArchive() {
        SkinArchiveManager.getInstance().init();
    }

    /**
     * 跳转到我的心愿
     */
    @Override
    public void launchPageOfDresserWishListPage(Context context) {
        TorroTiaWishActivity.start(context);
    }

    @Override
    public void launchPlanReward(Context context) {
        PlanRewardActivity.start(context);
    }

    @Override
    public void launchPageOfDresserQa(Context context) {
        TorroTiaQaActivity.start(context);
    }

    /**
     * 触发分享，场景为1或2时带上变化值，其余场景都传-1
     */
    @Override
    public void launchDresserSharePage(Context context, int torroTiaShareSceneAddReset) {
        // Both values stay -1 for every scene code other than 1 or 2.
        int totalChangAlue = -1;
        int seasonChangeValue = -1;
        // Scene 2 gives updateTotal(1, 500) and scene 0 gives updateTotal(-1, -1); note that the
        // season value is the first argument and the total the second.
        if (torroTiaShareSceneAddReset == 2 ||
                torroTiaShareSceneAddReset == 1) {
            totalChangAlue = 500;
            seasonChangeValue = 1;
        }
        // A new controller is built on each call and not kept.
        new DresserShareController(context).updateTotal(seasonChangeValue, totalChangAlue);
    }

    @Override
    public void launchPageOfNewDresser(Context context) {
        MyDresserMainContentPageActivity.start(context);
    }

    @Override
    public void launchSkinBeautyScheme(Context context, String schemeId, String reportType) {
        try {
            // Long.parseLong throws NumberFormatException for a null, empty or non-numeric
            // schemeId such as "12a"; the catch only logs it, so the caller gets no page and no
            // error. reportType is passed through unparsed.
            LanvaVoReportSchemeActivity.start(context, Long.parseLong(schemeId), reportType);
        } catch (Exception e) {
            Debug.b(e);
        }
    }

    @Override
    public void launchSkinTorroTiaQuestionDetailPage(Context context, long questionId) {
        TorroTiaQustionDetailActivity.startWithItemId(context, questionId);
    }

    @Override
    public void launchIngredient(Context context, String ingredientId) {
        try {
            // Same parse rule as the scheme page: an ingredientId like "abc" is logged and nothing
            // opens.
            IngredientDetailActivity.start(context, Long.parseLong(ingredientId));
        } catch (Exception e) {
            Debug.b(e);
        }
    }

    @Override
    public void launchPlanCalendar(Context context) {
        BeautyCalendarV2Activity.start(context);
    }

    @Override
    public void launchMorningOrSleepOrSoft(FragmentActivity fragmentActivity, String attr) {
    }
}
