package com.renvozo.nortadex.video;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class NortaDexVideoPlayerTest {

    @Test
    public void aVideoPlaysToItsEndAndReportsIt() {
        // a local file counts as cached, so it plays without Wi-Fi
        String path = "/sdcard/DCIM/post.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(3000, 10));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NortaDexVideoPlayer player = new NortaDexVideoPlayer(activity);
        activity.setContentView(player);
        final NortaDexVideoPlayer[] ended = new NortaDexVideoPlayer[1];
        player.setPlayEndListener(new NortaDexVideoPlayer.PlayEndListener() {
            @Override
            public void onPlayEnd(NortaDexVideoPlayer sender) {
                ended[0] = sender;
            }
        });

        player.setVideoPath(path);
        assertNull(ended[0]);
        assertFalse(player.isVideoStopped());

        // prepares, starts and plays the 3 s to the end
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
        assertSame(player, ended[0]);
        assertTrue(player.isVideoStopped());
    }

    @Test
    public void aVideoPausedToNavigateAwayPlaysOnWhenResumed() {
        String path = "/sdcard/DCIM/step.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(600000, 10));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NortaDexVideoPlayer player = new NortaDexVideoPlayer(activity);
        activity.setContentView(player);
        player.setVideoPath(path);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isPlaying());

        player.pauseForNavigation();
        assertFalse(player.isPlaying());
        player.resumeIfAllowed(true);
        assertTrue(player.isPlaying());
    }
}
