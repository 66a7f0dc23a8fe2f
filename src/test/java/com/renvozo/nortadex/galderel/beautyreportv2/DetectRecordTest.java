/*
 * Robolectric test of the detection history reached from a report: two detections are uploaded for
 * one user through the real service, the newer one's report is opened with the records flag, its
 * records entry opens DetectRecordActivity, and from that list a record and the trend chart's mark
 * each open PridaZoActivity with their own report id. Lists are laid out with
 * SkinTestSupport.laidOut on each poll, since a RecyclerView binds no rows until it is measured
 * and laid out.
 */
package com.renvozo.nortadex.galderel.beautyreportv2;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.galderel.SkinTestSupport;
import com.renvozo.nortadex.galderel.beautyrecord.DetectRecordActivity;
import com.renvozo.nortadex.galderel.retrofit.RetrofitServices;
import com.renvozo.nortadex.galderel.retrofit.bean.instrument.BeautyAnalysisParam;
import com.renvozo.nortadex.mine.MineTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Records and trend: the report the skin tab opens (with the records flag) shows the score's trend,
 * whose records entry lists the detections newest first; a record opens its report, and so does the
 * trend's mark on a detection.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DetectRecordTest {

    /**
     * Uploads one report with the given skin age and one question per code and returns the id the
     * backend gave it; the face URL is built from the age so the two uploads differ.
     */
    private static long detect(int skinAge, String... problems) throws Exception {
        BeautyAnalysisParam analysis = new BeautyAnalysisParam();
        analysis.faceUrl = "http://127.0.0.1/img/skin/" + skinAge + ".jpg";
        analysis.skinAge = skinAge;
        analysis.skinQuestions = new ArrayList<>();
        for (String code : problems) {
            BeautyAnalysisParam.SkinQuestion question = new BeautyAnalysisParam.SkinQuestion();
            question.code = code;
            analysis.skinQuestions.add(question);
        }
        return RetrofitServices.getPrimaryService().uploadSkinReport(analysis).execute().body().getData().getId();
    }

    @Test
    public void theTrendLeadsToTheRecordsAndTheirReports() throws Exception {
        SkinTestSupport.signIn(4, "token-sora");
        // Uploaded in this order, so newer is the later report and should head the records.
        final long older = detect(30, "ht", "dd");
        final long newer = detect(28, "ht");

        PridaZoActivity report = MineTestSupport.start(PridaZoActivity.class, from -> PridaZoActivity.startWithRecordFlag(from, newer, true));
        final RecyclerView reportList = report.findViewById(R.id.rvReport);
        // The list is laid out on every poll because rows are bound only by layout; the entry
        // appears once the report's items exist.
        MineTestSupport.await(() -> SkinTestSupport.laidOut(reportList).findViewById(R.id.ll_go_record) != null);
        View goRecord = reportList.findViewById(R.id.ll_go_record);
        assertEquals(View.VISIBLE, goRecord.getVisibility());
        goRecord.performClick();
        Intent records = shadowOf(report).getNextStartedActivity();
        assertEquals(DetectRecordActivity.class.getName(), records.getComponent().getClassName());

        DetectRecordActivity page = Robolectric.buildActivity(DetectRecordActivity.class, records).setup().get();
        final RecyclerView list = page.findViewById(R.id.rvRecord);
        // Three items are the trend and the two records; the list is laid out once more after the
        // wait so the children read below are bound to the final data.
        MineTestSupport.await(() -> SkinTestSupport.laidOut(list).getAdapter().getItemCount() >= 3);
        SkinTestSupport.laidOut(list);
        // the trend first, then the records, newest first, with their scores (100 less 3 a problem)
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.ll_go_record).getVisibility());
        assertEquals(Arrays.asList("97分", "92分"), Arrays.asList(
                ((TextView) list.getChildAt(1).findViewById(R.id.tvScore)).getText().toString(),
                ((TextView) list.getChildAt(2).findViewById(R.id.tvScore)).getText().toString()));
        // Child 2 is the second record, the older detection, so its report opens with the older
        // id.
        list.getChildAt(2).performClick();
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(PridaZoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(older, PridaZoActivity.readId(opened));

        // the trend marks the newest detection; its mark opens that report
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        View mark = ((android.view.ViewGroup) list.getChildAt(0).findViewById(R.id.chart)).getChildAt(0);
        assertEquals(View.VISIBLE, mark.getVisibility());
        mark.performClick();
        assertEquals(newer, PridaZoActivity.readId(shadowOf(page).getNextStartedActivity()));
    }
}
