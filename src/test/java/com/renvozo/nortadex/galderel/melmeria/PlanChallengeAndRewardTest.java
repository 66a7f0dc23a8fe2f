/*
 * Drives the plan detail page, the reward centre, the reward presenter and the challenge reward
 * dialog under Robolectric, against records in BackendServer's store, and checks both the text on
 * screen and the rows in the store. Tests that change seeded records (plan 2's activity, reward
 * account 1, the rewardEntries table) save what they change before the try and put it back in
 * finally, so later tests sharing the store see the same seed whatever the order. Server answers
 * arrive asynchronously, so each wait goes through MineTestSupport.await. Taps go through tapAgain
 * or forgetLastClick so the repeat-tap guard does not drop them.
 */
package com.renvozo.nortadex.galderel.melmeria;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renvozo.nortadex.Finger;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.galderel.melmeria.detail.activity.PlanDetailActivityV2;
import com.renvozo.nortadex.galderel.melmeria.detail.fragment.PlanChallengePayFragment;
import com.renvozo.nortadex.galderel.melmeria.planreward.PlanRewardActivity;
import com.renvozo.nortadex.galderel.melmeria.playplan.plancomplete.PlanChallengeRewardFragment;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanDetailVO;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanRewardDetailVO;
import com.renvozo.nortadex.core.http.error.RetrofitException;
import com.renvozo.nortadex.mine.MineTestSupport;
import com.renvozo.nortadex.mine.activity.ProfileTextEditTest;
import com.renvozo.stubserver.BackendServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.presenter.RewardDetailPresenter;
import melmeria.callback.PlanRewardDetailCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A challenge is joined by paying its fee in WeChat, which this phone doesn't have: the payment
 * stops before any trade; the reward centre shows the balance won and withdraws part of it to the
 * bound WeChat account, refusing more than the balance; the cash reward dialog, turned with the
 * screen, still shows the reward.
 */
@RunWith(RobolectricTestRunner.class)
public class PlanChallengeAndRewardTest {

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void joiningAChallengeAsksForItsFeeAndStaysUnpaidWithoutWechat() throws Exception {
        // User 1 with the token the store accepts; every test signs in first because the store
        // answers per user.
        PlanTestSupport.signIn(1, "token-lina");
        final PlanDetailActivityV2 page = MineTestSupport.start(PlanDetailActivityV2.class, from -> PlanDetailActivityV2.start(from, 2));
        // the plan and its posts, whose answers come apart and each rebind the rows: the plan, and
        // its posts, none, shown as the publish prompt
        MineTestSupport.await(() -> {
            PlanTestSupport.layout(page);
            View prompt = page.findViewById(R.id.tvGoPublish);
            // Waiting for the plan, the posts and the shown publish prompt means neither answer
            // can still arrive and rebind the rows about to be tapped.
            return page.getPlanDetail() != null && prompt != null && prompt.isShown();
        });
        // the challenge's row scrolled to the top (the tap lays the window out at its own size)
        RecyclerView list = (RecyclerView) page.findViewById(R.id.rv_plan_detail);
        // The row's adapter position is taken from the join view as first bound, then scrolled to
        // and fetched again by position, because a view held from before the scroll may have been
        // recycled.
        int schedule = list.getChildAdapterPosition(list.findContainingItemView(page.findViewById(R.id.ll_plan_activity_challenge_participate_wrapper)));
        list.scrollToPosition(schedule);
        MineTestSupport.idle();
        // findViewByPosition gives null for a row that is not laid out, so the idle before it lets
        // the scroll settle.
        View row = list.getLayoutManager().findViewByPosition(schedule);
        View join = row.findViewById(R.id.ll_plan_activity_challenge_participate_wrapper);

        // the challenge's agreement, ticked at first, must stay ticked
        View agreement = row.findViewById(R.id.iv_plan_detail_challenge_protocol_selector);
        // The agreement starts ticked, so this first tap unticks it; joining must then only toast
        // and add no pay fragment.
        tapAgain(agreement);
        tapAgain(join);
        assertEquals("请先同意挑战协议", ProfileTextEditTest.latestToast());
        assertTrue(page.getSupportFragmentManager().findFragmentByTag("PlanChallengePayFragment") == null);

        // The second tap ticks it again, and the same join tap now adds the fragment tagged
        // PlanChallengePayFragment.
        tapAgain(agreement);
        tapAgain(join);
        MineTestSupport.await(() -> page.getSupportFragmentManager().findFragmentByTag("PlanChallengePayFragment") != null);
        PlanChallengePayFragment pay = (PlanChallengePayFragment) page.getSupportFragmentManager().findFragmentByTag("PlanChallengePayFragment");
        // The fragment can be found by its tag before its view exists, so the test waits for
        // getView before reading the fee.
        MineTestSupport.await(() -> pay.getView() != null);
        assertTrue(((TextView) pay.getView().findViewById(R.id.tv_plan_detail_pay_challenge_pay_money)).getText().toString().contains("9.9"));
        // Without this, the confirm click that follows the join tap so closely could be dropped as
        // a repeat.
        MineTestSupport.forgetLastClick();
        pay.getView().findViewById(R.id.tv_plan_detail_pay_challenge_pay_confirm).performClick();

        // The payment ends at this toast: the challengeTrades table stays empty and the plan's
        // activity stays unparticipated.
        MineTestSupport.await(() -> "支付失败，您没有安装微信呀~".equals(ProfileTextEditTest.latestToast()));
        assertTrue(BackendServer.store().table("challengeTrades").isEmpty());
        assertFalse(page.getPlanDetail().getActivity().isParticipated());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void anEndedChallengeShowsItsSharesInWholePercentsRoundedHalfUp() throws Exception {
        PlanTestSupport.signIn(1, "token-lina");
        JsonObject plan = BackendServer.store().find("plans", 2);
        // deepCopy keeps the saved activity apart from the object edited in place below; finally
        // puts the copy back.
        JsonObject seeded = plan.getAsJsonObject("activity").deepCopy();
        try {
            // ended, and 2 of its 7 entrants failed: 0.2857 is 29 %
            JsonObject activity = plan.getAsJsonObject("activity");
            // Not signing up and failed together make the page show the ended shares instead of
            // the join row.
            activity.addProperty("activitySigningUp", false);
            activity.addProperty("activityFail", true);
            activity.getAsJsonObject("challenge").addProperty("applyCount", 7);
            // The other share: the 5 of 7 who did not fail make 0.7143, shown as 71 %, so the two
            // shares add up to 100.
            activity.getAsJsonObject("challenge").addProperty("failCount", 2);
            final PlanDetailActivityV2 page = MineTestSupport.start(PlanDetailActivityV2.class, from -> PlanDetailActivityV2.start(from, 2));
            MineTestSupport.await(() -> {
                PlanTestSupport.layout(page);
                return PlanTestSupport.findText(page.getWindow().getDecorView(), "挑战失败: ") != null;
            });
            View root = page.getWindow().getDecorView();
            // findText finds the view by its label, and its whole text must then read label plus
            // percent.
            assertEquals("挑战失败: 29%", PlanTestSupport.findText(root, "挑战失败: ").getText().toString());
            assertEquals("挑战成功: 71%", PlanTestSupport.findText(root, "挑战成功: ").getText().toString());
        } finally {
            // The whole activity object is replaced by the saved copy, which undoes all four edits
            // at once.
            plan.add("activity", seeded);
        }
    }

    /** A finger's tap again at once: its last tap forgotten, which the repeat-tap guard would drop. */
    private static void tapAgain(View view) throws Exception {
        // Both the record kept in the view's tag and the shared last click are reset, so neither
        // can make the guard ignore this tap.
        view.setTag(R.id.view_tag_key, null);
        MineTestSupport.forgetLastClick();
        Finger.tap(view);
    }

    @Test
    public void theRewardCentreWithdrawsAtMostTheBalance() throws Exception {
        PlanTestSupport.signIn(1, "token-lina");
        // Account 1 starts at 20.0; the count of rewardEntries is kept so rows a withdrawal
        // appends can be trimmed from the end.
        JsonObject account = BackendServer.store().find("rewardAccounts", 1);
        int entries = BackendServer.store().table("rewardEntries").size();
        try {
            final PlanRewardActivity centre = MineTestSupport.start(PlanRewardActivity.class, PlanRewardActivity::start);
            final TextView amount = (TextView) centre.findViewById(R.id.tv_plan_reward_amount);
            // The shown balance must read ¥20.00 before anything is withdrawn.
            MineTestSupport.await(() -> "¥20.00".equals(amount.getText().toString()));
            MineTestSupport.await(() -> {
                PlanTestSupport.layout(centre);
                return PlanTestSupport.findText(centre.getWindow().getDecorView(), "21天焕肤挑战 挑战成功") != null;
            });

            // the rules, once, then the amount
            centre.findViewById(R.id.tv_plan_reward_withdraw).performClick();
            // The rules dialog's button gets its listener only after it is set up, so the wait is
            // on hasOnClickListeners, not on the dialog itself.
            final Dialog rules = ShadowDialog.getLatestDialog();
            MineTestSupport.await(() -> rules.findViewById(R.id.knowTV).hasOnClickListeners());
            rules.findViewById(R.id.tipsTV).performClick();
            PlanTestSupport.tapAgain(rules.findViewById(R.id.knowTV));
            // After the rules are dismissed, the latest dialog is the amount dialog; its confirm
            // button is waited on the same way.
            final Dialog withdraw = ShadowDialog.getLatestDialog();
            MineTestSupport.await(() -> withdraw.findViewById(R.id.confirmFB).hasOnClickListeners());
            EditText input = (EditText) withdraw.findViewById(R.id.etInput);

            // 25 is more than the balance of 20, so confirming is refused with a toast naming
            // 20.00 as the most, and nothing is stored.
            input.setText("25");
            PlanTestSupport.tapAgain(withdraw.findViewById(R.id.confirmFB));
            assertEquals("最大提现金额：¥20.00", ProfileTextEditTest.latestToast());

            // 5 fits: 20 − 5 = 15, shown as ¥15.00 and stored as 15.0 within 0.001.
            input.setText("5");
            PlanTestSupport.tapAgain(withdraw.findViewById(R.id.confirmFB));
            MineTestSupport.await(() -> "¥15.00".equals(amount.getText().toString()));
            assertEquals(15.0, account.get("amount").getAsDouble(), 0.001);
        } finally {
            // The balance goes back to 20.0, and rows are removed at index entries until the table
            // is its old size, which drops only the appended ones.
            account.addProperty("amount", 20.0);
            while (BackendServer.store().table("rewardEntries").size() > entries) {
                BackendServer.store().table("rewardEntries").remove(entries);
            }
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void anAmountBelowOneTypedKeyByKeyIsWithdrawnAsTyped() throws Exception {
        PlanTestSupport.signIn(1, "token-lina");
        JsonObject account = BackendServer.store().find("rewardAccounts", 1);
        int entries = BackendServer.store().table("rewardEntries").size();
        try {
            final PlanRewardActivity centre = MineTestSupport.start(PlanRewardActivity.class, PlanRewardActivity::start);
            final TextView amount = (TextView) centre.findViewById(R.id.tv_plan_reward_amount);
            MineTestSupport.await(() -> "¥20.00".equals(amount.getText().toString()));

            tapAgain(centre.findViewById(R.id.tv_plan_reward_withdraw));
            final Dialog rules = ShadowDialog.getLatestDialog();
            MineTestSupport.await(() -> rules.findViewById(R.id.knowTV).hasOnClickListeners());
            tapAgain(rules.findViewById(R.id.knowTV));
            final Dialog withdraw = ShadowDialog.getLatestDialog();
            MineTestSupport.await(() -> withdraw.findViewById(R.id.confirmFB).hasOnClickListeners());
            EditText input = (EditText) withdraw.findViewById(R.id.etInput);

            // "0.5" as a keyboard sends it, one key at a time
            tapAgain(input);
            // A connection from a blank EditorInfo is what a keyboard writes through; commitText
            // with 1 puts the cursor after each key.
            InputConnection keyboard = input.onCreateInputConnection(new EditorInfo());
            for (char key : "0.5".toCharArray()) {
                keyboard.commitText(String.valueOf(key), 1);
            }
            // Sent one key at a time, "0", "." and "5" must stay as typed and not be rewritten by
            // the field on any key.
            assertEquals("0.5", input.getText().toString());
            tapAgain(withdraw.findViewById(R.id.confirmFB));
            // 20 − 0.5 = 19.5, shown with two decimals as ¥19.50.
            MineTestSupport.await(() -> "¥19.50".equals(amount.getText().toString()));
            assertEquals(19.5, account.get("amount").getAsDouble(), 0.001);
        } finally {
            account.addProperty("amount", 20.0);
            while (BackendServer.store().table("rewardEntries").size() > entries) {
                BackendServer.store().table("rewardEntries").remove(entries);
            }
        }
    }

    @Test
    public void aRewardPageThatFailedIsAskedForAgain() throws Exception {
        PlanTestSupport.signIn(1, "token-lina");
        // rows is the store's own list, so the removals in finally change the store.
        List<JsonObject> rows = BackendServer.store().table("rewardEntries");
        int entries = rows.size();
        try {
            // 26 entries of Lina's: a full page, then 6
            for (int i = 0; i < 25; i++) {
                JsonObject row = new JsonObject();
                row.addProperty("userId", 1);
                row.addProperty("description", "entry " + i);
                row.addProperty("amount", 1.0);
                // Each row gets its own createTime, one apart, so no two rows share a time.
                row.addProperty("createTime", 1765000000000L + i);
                BackendServer.store().insert("rewardEntries", row);
            }
            final List<Integer> pages = new ArrayList<>();
            final List<RetrofitException> errors = new ArrayList<>();
            // The presenter is used without any page: the callback only records each page's size
            // and each error.
            RewardDetailPresenter presenter = new RewardDetailPresenter(new PlanRewardDetailCallback() {
                public void onDetailsLoaded(List<PlanRewardDetailVO> details, boolean refreshing) { pages.add(details.size()); }
                public void onError(RetrofitException exception) { errors.add(exception); }
            });
            // The first page gives 20 rows.
            presenter.refresh();
            MineTestSupport.await(() -> pages.size() == 1);

            // the second page fails (the token is refused), then is asked for again
            PlanTestSupport.signIn(1, "token-refused");
            presenter.loadMore();
            MineTestSupport.await(() -> errors.size() == 1);
            PlanTestSupport.signIn(1, "token-lina");
            presenter.loadMore();
            MineTestSupport.await(() -> pages.size() == 2);
            // Exactly [20, 6] shows that the failed load neither moved the page on nor added a
            // page.
            assertEquals(Arrays.asList(20, 6), pages);
        } finally {
            // Rows are removed from index entries until the table is its old size, dropping the 25
            // inserted above.
            while (rows.size() > entries) {
                rows.remove(entries);
            }
        }
    }

    @Test
    public void theRewardDialogShowsItsAmountAgainAfterTheScreenIsRecreated() throws Exception {
        // A plan built from JSON that holds only the challenge's awardAmount of 12.
        PlanDetailVO plan = new com.google.gson.Gson().fromJson("{\"activity\":{\"challenge\":{\"awardAmount\":12}}}", PlanDetailVO.class);
        // A bare FragmentActivity hosts the dialog, so only what the fragment itself saves can
        // bring the amount back.
        ActivityController<android.support.v4.app.FragmentActivity> controller = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup();
        PlanChallengeRewardFragment.show(controller.get().getSupportFragmentManager(), plan);
        MineTestSupport.idle();
        // turned: the system rebuilds the screen and the dialog from the saved state
        controller.recreate();
        MineTestSupport.idle();
        // After recreate, the dialog is found by its tag in the new activity's manager and must
        // show the amount again as ¥12.
        PlanChallengeRewardFragment dialog = (PlanChallengeRewardFragment) controller.get().getSupportFragmentManager().findFragmentByTag("PlanChallengeRewardFragment");
        assertEquals("¥12", ((TextView) dialog.getView().findViewById(R.id.tv_plan_detail_challenge_reward_money)).getText().toString());
    }
}
