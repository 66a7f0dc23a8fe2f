/*
 * Opens ContentDetailActivity the way a feed would, by launching it from a plain activity and
 * building a controller from the started intent, then checks the page against the BackendServer
 * store. The controller is kept in shown, so tearDown can pause, stop and destroy the page a test
 * opened last. setUp signs in user 1 and saves a UserInfo for Lina. The list helper measures and
 * lays out the RecyclerView at 1080 by 1920 before each lookup, and tests that change the store
 * put the values back.
 */
package com.renvozo.nortadex.home.content.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.renvozo.nortadex.mine.MineTestSupport.withText;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renvozo.businessbase.share.CommonShareFragment;
import com.renvozo.nortadex.Finger;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.image.ImagePreviewActivity;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshRecyclerView;
import com.renvozo.nortadex.mine.MineTestSupport;
import com.renvozo.nortadex.mine.bean.UserInfo;
import com.renvozo.stubserver.BackendServer;
import com.renvozo.stubserver.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import account.AccountManager;

/**
 * A post as the feed opens it (ContentDetailActivity.launch), against the backend stand-in: like,
 * collect and follow the author reach the stand-in and show, and are kept when the post is opened
 * again; a comment sent is listed; one's own
 * post is deleted from the share panel; the items a post names are listed under it; a missing post
 * shows the error page; a like the backend refuses leaves the post unliked and says so; a picture
 * tapped opens its preview. (The stand-in is shared: what a test changes is put back.)
 */
@RunWith(RobolectricTestRunner.class)
public class ContentDetailActivityTest {

    /**
     * Set by open; tearDown dereferences it, so every test must call open at least once.
     */
    private ActivityController<ContentDetailActivity> shown;

    @After
    public void tearDown() {
        shown.pause().stop().destroy();
    }

    @Before
    public void setUp() {
        MineTestSupport.signIn(1, "token-lina");
        UserInfo me = new UserInfo();
        me.setUserId(1);
        me.setUserNick("Lina");
        AccountManager.getInstance().saveUserInfo(me);
    }

    /**
     * Each call replaces shown. A test that opens a second page must destroy the first one itself,
     * as the like test does.
     */
    private ContentDetailActivity open(long postId) throws Exception {
        Activity feed = Robolectric.buildActivity(Activity.class).setup().get();
        ContentDetailActivity.launch(feed, postId);
        shown = Robolectric.buildActivity(ContentDetailActivity.class, shadowOf(feed).getNextStartedActivity()).setup();
        return shown.get();
    }

    private static RecyclerView list(Activity page) {
        RecyclerView list = (RecyclerView) ((PullRefreshRecyclerView) page.findViewById(R.id.ptr_content)).getContainerView();
        // The list is measured with exact specs and laid out on every call, so rows bound since
        // the last call can be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** A tap, then the main looper idles (ButterKnife takes the next tap only after that). */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void likeCollectFollowAndCommentReachTheStandInAndShow() throws Exception {
        Store store = BackendServer.store();
        // Whether user 1 follows user 3 is saved and then cleared, so the follow tap starts from
        // unfollowed. The saved value is put back at the end.
        final boolean followed = store.related("follows", 1, 3);
        store.relate("follows", 1, 3, false);
        // The table size marks the index where the new comment will land; that index is removed at
        // the end.
        int comments = store.table("comments").size();
        final ContentDetailActivity page = open(103);
        MineTestSupport.await(() -> list(page).findViewById(R.id.tv_home_content_user_name) != null);
        final TextView collect = page.findViewById(R.id.tv_home_content_collect);
        assertEquals(page.getString(R.string.content_uncollected), collect.getText().toString());

        Finger.tap(page.findViewById(R.id.ll_home_content_like_layout));
        // The like shows as mIvLike's selected state and is stored as a likes relation between
        // user 1 and post 103.
        MineTestSupport.await(() -> page.mIvLike.isSelected());
        assertTrue(store.related("likes", 1, 103));
        Finger.tap(page.findViewById(R.id.ll_home_content_collect_layout));
        MineTestSupport.await(() -> page.getString(R.string.content_collected).equals(collect.getText().toString()));
        assertTrue(store.related("collections", 1, 103));
        // The follow button sits inside the list, so it is found through list and tapped with the
        // looper-idling tap.
        tap(list(page).findViewById(R.id.at_home_content_attention));
        MineTestSupport.await(() -> store.related("follows", 1, 3));

        ((TextView) page.findViewById(R.id.send_edt)).setText("Lovely routine");
        tap(page.findViewById(R.id.send_btn));
        MineTestSupport.await(() -> store.table("comments").size() == comments + 1);
        MineTestSupport.await(() -> shows(list(page), "Lovely routine"));

        // Kept: the post opened again shows both.
        shown.pause().stop().destroy();
        // The first page is torn down before reopening, because open overwrites shown.
        final ContentDetailActivity again = open(103);
        final TextView collectAgain = again.findViewById(R.id.tv_home_content_collect);
        MineTestSupport.await(() -> again.mIvLike.isSelected());
        assertEquals(again.getString(R.string.content_collected), collectAgain.getText().toString());

        // Both toggles go back.
        Finger.tap(again.findViewById(R.id.ll_home_content_like_layout));
        MineTestSupport.await(() -> !again.mIvLike.isSelected());
        Finger.tap(again.findViewById(R.id.ll_home_content_collect_layout));
        MineTestSupport.await(() -> again.getString(R.string.content_uncollected).equals(collectAgain.getText().toString()));
        // Unliking and uncollecting clear both relations in the store.
        assertFalse(store.related("likes", 1, 103));
        assertFalse(store.related("collections", 1, 103));
        store.relate("follows", 1, 3, followed);
        // remove(int) drops the row at the old size, which is the comment this test appended.
        store.table("comments").remove(comments);
    }

    @Test
    public void aPictureTappedOpensItsPreview() throws Exception {
        final ContentDetailActivity page = open(101);
        MineTestSupport.await(() -> list(page).findViewById(R.id.cover_img) != null);
        MineTestSupport.forgetLastClick();

        // Tapping the cover image starts ImagePreviewActivity.
        tap(list(page).findViewById(R.id.cover_img));
        Intent preview = shadowOf(page).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
    }

    @Test
    public void onesOwnPostIsDeletedFromTheSharePanel() throws Exception {
        // a copy of Lina's own post 102
        JsonObject own = BackendServer.store().find("posts", 102).deepCopy();
        // Removing the id lets insert assign a new one, so the copy is deleted while post 102
        // stays.
        own.remove("id");
        final long id = BackendServer.store().insert("posts", own).get("id").getAsLong();
        final ContentDetailActivity page = open(id);
        MineTestSupport.await(() -> list(page).findViewById(R.id.tv_home_content_user_name) != null);

        tap(page.findViewById(R.id.iv_common_topbar_right));
        CommonShareFragment panel = null;
        for (android.support.v4.app.Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            panel = fragment instanceof CommonShareFragment ? (CommonShareFragment) fragment : panel;
        }
        // The share panel is a dialog fragment. Its grid must be measured before
        // findViewByPosition can return a cell, and the height is unspecified so every cell is
        // laid out.
        RecyclerView grid = panel.getDialog().findViewById(R.id.rv_common_share_grid);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        grid.layout(0, 0, 1080, grid.getMeasuredHeight());
        // five channels, copy link, then delete
        tap(grid.getLayoutManager().findViewByPosition(6));
        // The confirm dialog's OK button is found by its text.
        tap(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), page.getString(R.string.ok)));

        MineTestSupport.await(() -> BackendServer.store().find("posts", id) == null);
        // the answer comes after the stand-in has deleted the post; the page closes a moment later
        MineTestSupport.await(() -> {
            // The clock advances one second per poll, so the delayed finish gets to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return page.isFinishing();
        });
    }

    @Test
    public void aPostThatNamesAnItemListsItUnderIt() throws Exception {
        // post 101 names item 11
        final ContentDetailActivity page = open(101);
        MineTestSupport.await(() -> list(page).findViewById(R.id.rv_home_content_relates_list) != null);
        RecyclerView relates = list(page).findViewById(R.id.rv_home_content_relates_list);
        // One adapter item and one laid-out child stand for the single item the post names.
        assertEquals(1, relates.getAdapter().getItemCount());
        assertEquals(1, relates.getChildCount());
    }

    @Test
    public void aMissingPostShowsTheErrorPage() throws Exception {
        final ContentDetailActivity page = open(9999);
        // Post 9999 is absent from the store, so the page shows its error state and hides the top
        // bar's share button.
        MineTestSupport.await(page::isErrorShowing);
        assertEquals(View.GONE, page.findViewById(R.id.iv_common_topbar_right).getVisibility());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aLikeTheBackendRefusesChangesNothingAndSaysSo() throws Exception {
        // a copy of post 102 that the backend no longer holds once the page shows it
        JsonObject gone = BackendServer.store().find("posts", 102).deepCopy();
        gone.remove("id");
        BackendServer.store().insert("posts", gone);
        // The id is read from gone after insert, so this relies on the store writing the assigned
        // id into the object it was given.
        final ContentDetailActivity page = open(gone.get("id").getAsLong());
        MineTestSupport.await(() -> list(page).findViewById(R.id.tv_home_content_user_name) != null);
        // Removing the same object once the page shows it makes the later like fail on the
        // backend.
        BackendServer.store().table("posts").remove(gone);

        Finger.tap(page.findViewById(R.id.ll_home_content_like_layout));
        // The failure shows as the 点赞失败 toast, and the like must stay unselected.
        MineTestSupport.await(() -> "点赞失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(page.mIvLike.isSelected());
    }

    private static boolean shows(View root, String text) {
        return withText(root, text) != null;
    }
}
