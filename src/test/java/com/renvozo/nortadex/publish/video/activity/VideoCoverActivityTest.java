/*
 * Checks the video cover screen. Frames are served for a video path, the screen is started with
 * the extras the publish page would send, and a move on the middle of the cover bar picks the
 * frame. The time sent on done arrives as a CoverTimeEvent, which onEvent stores.
 */
package com.renvozo.nortadex.publish.video.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.mine.MineTestSupport;
import com.renvozo.nortadex.publish.widget.cover.ChooseCoverBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;

import coverevent.CoverTimeEvent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Picking a video's cover: the frames are extracted, the thumb dragged to the middle of the bar shows the frame
 * there, and "done" hands that frame's time to the publish page.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoCoverActivityTest {
    /**
     * Stays null until the event arrives, so the assert fails if done posts nothing.
     */
    private Integer coverTime;

    @Subscribe
    public void onEvent(CoverTimeEvent event) {
        coverTime = event.timeAt;
    }

    @Test
    public void thumbInTheMiddlePicksTheMiddleFrame() throws Exception {
        final File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cover_clip.mp4");
        // The file exists but stays empty, because the frames come from the shadow retriever,
        // keyed by its path.
        video.createNewFile();
        // Registers eight 4-by-4 frames at whole seconds from 0 to 7 s, with times given in
        // microseconds.
        for (int s = 0; s < 8; s++) {
            ShadowMediaMetadataRetriever.addFrame(video.getPath(), s * 1000000L, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        }
        // as the video publish page's "set cover" starts it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoCoverActivity.class)
                .putExtra("video_path", video.getPath()).putExtra("extra_cover_time_at", 0)
                .putExtra("extra_video_duration", 7000L).putExtra("extra_video_ratio", 1f);
        final ActivityController<VideoCoverActivity> controller = Robolectric.buildActivity(VideoCoverActivity.class, intent).setup();
        EventBus.getDefault().register(this);
        try {
            final VideoCoverActivity activity = controller.get();
            // Waits until a cover frame is shown before touching the bar.
            MineTestSupport.await(() -> ((ImageView) activity.findViewById(R.id.img_cover_show)).getDrawable() != null);

            ChooseCoverBar bar = (ChooseCoverBar) activity.findViewById(R.id.choose_cover_bar);
            long now = SystemClock.uptimeMillis();
            // A single move event at half the bar's width, with no down before it, places the
            // thumb.
            bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, bar.getWidth() / 2f, 10, 0));
            MineTestSupport.forgetLastClick();
            activity.findViewById(R.id.tv_video_cover_finish).performClick();
            // Runs the done click's posted work so the event is delivered before the assert.
            shadowOf(Looper.getMainLooper()).idle();

            // the middle of 7 s is 3.5 s: frame 4 of 8 (875 ms each), extracted at 4 s
            assertEquals(Integer.valueOf(4000), coverTime);
        } finally {
            MineTestSupport.forgetLastClick();
            EventBus.getDefault().unregister(this);
            controller.destroy();
            // Removes the empty video file from the cache directory.
            video.delete();
        }
    }
}
