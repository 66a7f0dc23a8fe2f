/*
 * Opens the publish camera on fake cameras registered with ShadowCamera, with permissions granted
 * and external storage mounted. It then fires the preview surface's callbacks so the screen opens
 * its camera. Tests press the shutter, the switch and the beauty box, and check the image draft,
 * the next started activity, the camera id opened and the pulse views. ShadowCamera's camera list
 * and the EditDraftManager singleton outlive a test, so the @After clears both and destroys the
 * activity.
 */
package com.renvozo.nortadex.publish.activity;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.mine.MineTestSupport;
import com.renvozo.nortadex.publish.image.activity.ImgsFilterEditActivity;
import com.renvozo.nortadex.publish.model.ImgFilterEditModel;
import com.renvozo.nortadex.publish.video.activity.VideoFilterActivityTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;
import java.util.List;

import editor.EditDraftManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The publish camera: the preview opens on the device's camera, a picture taken goes into the image draft and opens
 * the filter editor, and a shot that yields no picture leaves the shutter free.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraFilterActivityTest {

    /** Robolectric's camera, handing back a real JPEG when a picture is taken (its own hands back no bytes). */
    @Implements(Camera.class)
    public static class JpegCamera extends ShadowCamera {
        /**
         * Calls only the JPEG callback, synchronously on the calling thread; the shutter and raw
         * callbacks never run.
         */
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // A 40 by 30 bitmap at quality 90, which is why the stored picture's width is 40.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            jpeg.onPictureTaken(out.toByteArray(), null);
        }
    }

    /**
     * Set by openCamera; tearDown destroys it, so every test here calls openCamera first.
     */
    private ActivityController<CameraFilterActivity> controller;

    @After
    public void tearDown() {
        controller.destroy();
        EditDraftManager.getInstance().clearEditDraft();
        // Camera ids added by one test would otherwise still be listed in the next.
        ShadowCamera.clearCameraInfo();
    }

    /** Opens the screen on a back camera, with the permissions and storage there, and brings the preview surface up. */
    private CameraFilterActivity openCamera() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // The back camera is registered as id 0.
        ShadowCamera.addCameraInfo(0, back);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The directory is created so a taken picture has somewhere to be written; the first test
        // checks that the file exists.
        Environment.getExternalStorageDirectory().mkdirs();

        Intent intent = new Intent(app, CameraFilterActivity.class).putExtra(CameraFilterActivity.EXTRA_EDIT_TYPE, 2002);
        controller = Robolectric.buildActivity(CameraFilterActivity.class, intent).setup();
        CameraFilterActivity activity = controller.get();
        // The preview surface is the first child of the first child of the main container, so this
        // depends on that view nesting.
        SurfaceView preview = (SurfaceView) ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.fl_container_main)).getChildAt(0)).getChildAt(0);
        // Robolectric's fake surface never reports itself created, so each registered callback is
        // called by hand; that is what lets the screen open its camera.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        // Runs the work the surface callbacks posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    @Config(shadows = JpegCamera.class)
    public void previewOpensAndAPictureGoesToTheEditor() {
        CameraFilterActivity activity = openCamera();
        assertTrue(activity.isCameraReady());

        activity.findViewById(R.id.camera_record).performClick();
        // Lets the work posted after the picture callback run before the draft is read.
        shadowOf(Looper.getMainLooper()).idle();

        List<ImgFilterEditModel> pictures = EditDraftManager.getInstance().getEditDraft().getFilterImgs();
        assertEquals(1, pictures.size());
        assertTrue(new File(pictures.get(0).getPath()).isFile());
        assertEquals(40, pictures.get(0).getWidth());
        // Opening the filter editor is the last step of a successful shot.
        assertEquals(ImgsFilterEditActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aShotWithoutAPictureFreesTheShutter() {
        // Robolectric's own camera hands back no picture bytes
        CameraFilterActivity activity = openCamera();

        activity.findViewById(R.id.camera_record).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // No draft was made, nothing was started, and the screen is not locked, so another shot
        // can be taken.
        assertNull(EditDraftManager.getInstance().getEditDraft());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isLocked());
    }

    /** On a phone with a front camera and no flash, the switch button turns the preview to the front camera. */
    @Test
    public void theSwitchButtonTurnsToTheFrontCamera() throws Exception {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // The front camera is id 1; openCamera adds the back camera as id 0 alongside it.
        ShadowCamera.addCameraInfo(1, front);
        CameraFilterActivity activity = openCamera();
        VideoFilterActivityTest.layOut(activity);
        MineTestSupport.forgetLastClick();

        activity.findViewById(R.id.camera_switch).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Id 1 is the front camera registered above.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
    }

    /** The beauty box checked and unchecked at once leaves none of its pulses showing. */
    @Test
    public void beautyCheckedAndUncheckedAtOnceShowsNoPulse() throws Exception {
        CameraFilterActivity activity = openCamera();
        VideoFilterActivityTest.layOut(activity);
        CheckBox beauty = activity.findViewById(R.id.publish_image_filter_img_mirror);
        // The box starts unchecked, so two taps bring it back to unchecked.
        assertFalse(beauty.isChecked());

        beauty.performClick();
        // The second tap comes 100 ms after the first; the following 1000 ms lets any delayed
        // pulse steps run before visibility is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        beauty.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

        assertFalse(beauty.isChecked());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_publish_img_beauty_anim_2).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_publish_img_beauty_anim_3).getVisibility());
    }
}
