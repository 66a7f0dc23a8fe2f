/*
 * Follows a detection from start to finish. It writes a JPEG face photo to the cache, starts the
 * analysis screen with its path, and polls until that screen starts the report screen. It checks
 * the report against the newest row of the backend's skinReports table, then presses share and
 * waits for the share screen's score. laidOut and texts are package-visible and are also used by
 * SkinReportRulesTest.
 */
package com.renvozo.nortadex.galderel.beautyreportv2;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.galderel.SkinTestSupport;
import com.renvozo.nortadex.galderel.beautyfunction.SkinDetectionTest;
import com.renvozo.nortadex.galderel.beautyfunction.analysic.BeautyCheckStatusActivity;
import com.renvozo.nortadex.galderel.renrozo.activity.RenroZoActivity;
import com.renvozo.nortadex.mine.MineTestSupport;
import com.renvozo.stubserver.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The report after a detection: the analysis screen's picture is uploaded and analysed, the
 * program's hand-off answers with the report made from it, and the report screen shows it and
 * shares its cards.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SkinReportTest {

    @Test
    public void aDetectionEndsOnItsReport() throws Exception {
        SkinTestSupport.signIn(1, "token-lina");
        // The analysis screen takes a file path, so the test writes a real 480x640 face bitmap at
        // JPEG quality 90.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            SkinDetectionTest.face(480, 640).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        final BeautyCheckStatusActivity analysis = MineTestSupport.start(BeautyCheckStatusActivity.class,
                from -> BeautyCheckStatusActivity.start(from, photo.getPath(), true, true, false, 0));
        // the hand-off looks the report up again every half second until the analysis made it
        for (int i = 0; i < 200 && shadowOf(analysis).peekNextStartedActivity() == null; i++) {
            // Each round sleeps 20 real milliseconds so worker threads can progress, then advances
            // the main looper 100 ms. That allows up to 200 rounds, about 20 simulated seconds.
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }

        // Unlike the peek in the loop, getNextStartedActivity removes the intent it returns.
        Intent next = shadowOf(analysis).getNextStartedActivity();
        assertEquals(PridaZoActivity.class.getName(), next.getComponent().getClassName());
        // The analysis screen finishes itself once it hands off to the report.
        assertTrue(analysis.isFinishing());
        List<JsonObject> reports = BackendServer.store().table("skinReports");
        // Takes the table's last row as the report this detection just made.
        JsonObject made = reports.get(reports.size() - 1);
        // The id extra is compared as a string with the stored id.
        assertEquals(made.get("id").getAsString(), next.getStringExtra("id"));

        // setup() runs create, start and resume, so the report screen starts loading with the
        // handed-off intent.
        PridaZoActivity report = Robolectric.buildActivity(PridaZoActivity.class, next).setup().get();
        final RecyclerView list = report.findViewById(R.id.rvReport);
        MineTestSupport.await(() -> laidOut(list).findViewById(R.id.tvScore) != null);
        // the score counts down to the report's score
        ShadowLooper.idleMainLooper(4, java.util.concurrent.TimeUnit.SECONDS);
        // Lays out again after the countdown so the bound score view shows its final text.
        laidOut(list);
        assertEquals(made.get("totalScore").getAsString(), ((TextView) list.findViewById(R.id.tvScore)).getText().toString());
        List<String> texts = texts(list, new ArrayList<>());
        // The skin type's name must appear among the shown texts; the collected texts are the
        // failure message.
        assertTrue(texts.toString(), texts.contains(made.getAsJsonObject("skinType").get("name").getAsString()));
        // each problem found is a row under its risk level, numbered within it
        for (com.google.gson.JsonElement problem : made.getAsJsonArray("existProblems")) {
            String name = problem.getAsJsonObject().get("name").getAsString();
            // Expects exactly "n . name", with one space on each side of the dot, for each stored
            // problem.
            assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.matches("\\d+ \\. " + name)));
        }

        // its share button opens the share screen with this report's cards: the professional one has its score
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // The share button starts screens asynchronously, so the loop below keeps taking started
        // intents until one targets the share screen.
        report.findViewById(R.id.tvReportShare).performClick();
        Intent share = shadowOf(report).getNextStartedActivity();
        // Any intent for another screen is dropped; 200 rounds of 100 ms bound the wait.
        for (int i = 0; i < 200 && (share == null || !share.getComponent().getClassName().equals(RenroZoActivity.class.getName())); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            share = shadowOf(report).getNextStartedActivity();
        }
        assertEquals(RenroZoActivity.class.getName(), share.getComponent().getClassName());
        // Builds the share screen from the captured intent, then switches its pager to the second
        // page, where the score view is.
        RenroZoActivity screen = Robolectric.buildActivity(RenroZoActivity.class, share).setup().get();
        ((ViewPager) screen.findViewById(R.id.vp_skin_share_content_container)).setCurrentItem(1);
        final TextView score = screen.findViewById(R.id.tv_skin_score);
        // Polls until the score text equals the stored total score, since it may fill in after the
        // page is shown.
        for (int i = 0; i < 200 && !made.get("totalScore").getAsString().equals(score.getText().toString()); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        assertEquals(made.get("totalScore").getAsString(), score.getText().toString());
    }

    /** The report on a tall screen, so that every section is bound. */
    static RecyclerView laidOut(RecyclerView list) {
        // A height of 12000px gives the RecyclerView room to bind every row. The list is returned
        // so calls can chain into findViewById.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(12000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 12000);
        return list;
    }

    /**
     * Depth-first walk that appends the text of each shown TextView in tree order. It returns the
     * list passed in, so callers can start with an empty one inline.
     */
    static List<String> texts(View view, List<String> into) {
        if (view instanceof TextView && view.isShown()) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }
}
