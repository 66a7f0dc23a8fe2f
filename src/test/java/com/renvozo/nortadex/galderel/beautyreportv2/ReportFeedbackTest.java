package com.renvozo.nortadex.galderel.beautyreportv2;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.galderel.SkinTestSupport;
import com.renvozo.nortadex.galderel.beautyreportdetail.BeautyProblemDetailActivity;
import com.renvozo.nortadex.galderel.feedback.LanvaVoFeedBackActivity;
import com.renvozo.nortadex.galderel.retrofit.RetrofitServices;
import com.renvozo.nortadex.galderel.retrofit.bean.instrument.BeautyAnalysisParam;
import com.renvozo.nortadex.mine.MineTestSupport;
import com.renvozo.stubserver.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The report's face section: its preview opens the face picture with the problems found; its
 * "inaccurate" entry opens the feedback, where an item unchecked takes what is actually so (an item
 * left without a choice is refused), and once sent the report says it has been tuned.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReportFeedbackTest {

    @Test
    public void theInaccurateReportIsTuned() throws Exception {
        SkinTestSupport.signIn(3, "token-aurel");
        BeautyAnalysisParam analysis = new BeautyAnalysisParam();
        analysis.faceUrl = "http://127.0.0.1/img/skin/feedback.jpg";
        analysis.skinAge = 26;
        analysis.skinQuestions = new ArrayList<>();
        BeautyAnalysisParam.SkinQuestion question = new BeautyAnalysisParam.SkinQuestion();
        question.code = "ht";
        analysis.skinQuestions.add(question);
        final long id = RetrofitServices.getPrimaryService().uploadSkinReport(analysis).execute().body().getData().getId();

        PridaZoActivity report = MineTestSupport.start(PridaZoActivity.class, from -> PridaZoActivity.startById(from, id));
        final RecyclerView reportList = report.findViewById(R.id.rvReport);
        MineTestSupport.await(() -> SkinTestSupport.laidOut(reportList).findViewById(R.id.tvFeedBack) != null);
        TextView inaccurate = reportList.findViewById(R.id.tvFeedBack);
        assertEquals("测不准", inaccurate.getText().toString());

        inaccurate.performClick();
        Intent feedbackIntent = shadowOf(report).getNextStartedActivity();
        assertEquals(LanvaVoFeedBackActivity.class.getName(), feedbackIntent.getComponent().getClassName());
        LanvaVoFeedBackActivity feedback = Robolectric.buildActivity(LanvaVoFeedBackActivity.class, feedbackIntent).setup().get();
        final RecyclerView items = feedback.findViewById(R.id.rv_feedback);
        // the head, then the skin age, type and problems the report found
        MineTestSupport.await(() -> SkinTestSupport.laidOut(items).getChildCount() == 4);
        List<String> found = SkinReportTest.texts(items.getChildAt(3), new ArrayList<>());
        assertTrue(found.toString(), found.contains("Blackheads"));
        // the problems aren't right: unchecked, the item asks what is so, and none of them is
        items.getChildAt(3).findViewById(R.id.iv_check).performClick();
        SkinTestSupport.laidOut(items);
        RecyclerView options = items.getChildAt(3).findViewById(R.id.rv_select);
        SkinTestSupport.laidOut(options);
        // a problem chosen and taken back leaves the item unanswered: the feedback is refused with the code's message
        TextView darkCircles = options.getChildAt(1).findViewById(R.id.tv_name);
        assertEquals("Dark circles", darkCircles.getText().toString());
        darkCircles.performClick();
        SkinTestSupport.laidOut(options);
        darkCircles.performClick();
        SkinTestSupport.laidOut(options);
        feedback.findViewById(R.id.tv_submit).performClick();
        assertEquals("请告诉我们实际情况", SkinTestSupport.latestToast());
        assertFalse(feedback.isFinishing());
        View none = options.getChildAt(options.getChildCount() - 1);
        assertEquals("都没有", ((TextView) none.findViewById(R.id.tv_name)).getText().toString());
        ((CheckBox) none.findViewById(R.id.cb_agree)).setChecked(true);
        feedback.findViewById(R.id.tv_submit).performClick();
        JsonObject stored = BackendServer.store().find("skinReports", id);
        MineTestSupport.await(() -> stored.get("feedback").getAsBoolean());
        // the screen closes on the answer, which comes after the stand-in has kept the feedback
        MineTestSupport.await(feedback::isFinishing);

        PridaZoActivity again = MineTestSupport.start(PridaZoActivity.class, from -> PridaZoActivity.startById(from, id));
        final RecyclerView againList = again.findViewById(R.id.rvReport);
        MineTestSupport.await(() -> SkinTestSupport.laidOut(againList).findViewById(R.id.tvFeedBack) != null);
        TextView tuned = againList.findViewById(R.id.tvFeedBack);
        assertEquals("已调教", tuned.getText().toString());
        assertFalse(tuned.isClickable());
    }
}
