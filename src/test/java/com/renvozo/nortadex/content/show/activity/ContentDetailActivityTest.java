package com.renvozo.nortadex.content.show.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvozo.businessbase.feed.FeedProductView;
import com.renvozo.nortadex.Finger;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.mine.MineTestSupport;
import com.renvozo.nortadex.mine.bean.AccountInitResult;
import com.renvozo.nortadex.mine.bean.UserInfo;
import com.renvozo.nortadex.video.NortaDexVideoPlayer;
import com.renvozo.stubserver.BackendServer;
import com.renvozo.stubserver.Store;

import presenter.AccountIntroPresenter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;


/**
 * The post screen of the feed's rows (content/show), opened by its own start: a post of pictures
 * shows its author and pages (a picture's tag button hides its tags), a like is taken back and a
 * comment sent, both kept by the stand-in and shown (also in the full comment list); a related post
 * opens on this screen; a video post gets its video, and plays it again from the replay button once ended.
 * (State changed in the stand-in is put back.)
 */
@RunWith(RobolectricTestRunner.class)
public class ContentDetailActivityTest {

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void picturesPostIsLikedAndCommented() throws Exception {
        signIn();
        Store store = BackendServer.store();
        // post 101 as a plain post: one about a plan (planPosts) ends with its plan row, no related posts
        List<JsonObject> planRows = store.where("planPosts", "postId", 101);
        store.table("planPosts").removeAll(planRows);
        // its first picture was sent with a tag
        JsonObject picture = store.find("posts", 101).getAsJsonArray("images").get(0).getAsJsonObject();
        picture.add("tagsList", new JsonParser().parse("[{\"tagId\": 1, \"tagName\": \"Glow\", \"locationX\": 50, \"locationY\": 50}]"));
        final ActivityController<ContentDetailActivity> screen = open(101);
        final ContentDetailActivity activity = screen.get();
        final TextView nick = activity.findViewById(R.id.tv_top_user_nick);
        MineTestSupport.await(() -> "Marek".equals(nick.getText().toString()));
        MineTestSupport.await(() -> find(activity, R.id.pic_view_pager).size() == 1);
        assertEquals(2, ((ViewPager) find(activity, R.id.pic_view_pager).get(0)).getAdapter().getCount());
        picture.remove("tagsList");
        // the picture's tag button hides its tags
        View tags = activity.findViewById(R.id.stl_home_content_tag_layout);
        assertEquals(View.VISIBLE, tags.getVisibility());
        Finger.tap(activity.findViewById(R.id.iv_home_product_picture_tag));
        assertEquals(View.GONE, tags.getVisibility());

        TextView likeText = activity.findViewById(R.id.tv_home_content_like_cnt);
        assertEquals("已赞", likeText.getText().toString());
        Finger.tap(activity.findViewById(R.id.ll_home_content_like_layout));
        MineTestSupport.await(() -> !store.related("likes", 1, 101));
        MineTestSupport.await(() -> "赞".equals(likeText.getText().toString()));
        store.relate("likes", 1, 101, true);

        activity.findViewById(R.id.label_input).performClick();
        ((EditText) activity.findViewById(R.id.send_edt)).setText("Lovely light");
        activity.findViewById(R.id.send_btn).performClick();
        MineTestSupport.await(() -> shows(activity, R.id.tv_home_comment_content, "Lovely light"));
        // the full comment list opens over the post, and back closes it
        find(activity, R.id.content_comment_more_holder).get(0).performClick();
        MineTestSupport.await(() -> activity.getSupportFragmentManager().findFragmentByTag("comment") != null
                && find(activity, R.id.tv_home_comment_content).size() > 1);
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());

        // a related post (post 103 shares a topic) opens on this screen
        MineTestSupport.await(() -> !find(activity, FeedProductView.class).isEmpty());
        find(activity, FeedProductView.class).get(0).performClick();
        Intent related = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContentDetailActivity.class.getName(), related.getComponent().getClassName());
        assertEquals(103, related.getLongExtra("productId", 0));
        JsonObject sent = store.table("comments").get(store.table("comments").size() - 1);
        assertEquals(101, sent.get("productId").getAsLong());
        store.table("comments").remove(sent);
        store.table("planPosts").addAll(planRows);
        screen.pause().stop().destroy();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void anEmojiOfOneCharIsOfferedAndWritten() throws Exception {
        signIn();
        final ActivityController<ContentDetailActivity> screen = open(101);
        final ContentDetailActivity activity = screen.get();
        activity.findViewById(R.id.label_input).performClick();
        // the input bar shows with the keyboard, which a test has not; its emoji key opens the panel
        activity.findViewById(R.id.iv_common_comment_emoj).performClick();
        // the first page's fifth face is the smile of one char (U+263A), between faces of two chars
        ViewPager pages = (ViewPager) find(activity, R.id.emoji_pager).get(0);
        GridView faces = (GridView) pages.getChildAt(0).findViewById(R.id.emoji_grid);
        Finger.tap(faces.getChildAt(4));
        // a grid runs the cell's click once the cell has shown as pressed
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals("\u263A", ((EditText) activity.findViewById(R.id.send_edt)).getText().toString());
        screen.pause().stop().destroy();
    }

    @Test
    public void videoPostPlaysItsVideo() throws Exception {
        signIn();
        Store store = BackendServer.store();
        JsonObject post = store.insert("posts", new JsonParser().parse("{\"id\":901,\"userId\":2,\"type\":2,"
                + "\"description\":\"Night routine\",\"gmtCreate\":1765300000000,\"topicIds\":[],"
                + "\"images\":[{\"url\":\"img/v901.mp4\",\"width\":720,\"height\":1280}]}").getAsJsonObject());
        try {
            ActivityController<ContentDetailActivity> screen = open(901);
            final ContentDetailActivity activity = screen.get();
            MineTestSupport.await(() -> !find(activity, R.id.video_player).isEmpty());
            NortaDexVideoPlayer player = (NortaDexVideoPlayer) find(activity, R.id.video_player).get(0);
            assertTrue(player.getCurrentVideoPath().endsWith("img/v901.mp4"));
            assertFalse(shows(activity, R.id.tv_home_comment_content, "Lovely light"));
            screen.pause().stop().destroy();
        } finally {
            store.table("posts").remove(post);
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aVideoPlayedToItsEndPlaysAgainOnReplay() throws Exception {
        signIn();
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // every source the media player is handed plays for three seconds
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        Store store = BackendServer.store();
        JsonObject post = store.insert("posts", new JsonParser().parse("{\"id\":902,\"userId\":2,\"type\":2,"
                + "\"description\":\"Night routine\",\"gmtCreate\":1765300000000,\"topicIds\":[],"
                + "\"images\":[{\"url\":\"img/v902.mp4\",\"width\":720,\"height\":1280}]}").getAsJsonObject());
        try {
            ActivityController<ContentDetailActivity> screen = open(902);
            final ContentDetailActivity activity = screen.get();
            MineTestSupport.await(() -> !find(activity, R.id.video_player).isEmpty());
            final NortaDexVideoPlayer player = (NortaDexVideoPlayer) find(activity, R.id.video_player).get(0);
            MineTestSupport.await(player::isPlaying);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
            assertTrue(player.isVideoStopped());

            Finger.tap(player.findViewById(R.id.iv_play_end_replay));
            assertTrue(player.isPlaying());
            screen.pause().stop().destroy();
        } finally {
            store.table("posts").remove(post);
        }
    }

    /** Lina signs in; the sign-in's set-up (AccountIntroPresenter) saves her profile, none is fetched yet. */
    private static void signIn() throws Exception {
        MineTestSupport.signIn(1, "token-lina");
        final boolean[] loaded = {false};
        new AccountIntroPresenter(new AccountIntroPresenter.AccountIntroView() {
            public void onAccountInitialized(AccountInitResult result) {
            }

            public void onUserInfoLoaded(UserInfo userInfo) {
                loaded[0] = true;
            }

            public void onAccountInitFailed(String msg) {
            }
        }).initAccount();
        MineTestSupport.await(() -> loaded[0]);
    }

    private static ActivityController<ContentDetailActivity> open(long postId) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ContentDetailActivity.start(host, postId);
        ActivityController<ContentDetailActivity> screen = Robolectric.buildActivity(ContentDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static boolean shows(Activity activity, int id, String text) {
        for (View v : find(activity, id)) {
            if (text.equals(((TextView) v).getText().toString())) {
                return true;
            }
        }
        return false;
    }

    private static List<View> find(Activity activity, Class<?> type) {
        List<View> found = new ArrayList<>();
        for (View v : find(activity, View.NO_ID - 1)) {
            if (type.isInstance(v)) {
                found.add(v);
            }
        }
        return found;
    }

    /** The views with this id on the screen (all views for NO_ID - 1), laid out first so the lists make their rows. */
    private static List<View> find(Activity activity, int id) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 5000);
        List<View> found = new ArrayList<>();
        collect(root, id, found);
        return found;
    }

    private static void collect(View view, int id, List<View> found) {
        if (view.getId() == id || id == View.NO_ID - 1) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }
}
