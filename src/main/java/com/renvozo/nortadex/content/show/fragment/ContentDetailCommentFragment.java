/*
 * Shows a post's full comment list in a RecyclerView, starting with the comments passed in its
 * arguments and replacing them once the first page arrives from the comment API. loadPage fetches
 * one page at a time, guarded by the loading flag; offset 0 replaces the list, any other offset
 * appends, and each response's offset becomes the cursor for the next page. Further pages load
 * when the list is scrolled to its bottom with the footer visible, or when the footer's load-more
 * click fires. The hosting screen keeps this fragment in step by calling its update methods, and
 * reads back the comments and the total.
 */
package com.renvozo.nortadex.content.show.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.component.list.loadmore.LoadMoreUIHandler;
import com.renvozo.nortadex.core.bean.PageListVO;
import com.renvozo.nortadex.core.bean.feed.FeedCommentVO;
import com.renvozo.nortadex.core.http.ApiCallback;
import com.renvozo.nortadex.core.http.ApiClient;
import com.renvozo.nortadex.core.http.RetrofitResult;
import com.renvozo.nortadex.core.http.error.RetrofitException;

import java.util.ArrayList;
import java.util.List;

import app.home.content.CommentAdapter;
import retrofit2.Call;

/**
 * All the comments of a post, over the post on the post screen, page by page; a tap on one is
 * handed to the screen (reply, delete, report).
 */
public class ContentDetailCommentFragment extends Fragment implements CommentAdapter.Listener {

    /**
     * Set through requestLocation; a plain tap on a comment in the adapter arrives here as
     * onCommentLongClick.
     */
    public interface CommentClickListener {
        void onCommentLongClick(FeedCommentVO comment, View view);
    }

    private long productId;
    /**
     * Starts at the total passed in the arguments and is adjusted locally on removal and publish,
     * never from a server response.
     */
    private int totalCount;
    /**
     * Cursor taken from the last page's offset; it starts at 0, so a load-more before the first
     * response returns asks for offset 0 and replaces the list.
     */
    private long nextOffset;
    /**
     * True while a request is in flight; loadPage drops any call made meanwhile, so only one page
     * is fetched at a time.
     */
    private boolean loading;
    private CommentClickListener listener;
    private CommentAdapter adapter;
    /**
     * Every enqueued call is kept so onDestroy can cancel it and no callback touches the adapter
     * after the fragment is gone.
     */
    private final List<Call<?>> calls = new ArrayList<>();

    /** The comments already shown on the post are shown at once, then the list is loaded again. */
    public static ContentDetailCommentFragment newInstance(long productId, List<FeedCommentVO> comments, int total) {
        Bundle args = new Bundle();
        args.putLong("productId", productId);
        // A null list becomes an empty ArrayList, so onCreateView can always hand the adapter a
        // list.
        args.putSerializable("comments", comments == null ? new ArrayList<FeedCommentVO>() : new ArrayList<>(comments));
        args.putInt("total", total);
        ContentDetailCommentFragment fragment = new ContentDetailCommentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /** Who is told of a tapped comment. */
    public void requestLocation(CommentClickListener listener) {
        this.listener = listener;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments are read here, not in onCreate, so they are read again each time the view is
        // recreated.
        productId = getArguments().getLong("productId");
        totalCount = getArguments().getInt("total");
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.content_detail_comment_fragment, container, false);
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        adapter = new CommentAdapter(list);
        adapter.setLoadMoreListener((CommentAdapter.Listener) this);
        adapter.setLoadMoreListener(new LoadMoreUIHandler.OnClickLoadMoreListener() {
            @Override
            public void onClick() {
                loadPage(nextOffset);
            }
        });
        // The comments passed in show at once; loadPage(0) below then replaces them with the
        // server's first page.
        adapter.setComments((List<FeedCommentVO>) getArguments().getSerializable("comments"));
        list.setAdapter(adapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Loads only on a downward scroll that has reached the end of the list while the
                // adapter reports footer visibility 0, the value of View.VISIBLE.
                if (dy > 0 && !recyclerView.canScrollVertically(1) && adapter.getFooterVisibility() == 0) {
                    loadPage(nextOffset);
                }
            }
        });
        // Always refreshes from offset 0, even when comments were passed in.
        loadPage(0);
        return list;
    }

    private void loadPage(final long offset) {
        // A call made while a page is loading is dropped, not queued.
        if (loading) {
            return;
        }
        loading = true;
        Call<RetrofitResult<PageListVO<FeedCommentVO>>> call = ApiClient.getCommunityApi2().getCommentList(productId,
                ContentDetailMainFragment.COMMENT_TARGET_TYPE, (int) offset, ContentDetailMainFragment.PAGE_SIZE);
        calls.add(call);
        call.enqueue(new ApiCallback<PageListVO<FeedCommentVO>>() {
            @Override
            public void onResult(PageListVO<FeedCommentVO> rsp, RetrofitException error) {
                // Cleared before the null check, so a failed request still lets the next scroll or
                // click retry.
                loading = false;
                // On failure the list, cursor and load-more state stay as they were.
                if (rsp == null) {
                    return;
                }
                // A page with no list is treated as empty, so setComments and appendComments never
                // get null.
                List<FeedCommentVO> page = rsp.getList() == null ? new ArrayList<FeedCommentVO>() : rsp.getList();
                // Offset 0 means a fresh start (first load or after publishing), so the list is
                // replaced rather than extended.
                if (offset == 0) {
                    adapter.setComments(page);
                } else {
                    adapter.appendComments(page);
                }
                nextOffset = rsp.getOffset();
                // hasMore is true only when the page was full, e.g. 20 comments with pageSize 20;
                // a short page ends loading more.
                adapter.setLoadMoreEnabled(rsp.hasMore());
            }
        });
    }

    @Override
    public void onCommentClick(FeedCommentVO comment, View view) {
        // With no listener set the tap is ignored.
        if (listener != null) {
            listener.onCommentLongClick(comment, view);
        }
    }

    @Override
    public void onCommentRemoved() {
        // Only the local count changes; the adapter's list is not reloaded.
        totalCount--;
    }

    /** The comment was deleted: it leaves the list. */
    public void updateComment(FeedCommentVO comment) {
        adapter.removeComment(comment);
    }

    /** A comment's like was sent: its mark and count turn over. */
    public void addComment(FeedCommentVO comment) {
        adapter.toggleLike(comment);
    }

    /** A comment was sent: the list is loaded again from its start. */
    public void onCommentPublished() {
        // The count is raised locally; the reload from offset 0 replaces the list so the new
        // comment appears where the server places it.
        totalCount++;
        loadPage(0);
    }

    public List<FeedCommentVO> getComments() {
        return adapter.getComments();
    }

    public int getTotalCount() {
        return totalCount;
    }

    @Override
    public void onDestroy() {
        // Cancelling stops the pending callbacks that would otherwise write to the adapter after
        // destruction.
        for (Call<?> call : calls) {
            call.cancel();
        }
        super.onDestroy();
    }
}
