/*
 * Uploads a skin analysis through the Retrofit service, opens the report screen by the returned
 * id, and checks the list that screen builds. The question helper makes single-area problems whose
 * level is the only thing the tests vary. The first test reads problem titles with
 * SkinReportTest's shared helpers, then posts TextEvents and checks where the list scrolls. It
 * calls onPhone before each position check so the layout manager works in a phone-sized window.
 * The second test collects the resource ids of the face section's visible images.
 */
package com.renvozo.nortadex.galderel.beautyreportv2;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.galderel.SkinTestSupport;
import com.renvozo.nortadex.galderel.retrofit.RetrofitServices;
import com.renvozo.nortadex.galderel.retrofit.bean.instrument.BeautyAnalysisParam;
import com.renvozo.nortadex.mine.MineTestSupport;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.device.ScreenUtils;
import events.TextEvent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The report's rules: problems are listed by risk level (high, potential, safe), numbered within
 * their level, a level without problems keeps a placeholder; a tapped tab or category scrolls to
 * its problem or placeholder.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SkinReportRulesTest {

    /**
     * Builds a problem with one area named "left" at the given level, so the problem's level is
     * exactly the value passed in.
     */
    private static BeautyAnalysisParam.SkinQuestion question(String code, int level) {
        BeautyAnalysisParam.SkinQuestion question = new BeautyAnalysisParam.SkinQuestion();
        question.code = code;
        BeautyAnalysisParam.SkinQuestion.Area area = new BeautyAnalysisParam.SkinQuestion.Area();
        area.area = "left";
        area.level = level;
        question.areaLevels = new ArrayList<>(Arrays.asList(area));
        return question;
    }

    @Test
    public void problemsAreListedByRiskAndTabsScrollToThem() throws Exception {
        SkinTestSupport.signIn(1, "token-lina");
        BeautyAnalysisParam analysis = new BeautyAnalysisParam();
        analysis.faceUrl = "http://127.0.0.1/img/skin/face.jpg";
        analysis.skinAge = 25;
        analysis.skinColorR = 200;
        analysis.skinValue = 0.5f;
        // blackheads and spots at level 2 or more are high risks, fine lines at level 1 a potential one
        analysis.skinQuestions = new ArrayList<>(Arrays.asList(question("ht", 3), question("xw", 1), question("sb", 2)));
        // The upload runs synchronously with execute(), and the new report's id comes from the
        // response body. If the body or data is null, this line throws and the test fails before
        // the screen opens.
        final long id = RetrofitServices.getPrimaryService().uploadSkinReport(analysis).execute().body().getData().getId();

        PridaZoActivity report = MineTestSupport.start(PridaZoActivity.class, from -> PridaZoActivity.startById(from, id));
        final RecyclerView list = report.findViewById(R.id.rvReport);
        // Polls with the tall layout until the score view is bound, which shows the report's data
        // has reached the list.
        MineTestSupport.await(() -> SkinReportTest.laidOut(list).findViewById(R.id.tvScore) != null);
        List<String> titles = new ArrayList<>();
        for (String text : SkinReportTest.texts(list, new ArrayList<>())) {
            // Keeps numbered titles: a digit run, an optional space, a dot, an optional space,
            // then the name, as in "1 . Blackheads".
            if (text.matches("\\d+ ?\\. ?.*")) {
                // Removes every space and any trailing count made of digits followed by 个, so "1 .
                // Fine lines" becomes "1.Finelines".
                titles.add(text.replaceAll(" ", "").replaceAll("\\d+个$", ""));
            }
        }
        // high: blackheads, spots; potential: fine lines, the oily skin type; safe: the rest
        assertEquals(Arrays.asList("1.Blackheads", "2.Spots", "1.Finelines", "2.肤质"), titles.subList(0, 4));
        // The fifth title restarts at "1.", which shows numbering begins again for the safe level;
        // the full title list is the failure message.
        assertTrue(titles.toString(), titles.get(4).startsWith("1."));

        VirtualLayoutManager layout = (VirtualLayoutManager) list.getLayoutManager();
        // Lays the list out at 360x640 first, so the scroll acts on a window shorter than the
        // report.
        onPhone(list);
        // the sections before the problems: the score card, the face and the sticky tabs; a problem scrolled
        // to shows below the sticky tabs
        int firstProblem = 3;
        // 140dp converted to pixels at the test device's density: the top a scrolled-to row is
        // expected to land on.
        int belowTabs = ScreenUtils.dp2px(140);
        // Posting a TextEvent carrying a problem code stands for a tap on that problem's tab;
        // idling the main looper lets the subscriber's scroll run.
        EventBus.getDefault().post(new TextEvent("xw"));
        ShadowLooper.idleMainLooper();
        onPhone(list);
        // Positions 3 and 4 hold the two high risks, so fine lines, the first potential problem,
        // sits at 3 + 2 = 5.
        assertEquals(belowTabs, layout.findViewByPosition(firstProblem + 2).getTop());
        // a risk category without problems: its level's placeholder (no problem is "2" here, so safe "0")
        TextEvent empty = new TextEvent(null);
        empty.selected = true;
        empty.label = "0";
        EventBus.getDefault().post(empty);
        ShadowLooper.idleMainLooper();
        onPhone(list);
        // High risks fill 3 and 4 and potential ones fill 5 and 6, so the safe level's first row
        // is 3 + 4 = 7.
        assertEquals(belowTabs, layout.findViewByPosition(firstProblem + 4).getTop());
    }

    @Test
    public void theReportFaceKeepsItsCheekOutline() throws Exception {
        SkinTestSupport.signIn(1, "token-lina");
        BeautyAnalysisParam analysis = new BeautyAnalysisParam();
        analysis.faceUrl = "http://127.0.0.1/img/skin/face.jpg";
        analysis.skinAge = 25;
        analysis.skinQuestions = new ArrayList<>(Arrays.asList(question("ht", 3)));
        final long id = RetrofitServices.getPrimaryService().uploadSkinReport(analysis).execute().body().getData().getId();

        PridaZoActivity report = MineTestSupport.start(PridaZoActivity.class, from -> PridaZoActivity.startById(from, id));
        final RecyclerView list = report.findViewById(R.id.rvReport);
        MineTestSupport.await(() -> {
            // Measuring and laying out inside the poll means each check sees the rows bound so
            // far.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            return list.findViewById(R.id.faceLabel) != null;
        });
        List<Integer> shown = new ArrayList<>();
        images(list.findViewById(R.id.faceLabel), shown);
        // Checks by drawable resource id, with the visible ids as the failure message.
        assertTrue(shown.toString(), shown.contains(R.drawable.lanvavo_report_face_tow_cheek));
    }

    /**
     * Walks the tree depth first. It records the source resource id, as Robolectric's drawable
     * shadow reports it, of each shown ImageView that has a drawable.
     */
    private static void images(View view, List<Integer> into) {
        if (view instanceof ImageView && view.isShown() && ((ImageView) view).getDrawable() != null) {
            into.add(shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                images(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    /** The list at a phone's height (the report runs longer than the screen). */
    private static void onPhone(RecyclerView list) {
        // Exact specs fix the size whatever the list's own layout params say. The list is measured
        // again after every scroll so the new offset is applied before positions are read.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(360, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(640, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 360, 640);
    }
}
