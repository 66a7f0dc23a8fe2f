package com.renvozo.nortadex.galderel.beautyfunction;

import android.graphics.Bitmap;
import android.graphics.PointF;

import com.google.gson.JsonObject;
import com.renvozo.businessbase.app.NortadexRetrofitDelegate;
import com.renvozo.core.skin.MTSkinData;
import com.renvozo.core.types.NativeBitmap;
import com.renvozo.nortadex.galderel.beautyfunction.analysic.BeautyCheckStatusActivity;
import com.renvozo.nortadex.galderel.beautyfunction.analysic.DeepSkinAnalyzer;
import com.renvozo.nortadex.galderel.beautyfunction.analysic.SkinAnalysisData;
import com.renvozo.nortadex.galderel.beautyfunction.analysic.SkinAnalyzer;
import com.renvozo.nortadex.galderel.retrofit.RetrofitManager;
import com.renvozo.nortadex.mine.MineTestSupport;
import com.renvozo.stubserver.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
            SkinDetectionTest.face(480, 640).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        final List<JsonObject> reports = BackendServer.store().table("skinReports");
        final int before = reports.size();

        MineTestSupport.start(BeautyCheckStatusActivity.class,
                from -> BeautyCheckStatusActivity.start(from, photo.getPath(), true, true, false, 0));
        MineTestSupport.await(() -> reports.size() > before);

        JsonObject report = reports.get(reports.size() - 1);
        assertEquals(1, report.get("userId").getAsLong());
        assertTrue(report.get("faceUrl").getAsString().contains("img/skin/"));
        assertEquals(7, report.getAsJsonArray("skinProblems").size());
        int deducted = 0;
        for (com.google.gson.JsonElement problem : report.getAsJsonArray("existProblems")) {
            deducted += problem.getAsJsonObject().get("deductedScore").getAsInt();
        }
        assertEquals(100 - deducted, report.get("totalScore").getAsInt());
    }

    @Test
    public void theSkinTypeIsClassifiedWithThePhotosOwnSkinAge() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            SkinDetectionTest.face(480, 640).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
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
            @Override
            protected void classifySkinType(NativeBitmap originImage, ArrayList<PointF> faceLandMarks, int oilLevel,
                    MTSkinData skinDataResult) {
                classifiedWith[0] = oilLevel;
                super.classifySkinType(originImage, faceLandMarks, oilLevel, skinDataResult);
            }
        };

        analyzer.analyze();

        assertTrue(analysed[0].faceIndex > 0);
        assertEquals(analysed[0].faceIndex, classifiedWith[0]);
    }
}
