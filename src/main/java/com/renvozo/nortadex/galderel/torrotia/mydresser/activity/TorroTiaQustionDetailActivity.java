/*
 * The activity shows one question over its answers in a RecyclerView: position 0 is the question
 * and each later position an answer. CommentRequest loads the question brief when only an id came
 * in, and pages answers in through onPageLoaded, which clears the list unless the load is a next
 * page. Every row takes this activity as its action delegate, and like taps go on to
 * LikePresenter. The adapter counts no rows until the question is known, so answers that arrive
 * first stay hidden until onBriefLoaded.
 */
package com.renvozo.nortadex.galderel.torrotia.mydresser.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.renvozo.apputils.ui.ToastUtils;
import com.renvozo.businessbase.activity.BaseActivity;
import com.renvozo.businessbase.moduleservice.ModuleServiceManager;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.core.bean.IHttpVO;
import com.renvozo.nortadex.core.bean.PageListVO;
import com.renvozo.nortadex.core.http.error.RetrofitException;
import com.renvozo.nortadex.core.http.page.PageCursor;
import com.renvozo.nortadex.core.http.page.PageLoadType;
import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.TorroTiaQASquareBriefItemVO;
import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.TorroTiaQASquareItemCommentVO;
import com.renvozo.nortadex.galderel.torrotia.mydresser.widget.TorroTiaCommentItemBaseView;
import com.renvozo.nortadex.galderel.torrotia.mydresser.widget.TorroTiaQASQuareBriefCommentItemView;
import com.renvozo.nortadex.galderel.torrotia.mydresser.widget.TorroTiaQASquareCommentDetailItemView;

import java.util.ArrayList;
import java.util.List;

import torrotia.network.CommentRequest;
import torrotia.presenter2.LikePresenter;

/**
 * 问题详情: the question (with its like and answer actions) over its answers, paged through
 * CommentRequest. Opened with the question from a list row, or with its id alone (the
 * /qa/detail link), in which case the question is loaded first.
 */
public class TorroTiaQustionDetailActivity extends BaseActivity implements CommentRequest.Listener,
        TorroTiaCommentItemBaseView.CommentActionDelegate<IHttpVO>, LikePresenter.LikeListener {

    /**
     * EXTRA_QUESTION carries the whole question as a Serializable. Both starters put
     * EXTRA_QUESTION_ID, and it is the id the answer request uses.
     */
    private static final String EXTRA_QUESTION = "question";
    private static final String EXTRA_QUESTION_ID = "question_id";

    /**
     * Answers in display order; list position p shows answers.get(p - 1), because position 0 is
     * the question.
     */
    private final List<TorroTiaQASquareItemCommentVO> answers = new ArrayList<>();
    private TorroTiaQASquareBriefItemVO question;
    private CommentRequest request;
    private LikePresenter likePresenter;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    /**
     * hasMore comes from the latest page. loading is true while a first or next page request is
     * out, so scrolling sends one request at a time.
     */
    private boolean hasMore;
    private boolean loading;

    /**
     * question must be non-null; its id is stored as well, so onCreate reads the id the same way
     * for both starters.
     */
    public static void start(Context context, TorroTiaQASquareBriefItemVO question) {
        context.startActivity(new Intent(context, TorroTiaQustionDetailActivity.class)
                .putExtra(EXTRA_QUESTION, question).putExtra(EXTRA_QUESTION_ID, question.getId()));
    }

    public static void startWithItemId(Context context, long questionId) {
        context.startActivity(new Intent(context, TorroTiaQustionDetailActivity.class)
                .putExtra(EXTRA_QUESTION_ID, questionId));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.beauty_dresser_qa_detail_activity);
        setTopBarTitle(R.string.beauty_qa_detail_title);
        question = (TorroTiaQASquareBriefItemVO) getIntent().getSerializableExtra(EXTRA_QUESTION);
        // A missing id gives 0, which is then requested like any other id.
        long questionId = getIntent().getLongExtra(EXTRA_QUESTION_ID, 0);

        RecyclerView list = (RecyclerView) findViewById(R.id.rv_beauty_dresser_qa_detail);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        list.setLayoutManager(layoutManager);
        adapter = new DetailAdapter();
        list.setAdapter(adapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // More answers are requested once the last row shows. With the question and 10
                // answers, itemCount is 11 and the request goes out at position 10.
                if (hasMore && !loading && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    loading = true;
                    request.loadMoreComments();
                }
            }
        });

        request = new CommentRequest(this);
        addPresenter(request);
        likePresenter = new LikePresenter(this);
        addPresenter(likePresenter);
        // The brief is fetched only when no question was passed in; the answer request below does
        // not wait for it.
        if (question == null) {
            request.loadBriefItem(questionId);
        }
        loading = true;
        request.loadFirstComments(questionId);
    }

    @Override
    public void onBriefLoaded(TorroTiaQASquareBriefItemVO vo) {
        // Setting the question makes getItemCount grow from 0, so the full redraw shows the header
        // and any answers already loaded.
        question = vo;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPageLoaded(PageCursor cursor, PageListVO<TorroTiaQASquareItemCommentVO> page) {
        loading = false;
        // Any load other than LoadNextPage replaces the list; a next page appends to it.
        if (cursor.getLoadType() != PageLoadType.LoadNextPage) {
            answers.clear();
        }
        List<TorroTiaQASquareItemCommentVO> rows = page.getList();
        // A page with a null list still updates hasMore and ends the loading state.
        if (rows != null) {
            answers.addAll(rows);
        }
        hasMore = page.hasMore();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPageFailed(PageCursor cursor, RetrofitException e) {
        // Clearing loading lets the next scroll near the end retry, since hasMore is left
        // unchanged.
        loading = false;
        ToastUtils.showBottomToast(e.getMessage());
    }

    @Override
    public void onLikeClicked(long commentId, int type, boolean like) {
        // The flag chooses the call, true to like and false to unlike; commentId and type pass to
        // LikePresenter unchanged.
        if (like) {
            likePresenter.like(commentId, type);
        } else {
            likePresenter.unlike(commentId, type);
        }
    }

    @Override
    public void onCommentCreated(IHttpVO comment) {
        // the new answer is listed in its place among the question's answers
        loading = true;
        // Answers reload from the first page. question is non-null here, because rows, and so
        // their actions, exist only once the question is set.
        request.loadFirstComments(question.getId());
    }

    @Override
    public void onLoginRequired() {
        // Login opens as the account provider's half page over this activity.
        ModuleServiceManager.getAccountProvider().launchHalfPageOfLogin(this);
    }

    /**
     * Left empty, so stat taps do nothing on this page.
     */
    @Override
    public void onStatClick(int target) {
    }

    /**
     * Left empty, so the like result's message is not shown.
     */
    @Override
    public void onLiked(String msg, int targetType) {
    }

    private class DetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int TYPE_QUESTION = 0;
        private static final int TYPE_ANSWER = 1;

        @Override
        public int getItemViewType(int position) {
            // Position 0 is the question header, and every later position is an answer.
            return position == 0 ? TYPE_QUESTION : TYPE_ANSWER;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TorroTiaCommentItemBaseView<?> row;
            if (viewType == TYPE_QUESTION) {
                TorroTiaQASQuareBriefCommentItemView header = new TorroTiaQASQuareBriefCommentItemView(parent.getContext());
                header.setNeedShowBriefComment(false);
                row = header;
            } else {
                row = new TorroTiaQASquareCommentDetailItemView(parent.getContext());
            }
            // Rows are built in code, so they get RecyclerView layout params here: full width,
            // with height set by their content.
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Every row sends its actions to this activity as its CommentActionDelegate.
            row.setCommentActionDelegate(TorroTiaQustionDetailActivity.this);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The casts hold because onCreateViewHolder chose each view by the same position rule.
            if (position == 0) {
                ((TorroTiaQASQuareBriefCommentItemView) holder.itemView).setData(question);
            } else {
                ((TorroTiaQASquareCommentDetailItemView) holder.itemView).setData(answers.get(position - 1));
            }
        }

        @Override
        public int getItemCount() {
            // There are no rows until the question is set, then one header plus one row per
            // answer.
            return question == null ? 0 : 1 + answers.size();
        }
    }
}
