/*
 * Shows the two KOL dialogs on the fragment manager of a bare EditShopNameActivity host and
 * records each listener call as a string in a list. The invite dialog opens with a note prefilled
 * from the item's nick. A 51-character CJK note is refused with a toast mentioning 50 while the
 * dialog stays added. A short note reaches the listener with the KOL user id and the dialog is
 * removed. In the process dialog, tapping approve calls onApprove with the shown item and
 * dismisses it.
 */
package com.renvozo.nortadex.mine.fragment;

import android.widget.EditText;
import android.widget.TextView;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.mine.activity.EditShopNameActivity;
import com.renvozo.nortadex.mine.bean.KolInvitationItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The KOL invitation dialogs: a brand's invite note (prefilled with the KOL's nick, at most 50
 * characters, two units each for CJK) and a KOL's answer to an invitation.
 */
@RunWith(RobolectricTestRunner.class)
public class KolInvitationDialogsTest {

    /**
     * The item both tests show; its user id 3 and nick appear in the expected listener strings.
     */
    private static KolInvitationItem kol() {
        KolInvitationItem item = new KolInvitationItem();
        item.setKolUserId(3);
        item.setNick("Mia");
        item.setRemark("护肤达人");
        return item;
    }

    @Test
    public void anInviteNoteOverTheLimitIsRefusedAndAFittingOneIsSent() {
        // EditShopNameActivity only provides a FragmentActivity whose fragment manager the dialogs
        // are shown on.
        EditShopNameActivity host = Robolectric.buildActivity(EditShopNameActivity.class).setup().get();
        final List<String> sent = new ArrayList<>();
        final KolInvitationItem kol = kol();
        KolInviteDialogFragment dialog = KolInviteDialogFragment.show2(host.getSupportFragmentManager(), kol);
        // Each sent note is recorded as user id, a colon and the remark, the form the last
        // assertion compares against.
        dialog.setListener((remark, invitation) -> sent.add(invitation.getKolUserId() + ": " + remark));
        // Showing a dialog fragment commits asynchronously; idling runs the commit so getView is
        // not null.
        ShadowLooper.idleMainLooper();
        EditText note = dialog.getView().findViewById(R.id.et_mine_kol_invite_content);
        assertEquals("Mia 邀请你成为品牌KOL", note.getText().toString());

        StringBuilder tooLong = new StringBuilder();
        for (int i = 0; i < 51; i++) {
            tooLong.append('邀');
        }
        note.setText(tooLong);
        // 51 CJK characters are 102 units: one character over, shown as -1
        assertEquals("-1", ((TextView) dialog.getView().findViewById(R.id.input_content_cnt)).getText().toString());
        dialog.getView().findViewById(R.id.tv_mine_kol_invite_confirm).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(sent.isEmpty());
        // Only "50" is checked, so the assertion does not depend on the rest of the toast's
        // wording.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("50"));
        assertTrue(dialog.isAdded());

        // Five CJK characters count 10 units, well within the limit of 50 characters (100 units).
        note.setText("一起合作吧");
        dialog.getView().findViewById(R.id.tv_mine_kol_invite_confirm).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("3: 一起合作吧", sent.get(0));
        // A sent note dismisses the dialog, unlike the refused one above.
        assertFalse(dialog.isAdded());
    }

    @Test
    public void aKolApprovesAnInvitation() {
        EditShopNameActivity host = Robolectric.buildActivity(EditShopNameActivity.class).setup().get();
        final List<String> answers = new ArrayList<>();
        InvitationProcessFragment dialog = InvitationProcessFragment.show(host.getSupportFragmentManager(), kol());
        dialog.setListener(new InvitationProcessFragment.OnActionListener() {
            @Override
            public void onApprove(KolInvitationItem item) {
                answers.add("approve " + item.getNick());
            }

            @Override
            public void onReject(KolInvitationItem item) {
                answers.add("reject " + item.getNick());
            }
        });
        // Runs the pending commit so the approve button exists.
        ShadowLooper.idleMainLooper();
        dialog.getView().findViewById(R.id.tv_mine_kol_invite_approve).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("approve Mia", answers.get(0));
        // Approving dismisses the dialog after the callback.
        assertFalse(dialog.isAdded());
    }
}
