/*
 * Signs in as brand user 3, opens MyHiredKolListActivity and waits for its two hired KOLs from the
 * store's userKols rows. Edit mode is turned on, and a drag is replayed through the list's private
 * touch helper. The row moved to the top is then deleted through the confirmation dialog, after
 * which the store must link user 3 to user 2 but not to user 1. The userKols rows captured at the
 * start are put back at the end.
 */
package com.renvozo.nortadex.mine.activity;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.mine.MineTestSupport;
import com.renvozo.nortadex.mine.adapter.MyHiredKolListAdapter;
import com.renvozo.stubserver.BackendServer;
import com.renvozo.stubserver.Store;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.touch.DefaultItemTouchHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A brand's hired KOLs: listed, reordered by a drag in edit mode, and the KOL on the dragged row
 * removed after the confirmation.
 */
@RunWith(RobolectricTestRunner.class)
public class MyHiredKolListActivityTest {

    /**
     * Idling the main looper after the click lets posted work, such as showing a dialog, run
     * before the next check.
     */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theHiredKolsAreListedReorderedAndOneIsRemoved() throws Exception {
        MineTestSupport.signIn(3, "token-aurel");
        Store store = BackendServer.store();
        List<JsonObject> hired = store.where("userKols", "userId", 3);
        ActivityController<MyHiredKolListActivity> controller = Robolectric.buildActivity(MyHiredKolListActivity.class).setup();
        MyHiredKolListActivity page = controller.get();
        RecyclerView list = page.rvMineBrandKolList;
        // getOriginAdapter gives the adapter that the swipe-menu list wraps, which holds the KOL
        // data.
        final MyHiredKolListAdapter kols = (MyHiredKolListAdapter) ((SwipeMenuRecyclerView) list).getOriginAdapter();
        MineTestSupport.await(() -> kols.getContentItemCount() == 2);
        assertEquals("Marek", kols.getKol(0).getKolUserNick());

        tap(page.mMenuEdit);
        // The touch helper is a private field, read by reflection so its move listener can report
        // a drag from position 1 to 0 without touch events.
        Field helper = SwipeMenuRecyclerView.class.getDeclaredField("mDefaultItemTouchHelper");
        helper.setAccessible(true);
        ((DefaultItemTouchHelper) helper.get(list)).getOnItemMoveListener()
                .onItemMove(list.findViewHolderForAdapterPosition(1), list.findViewHolderForAdapterPosition(0));
        assertEquals("Lina", kols.getKol(0).getKolUserNick());

        // After the move, the top row holds the KOL whose link to user 1 the store loses below.
        tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_mine_brand_kol_delete));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive));
        MineTestSupport.await(() -> kols.getContentItemCount() == 1);
        assertEquals("Marek", kols.getKol(0).getKolUserNick());
        assertFalse(store.related("userKols", 3, 1));
        assertTrue(store.related("userKols", 3, 2));
        controller.pause().stop().destroy();

        // Removing and adding the captured rows brings back the deleted link, leaving user 3's
        // rows as they were for later tests.
        store.table("userKols").removeAll(hired);
        store.table("userKols").addAll(hired);
    }
}
