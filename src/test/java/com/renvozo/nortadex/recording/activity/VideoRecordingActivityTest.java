package com.renvozo.nortadex.recording.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.publish.video.activity.VideoFilterActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;

import fragment.VideoRecordFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The video camera: the screen opens on the device's camera, a take is started and stopped with the shutter,
 * and the finished take goes on to the filter screen.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoRecordingActivityTest {

    private ActivityController<VideoRecordingActivity> controller;

    @After
    public void tearDown() {
        controller.destroy();
        ShadowCamera.clearCameraInfo();
    }

    @Test
    public void aFinishedTakeGoesToTheFilterScreen() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        VideoRecordingActivity.start(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        controller = Robolectric.buildActivity(VideoRecordingActivity.class, intent).setup();
        VideoRecordingActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        SurfaceView preview = activity.findViewById(R.id.sv_record_preview);
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        VideoRecordFragment fragment = (VideoRecordFragment) activity.getSupportFragmentManager().findFragmentByTag("VideoRecordFragment");

        activity.findViewById(R.id.tv_record_shutter).performClick();
        assertTrue(fragment.getPresenter().isRecording());
        activity.findViewById(R.id.tv_record_shutter).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, fragment.getPresenter().getProject().getTimelines().size());
        Intent filter = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoFilterActivity.class.getName(), filter.getComponent().getClassName());
        assertEquals(fragment.getPresenter().getProject().getId(), filter.getLongExtra(VideoFilterActivity.EXTRA_EDIT_PROJECT_ID, -1));
    }
}
