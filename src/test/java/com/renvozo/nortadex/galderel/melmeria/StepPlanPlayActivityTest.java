/*
 * Exercises playing a plan's day, from the plan page's play button through the play screen's two
 * steps to the completion card. Time moves only through run, which idles the main looper, so the
 * 60000 ms media duration set in phone decides when the video step ends. playPlanOne returns the
 * intent the plan page started, and each test builds the play activity from it itself. Both tests
 * change the backend store's shared JSON (a join's completed days, a step's video list) and put it
 * back in finally, so later tests see the seeded data.
 */
package com.renvozo.nortadex.galderel.melmeria;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.galderel.melmeria.detail.activity.PlanDetailActivityV2;
import com.renvozo.nortadex.galderel.melmeria.playplan.StepPlanPlayActivity;
import com.renvozo.nortadex.galderel.melmeria.playplan.plancomplete.PlanCompleteFragment;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanStepVO;
import com.renvozo.nortadex.publish.image.activity.SelectImgsActivity;
import com.renvozo.nortadex.galderel.melmeria.playplan.stepnormal.PlanPrepareDialog;
import com.renvozo.nortadex.galderel.melmeria.playplan.stepnormal.VideoSelectDialogFragment;
import com.renvozo.nortadex.galderel.melmeria.playplan.stepnormal.VideoSwitchFragment;
import com.renvozo.nortadex.mine.MineTestSupport;
import com.renvozo.stubserver.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Playing a joined plan's day from its page: the plan's videos are fetched, the prepare countdown
 * runs once, then the steps play in StepPlanPlayActivity (the video step to its end, the timed step
 * to its countdown's end) and the day is completed on the stand-in; sharing it opens a post's picture picker.
 * A step with two videos opens on the one chosen for it before.
 */
@RunWith(RobolectricTestRunner.class)
public class StepPlanPlayActivityTest {

    /** A phone with its storage mounted and on Wi-Fi, whose videos play for a minute. */
    static void phone() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Every media source reports a 60000 ms duration and a zero preparation delay, so a video
        // finishes once the looper has been idled just past 60 seconds.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    /**
     * Advances the main looper's clock by the given time and runs each task and delayed post that
     * falls due in it.
     */
    static void run(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /** Opens plan 1's page and taps play: the videos arrive, then the prepare countdown runs; the play screen's intent. */
    static Intent playPlanOne() throws Exception {
        // The plan page loads its detail asynchronously, so await polls until getPlanDetail is set
        // before anything is laid out or tapped.
        final PlanDetailActivityV2 page = MineTestSupport.start(PlanDetailActivityV2.class, from -> PlanDetailActivityV2.start(from, 1));
        MineTestSupport.await(() -> page.getPlanDetail() != null);
        PlanTestSupport.layout(page);
        page.getWindow().getDecorView().findViewById(R.id.pb_play_detail_schedule_progress).performClick();
        // The prepare dialog shows once the plan's videos have arrived, so waiting for it orders
        // the tap before the countdown.
        MineTestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof PlanPrepareDialog);
        // The test relies on four seconds of looper time being enough for the countdown to finish
        // and start the play screen; getNextStartedActivity returns null if nothing was started.
        run(Duration.ofSeconds(4));
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void aJoinedPlanIsPlayedStepByStepToItsCompletion() throws Exception {
        PlanTestSupport.signIn(1, "token-lina");
        phone();
        // completedDays is deep-copied because completing the day adds day 2 to this same shared
        // object; the finally block puts the copy back.
        JsonObject join = BackendServer.store().find("planJoins", 1);
        JsonArray kept = join.getAsJsonArray("completedDays").deepCopy();
        try {
            Intent started = playPlanOne();
            assertEquals(StepPlanPlayActivity.class.getName(), started.getComponent().getClassName());

            // Robolectric records started activities instead of launching them, so the play screen
            // is built from the captured intent.
            StepPlanPlayActivity play = Robolectric.buildActivity(StepPlanPlayActivity.class, started).setup().get();
            assertEquals(0, play.getStepIndex());
            assertTrue(fragmentOf(play, VideoSwitchFragment.class));
            // the video step ends with its video
            run(Duration.ofSeconds(61));
            // The index moves from 0 to 1 only after 61 seconds, one past the 60-second video;
            // "2/2" shows the second of two steps.
            assertEquals(1, play.getStepIndex());
            assertEquals("敷补水面膜", ((TextView) play.findViewById(R.id.tvPlayPlanStepName)).getText().toString());
            assertEquals("2/2", ((TextView) play.findViewById(R.id.tvPlayPlanStepOrder)).getText().toString());

            // the timed step: its minute runs down from the tap
            play.findViewById(R.id.viewPlanCountDown).performClick();
            // 30 seconds into the one-minute countdown about 00:30 is left (60 − 30); the pattern
            // accepts 00:25 to 00:31 to allow for tick timing.
            run(Duration.ofSeconds(30));
            TextView left = (TextView) play.findViewById(R.id.cdPlanCountDown);
            assertTrue(left.getText().toString(), left.getText().toString().matches("00:(2[5-9]|3[0-1])"));
            // 30 + 31 = 61 seconds passes the minute, so the completion fragment is added; the
            // await also waits for its view, which exists only after the fragment has been
            // committed and inflated.
            run(Duration.ofSeconds(31));
            MineTestSupport.await(() -> play.getSupportFragmentManager().findFragmentByTag("PlanCompleteFragment") != null
                    && play.getSupportFragmentManager().findFragmentByTag("PlanCompleteFragment").getView() != null);
            PlanCompleteFragment done = (PlanCompleteFragment) play.getSupportFragmentManager().findFragmentByTag("PlanCompleteFragment");
            assertEquals("今天的计划完成啦，已坚持2天", ((TextView) done.getView().findViewById(R.id.tvPlanPlayCmpDesc)).getText().toString());
            // The backend join now lists day 2, showing the completion reached the server and not
            // only the screen.
            assertTrue(join.getAsJsonArray("completedDays").contains(new com.google.gson.JsonPrimitive(2)));
            // sharing the day opens the picture picker of a post (the publish provider)
            done.getView().findViewById(R.id.tvPlanPlayCmpShare).performClick();
            assertEquals(SelectImgsActivity.class.getName(), shadowOf(play).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // add replaces the completedDays member with the kept copy.
            join.add("completedDays", kept);
        }
    }

    @Test
    public void aStepWithTwoVideosOpensOnTheOneChosenBefore() throws Exception {
        PlanTestSupport.signIn(1, "token-lina");
        phone();
        // The video list of plan 1's first step, edited in place so the served plan carries two
        // videos.
        JsonArray videos = BackendServer.store().find("plans", 1).getAsJsonArray("stepList").get(0).getAsJsonObject().getAsJsonArray("videos");
        // The second video is a deep copy of the first with a new id, name and order, so the
        // original entry is left unchanged.
        JsonObject second = videos.get(0).getAsJsonObject().deepCopy();
        second.addProperty("id", 112);
        second.addProperty("name", "按摩手法");
        second.addProperty("ordered", 2);
        videos.add(second);
        // the second video was picked for this step on an earlier day
        com.google.gson.Gson gson = new com.google.gson.Gson();
        // Only the step's id 11 is filled in; the test assumes it matches plan 1's first step, so
        // that the saved choice of video 112 applies to it.
        VideoSelectDialogFragment.saveSelectedVideo(gson.fromJson("{\"id\":11}", PlanStepVO.class), gson.fromJson(second, PlanStepVO.StepVideoInfoVO.class));
        try {
            StepPlanPlayActivity play = Robolectric.buildActivity(StepPlanPlayActivity.class, playPlanOne()).setup().get();
            MineTestSupport.idle();
            VideoSwitchFragment videoPages = null;
            // Keeps the last VideoSwitchFragment found; if there is none, videoPages stays null
            // and the assertion below fails with a NullPointerException.
            for (android.support.v4.app.Fragment f : play.getSupportFragmentManager().getFragments()) {
                if (f instanceof VideoSwitchFragment) {
                    videoPages = (VideoSwitchFragment) f;
                }
            }
            assertEquals(112, videoPages.getCurrentVideoInfo().getVideoId());
        } finally {
            // Removes the added video so plan 1 has a single video again for the other tests.
            videos.remove(1);
        }
    }

    /**
     * True when any fragment held directly by the activity's support fragment manager is an
     * instance of type; child fragments are not searched.
     */
    static boolean fragmentOf(StepPlanPlayActivity play, Class<?> type) {
        for (android.support.v4.app.Fragment f : play.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return true;
            }
        }
        return false;
    }
}
