/*
 * Builds a RecyclerView feed of NortaDexVideoPlayer items with a VideoAutoPlayController attached,
 * and checks which item the controller leaves playing. The feed helper sets up the adapter and
 * forces one synchronous layout, so the first children exist as soon as it returns. Each test
 * registers ten-minute media for its paths and idles the main looper so the players prepare and
 * the controller reacts. The tests then read each child's isPlaying. One test scrolls a playing
 * video mostly out of view; the other opens a feed where two videos fit whole.
 */
package com.renvozo.nortadex.video.controller;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.renvozo.nortadex.video.NortaDexVideoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * A feed of 800 px video items in a 1080x1920 list, with the auto-play controller attached.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class VideoAutoPlayControllerTest {

    /**
     * paths may be null, and then no item gets a video, so a test can give one to a single item
     * itself. When paths is given it needs at least 5 entries, one per position. The decor view is
     * measured and laid out at exactly 1080x1920, so the list creates its visible children at
     * once.
     */
    private static RecyclerView feed(Activity activity, final String[] paths, VideoAutoPlayController controller) {
        RecyclerView list = new RecyclerView(activity);
        controller.attachToRecyclerView(list);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                NortaDexVideoPlayer player = new NortaDexVideoPlayer(parent.getContext());
                // The fixed 800 px height drives the visibility arithmetic in both tests.
                player.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 800));
                return new RecyclerView.ViewHolder(player) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                if (paths != null) {
                    NortaDexVideoPlayer player = (NortaDexVideoPlayer) holder.itemView;
                    // bound without starting, for the controller to pick
                    player.setAutoPlay(false);
                    player.setVideoPath(paths[position]);
                }
            }

            @Override
            public int getItemCount() {
                // Always five items, so only the first three fit in the 1920 px window.
                return 5;
            }
        });
        activity.setContentView(list);
        View screen = activity.getWindow().getDecorView();
        // 1920 px holds 800 + 800 whole items plus 320 px of the third.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void aPlayingVideoScrolledMostlyOutOfTheListPauses() {
        String path = "/sdcard/DCIM/feed_1.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(600000, 10));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With null paths, the first item is the only one that gets a video, so it is the only one
        // the controller can act on.
        RecyclerView list = feed(activity, null, new VideoAutoPlayController());
        NortaDexVideoPlayer first = (NortaDexVideoPlayer) list.getChildAt(0);
        first.setVideoPath(path);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(first.isPlaying());

        // 200 of its 800 px stay in the list
        list.scrollBy(0, 600);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(first.isPlaying());
    }

    @Test
    public void aFeedOpenedWithTwoWholeVideosPlaysTheLowerOne() {
        // Each of the five items gets its own path, registered as ten minutes of media.
        String[] paths = new String[5];
        for (int i = 0; i < paths.length; i++) {
            paths[i] = "/sdcard/DCIM/feed_" + i + ".mp4";
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(paths[i]), new ShadowMediaPlayer.MediaInfo(600000, 10));
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        RecyclerView list = feed(activity, paths, new VideoAutoPlayController());
        // A single idle lets the players prepare and the controller pick one to start.
        shadowOf(Looper.getMainLooper()).idle();

        // items 0 and 1 lie whole in the list, item 2 shows 320 of its 800 px
        assertFalse(((NortaDexVideoPlayer) list.getChildAt(0)).isPlaying());
        // Of the two whole items, the lower one is the one that plays.
        assertTrue(((NortaDexVideoPlayer) list.getChildAt(1)).isPlaying());
        assertFalse(((NortaDexVideoPlayer) list.getChildAt(2)).isPlaying());
    }
}
