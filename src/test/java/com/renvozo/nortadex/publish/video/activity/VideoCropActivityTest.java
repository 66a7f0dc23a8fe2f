package com.renvozo.nortadex.publish.video.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.MediaMetadataRetriever;
import android.support.v7.widget.RecyclerView;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.mine.MineTestSupport;
import com.renvozo.nortadex.publish.widget.crop.ChooseVideoSectionBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The album video's crop screen, as the video picker starts it: a 15 s clip opens, lays out, and
 * shows the clip's frames under its range.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoCropActivityTest {

    @Test
    public void aFifteenSecondClipLaysOutWithItsFramesAndRange() throws Exception {
        final File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album_clip.mp4");
        video.createNewFile();
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "480");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "15000");
        // the preview's player plays the clip, and is seeked from the bar before it has it: answered as a
        // device does (an error), not by Robolectric's default (a seek completed in a clip it doesn't have)
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(15000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        // one frame for each cell of the strip: 15 s over 120 x 15 ms a cell
        for (long ms = 0; ms < 15000; ms += 1800) {
            ShadowMediaMetadataRetriever.addFrame(video.getPath(), ms * 1000, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        }
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        VideoCropActivity.start(from, video.getPath());
        ActivityController<VideoCropActivity> shown = Robolectric.buildActivity(VideoCropActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        try {
            check(shown.get());
        } finally {
            shown.pause().stop().destroy();
            video.delete();
        }
    }

    @Test
    public void anAlbumClipThePlayerCannotOpenStaysOnDisk() throws Exception {
        final File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album_clip_unplayable.mp4");
        video.createNewFile();
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "480");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "15000");
        // the player refuses the clip with an IllegalArgumentException (no media info for its path), as
        // it does for a format it can't take; seeked before it has the clip, it answers as a device does
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        VideoCropActivity.start(from, video.getPath());
        ActivityController<VideoCropActivity> shown = Robolectric.buildActivity(VideoCropActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        try {
            final VideoCropActivity crop = shown.get();
            final ChooseVideoSectionBar bar = crop.findViewById(R.id.video_bar);
            MineTestSupport.await(() -> bar.getVideoTimeLen() == 15000);
            final View screen = crop.getWindow().getDecorView();
            screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            screen.layout(0, 0, 1080, 1920);
            // Robolectric gives a TextureView no surface; a device hands the laid-out preview one
            final TextureView preview = crop.findViewById(R.id.media_videoview);
            preview.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), preview.getWidth(), preview.getHeight());
            MineTestSupport.idle();
            // the user's own video is not the screen's to delete
            assertTrue(video.exists());
        } finally {
            shown.pause().stop().destroy();
            video.delete();
        }
    }

    private static void check(final VideoCropActivity crop) throws Exception {
        final ChooseVideoSectionBar bar = crop.findViewById(R.id.video_bar);
        MineTestSupport.await(() -> bar.getVideoTimeLen() == 15000);

        // laid out on the display: the preview keeps the screen's width and the clip's ratio
        final int w = crop.getResources().getDisplayMetrics().widthPixels;
        final View screen = crop.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(w * 2, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, w, w * 2);
        final View preview = crop.findViewById(R.id.media_videoview);
        assertEquals(w, preview.getWidth());
        assertEquals(w * 480 / 640, preview.getHeight());
        final RecyclerView frames = (RecyclerView) bar.getChildAt(0);
        MineTestSupport.await(() -> frames.getChildCount() > 0 && ((ImageView) frames.getChildAt(0)).getDrawable() != null);
        assertEquals(0, bar.getVideoCropStart());
        assertEquals(15000, bar.getVideoCropEnd());
    }
}
