/*
 * Exercises PersonalDataActivity signed in as user 1, and every test writes to that user's record.
 * setUp keeps the Runnable from MineTestSupport.keepUser(1), and the @After method runs it so the
 * record is put back. The nick flow checks that the editor is started for a result with the
 * current nick as "init", feeds back a result, and expects both the page and the store's "nick" to
 * change. The sex and district flows confirm their choosers without changing the selection, and
 * the avatar flow hands a real JPEG to takeSuccess and waits for the stored and cached head
 * picture to follow.
 */
package com.renvozo.nortadex.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.widget.ColumnView;
import com.renvozo.nortadex.mine.MineTestSupport;
import com.renvozo.stubserver.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import account.AccountManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Editing one's profile from the settings: the nick comes back from its editor and the sex from
 * its chooser, each saved to the backend and shown on the page; a picture taken for the avatar is
 * uploaded (UploadController, qiniu's form upload to the stand-in) and becomes the head picture.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalDataActivityTest {

    /**
     * Assigned in setUp before each test and run after it.
     */
    private Runnable restoreUser;

    @After
    public void putTheUserBack() {
        // @After runs even when a test fails, so the writes to user 1's record do not reach later
        // tests.
        restoreUser.run();
    }

    @Before
    public void setUp() {
        MineTestSupport.signIn(1, "token-lina");
        // keepUser is called after signIn, and its Runnable is the only way the record is
        // restored.
        restoreUser = MineTestSupport.keepUser(1);
    }

    @Test
    public void aNewNickAndSexAreSavedAndShown() throws Exception {
        final PersonalDataActivity page = MineTestSupport.start(PersonalDataActivity.class, PersonalDataActivity::start);
        MineTestSupport.await(() -> "Lina".equals(page.cvMineNickname.getTvDes().getText().toString()));

        // Work still queued from the previous step is run before each click, so the click acts on
        // a settled page.
        ShadowLooper.idleMainLooper();
        page.findViewById(R.id.cv_mine_nickname).performClick();
        Intent edit = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals("Lina", edit.getStringExtra("init"));
        // Delivers a result as if the nick editor had finished with RESULT_OK and the new nick
        // under "data", the key the editor uses (see ProfileTextEditTest).
        shadowOf(page).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("data", "丽娜"));
        MineTestSupport.await(() -> "丽娜".equals(page.cvMineNickname.getTvDes().getText().toString()));
        assertEquals("丽娜", BackendServer.store().find("users", 1).get("nick").getAsString());

        ShadowLooper.idleMainLooper();
        page.findViewById(R.id.cv_mine_sex).performClick();
        ShadowLooper.idleMainLooper();
        Fragment chooser = page.getSupportFragmentManager().findFragmentByTag("singleChoice");
        // Nothing is selected before confirming, so the expected label and sex value 0 follow from
        // the choice the chooser opens with.
        chooser.getView().findViewById(R.id.tv_address_choose_complete).performClick();
        MineTestSupport.await(() -> "女".equals(((ColumnView) page.findViewById(R.id.cv_mine_sex)).getTvDes().getText().toString()));
        assertEquals(Integer.valueOf(0), AccountManager.getInstance().getCachedUser().getSex());
    }

    @Test
    public void theDistrictChooserOpensAtTheSavedCity() throws Exception {
        // areaCode is seeded before the page starts, so the chooser opens at that code. Confirming
        // without a change must then save the same code along with its city name.
        BackendServer.store().find("users", 1).addProperty("areaCode", "4403");
        final PersonalDataActivity page = MineTestSupport.start(PersonalDataActivity.class, PersonalDataActivity::start);
        MineTestSupport.await(() -> "Lina".equals(page.cvMineNickname.getTvDes().getText().toString()));

        ShadowLooper.idleMainLooper();
        page.findViewById(R.id.cv_mine_district).performClick();
        ShadowLooper.idleMainLooper();
        Fragment chooser = page.getSupportFragmentManager().findFragmentByTag("areaChoose");
        chooser.getView().findViewById(R.id.tv_address_choose_complete).performClick();
        // Only the end of the label is checked; whatever comes before the city is not asserted.
        MineTestSupport.await(() -> page.cvMineDistrict.getTvDes().getText().toString().endsWith(" 深圳市"));
        assertEquals("深圳市", BackendServer.store().find("users", 1).get("city").getAsString());
        assertEquals("4403", BackendServer.store().find("users", 1).get("areaCode").getAsString());
    }

    @Test
    public void aTakenPictureIsUploadedAndBecomesTheAvatar() throws Exception {
        final PersonalDataActivity page = MineTestSupport.start(PersonalDataActivity.class, PersonalDataActivity::start);
        MineTestSupport.await(() -> "Lina".equals(page.cvMineNickname.getTvDes().getText().toString()));
        java.io.File picture = new java.io.File(page.getCacheDir(), "avatar.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            // An actual 8x8 JPEG is written so the upload reads a real file from the cache
            // directory.
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The old value is read first so the wait below can tell when the upload has replaced it.
        final String before = BackendServer.store().find("users", 1).get("headPic").getAsString();

        // the picture as the photo picker hands it back, cropped and compressed
        page.takeSuccess(com.renvozo.nortadex.takephoto.model.TResult.of(new com.renvozo.nortadex.takephoto.model.TImage(null, picture.getPath())));
        MineTestSupport.await(() -> !before.equals(BackendServer.store().find("users", 1).get("headPic").getAsString()));
        final String stored = BackendServer.store().find("users", 1).get("headPic").getAsString();
        MineTestSupport.await(() -> {
            String shown = AccountManager.getInstance().getCachedUser().getHeadPic();
            // The cached picture only has to end with the stored value, so any prefix added on the
            // client side still passes.
            return shown != null && shown.endsWith(stored);
        });
    }
}
