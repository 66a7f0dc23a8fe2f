package com.renvozo.nortadex.recording.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.renvozo.businessbase.moduleservice.ModuleServiceManager;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.utils.AccountUtils;
import com.renvozo.nortadex.data.db.DaoMaster;
import com.renvozo.nortadex.data.db.ProjectEntity;
import com.renvozo.nortadex.data.db.TimelineEntity;
import com.renvozo.nortadex.home.topic.TopicDetailActivity;
import com.renvozo.nortadex.mine.MineTestSupport;
import com.renvozo.nortadex.mine.bean.UserInfo;
import com.renvozo.nortadex.publish.video.activity.VideoFilterActivity;
import com.renvozo.nortadex.publish.video.activity.VideoFilterActivityTest;
import com.renvozo.nortadex.publish.widget.preview.VideoPreviewBar;
import com.renvozo.stubserver.BackendServer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import account.AccountManager;
import editor.EditDraftManager;
import publishing.ProgressController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The video camera, as a topic page's publish panel opens it ("Video"): the screen opens on the device's camera, a
 * take is started and stopped with the shutter, and the finished take goes on to the edit screen with its project,
 * whose clip the edit screen finds in the app's database, opens on and publishes as a video post.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class VideoRecordingActivityTest {

    private final List<ActivityController<?>> screens = new ArrayList<>();

    @After
    public void tearDown() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            screens.get(i).pause().stop().destroy();
        }
        ShadowCamera.clearCameraInfo();
        EditDraftManager.getInstance().clearEditDraft();
        ProgressController.getInstance().setPublishing(false);
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    @Test
    public void aTakeFromThePublishPanelGoesToTheEditScreenWithItsProject() throws Exception {
        MineTestSupport.signIn(1, "token-lina");
        UserInfo me = new UserInfo();
        me.setUserId(1);
        AccountManager.getInstance().saveUserInfo(me);
        MineTestSupport.forgetLastClick();
        Application app = VideoFilterActivityTest.prepareDevice();

        // publish -> Video on a topic page
        ActivityController<Activity> feed = Robolectric.buildActivity(Activity.class).setup();
        screens.add(feed);
        ModuleServiceManager.getContentProvider().launchPageOfTopicDetail(feed.get(), 1);
        TopicDetailActivity topic = open(TopicDetailActivity.class, shadowOf(feed.get()).getNextStartedActivity());
        View publish = topic.findViewById(R.id.ll_home_topic_publish_wrapper);
        MineTestSupport.await(() -> publish.getVisibility() == View.VISIBLE);
        VideoFilterActivityTest.layOut(topic);
        publish.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_publish_dialog_camera).performClick();

        VideoRecordingActivity camera = open(VideoRecordingActivity.class, shadowOf(topic).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        SurfaceView preview = camera.findViewById(R.id.sv_record_preview);
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        VideoFilterActivityTest.layOut(camera);
        View shutter = camera.findViewById(R.id.tv_record_shutter);
        assertTrue(shutter.getWidth() > 0 && shutter.getHeight() > 0);
        shutter.performClick();
        // the recorder writes no file here: the take's bytes are written as a device's would be, and its length,
        // size and frames are told to Robolectric's media shadows
        String take = AccountUtils.getRecordPath();
        byte[] samples = new byte[2048];
        Arrays.fill(samples, (byte) 3);
        Files.write(new File(take).toPath(), samples);
        VideoFilterActivityTest.registerClip(take, 4200);
        shutter.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // the edit screen is started with the project's id, and loads the project and its clips by it
        Intent edit = shadowOf(camera).getNextStartedActivity();
        assertEquals(VideoFilterActivity.class.getName(), edit.getComponent().getClassName());
        long projectId = edit.getLongExtra(VideoFilterActivity.EXTRA_EDIT_PROJECT_ID, -1);
        assertTrue(projectId > 0);
        SQLiteDatabase db = new DaoMaster.OpenHelper(app, "nortadex.db", null).getWritableDatabase();
        ProjectEntity project = new DaoMaster(db).newSession().getProjectEntityDao().load(projectId);
        assertNotNull(project);
        List<TimelineEntity> clips = project.loadTimelineEntities();
        db.close();
        assertEquals(1, clips.size());
        assertEquals(take, clips.get(0).getLabel());
        assertEquals(4200, clips.get(0).getDuration());
        assertEquals(640, clips.get(0).getWidth());
        assertEquals(480, clips.get(0).getHeight());

        // the edit screen opens on the take, with its length on the timeline, and its next publishes it as a video post
        VideoFilterActivity editor = open(VideoFilterActivity.class, edit);
        VideoFilterActivityTest.layOut(editor);
        VideoPreviewBar timeline = editor.findViewById(R.id.video_label_preview_bar);
        MineTestSupport.await(() -> timeline.getVideoTimeLen() == 4200 && editor.getPlayerController().isPlaying());
        // a take under 10 s: the save stores it 0.6 s longer (4800), and the bean adds its 0.6 s tolerance again when read
        JsonObject post = VideoFilterActivityTest.sendFromEditScreen(app, editor, take, 5400, samples, screens);
        BackendServer.store().table("posts").remove(post);
        assertEquals(2, post.get("type").getAsInt());
        assertTrue(post.getAsJsonArray("images").get(0).getAsJsonObject().get("url").getAsString().endsWith(".jpg"));
    }
}
