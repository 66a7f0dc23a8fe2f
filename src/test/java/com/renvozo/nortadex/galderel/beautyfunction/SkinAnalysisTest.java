/*
 * Robolectric tests that drive the skin analysis of a drawn face photo: one starts the status
 * screen on a JPEG in the cache directory and waits for the backend's skinReports table to grow,
 * one subclasses DeepSkinAnalyzer to catch the oil level handed to classifySkinType, and one runs
 * an expired session, a fresh sign-in and a retry. Each test writes the photo with
 * SkinDetectionTest.face before anything reads it. The tests that reach the backend sign in first
 * and only then initialise RetrofitManager, the same order SkinTestSupport.signIn uses.
 */
package com.renvozo.nortadex.galderel.beautyfunction;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renvozo.businessbase.app.NortadexRetrofitDelegate;
import com.renvozo.core.skin.MTSkinData;
import com.renvozo.core.types.NativeBitmap;
import com.renvozo.nortadex.galderel.beautyfunction.analysic.BeautyCheckStatusActivity;
import com.renvozo.nortadex.galderel.beautyfunction.analysic.DeepSkinAnalyzer;
import com.renvozo.nortadex.galderel.beautyfunction.analysic.SkinAnalysisData;
import com.renvozo.nortadex.galderel.beautyfunction.analysic.SkinAnalyzer;
import com.renvozo.nortadex.galderel.beautyreportv2.PridaZoActivity;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.galderel.retrofit.RetrofitManager;
import com.renvozo.nortadex.mine.MineTestSupport;
import com.renvozo.nortadex.mine.activity.AccountIntroActivity;
import com.renvozo.stubserver.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The analysis of a detection photo: the face is found and analysed, the photo uploaded and the
 * analysis sent, and the backend makes the report from it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SkinAnalysisTest {

    @Test
    public void thePhotoIsAnalysedAndTheReportMade() throws Exception {
        MineTestSupport.signIn(1, "token-lina");
        RetrofitManager.init(new NortadexRetrofitDelegate(RuntimeEnvironment.getApplication()));
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // The face is drawn at 480 by 640 and written as a JPEG at quality 90; the try block
            // closes the stream so the file is complete before the screen reads it.
            SkinDetectionTest.face(480, 640).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The wait below reads this same list again, so it counts on rows the analysis adds
        // showing up in it; only the growth past the noted size matters.
        final List<JsonObject> reports = BackendServer.store().table("skinReports");
        final int before = reports.size();

        // The screen starts the analysis by itself, so the test only watches its effect on the
        // store.
        MineTestSupport.start(BeautyCheckStatusActivity.class,
                from -> BeautyCheckStatusActivity.start(from, photo.getPath(), true, true, false, 0));
        MineTestSupport.await(() -> reports.size() > before);

        // The last row is the one this run added.
        JsonObject report = reports.get(reports.size() - 1);
        assertEquals(1, report.get("userId").getAsLong());
        assertTrue(report.get("faceUrl").getAsString().contains("img/skin/"));
        assertEquals(7, report.getAsJsonArray("skinProblems").size());
        // The score is checked against the deductions: if existProblems deducts 5 and 8, the total
        // must be 100 - 13 = 87.
        int deducted = 0;
        for (com.google.gson.JsonElement problem : report.getAsJsonArray("existProblems")) {
            deducted += problem.getAsJsonObject().get("deductedScore").getAsInt();
        }
        assertEquals(100 - deducted, report.get("totalScore").getAsInt());
    }

    /**
     * The analyzer runs directly, without a screen or sign-in; the asserts read the arrays right
     * after analyze() returns, so the callback must have run by then.
     */
    @Test
    public void theSkinTypeIsClassifiedWithThePhotosOwnSkinAge() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            SkinDetectionTest.face(480, 640).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // One-element arrays let the anonymous classes hand results back; -1 stays if
        // classifySkinType is never called.
        final SkinAnalysisData[] analysed = new SkinAnalysisData[1];
        final int[] classifiedWith = {-1};
        SkinAnalyzer analyzer = new DeepSkinAnalyzer(RuntimeEnvironment.getApplication(), photo.getPath(),
                new SkinAnalyzer.AnalysisCallback() {
                    @Override
                    public void onAnalysisSuccess(SkinAnalysisData data) {
                        analysed[0] = data;
                    }

                    @Override
                    public void onAnalysisError(String errorMessage) {
                    }
                }) {
            // The override records the oil level it receives, then runs the real classification so
            // the result is unchanged.
            @Override
            protected void classifySkinType(NativeBitmap originImage, ArrayList<PointF> faceLandMarks, int oilLevel,
                    MTSkinData skinDataResult) {
                classifiedWith[0] = oilLevel;
                super.classifySkinType(originImage, faceLandMarks, oilLevel, skinDataResult);
            }
        };

        analyzer.analyze();

        // faceIndex must be above zero, and that same value must be what classification got as its
        // oil level.
        assertTrue(analysed[0].faceIndex > 0);
        assertEquals(analysed[0].faceIndex, classifiedWith[0]);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void analysingAgainAfterTheReportCouldNotBeHadEndsOnTheReport() throws Exception {
        // the session has expired: the picture is uploaded, but its report can't be looked up
        MineTestSupport.signIn(1, "token-expired");
        RetrofitManager.init(new NortadexRetrofitDelegate(RuntimeEnvironment.getApplication()));
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            SkinDetectionTest.face(480, 640).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        final BeautyCheckStatusActivity analysis = MineTestSupport.start(BeautyCheckStatusActivity.class,
                from -> BeautyCheckStatusActivity.start(from, photo.getPath(), true, true, false, 0));
        final TextView again = analysis.findViewById(R.id.check_again);
        // The wait needs both the retry button showing its label and a started activity queued,
        // which the loop further down drains as sign-in pages.
        MineTestSupport.await(() -> again.isShown() && "重新分析".contentEquals(again.getText())
                && shadowOf(analysis).peekNextStartedActivity() != null);
        // the first run's other calls come back too, each ending the session, before the user signs in
        for (int i = 0; i < 100; i++) {
            // A hundred 10 ms pauses, about a second, each followed by draining the main looper,
            // let the first run's remaining responses land on the main thread.
            Thread.sleep(10);
            MineTestSupport.idle();
        }
        // the session's end opened the sign-in page over the screen
        for (Intent signIn; (signIn = shadowOf(analysis).getNextStartedActivity()) != null; ) {
            assertEquals(AccountIntroActivity.class.getName(), signIn.getComponent().getClassName());
        }

        // signed in again, the user analyses the picture again
        MineTestSupport.signIn(1, "token-lina");
        // The retry runs with the new token signed in just above.
        again.performClick();
        // the main clock moves on, so that the report's lookup can try again 500 ms later
        MineTestSupport.await(() -> {
            // Each poll moves the main clock 100 ms, so a lookup delayed by 500 ms fires after
            // five polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shadowOf(analysis).peekNextStartedActivity() != null;
        });

        assertEquals(PridaZoActivity.class.getName(), shadowOf(analysis).getNextStartedActivity().getComponent().getClassName());
        // On success the status screen opens the report and finishes itself.
        assertTrue(analysis.isFinishing());
    }
}
