/*
 * Robolectric test of the detection camera, using a camera shadow that records which camera
 * started its preview and answers takePicture with a drawn face as JPEG. The test registers one
 * front camera, grants the camera permission, starts SkinDetectorActivity and waits for a preview.
 * It then feeds NV21 frames of the drawn face, at the preview size, through the recorded camera's
 * preview callback while moving the main clock, until the activity starts the analysis screen.
 * face is also used by SkinAnalysisTest for its photo. tearDown clears the camera list and the
 * static field so the next test starts with neither.
 */
package com.renvozo.nortadex.galderel.beautyfunction;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.hardware.Camera;
import android.os.Looper;

import com.renvozo.nortadex.galderel.beautyfunction.analysic.BeautyCheckStatusActivity;
import com.renvozo.nortadex.mine.MineTestSupport;
import com.renvozo.library.camera.basecamera.CameraTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Skin detection: the detection camera opens the front camera, finds the face in the preview
 * frames, counts down and takes the picture, which goes to the analysis screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SkinDetectionTest.FaceCamera.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SkinDetectionTest {

    /** Robolectric's camera, whose pictures are the face photo (its own hand back no bytes). */
    @Implements(Camera.class)
    public static class FaceCamera extends ShadowCamera {
        /**
         * Static so the test can reach the shadow of whichever Camera the activity opened; null
         * until a preview starts, and reset in tearDown.
         */
        static FaceCamera previewing;

        @Implementation
        protected void startPreview() {
            super.startPreview();
            // Published only after the shadow's own preview state is set, so a frame fed through
            // it meets a previewing camera.
            previewing = this;
        }

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            // The shutter and raw callbacks are never called; only the jpeg callback gets bytes,
            // always a 480 by 640 face whatever the preview size, with a null Camera argument.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            face(480, 640).compress(Bitmap.CompressFormat.JPEG, 90, out);
            jpeg.onPictureTaken(out.toByteArray(), null);
        }
    }

    /** A face: a skin-coloured oval with two dark eyes and a mouth, on a dark ground. */
    public static Bitmap face(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(40, 40, 40));
        Paint paint = new Paint();
        paint.setColor(Color.rgb(224, 172, 140));
        // The oval spans the middle half of the width and 20% to 80% of the height; at 480 by 640
        // that is x 120 to 360, y 128 to 512.
        canvas.drawOval(new RectF(width * 0.25f, height * 0.2f, width * 0.75f, height * 0.8f), paint);
        paint.setColor(Color.rgb(50, 35, 30));
        // The eyes sit at 38% to 43% of the height, one on each side of the centre line.
        canvas.drawOval(new RectF(width * 0.34f, height * 0.38f, width * 0.44f, height * 0.43f), paint);
        canvas.drawOval(new RectF(width * 0.56f, height * 0.38f, width * 0.66f, height * 0.43f), paint);
        paint.setColor(Color.rgb(170, 70, 70));
        // The mouth is a thin oval at 65% to 69% of the height.
        canvas.drawOval(new RectF(width * 0.42f, height * 0.65f, width * 0.58f, height * 0.69f), paint);
        return bitmap;
    }

    /** The picture as an NV21 preview frame. */
    static byte[] nv21(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] argb = new int[w * h];
        bitmap.getPixels(argb, 0, w, 0, 0, w, h);
        // NV21 is a full-size Y plane followed by one interleaved V/U plane at half resolution
        // both ways, so 640 by 480 needs 307200 + 153600 = 460800 bytes.
        byte[] out = new byte[w * h * 3 / 2];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = argb[y * w + x];
                int r = Color.red(c);
                int g = Color.green(c);
                int b = Color.blue(c);
                // Integer BT.601 luma; + binds tighter than >>, so 128 rounds before the shift:
                // white (255,255,255) gives (56100 + 128 >> 8) + 16 = 219 + 16 = 235.
                out[y * w + x] = (byte) ((66 * r + 129 * g + 25 * b + 128 >> 8) + 16);
                // Chroma is written only at even rows and columns; row y/2 of the chroma plane
                // starts at w*h + (y/2)*w, and the even x lands each pair on bytes x and x+1 of
                // that row.
                if (y % 2 == 0 && x % 2 == 0) {
                    int uv = w * h + (y / 2) * w + x;
                    // NV21 puts V first, so the V formula fills the even byte and U the odd one;
                    // the byte cast keeps the low eight bits of values above 127.
                    out[uv] = (byte) ((112 * r - 94 * g - 18 * b + 128 >> 8) + 128);
                    out[uv + 1] = (byte) ((-38 * r - 74 * g + 112 * b + 128 >> 8) + 128);
                }
            }
        }
        return out;
    }

    @After
    public void tearDown() throws Exception {
        // Clears the registered cameras and the static preview field so a later test sees no
        // camera until it adds one.
        ShadowCamera.clearCameraInfo();
        FaceCamera.previewing = null;
        CameraTestSupport.settle();
    }

    @Test
    public void theFaceIsFoundAndItsPictureGoesToTheAnalysis() throws Exception {
        CameraTestSupport.settle();
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Camera 0 is the only camera and it faces front.
        ShadowCamera.addCameraInfo(0, front);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MineTestSupport.signIn(1, "token-lina");

        final SkinDetectorActivity activity = MineTestSupport.start(SkinDetectorActivity.class, SkinDetectorActivity::start);
        MineTestSupport.await(() -> FaceCamera.previewing != null);

        // the preview frames have the size the camera previews at
        Camera.Size size = Camera.open(0).getParameters().getPreviewSize();
        Intent analysis = null;
        // Up to 60 rounds, each feeding one frame, moving the main clock 200 ms (12 seconds in
        // all) and sleeping 20 ms for background work; the loop stops as soon as a start is
        // queued.
        for (int i = 0; i < 60 && analysis == null; i++) {
            FaceCamera.previewing.invokePreviewCallback(nv21(face(size.width, size.height)));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
            analysis = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(analysis);
        assertEquals(BeautyCheckStatusActivity.class.getName(), analysis.getComponent().getClassName());
        // The analysis gets the taken picture as a file path that must exist.
        assertTrue(new File(analysis.getStringExtra("filePath")).isFile());
        assertTrue(activity.isFinishing());
    }
}
