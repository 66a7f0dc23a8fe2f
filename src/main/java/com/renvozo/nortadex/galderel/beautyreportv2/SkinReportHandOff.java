package com.renvozo.nortadex.galderel.beautyreportv2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.renvozo.nortadex.core.http.ApiCallback;
import com.renvozo.nortadex.galderel.beautyrecord.DetectRecordActivity;
import com.renvozo.nortadex.core.http.error.RetrofitException;
import com.renvozo.nortadex.galderel.retrofit.RetrofitServices;
import com.renvozo.nortadex.galderel.retrofit.bean.report.LanvaVoRecordVO;
import com.renvozo.nortadex.galderel.retrofit.bean.report.LanvaVoReportVO;

import java.util.HashMap;

import app.thread.ThreadUtils;
import common.CollectionUtils;

/**
 * The program's side of the skin area's hand-off on local broadcasts. The analysis screen announces
 * its uploaded face picture on "com.renvozo.nortadex.outside" (action "report") and waits on
 * "com.renvozo.nortadex.inside" for the screen to open: the newest of the user's reports is looked
 * up until it is the one made from that picture (its analysis is sent right after the picture), and
 * the answer names the report screen with the report's id. The skin tab's records button announces
 * action "reportRecord", which opens the records.
 */
public class SkinReportHandOff extends BroadcastReceiver {

    static final String OUTSIDE = "com.renvozo.nortadex.outside";
    static final String INSIDE = "com.renvozo.nortadex.inside";
    /** Tries of the lookup, 500 ms apart, before the analysis screen is told it failed. */
    static final int TRIES = 20;

    public static void register(Context context) {
        Context app = context.getApplicationContext();
        LocalBroadcastManager.getInstance(app).registerReceiver(new SkinReportHandOff(app), new IntentFilter(OUTSIDE));
    }

    private final Context context;

    SkinReportHandOff(Context context) {
        this.context = context;
    }

    @Override
    public void onReceive(Context ignored, Intent intent) {
        if ("report".equals(intent.getStringExtra("action"))) {
            findReport(intent.getStringExtra("imageUrl"), TRIES);
        } else if ("reportRecord".equals(intent.getStringExtra("action"))) {
            DetectRecordActivity.start(context);
        }
    }

    private void findReport(final String imageUrl, final int triesLeft) {
        RetrofitServices.getPrimaryService().getSkinReportList(0, 1).enqueue(new ApiCallback<LanvaVoRecordVO>() {
            @Override
            public void onResult(LanvaVoRecordVO page, RetrofitException error) {
                LanvaVoReportVO newest = page == null || CollectionUtils.isEmpty(page.getList()) ? null : page.getList().get(0);
                if (newest != null && !TextUtils.isEmpty(imageUrl) && imageUrl.equals(newest.getFaceUrl())) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put(PridaZoActivity.EXTRA_ID, String.valueOf(newest.getId()));
                    answer(new Intent(INSIDE).putExtra("isSuccess", true)
                            .putExtra("activityClass", PridaZoActivity.class).putExtra("params", params));
                } else if (error != null || triesLeft <= 1) {
                    answer(new Intent(INSIDE).putExtra("isSuccess", false));
                } else {
                    ThreadUtils.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            findReport(imageUrl, triesLeft - 1);
                        }
                    }, 500);
                }
            }
        });
    }

    private void answer(Intent intent) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
