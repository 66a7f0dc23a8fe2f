/*
 * Sets user 1 with an empty profile, stores two goods drafts with ids 1000 and 2000, and opens the
 * draft list laid out at 1080 by 1920 so that rows exist. The first row, draft 2000, is swiped
 * open, deleted and confirmed. That leaves one row in the adapter and one draft in
 * EditDraftManager. Tapping the remaining row starts PublishActivity with that draft's goods.
 * tearDown destroys the screen and clears the account's profile and user id.
 */
package com.renvozo.nortadex.mine.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.mine.bean.UserInfo;
import com.renvozo.nortadex.publish.activity.PublishActivity;
import com.renvozo.nortadex.publish.goods.bean.GoodsProductBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;

import account.AccountManager;
import editor.EditDraftManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The draft box: saved drafts are listed, a confirmed swipe-delete removes one for good, and a
 * tapped draft opens the publish screen with it.
 */
@RunWith(RobolectricTestRunner.class)
public class DraftListActivityTest {

    /**
     * A field, so tearDown can destroy the screen even after an assertion has failed.
     */
    private ActivityController<DraftListActivity> controller;

    @After
    public void tearDown() {
        controller.destroy();
        AccountManager.getInstance().saveUserInfo(null);
        AccountManager.getInstance().setUserId(0);
    }

    @Test
    public void listsDeletesAndOpensDrafts() {
        AccountManager.getInstance().setUserId(1);
        // A user id and a profile are set before any draft is stored or listed.
        AccountManager.getInstance().saveUserInfo(new UserInfo());
        // The two drafts differ in date and id (1000 and 2000) and in description ("older" and
        // "newer"), which the later assertions tell apart.
        EditDraftManager.getInstance().store(GoodsProductBean.patchGoodsProductDraftBean(new Date(1000), 1000, "older", null, 11, "a.png", "lipstick", 99));
        EditDraftManager.getInstance().store(GoodsProductBean.patchGoodsProductDraftBean(new Date(2000), 2000, "newer", null, 12, "b.png", "cream", 59));

        controller = Robolectric.buildActivity(DraftListActivity.class).setup();
        DraftListActivity activity = controller.get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_draft_list);
        // Without a layout pass the RecyclerView has no children; measuring and laying it out at a
        // fixed size creates the rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount());

        // swipe the first (newest) row open, its menu's delete, then the dialog's OK
        View row = list.getChildAt(0);
        ViewGroup menu = (ViewGroup) row.findViewById(R.id.swipe_right);
        // Scrolling the row by the menu's width acts as the swipe that reveals the menu.
        row.scrollTo(menu.getWidth(), 0);
        menu.getChildAt(0).performClick();
        // Idling lets the confirm dialog show before its positive button is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, EditDraftManager.getInstance().getDrafts().size());
        // The draft kept is 1000, so the deleted first row was draft 2000.
        assertEquals(1000, EditDraftManager.getInstance().getDrafts().get(0).getDraftId());

        // After the removal the list is laid out again, so child 0 is the remaining row.
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).findViewById(R.id.mine_draft_content_view).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PublishActivity.class.getName(), started.getComponent().getClassName());
        // The draft reaches PublishActivity as a serialized goods bean, and its description
        // identifies which draft it is.
        assertEquals("older", ((GoodsProductBean) started.getSerializableExtra(PublishActivity.EXTRA_SELECTED_GOODS)).getDescription());
    }
}
