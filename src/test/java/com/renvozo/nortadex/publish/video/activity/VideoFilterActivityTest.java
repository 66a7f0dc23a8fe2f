package com.renvozo.nortadex.publish.video.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.google.gson.JsonObject;
import com.renvozo.businessbase.moduleservice.ModuleServiceManager;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.mine.MineTestSupport;
import com.renvozo.nortadex.publish.activity.PublishActivity;
import com.renvozo.nortadex.publish.image.activity.SelectImgsActivityTest;
import com.renvozo.nortadex.publish.service.PublishProductService;
import com.renvozo.nortadex.publish.video.bean.VideoProductBean;
import com.renvozo.nortadex.publish.widget.preview.VideoPreviewBar;
import com.renvozo.nortadex.recording.activity.VideoRecordingActivity;
import com.renvozo.stubserver.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import editor.EditDraftManager;
import publishing.ProgressController;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Publishing a video from the album: the publish panel's video, its import, a folder and a clip of 15 s, the crop's
 * next; the edit screen opens on the cropped clip with its length on the timeline and plays it, its next saves it
 * through the video engine (its stand-in) and goes on to the publish page, and sending makes a video post with its cover.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoFilterActivityTest {

    /** The device's video store, holding one clip of 15 s. */
    public static class VideoAlbum extends SelectImgsActivityTest.Album {
        static String clip;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{clip, 15000L});
            return cursor;
        }
    }

    /** A device to publish a video from: a back camera, the permissions granted, storage mounted, a network. */
    public static Application prepareDevice() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        return app;
    }

    /** Robolectric decodes no media: the clip's length, size and frames (one a second) as a device would read them, and plays it. */
    public static void registerClip(String path, int lengthMs) {
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "480");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(lengthMs));
        for (long ms = 0; ms <= lengthMs; ms += 1000) {
            ShadowMediaMetadataRetriever.addFrame(path, ms * 1000, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(lengthMs, 0));
    }

    /**
     * The edit screen's next: it saves the edit and goes on to the publish page with the saved video (the clip's
     * bytes, the time length it reads), whose send makes the post that this returns.
     */
    public static JsonObject sendFromEditScreen(Application app, VideoFilterActivity edit, String source, long timeLength,
                                                byte[] clip, List<ActivityController<?>> screens) throws Exception {
        List<JsonObject> posts = BackendServer.store().table("posts");
        int before = posts.size();
        // the source's frame where next is tapped, which the screen takes as its still
        ShadowMediaMetadataRetriever.addFrame(source, edit.getPlayerController().getCurrentPosition() * 1000,
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        tap(edit, R.id.tv_publish_next_step);
        // the still frame is grabbed off the main thread, and the save starts a moment after it
        for (int i = 0; i < 500 && shadowOf(app).peekNextStartedActivity() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        // the still frame, taken as the save began, covers the video
        assertTrue(((ImageView) edit.findViewById(R.id.iv_thumb)).getDrawable() != null);
        VideoProductBean.VideoDetailRequestListVo video = ((VideoProductBean) shadowOf(app).peekNextStartedActivity()
                .getSerializableExtra(PublishActivity.EXTRA_SELECTED_VIDEO)).getDetailRequestList().get(0);
        assertEquals(timeLength, video.getTimeLength());
        assertArrayEquals(clip, Files.readAllBytes(new File(video.getUrl()).toPath()));
        registerClip(video.getUrl(), (int) edit.getPlayerController().getDuration());
        ActivityController<PublishActivity> publish = next(app, PublishActivity.class, screens);
        shadowOf(Looper.getMainLooper()).idle();
        tap(publish.get(), R.id.tv_publish_topbar_right);
        MineTestSupport.await(() -> shadowOf(app).peekNextStartedService() != null);
        Robolectric.buildIntentService(PublishProductService.class, shadowOf(app).getNextStartedService()).create().handleIntent();
        MineTestSupport.await(() -> posts.size() == before + 1);
        return posts.get(before);
    }

    public static <T extends Activity> ActivityController<T> next(Application app, Class<T> type, List<ActivityController<?>> screens) throws Exception {
        MineTestSupport.await(() -> {
            Intent peek = shadowOf(app).peekNextStartedActivity();
            return peek != null && peek.getComponent().getClassName().equals(type.getName());
        });
        ActivityController<T> screen = Robolectric.buildActivity(type, shadowOf(app).getNextStartedActivity()).setup();
        screens.add(screen);
        return screen;
    }

    public static void layOut(Activity activity) {
        View screen = activity.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
    }

    private static void tap(Activity activity, int id) throws Exception {
        MineTestSupport.forgetLastClick();
        activity.findViewById(id).performClick();
    }

    @Test
    public void anAlbumClipIsCroppedEditedAndSentAsAVideoPost() throws Exception {
        MineTestSupport.signIn(1, "token-lina");
        MineTestSupport.forgetLastClick();
        Application app = prepareDevice();
        File album = new File(app.getFilesDir(), "DCIM");
        album.mkdirs();
        File clip = new File(album, "beach.mp4");
        byte[] samples = new byte[4096];
        Arrays.fill(samples, (byte) 7);
        Files.write(clip.toPath(), samples);
        registerClip(clip.getPath(), 15000);
        // the crop's preview is seeked before it has the clip: answered as a device does (VideoCropActivityTest)
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(clip.getPath()), MediaFormat.createVideoFormat("video/avc", 640, 480), samples);
        VideoAlbum.clip = clip.getPath();
        Robolectric.buildContentProvider(VideoAlbum.class).create("media");
        List<JsonObject> posts = BackendServer.store().table("posts");
        int before = posts.size();
        List<ActivityController<?>> screens = new ArrayList<>();
        try {
            // the publish panel (as the skin tab's publish button opens it): video, then its import
            ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
            screens.add(host);
            ModuleServiceManager.getReHashedPublishProvider().launchPublishEntryWithCallBack(host.get(), 2001, null);
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_publish_dialog_camera).performClick();
            ActivityController<VideoRecordingActivity> camera = next(app, VideoRecordingActivity.class, screens);
            tap(camera.get(), R.id.tv_record_import);
            ActivityController<VideoCatalogActivity> catalog = next(app, VideoCatalogActivity.class, screens);
            RecyclerView folders = catalog.get().findViewById(R.id.rcy_publish_import_video);
            MineTestSupport.await(() -> folders.getChildCount() == 1);
            folders.getChildAt(0).performClick();
            ActivityController<SelectVideoActivity> picker = next(app, SelectVideoActivity.class, screens);
            RecyclerView clips = picker.get().findViewById(R.id.rcy_publish_select_video);
            MineTestSupport.await(() -> clips.getChildCount() == 1);
            clips.getChildAt(0).performClick();
            ActivityController<VideoCropActivity> crop = next(app, VideoCropActivity.class, screens);
            layOut(crop.get());
            tap(crop.get(), R.id.tv_publish_next_step);

            // the edit screen, on the cropped clip
            MineTestSupport.await(() -> shadowOf(app).peekNextStartedActivity() != null);
            String cropped = shadowOf(app).peekNextStartedActivity().getStringExtra(VideoFilterActivity.EXTRA_ORIGINAL_PATH);
            assertArrayEquals(samples, Files.readAllBytes(new File(cropped).toPath()));
            registerClip(cropped, 15000);
            ActivityController<VideoFilterActivity> editor = next(app, VideoFilterActivity.class, screens);
            VideoFilterActivity edit = editor.get();
            layOut(edit);
            VideoPreviewBar timeline = edit.findViewById(R.id.video_label_preview_bar);
            MineTestSupport.await(() -> timeline.getVideoTimeLen() == 15000 && edit.getPlayerController().isPlaying());
            assertEquals(15000, edit.getPlayerController().getDuration());
            layOut(edit);
            RecyclerView frames = (RecyclerView) timeline.getChildAt(0);
            assertTrue(frames.getChildCount() > 0);
            assertTrue(((ImageView) frames.getChildAt(0)).getDrawable() != null);
            // it plays: the loading layer goes, the progress moves
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
            assertEquals(View.GONE, edit.findViewById(R.id.view_common_loading_layout).getVisibility());
            long played = edit.getPlayerController().getCurrentPosition();
            assertTrue(played >= 3000);
            assertEquals(played * 100 / 15000, ((ProgressBar) edit.findViewById(R.id.pb_publish_video_filter_progressbar)).getProgress(), 1);

            // next saves the edit and goes on to the publish page with the saved video, sent as a post
            JsonObject post = sendFromEditScreen(app, edit, cropped, 15000, samples, screens);
            assertEquals(1, post.get("userId").getAsLong());
            assertEquals(2, post.get("type").getAsInt());
            assertTrue(post.getAsJsonArray("images").get(0).getAsJsonObject().get("url").getAsString().endsWith(".jpg"));
        } finally {
            while (posts.size() > before) {
                posts.remove(posts.size() - 1);
            }
            for (ActivityController<?> screen : screens) {
                screen.pause().stop().destroy();
            }
            ShadowCamera.clearCameraInfo();
            clip.delete();
            EditDraftManager.getInstance().clearEditDraft();
            ProgressController.getInstance().setPublishing(false);
        }
    }
}
