/*
 * Walks the certification screen as a user would. fill starts the page, picks a front and a back
 * ID photo through the activity-result round trip, and sets the name and the number; a tap on
 * commit then sends them. setUp signs in user 1, snapshots that user's backend row so @After can
 * put it back, and caches a profile with no real name. An accepted commit shows the info layout
 * and writes the name and ID number into the cached user. A Latin name is refused at once by a
 * toast, and a number with a wrong last character is refused by the backend's message.
 */
package com.renvozo.nortadex.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.mine.MineTestSupport;
import com.renvozo.nortadex.mine.bean.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import account.AccountManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Real-name certification: both ID photos are picked and uploaded, then name and number are
 * checked by the backend; a right check character certifies and is kept in the profile.
 */
@RunWith(RobolectricTestRunner.class)
public class CertificationActivityTest {

    private Runnable restoreUser;

    @After
    public void putTheUserBack() {
        restoreUser.run();
    }

    @Before
    public void setUp() {
        MineTestSupport.signIn(1, "token-lina");
        // Taken after signIn has started the backend, so the snapshot holds the user's row as it
        // was before certification.
        restoreUser = MineTestSupport.keepUser(1);
        UserInfo me = new UserInfo();
        me.setUserId(1);
        me.setUserNick("Lina");
        // The cached user starts with no real name; the refused case checks that it is still null
        // afterwards.
        AccountManager.getInstance().saveUserInfo(me);
    }

    private static Uri photo(String name) throws Exception {
        // Each photo is a real 16 by 10 JPEG file in the cache directory, so the page has a file
        // to read and upload.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(16, 10, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(file);
    }

    /** A tap after the previous one has settled (butterknife ignores a second tap in the same frame). */
    private static void tap(Activity page, int id) {
        ShadowLooper.idleMainLooper();
        page.findViewById(id).performClick();
    }

    private static void pick(CertificationActivity page, int wrapper, Uri picture) {
        tap(page, wrapper);
        // The wrapper's tap starts a picker for a result. Replying RESULT_OK with the file's uri
        // as data is what a picker sends back.
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
    }

    private static CertificationActivity fill(String name, String idNo) throws Exception {
        CertificationActivity page = MineTestSupport.start(CertificationActivity.class, CertificationActivity::start);
        pick(page, R.id.ll_cer_identity_front_wrapper, photo("front"));
        pick(page, R.id.ll_cer_identity_back_wrapper, photo("back"));
        // The text is set directly on the activity's fields, with no typing.
        page.mUserNameInput.setText(name);
        page.mIdentityInput.setText(idNo);
        return page;
    }

    @Test
    public void aRightIdNumberIsCertifiedAndKept() throws Exception {
        // A Chinese name and a number ending in X.
        final CertificationActivity page = fill("张三", "11010519491231002X");
        tap(page, R.id.vp_mine_certification_commit);
        // The info layout becomes visible only after the backend has accepted the commit.
        MineTestSupport.await(() -> page.mCertificationInfoLayout.getVisibility() == View.VISIBLE);

        assertEquals(page.getString(R.string.mine_cetification_name_format, "张三"), page.mCertificationName.getText().toString());
        assertEquals("张三", AccountManager.getInstance().getCachedUser().getRealName());
        assertEquals("11010519491231002X", AccountManager.getInstance().getCachedUser().getIdCart());
    }

    @Test
    public void aWrongCheckCharacterOrANonChineseNameIsRefused() throws Exception {
        CertificationActivity latin = fill("Zhang San", "11010519491231002X");
        tap(latin, R.id.vp_mine_certification_commit);
        // No wait is needed: the toast shows right after the tap, so the Latin name is refused
        // before any request is made.
        assertEquals(latin.getString(R.string.mine_cer_username_chinese_only), ProfileTextEditTest.latestToast());

        // The same name, with a number that differs from the accepted one only in its last
        // character, 1 instead of X.
        final CertificationActivity page = fill("张三", "110105194912310021");
        tap(page, R.id.vp_mine_certification_commit);
        // This refusal comes from the backend's answer, so the test polls for its message toast.
        MineTestSupport.await(() -> "名字或身份证号码有误".equals(ProfileTextEditTest.latestToast()));
        assertEquals(View.GONE, page.mCertificationInfoLayout.getVisibility());
        // The refused commit kept nothing in the cached profile.
        assertNull(AccountManager.getInstance().getCachedUser().getRealName());
    }
}
