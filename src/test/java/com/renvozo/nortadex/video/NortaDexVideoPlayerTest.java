/*
 * Exercises NortaDexVideoPlayer against Robolectric's ShadowMediaPlayer. Each test registers media
 * info for a local path, giving a duration and a preparation delay in milliseconds, and sets the
 * player as an activity's content view. Preparation, playback and completion then run as
 * main-looper tasks. Idling the looper, or advancing its clock with idleFor, moves playback
 * forward. The tests cover playing to the end with the end listener, pausing and resuming around
 * navigation, and the purchase controller's goods panel in full screen.
 */
package com.renvozo.nortadex.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.core.bean.evraro.EvraRoInfoVO;
import com.renvozo.nortadex.core.bean.evraro.VideoItemBriefVO;
import com.renvozo.nortadex.mine.MineTestSupport;
import com.renvozo.nortadex.publish.video.activity.VideoFilterActivityTest;
import com.renvozo.nortadex.video.controller.NortaDexMediaController;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowView;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class NortaDexVideoPlayerTest {

    @Test
    public void aVideoPlaysToItsEndAndReportsIt() {
        // a local file counts as cached, so it plays without Wi-Fi
        String path = "/sdcard/DCIM/post.mp4";
        // 3000 ms of video with a 10 ms preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(3000, 10));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NortaDexVideoPlayer player = new NortaDexVideoPlayer(activity);
        activity.setContentView(player);
        // A one-element array lets the anonymous listener record the sender, because a captured
        // local must be effectively final.
        final NortaDexVideoPlayer[] ended = new NortaDexVideoPlayer[1];
        player.setPlayEndListener(new NortaDexVideoPlayer.PlayEndListener() {
            @Override
            public void onPlayEnd(NortaDexVideoPlayer sender) {
                ended[0] = sender;
            }
        });

        player.setVideoPath(path);
        // No looper task has run yet, so the video has neither prepared nor ended.
        assertNull(ended[0]);
        assertFalse(player.isVideoStopped());

        // prepares, starts and plays the 3 s to the end
        shadowOf(Looper.getMainLooper()).idle();
        // Advancing the clock 4 s covers the 3000 ms duration with a second to spare.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
        // The listener must be handed this same player instance.
        assertSame(player, ended[0]);
        assertTrue(player.isVideoStopped());
    }

    @Test
    public void aVideoPausedToNavigateAwayPlaysOnWhenResumed() {
        String path = "/sdcard/DCIM/step.mp4";
        // 600000 ms is ten minutes, far longer than the test runs, so the video never ends on its
        // own.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(600000, 10));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NortaDexVideoPlayer player = new NortaDexVideoPlayer(activity);
        activity.setContentView(player);
        player.setVideoPath(path);
        // Idling runs preparation and the start, after which the player must report playing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isPlaying());

        player.pauseForNavigation();
        assertFalse(player.isPlaying());
        // Resuming with true restarts playback without any looper idle.
        player.resumeIfAllowed(true);
        assertTrue(player.isPlaying());
    }

    /**
     * xxhdpi is 3x density, so 360x640 dp gives a 1080x1920 px screen.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theGoodsButtonInFullScreenShowsTheVideosItems() throws Exception {
        // views animate as on a device: a view that is gone is not drawn, so its animation never runs
        ShadowView.setUseRealViewAnimations(true);
        // The real-animation switch is global, so the finally block turns it off again for the
        // tests that follow.
        try {
            String path = "/sdcard/DCIM/goods.mp4";
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(600000, 10));
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            NortaDexVideoPlayer player = new NortaDexVideoPlayer(activity);
            activity.setContentView(player);
            VideoFilterActivityTest.layOut(activity);
            player.setControllerType(NortaDexMediaController.ControllerType.TYPE_PURCHASE);
            EvraRoInfoVO goods = new EvraRoInfoVO();
            List<VideoItemBriefVO> items = new ArrayList<>();
            // Two items marked at the strings 0:0:0 and 0:0:10, for a video whose time string is
            // 0:10:0.
            for (int i = 0; i < 2; i++) {
                VideoItemBriefVO item = new VideoItemBriefVO();
                item.setTime("0:0:" + (i * 10));
                items.add(item);
            }
            goods.setVideoItemVOS(items);
            goods.setVideoTime("0:10:0");
            // The purchase info is set before the path, so the goods data is in place when
            // playback starts.
            player.setPurchaseInfo(goods, true);
            player.setVideoPath(path);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(player.isPlaying());

            // the controller moves into the full-screen window with these
            View goodsButton = player.findViewById(R.id.ll_video_purchase_goods);
            View itemsPanel = player.findViewById(R.id.ll_video_purchase_items_container);
            MineTestSupport.forgetLastClick();
            // The full-screen button is clicked first, and the goods button only after the switch
            // to full screen has been idled through.
            player.findViewById(R.id.iv_video_full_screen_status).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(player.isFullScreen());
            MineTestSupport.forgetLastClick();
            goodsButton.performClick();
            // 500 ms lets the items panel's real show animation run to its end before its
            // visibility is checked.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));

            assertEquals(View.VISIBLE, itemsPanel.getVisibility());
        } finally {
            ShadowView.setUseRealViewAnimations(false);
        }
    }
}
