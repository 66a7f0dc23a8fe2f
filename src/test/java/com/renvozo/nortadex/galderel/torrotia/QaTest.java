/*
 * Exercises the Q&A screens under Robolectric against the BackendServer store, with setUp signing
 * in user 1 before every test. Each test opens a screen and waits for its RecyclerView to fill,
 * then reads row texts through text. The answer edit box is whichever BeautyQaAnswerFragment the
 * host's fragment manager holds. Writes are checked in the store's tables (qaComments, questions,
 * questionLikes) as well as on screen, and toasts through SkinTestSupport.latestToast.
 */
package com.renvozo.nortadex.galderel.torrotia;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshRecyclerView;
import com.renvozo.nortadex.galderel.SkinTestSupport;
import com.renvozo.nortadex.galderel.renrozo.activity.RenroZoPrizeDialogActivity;
import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.TorroTiaQASquareBriefItemVO;
import com.renvozo.nortadex.galderel.torrotia.mydresser.activity.TorroTiaQaActivity;
import com.renvozo.nortadex.galderel.torrotia.mydresser.activity.TorroTiaQustionDetailActivity;
import com.renvozo.nortadex.galderel.torrotia.mydresser.fragment.BeautyQaAnswerFragment;
import com.renvozo.nortadex.galderel.torrotia.mydresser.fragment.TorroTiaQaListFragment;
import com.renvozo.nortadex.mine.MineTestSupport;
import com.renvozo.stubserver.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.torrotia.SquareAskPresenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The skin-care Q&A against the backend stand-in: a question's page (its answers,
 * answering it, liking it), my Q&A (the questions put to my dresser, replying), asking with the prize
 * window a first question opens, and the
 * rules of the edit box (empty and over-long text are refused before anything is sent).
 */
@RunWith(RobolectricTestRunner.class)
public class QaTest {

    @Before
    public void setUp() throws Exception {
        SkinTestSupport.signIn(1, "token-lina");
        // The last click is forgotten before each test, so the first tap a test makes is taken.
        MineTestSupport.forgetLastClick();
    }

    private static RecyclerView detailList(TorroTiaQustionDetailActivity page) {
        // The list is passed through SkinTestSupport.laidOut, so view holders for the visible
        // positions can be looked up.
        return SkinTestSupport.laidOut((RecyclerView) page.findViewById(R.id.rv_beauty_dresser_qa_detail));
    }

    /**
     * The id must belong to a TextView in the given row, or the cast fails.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void questionPageListsItsAnswersAndTakesANewOne() throws Exception {
        final TorroTiaQustionDetailActivity page = MineTestSupport.start(TorroTiaQustionDetailActivity.class,
                from -> TorroTiaQustionDetailActivity.startWithItemId(from, 1));
        // Three items are expected: the question at position 0, then its two answers, matching the
        // "2" the question row shows.
        MineTestSupport.await(() -> detailList(page).getAdapter().getItemCount() == 3);
        View question = detailList(page).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("敏感肌换季泛红，用什么护肤品好？", text(question, R.id.tv_comment_ask_content));
        assertEquals("Marek", text(question, R.id.tv_ask_user_name));
        assertEquals("2", text(question, R.id.tv_comment_number_info));
        assertEquals("先停用刺激的成分，换成温和的保湿。",
                text(detailList(page).findViewHolderForAdapterPosition(1).itemView, R.id.tv_comment_content));

        // answering: the answer count opens the edit box for this question
        question.findViewById(R.id.tv_comment_number_info).performClick();
        // The edit box is a fragment added after the click, so both the fragment and its view must
        // exist before typing.
        MineTestSupport.await(() -> editBox(page) != null && editBox(page).getView() != null);
        ((EditText) editBox(page).getView().findViewById(R.id.et_content)).setText("早晚各用一次修护精华。");
        editBox(page).getView().findViewById(R.id.tv_btn).performClick();
        // The sent answer lands at position 3, after the question and the two existing answers,
        // and a toast confirms it.
        MineTestSupport.await(() -> detailList(page).getAdapter().getItemCount() == 4);
        assertEquals("早晚各用一次修护精华。",
                text(detailList(page).findViewHolderForAdapterPosition(3).itemView, R.id.tv_comment_content));
        assertEquals("回复成功", SkinTestSupport.latestToast());

        // liking the question is kept by the backend
        detailList(page).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_animation_like).performClick();
        // The like is kept as a questionLikes relation between user 1 and question 1.
        MineTestSupport.await(() -> BackendServer.store().related("questionLikes", 1, 1));
    }

    /**
     * Scans the host's fragments and returns the first BeautyQaAnswerFragment, or null while none
     * has been added. The waits poll it until both the fragment and its view exist.
     */
    private static BeautyQaAnswerFragment editBox(android.support.v4.app.FragmentActivity host) {
        for (Fragment fragment : host.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BeautyQaAnswerFragment) {
                return (BeautyQaAnswerFragment) fragment;
            }
        }
        return null;
    }

    @Test
    public void myQaListsTheQuestionsPutToMeAndTakesAReply() throws Exception {
        final TorroTiaQaActivity page = MineTestSupport.start(TorroTiaQaActivity.class, TorroTiaQaActivity::start);
        ViewPager pager = page.findViewById(R.id.vp_beauty_dresser_qa);
        assertEquals("有人问我", pager.getAdapter().getPageTitle(0));
        // The first fragment in the manager is taken as the list behind tab 0.
        final TorroTiaQaListFragment askedMe = (TorroTiaQaListFragment) page.getSupportFragmentManager().getFragments().get(0);
        // The pull-to-refresh wrapper holds the actual RecyclerView, which is reached through
        // getContainerView.
        final RecyclerView list = (RecyclerView) ((PullRefreshRecyclerView) askedMe.getView().findViewById(R.id.rv_qa_list)).getContainerView();
        MineTestSupport.await(() -> SkinTestSupport.laidOut(list).findViewHolderForAdapterPosition(0) != null
                && list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_ask_content) != null);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("你化妆台上的那瓶精华好用吗？", text(row, R.id.tv_ask_content));
        assertEquals("Marek:", text(row, R.id.tv_ask_user_name));

        row.findViewById(R.id.tv_btn).performClick();
        MineTestSupport.await(() -> editBox(page) != null && editBox(page).getView() != null);
        ((EditText) editBox(page).getView().findViewById(R.id.et_content)).setText("很好用，很保湿。");
        editBox(page).getView().findViewById(R.id.tv_btn).performClick();
        // The reply is stored in qaComments under parentId 3, the question put to user 1. The
        // row's userId must be 1, the signed-in author.
        MineTestSupport.await(() -> !BackendServer.store().where("qaComments", "parentId", 3).isEmpty());
        JsonObject reply = BackendServer.store().where("qaComments", "parentId", 3).get(0);
        assertEquals("很好用，很保湿。", reply.get("content").getAsString());
        assertEquals(1, reply.get("userId").getAsLong());
        // the list is read again and shows the reply under the question
        MineTestSupport.await(() -> "很好用，很保湿。".equals(text(SkinTestSupport.laidOut(list).findViewHolderForAdapterPosition(0).itemView, R.id.tv_answer_content)));
    }

    @Test
    public void askingAddsAQuestionWithItsPrizeAndTheEditBoxRefusesEmptyOrOverlongText() throws Exception {
        final TorroTiaQaActivity host = MineTestSupport.start(TorroTiaQaActivity.class, TorroTiaQaActivity::start);
        final TorroTiaQASquareBriefItemVO[] posted = new TorroTiaQASquareBriefItemVO[1];
        // SquareAskPresenter opens the ask box over the host. Its callback writes the posted item
        // into a one-slot array, because a lambda can only capture effectively final locals.
        new SquareAskPresenter(host, item -> posted[0] = item).showAskDialog();
        MineTestSupport.await(() -> editBox(host) != null && editBox(host).getView() != null);
        View ask = editBox(host).getView();
        // The question count is read before any attempt, so the check further down can show that
        // the refused sends added nothing.
        int questions = BackendServer.store().table("questions").size();
        EditText edit = ask.findViewById(R.id.et_content);

        // Sending with an empty box is refused with a toast.
        ask.findViewById(R.id.tv_btn).performClick();
        assertEquals("内容不能为空", SkinTestSupport.latestToast());
        StringBuilder longText = new StringBuilder();
        // The loop builds 101 characters, one over the limit. The counter reads 101/100 and
        // sending is refused.
        for (int i = 0; i < 101; i++) {
            longText.append('字');
        }
        edit.setText(longText);
        assertEquals("101/100", ((TextView) ask.findViewById(R.id.tv_word_count)).getText().toString());
        ask.findViewById(R.id.tv_btn).performClick();
        assertEquals("字数超过100个字", SkinTestSupport.latestToast());
        assertEquals(questions, BackendServer.store().table("questions").size());

        edit.setText("混油皮用什么粉底不脱妆？");
        ask.findViewById(R.id.tv_btn).performClick();
        // A valid question posts and the callback receives it with Lina's nick. Its id must match
        // the newest row in questions, which now holds one more row than before.
        MineTestSupport.await(() -> posted[0] != null);
        assertEquals("混油皮用什么粉底不脱妆？", posted[0].getContent());
        assertEquals("Lina", posted[0].getUserBrief().getUserNick());
        List<JsonObject> rows = BackendServer.store().table("questions");
        assertEquals(questions + 1, rows.size());
        assertEquals(posted[0].getId(), rows.get(rows.size() - 1).get("id").getAsLong());
        // Lina's first question wins the running activity's prize, shown in its own window
        Intent prize = shadowOf(host).getNextStartedActivity();
        assertEquals(RenroZoPrizeDialogActivity.class.getName(), prize.getComponent().getClassName());
        assertTrue(prize.getStringExtra("url").endsWith("h5/qa_prize.html"));
        // Building the prize activity from the started intent sets it up with that intent's
        // extras.
        Robolectric.buildActivity(RenroZoPrizeDialogActivity.class, prize).setup();
    }
}
