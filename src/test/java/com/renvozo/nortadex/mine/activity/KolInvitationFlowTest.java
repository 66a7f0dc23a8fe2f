package com.renvozo.nortadex.mine.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renvozo.nortadex.Finger;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.mine.MineTestSupport;
import com.renvozo.nortadex.startup.MainActivity;
import com.renvozo.stubserver.BackendServer;
import com.renvozo.stubserver.Store;

import org.junit.Test;
import recycler.BaseRecyclerAdapter;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A brand invites a KOL from the KOL search (one it already works with can't be invited again), and
 * the KOL approves the invitation from the received list, opened from the mine tab, which makes the KOL
 * one of the brand's.
 * On a phone's screen, with the text measured as drawn, so that the answer dialog's window has the
 * size its layout gives it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KolInvitationFlowTest {

    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the latest dialog's view with a finger: it has to have a size and lie inside the dialog's window. */
    private static void tapInDialog(int id) {
        Finger.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(id));
    }

    @Test
    public void aBrandInvitesAKolWhoApprovesFromTheReceivedList() throws Exception {
        MineTestSupport.signIn(3, "token-aurel");
        Store store = BackendServer.store();
        ActivityController<KolSearchActivity> search = Robolectric.buildActivity(KolSearchActivity.class).setup();
        final RecyclerView kols = search.get().mPtrList.getContainerView();
        MineTestSupport.await(() -> ((BaseRecyclerAdapter) kols.getAdapter()).getContentItemCount() == 2);
        TextView marek = kols.getChildAt(0).findViewById(R.id.mine_kol_add_invite);
        TextView sora = kols.getChildAt(1).findViewById(R.id.mine_kol_add_invite);
        assertFalse(marek.isEnabled());
        tap(sora);
        tapInDialog(R.id.tv_mine_kol_invite_confirm);
        // the row is bound again with the invited status
        MineTestSupport.await(() -> !((TextView) kols.getChildAt(1).findViewById(R.id.mine_kol_add_invite)).isEnabled());
        List<JsonObject> sent = store.where("kolApplies", "kolUserId", 4);
        assertEquals(1, sent.size());
        search.pause().stop().destroy();

        // the KOL opens the received invitations from the mine tab's entry
        MineTestSupport.signIn(4, "token-sora");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra(MainActivity.INTENT_TARGET_INDEX, MainActivity.TAB_MINE)).setup();
        final String entry = main.get().getString(R.string.mine_invitation_list_rec_title);
        MineTestSupport.await(() -> MineTestSupport.withText(main.get().getWindow().getDecorView(), entry) != null);
        tap((View) MineTestSupport.withText(main.get().getWindow().getDecorView(), entry).getParent());
        ActivityController<InvitationListActivity> received = Robolectric.buildActivity(InvitationListActivity.class,
                shadowOf(main.get()).getNextStartedActivity()).setup();
        final RecyclerView invitations = received.get().mPtrList.getContainerView();
        MineTestSupport.await(() -> ((BaseRecyclerAdapter) invitations.getAdapter()).getContentItemCount() == 1);
        TextView status = invitations.getChildAt(0).findViewById(R.id.tv_mine_invitation_status);
        assertEquals("Aurel Brand", ((TextView) invitations.getChildAt(0).findViewById(R.id.tv_mine_invitation_kol_name)).getText().toString());
        tap(status);
        tapInDialog(R.id.tv_mine_kol_invite_approve);
        MineTestSupport.await(() -> received.get().getString(R.string.mine_invitaion_approved).contentEquals(
                ((TextView) invitations.getChildAt(0).findViewById(R.id.tv_mine_invitation_status)).getText()));
        assertEquals(2, sent.get(0).get("auditStatus").getAsInt());
        assertTrue(store.related("userKols", 3, 4));
        received.pause().stop().destroy();
        main.pause().stop().destroy();

        store.table("kolApplies").removeAll(sent);
        store.relate("userKols", 3, 4, false);
    }
}
