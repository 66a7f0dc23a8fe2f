/*
 * Drives the picture publish flow from start to end over a fake album: the picker, the filter and
 * tag editor, the brand and item tag screens and the publish screen, then runs the publish service
 * by hand and reads the new post from the backend store. A second test checks the picker's size
 * and count limits. Robolectric only records started activities, so each step waits for the next
 * started intent and builds the screen from it. The album paths, the click guard, the edit draft
 * and the publishing flag outlive a test, so each test resets them in its finally block.
 */
package com.renvozo.nortadex.publish.image.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.bean.ImgFilterInfo;
import com.renvozo.nortadex.common.utils.ImgFilterUtils;
import com.renvozo.nortadex.mine.MineTestSupport;
import com.renvozo.nortadex.publish.activity.PublishActivity;
import com.renvozo.nortadex.publish.service.PublishProductService;
import com.renvozo.nortadex.publish.tag.bean.TagBean;
import com.renvozo.nortadex.home.content.activity.ContentDetailActivity;
import com.renvozo.nortadex.publish.tag.TagActivityTest;
import com.renvozo.nortadex.publish.tag.activity.ItemListActivity;
import com.renvozo.nortadex.publish.tag.activity.TagActivity;
import com.renvozo.stubserver.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import editor.EditDraftManager;
import publishing.ProgressController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Publishing pictures: two pictures of the album are picked, one gets a filter of the editor's row and an
 * item tag placed by a touch, and they are sent with a text; the post is added for the signed-in user with
 * both pictures, and its page shows the tag.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectImgsActivityTest {

    /** The device's picture store, holding the given files in one album. */
    public static class Album extends ContentProvider {
        /**
         * Shared by every Album instance and by both tests; it is filled before the provider is
         * created and cleared in each finally block, so pictures don't carry over between tests.
         */
        static final List<String> PATHS = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The cursor's columns are whatever projection the caller asks for, and each row holds
            // three values, so MatrixCursor accepts a row only when the query asks for exactly
            // three columns; the path goes in the first one.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String path : PATHS) {
                cursor.addRow(new Object[]{path, "7", "DCIM"});
            }
            return cursor;
        }

        /**
         * The provider serves reads only: it gives no type, inserts return null, and deletes and
         * updates touch no rows.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Writes a picture 320 pixels wide, which is the width the tests expect the picker to accept.
     */
    private static String picture(File dir, String name) throws Exception {
        return picture(dir, name, 320);
    }

    private static String picture(File dir, String name, int width) throws Exception {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Every picture is 400 pixels high and only the width varies, so the 200-pixel file in
            // the limits test differs from the others by width alone.
            Bitmap.createBitmap(width, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }

    /**
     * Waits until the head of the application's started-activity queue names the given class, then
     * takes that intent off the queue and builds and sets up the activity from it. An intent for
     * another class at the head is never skipped, so callers must pop stray intents first.
     */
    private static <T extends Activity> ActivityController<T> next(Application app, Class<T> type) throws Exception {
        MineTestSupport.await(() -> {
            Intent peek = shadowOf(app).peekNextStartedActivity();
            return peek != null && peek.getComponent().getClassName().equals(type.getName());
        });
        return Robolectric.buildActivity(type, shadowOf(app).getNextStartedActivity()).setup();
    }

    @Test
    public void picksTwoPicturesAndPublishesThem() throws Exception {
        // Signs in as user 1, the id the new post must carry.
        MineTestSupport.signIn(1, "token-lina");
        Application app = RuntimeEnvironment.getApplication();
        // Grants the storage permissions, marks external storage as mounted and reports a
        // connected Wi-Fi network, all before any screen starts.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Environment.getExternalStorageDirectory().mkdirs();
        Album.PATHS.add(picture(app.getFilesDir(), "a.jpg"));
        Album.PATHS.add(picture(app.getFilesDir(), "b.jpg"));
        // Registering under the authority media puts the provider behind MediaStore's content
        // URIs, so the picker's album query reads PATHS.
        Robolectric.buildContentProvider(Album.class).create("media");
        List<JsonObject> posts = BackendServer.store().table("posts");
        // The post count before the test; it is used to find the new post and to remove everything
        // added afterwards.
        int before = posts.size();
        // Each screen built here is kept so the finally block can pause, stop and destroy all of
        // them.
        List<ActivityController<?>> screens = new ArrayList<>();
        try {
            ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
            screens.add(host);
            SelectImgsActivity.start(host.get(), true, 2002, true);
            ActivityController<SelectImgsActivity> picker = next(app, SelectImgsActivity.class);
            screens.add(picker);
            RecyclerView grid = (RecyclerView) picker.get().findViewById(R.id.rl_publish_imgs);
            // The adapter holds one more cell than the album has pictures, so with two pictures
            // the count is 3 and the pictures sit at positions 1 and 2.
            MineTestSupport.await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 3
                    && grid.findViewHolderForAdapterPosition(2) != null);
            grid.findViewHolderForAdapterPosition(1).itemView.performClick();
            grid.findViewHolderForAdapterPosition(2).itemView.performClick();
            // Clears the recorded last click so the done tap right after the two picks isn't
            // dropped as too quick a repeat.
            MineTestSupport.forgetLastClick();
            picker.get().findViewById(R.id.tv_publish_imgs_complete).performClick();

            ActivityController<ImgsFilterEditActivity> editor = next(app, ImgsFilterEditActivity.class);
            screens.add(editor);
            ImgsFilterEditActivity edit = editor.get();
            // the filter row lists the camera's filters; the one tapped is kept on the picture
            RecyclerView filters = (RecyclerView) edit.findViewById(R.id.rv_publish_imgs_filter_effect);
            List<ImgFilterInfo> cameraFilters = ImgFilterUtils.loadFilterInfos();
            View screen = edit.getWindow().getDecorView();
            // Lays the window out at 1080 by 1920 so the filter row creates its child views;
            // getChildCount counts only laid-out children, so the size check needs every filter to
            // fit on screen.
            screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            screen.layout(0, 0, 1080, 1920);
            assertEquals(cameraFilters.size(), filters.getChildCount());
            TextView fresh = (TextView) filters.getChildAt(1);
            assertEquals(cameraFilters.get(1).getName(), fresh.getText().toString());
            // The filter at index 1 is tapped, and its type id is the one checked on the draft's
            // first picture after done.
            fresh.performClick();
            // the label tab: a touch on the first picture opens the tag overlay; an item picked there lands on the picture
            edit.findViewById(R.id.cb_label).performClick();
            ViewGroup page = (ViewGroup) ((ViewGroup) edit.findViewById(R.id.photo_view_pager)).getChildAt(0);
            View labels = page.getChildAt(1);
            long now = SystemClock.uptimeMillis();
            // A down and an up at the same point 100 ms apart make a tap at (50, 60) on the label
            // layer, which is the second child of the first page.
            labels.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 60, 0));
            labels.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 50, 60, 0));
            assertTrue(edit.findViewById(R.id.view_background).isShown());
            edit.findViewById(R.id.tv_tag_from_goods).performClick();
            ActivityController<TagActivity> brands = next(app, TagActivity.class);
            screens.add(brands);
            // The brand list loads after the screen opens, so the test waits for the row before
            // tapping it.
            MineTestSupport.await(() -> TagActivityTest.rowWithText(brands.get().getWindow().getDecorView(), "青禾") != null);
            TagActivityTest.rowWithText(brands.get().getWindow().getDecorView(), "青禾").performClick();
            ActivityController<ItemListActivity> items = next(app, ItemListActivity.class);
            screens.add(items);
            MineTestSupport.await(() -> TagActivityTest.rowWithText(items.get().getWindow().getDecorView(), "Qinghe Gentle Cleanser") != null);
            TagActivityTest.rowWithText(items.get().getWindow().getDecorView(), "Qinghe Gentle Cleanser").performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Pops one started-activity intent left over from the item pick, so that next() later
            // finds the publish screen's intent at the head of the queue.
            shadowOf(app).getNextStartedActivity();
            MineTestSupport.forgetLastClick();
            edit.findViewById(R.id.tv_publish_imgs_complete).performClick();
            // The edit draft singleton holds what done saved: the first label on the first picture
            // must be the item with id 21.
            TagBean tag = EditDraftManager.getInstance().getEditDraft().getFilterImgs().get(0).getLabelDataList().get(0);
            assertEquals(21, tag.getItemId());
            assertEquals(cameraFilters.get(1).getTypeId(), EditDraftManager.getInstance().getEditDraft().getFilterImgs().get(0).getFilteredId());

            ActivityController<PublishActivity> publish = next(app, PublishActivity.class);
            screens.add(publish);
            shadowOf(Looper.getMainLooper()).idle();
            ((EditText) publish.get().findViewById(R.id.et_image_publish_content)).setText("two looks");
            publish.get().findViewById(R.id.tv_publish_topbar_right).performClick();
            // The tap only queues the service intent; the test waits for that intent and then runs
            // the IntentService's handler itself on this thread.
            MineTestSupport.await(() -> shadowOf(app).peekNextStartedService() != null);
            Robolectric.buildIntentService(PublishProductService.class, shadowOf(app).getNextStartedService()).create().handleIntent();
            // The upload counts as finished once the backend's post table has grown by one.
            MineTestSupport.await(() -> posts.size() == before + 1);

            JsonObject post = posts.get(posts.size() - 1);
            assertEquals(1, post.get("userId").getAsLong());
            assertEquals("two looks", post.get("description").getAsString());
            assertEquals(2, post.getAsJsonArray("images").size());
            // the post's page shows the item tag on its picture
            Activity feed = Robolectric.buildActivity(Activity.class).setup().get();
            // Opens the new post's page from a plain host activity and builds it from the intent
            // that launch recorded.
            ContentDetailActivity.launch(feed, post.get("id").getAsLong());
            ActivityController<ContentDetailActivity> shown = Robolectric.buildActivity(ContentDetailActivity.class, shadowOf(feed).getNextStartedActivity()).setup();
            screens.add(shown);
            MineTestSupport.await(() -> MineTestSupport.withText(shown.get().getWindow().getDecorView(), "Qinghe Gentle Cleanser") != null);
        } finally {
            // Removes every post added since the start, even if the test failed partway through.
            while (posts.size() > before) {
                posts.remove(posts.size() - 1);
            }
            for (ActivityController<?> screen : screens) {
                screen.pause().stop().destroy();
            }
            Album.PATHS.clear();
            MineTestSupport.forgetLastClick();
            // The edit draft and the publishing flag are singletons that outlive this test's
            // activities, so they are reset for the tests that follow.
            EditDraftManager.getInstance().clearEditDraft();
            ProgressController.getInstance().setPublishing(false);
        }
    }

    @Test
    public void refusesTooSmallPicturesAndASeventh() throws Exception {
        // This test needs no sign-in or network; it builds the picker directly without a start
        // intent.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The narrow picture comes first in the album, so it sits at position 1, and the seven
        // normal pictures follow at positions 2 to 8, giving 9 cells.
        Album.PATHS.add(picture(app.getFilesDir(), "narrow.jpg", 200));
        for (int i = 0; i < 7; i++) {
            Album.PATHS.add(picture(app.getFilesDir(), i + ".jpg"));
        }
        Robolectric.buildContentProvider(Album.class).create("media");
        ActivityController<SelectImgsActivity> picker = Robolectric.buildActivity(SelectImgsActivity.class).setup();
        try {
            RecyclerView grid = (RecyclerView) picker.get().findViewById(R.id.rl_publish_imgs);
            MineTestSupport.await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 9);
            // Scrolls before each tap, because a holder exists only for a position that has been
            // laid out.
            grid.scrollToPosition(1);
            MineTestSupport.await(() -> grid.findViewHolderForAdapterPosition(1) != null);
            grid.findViewHolderForAdapterPosition(1).itemView.performClick();
            MineTestSupport.await(() -> ShadowToast.getTextOfLatestToast() != null);
            // The narrow picture is refused with the size message instead of being picked.
            assertEquals(app.getString(R.string.publish_support_size_img), ShadowToast.getTextOfLatestToast());
            // Taps all seven normal pictures in turn; the count and the last message then show
            // where picking stopped.
            for (int position = 2; position <= 8; position++) {
                grid.scrollToPosition(position);
                final int shown = position;
                MineTestSupport.await(() -> grid.findViewHolderForAdapterPosition(shown) != null);
                grid.findViewHolderForAdapterPosition(position).itemView.performClick();
            }
            // the 6 first ones are picked, the 7th is refused
            TextView count = (TextView) picker.get().findViewById(R.id.tv_publish_imgs_selected_num);
            assertEquals("6", count.getText().toString());
            // The last toast is the limit message built from MAX_SELECT_COUNT, shown for the
            // seventh tap.
            assertEquals(app.getString(R.string.publish_max_img_selected_imgs, SelectImgsActivity.MAX_SELECT_COUNT), ShadowToast.getTextOfLatestToast());
        } finally {
            picker.pause().stop().destroy();
            Album.PATHS.clear();
            EditDraftManager.getInstance().clearEditDraft();
        }
    }
}
