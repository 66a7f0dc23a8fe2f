package com.renvozo.nortadex.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvozo.apputils.test.TestUtil;
import com.renvozo.businessbase.app.NortadexRetrofitDelegate;
import com.renvozo.nortadex.Finger;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.webview.WebviewActivity;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshRecyclerView;
import com.renvozo.nortadex.core.http.ApiClient;
import com.renvozo.nortadex.galderel.beautyfunction.SkinDetectorActivity;
import com.renvozo.nortadex.home.adapter.HomeAdapter;
import com.renvozo.nortadex.home.bean.ConversationModel;
import com.renvozo.nortadex.home.bean.HomeRecommendModel;
import com.renvozo.nortadex.home.bean.ProductContentModel;
import com.renvozo.nortadex.home.bean.SpecialTopicModel;
import com.renvozo.nortadex.home.bean.TopicRecommentModel;
import com.renvozo.nortadex.home.topic.TopicDetailActivity;
import com.renvozo.nortadex.mine.MineTestSupport;
import com.renvozo.nortadex.mine.bean.UserInfo;
import com.renvozo.nortadex.startup.MainActivity;
import com.renvozo.nortadex.startup.StartupActivity;
import com.renvozo.nortadex.video.NortaDexVideoPlayer;
import com.renvozo.stubserver.BackendServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import account.AccountManager;
import promotion.PromotionPopup;

/**
 * The home tab as the program opens it (the launcher, then MainActivity's tab 0) against the
 * backend stand-in, on a phone's screen: the editors' topics, the recommend cards (the first, tapped,
 * opens the skin detection through its web page) and hot topics (a topic tapped opens its page)
 * over the feed of posts and subjects, the ongoing promotion's popup, a post's related items
 * shown on request, a card's like (its count and state change; a second tap unlikes), and a
 * video post that starts playing once the list settles with it in view; a feed that can't be had shows the error page, whose reload brings it once the backend
 * answers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class HomeFragmentTest {

    private ActivityController<MainActivity> main;

    @After
    public void tearDown() {
        // the home tab stays on EventBus until it is destroyed
        main.pause().stop().destroy();
        BackendServer.start();
        ApiClient.init(new NortadexRetrofitDelegate(RuntimeEnvironment.getApplication()));
    }

    private HomeFragment openHomeTab() {
        Intent next = shadowOf(Robolectric.buildActivity(StartupActivity.class).setup().get()).getNextStartedActivity();
        // not made visible: the list's pull-to-refresh header then animates only when laid out by
        // the test (attached, it would post its animation task over and over under the paused clock)
        main = Robolectric.buildActivity(MainActivity.class, next).create().start().postCreate(null).resume();
        return (HomeFragment) main.get().getSupportFragmentManager().findFragmentByTag(String.valueOf(MainActivity.TAB_HOME));
    }

    private static RecyclerView list(HomeFragment home) {
        RecyclerView list = (RecyclerView) ((PullRefreshRecyclerView) home.getView().findViewById(R.id.ptrl_home)).getContainerView();
        // the whole screen once it is shown, else the list alone, laid out at the phone's size
        View laidOut = list.isAttachedToWindow() ? list.getRootView() : list;
        laidOut.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        laidOut.layout(0, 0, 1080, 1920);
        return list;
    }

    /** A finger's tap on a view of a feed card, once the list has settled and scrolled the whole view into sight. */
    private static void tapInFeed(HomeFragment home, View view) {
        shadowOf(Looper.getMainLooper()).idle();
        list(home);
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        Finger.tap(view);
    }

    /** The stand-in started with an ongoing promotion that opens this address (the caller removes it). */
    public static JsonObject seedPromotion(String url) {
        BackendServer.start();
        ApiClient.init(new NortadexRetrofitDelegate(RuntimeEnvironment.getApplication()));
        JsonObject promotion = new JsonObject();
        promotion.addProperty("startTime", System.currentTimeMillis() - 60000);
        promotion.addProperty("endTime", System.currentTimeMillis() + 3600000);
        promotion.addProperty("pic", BackendServer.store().url("img/promotion.png"));
        promotion.addProperty("url", url);
        BackendServer.store().insert("promotions", promotion);
        return promotion;
    }

    @Test
    public void theHomeTabShowsTheFeedWithItsHeaderAndThePromotion() throws Exception {
        JsonObject promotion = seedPromotion("https://nortadex.example/promotion");
        try {
            HomeFragment home = openHomeTab();
            final HomeAdapter feed = (HomeAdapter) list(home).getAdapter();
            MineTestSupport.await(() -> feed.getItems().size() > 2 && feed.getItems().get(2) instanceof ConversationModel);
            // the first page shown, the tab refreshes it (startRefresh): page 1 and the header come again,
            // in new rows; the feed stays as it is once no request of the app is running or waiting
            final Dispatcher requests = ((OkHttpClient) ApiClient.getRetrofit().callFactory()).dispatcher();
            MineTestSupport.await(() -> requests.runningCallsCount() + requests.queuedCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
            assertTrue(feed.getItems().get(0) instanceof TopicRecommentModel);
            assertTrue(feed.getItems().get(1) instanceof HomeRecommendModel);
            assertTrue(feed.getItems().get(feed.getItems().size() - 1) instanceof SpecialTopicModel);
            assertEquals(3 + BackendServer.store().table("posts").size() + BackendServer.store().table("subjects").size(), feed.getItems().size());
            String topics = BackendServer.store().table("topics").get(0).get("title").getAsString();
            TextView topicRow = list(home).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_home_text_row);
            assertTrue(topicRow.getText().toString().startsWith("#" + topics + "#"));
            // the first recommend card, Skin test, tapped on the phone's screen opens its link in the web
            // page, whose load of the app's link fails there and is handed to the skin detection
            main.visible();
            Finger.tap(list(home).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.home_recommend_shopping_mall_layout));
            Intent web = shadowOf(main.get()).getNextStartedActivity();
            assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
            WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class, web).setup().get();
            assertEquals(SkinDetectorActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
            // a hot topic tapped opens its page: a finger on the second tag of the row's text
            TextView hotRow = list(home).findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_home_text_row);
            Spanned text = (Spanned) hotRow.getText();
            ClickableSpan[] hot = text.getSpans(0, hotRow.length(), ClickableSpan.class);
            int at = (text.getSpanStart(hot[1]) + text.getSpanEnd(hot[1])) / 2;
            Layout lines = hotRow.getLayout();
            int line = lines.getLineForOffset(at);
            Finger.tapAt(hotRow, hotRow.getTotalPaddingLeft() + lines.getPrimaryHorizontal(at),
                    hotRow.getTotalPaddingTop() + (lines.getLineTop(line) + lines.getLineBottom(line)) / 2f);
            Intent topic = shadowOf(main.get()).getNextStartedActivity();
            assertEquals(TopicDetailActivity.class.getName(), topic.getComponent().getClassName());
            assertEquals(2, topic.getLongExtra("topicId", 0));
            MineTestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof PromotionPopup && ShadowDialog.getLatestDialog().isShowing());

            // the oldest post (101) names item 11: its related items come on request
            int last = 3 + BackendServer.store().table("posts").size() - 1;
            final ProductContentModel post = (ProductContentModel) feed.getItems().get(last);
            assertEquals(101, post.getProductVO().getId());
            list(home).scrollToPosition(last);
            tapInFeed(home, list(home).findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.tv_home_intelligence_related));
            MineTestSupport.await(() -> post.getRelatedItems() != null);
            assertEquals(11, post.getRelatedItems().get(0).getId());
        } finally {
            BackendServer.store().table("promotions").remove(promotion);
        }
    }

    @Test
    public void aCardsLikeShowsOnTheCardAndASecondTapUnlikes() throws Exception {
        MineTestSupport.signIn(1, "token-lina");
        UserInfo me = new UserInfo();
        me.setUserId(1);
        AccountManager.getInstance().saveUserInfo(me);
        MineTestSupport.forgetLastClick();
        HomeFragment home = openHomeTab();
        final HomeAdapter feed = (HomeAdapter) list(home).getAdapter();
        // the whole feed has come, with the card of post 103, which Lina hasn't liked
        MineTestSupport.await(() -> feed.getItems().size() > 2 && feed.getItems().get(2) instanceof ConversationModel && cardOf(feed, 103) >= 0);
        int card = cardOf(feed, 103);
        int likes = ((ProductContentModel) feed.getItems().get(card)).getProductVO().getLikes();
        try {
            main.visible();
            list(home).scrollToPosition(card);
            final TextView like = list(home).findViewHolderForAdapterPosition(card).itemView.findViewById(R.id.tv_home_imgs_intelligence_love);
            tapInFeed(home, like);
            MineTestSupport.await(like::isSelected);
            assertEquals(String.valueOf(likes + 1), like.getText().toString());
            assertTrue(BackendServer.store().related("likes", 1, 103));

            // past the guard against double taps
            ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
            tapInFeed(home, like);
            MineTestSupport.await(() -> !like.isSelected());
            assertEquals(String.valueOf(likes), like.getText().toString());
            assertFalse(BackendServer.store().related("likes", 1, 103));
        } finally {
            BackendServer.store().relate("likes", 1, 103, false);
        }
    }

    @Test
    public void aPostWithoutPicturesShowsItselfOnARecycledCard() throws Exception {
        BackendServer.start();
        ApiClient.init(new NortadexRetrofitDelegate(RuntimeEnvironment.getApplication()));
        HomeFragment home = openHomeTab();
        final HomeAdapter feed = (HomeAdapter) list(home).getAdapter();
        final Dispatcher requests = ((OkHttpClient) ApiClient.getRetrofit().callFactory()).dispatcher();
        MineTestSupport.await(() -> feed.getItems().size() > 3 && feed.getItems().get(2) instanceof ConversationModel
                && requests.runningCallsCount() + requests.queuedCallsCount() == 0);
        // meanwhile a new post comes whose pictures are gone, the newest
        JsonObject post = BackendServer.store().insert("posts", new JsonParser().parse("{\"id\":902,\"userId\":2,\"type\":1,"
                + "\"description\":\"Sunrise\",\"gmtCreate\":1765300000000,\"topicIds\":[],\"images\":[]}").getAsJsonObject());
        try {
            // the user pulls the feed down: it comes again with every post a card lower, and the cards that
            // showed complete posts are bound again, the first to the new post
            main.visible();
            // the header of the tab's own refresh at opening goes back up
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            View screen = list(home).getRootView();
            long t = SystemClock.uptimeMillis();
            screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 540, 600, 0));
            for (int i = 1; i <= 10; i++) {
                screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 16 * i, MotionEvent.ACTION_MOVE, 540, 600 + 80 * i, 0));
            }
            screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 176, MotionEvent.ACTION_UP, 540, 1400, 0));
            MineTestSupport.await(() -> cardOf(feed, 902) == 3 && requests.runningCallsCount() + requests.queuedCallsCount() == 0);
            View card = list(home).findViewHolderForAdapterPosition(3).itemView;
            assertEquals("Sunrise", ((TextView) card.findViewById(R.id.tv_home_intelligence_des)).getText().toString());
            assertEquals("0", ((TextView) card.findViewById(R.id.tv_home_imgs_intelligence_love)).getText().toString());
        } finally {
            BackendServer.store().table("posts").remove(post);
        }
    }

    private static int cardOf(HomeAdapter feed, long postId) {
        for (int i = 0; i < feed.getItems().size(); i++) {
            Object item = feed.getItems().get(i);
            if (item instanceof ProductContentModel && ((ProductContentModel) item).getProductVO().getId() == postId) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void aVideoPostPlaysItsVideoOnceTheListSettles() throws Exception {
        BackendServer.start();
        ApiClient.init(new NortadexRetrofitDelegate(RuntimeEnvironment.getApplication()));
        // every source the media player is handed plays for ten minutes
        final int[] opened = {0};
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            opened[0]++;
            return new ShadowMediaPlayer.MediaInfo(600000, 0);
        });
        // the newest post, so the feed's first card under the header
        JsonObject post = BackendServer.store().insert("posts", new JsonParser().parse("{\"id\":901,\"userId\":2,\"type\":2,"
                + "\"description\":\"Night routine\",\"gmtCreate\":1765300000000,\"topicIds\":[],"
                + "\"images\":[{\"url\":\"img/v901.mp4\",\"width\":720,\"height\":1280}]}").getAsJsonObject());
        try {
            HomeFragment home = openHomeTab();
            final HomeAdapter feed = (HomeAdapter) list(home).getAdapter();
            MineTestSupport.await(() -> feed.getItems().size() > 3 && feed.getItems().get(2) instanceof ConversationModel);
            assertTrue(feed.getItems().get(3) instanceof ProductContentModel.ProductVideoModel);
            RecyclerView list = list(home);
            final NortaDexVideoPlayer player = list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.video_home_intelligence);
            assertTrue(player.getCurrentVideoPath().endsWith("img/v901.mp4"));
            assertEquals(0, opened[0]);

            // the whole screen laid out, so what the list shows is measured against it
            View screen = main.get().getWindow().getDecorView();
            screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            screen.layout(0, 0, 1080, 1920);
            // a short drag that lets go without a fling: the list settles and the video in view plays
            long t = SystemClock.uptimeMillis();
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 800, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 500, 900, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 500, 900, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, 500, 900, 0));
            MineTestSupport.await(() -> player.getVideoView().isPlaying());
            assertEquals(1, opened[0]);
            assertTrue(player.getVideoView().getVideoPath().endsWith("img/v901.mp4"));
        } finally {
            BackendServer.store().table("posts").remove(post);
        }
    }

    @Test
    public void aFeedThatCantBeHadShowsTheErrorPageAndReloads() throws Exception {
        BackendServer.start();
        // no backend answers at this port of this machine
        TestUtil.setSelectedEnv("http://127.0.0.1:9/");
        ApiClient.init(new NortadexRetrofitDelegate(RuntimeEnvironment.getApplication()));
        final HomeFragment home = openHomeTab();
        MineTestSupport.await(home::isErrorShowing);

        BackendServer.start();
        ApiClient.init(new NortadexRetrofitDelegate(RuntimeEnvironment.getApplication()));
        home.getView().findViewById(R.id.btn_common_data_err_reload).performClick();
        final HomeAdapter feed = (HomeAdapter) list(home).getAdapter();
        MineTestSupport.await(() -> feed.getDataCount() > 0);
        assertFalse(home.isErrorShowing());
    }
}
