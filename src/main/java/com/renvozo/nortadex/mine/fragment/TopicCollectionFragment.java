package com.renvozo.nortadex.mine.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.fragment.BaseListFragment;
import com.renvozo.nortadex.component.list.loadmore.LoadMoreRecyclerView;
import com.renvozo.nortadex.component.list.loadmore.OnLoadMoreListener;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshRecyclerView;
import com.renvozo.nortadex.data.bean.PageData;
import com.renvozo.nortadex.data.http.ApiClient;
import com.renvozo.nortadex.data.http.ResponseCallback;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.home.activity.SubjectDetailActivity;
import com.renvozo.nortadex.home.subjects.bean.SubjectListItem;

import java.util.ArrayList;
import java.util.List;

import image.ImageLoader;
import recycler.BaseRecyclerAdapter;

/**
 * The "专题" tab of one's collections: the collected subjects, each opening its page.
 */
public class TopicCollectionFragment extends BaseListFragment implements OnLoadMoreListener {

    private static final int PAGE_SIZE = 20;

    private PullRefreshRecyclerView listView;
    private SubjectsAdapter adapter;
    private long offset;

    public static TopicCollectionFragment newInstance() {
        return new TopicCollectionFragment();
    }

    @Override
    public View onCreateViewProxy(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mine_collection_list, container, false);
        listView = (PullRefreshRecyclerView) view.findViewById(R.id.ptr_mine_collection_list);
        return view;
    }

    @Override
    public void initView() {
        setEmptyHint(R.string.mine_collection_empty);
        listView.setSupportRefresh(false);
        listView.setSupportLoadMore(true);
        listView.setOnLoadMoreListener(this);
        LoadMoreRecyclerView recyclerView = (LoadMoreRecyclerView) listView.getContainerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SubjectsAdapter(recyclerView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void loadFirstPage() {
        showLayoutLoading();
        load(0);
    }

    @Override
    public void onLoadMore() {
        load(offset);
    }

    private void load(final long from) {
        ApiClient.getAccountService().getCollectedSubjects(from, PAGE_SIZE).enqueue(new ResponseCallback<PageData<SubjectListItem>>(this) {
            @Override
            public void onResult(PageData<SubjectListItem> page, RetrofitException e) {
                hideLayoutLoading();
                if (e != null || page == null) {
                    if (from == 0) {
                        showError(e);
                    } else {
                        listView.setLoadMoreFail(e == null ? null : e.getMessage());
                    }
                    return;
                }
                offset = page.getOffset();
                boolean hasMore = page.getList() != null && page.getList().size() >= PAGE_SIZE;
                if (from == 0) {
                    adapter.subjects.clear();
                    if (page.getList() == null || page.getList().isEmpty()) {
                        showEmptyView();
                    }
                    listView.setCanLoadMore(hasMore);
                } else {
                    listView.setLoadMoreComplete(hasMore);
                }
                if (page.getList() != null) {
                    adapter.subjects.addAll(page.getList());
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /** One row per subject: its picture and title. */
    static class SubjectsAdapter extends BaseRecyclerAdapter {
        final List<SubjectListItem> subjects = new ArrayList<>();

        SubjectsAdapter(RecyclerView recyclerView) {
            super(recyclerView);
        }

        @Override
        public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_collection_subject_item, parent, false)) {
            };
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            final SubjectListItem subject = subjects.get(position);
            ImageLoader.load((ImageView) holder.itemView.findViewById(R.id.iv_mine_collection_subject_cover), subject.getSubjectPic());
            ((TextView) holder.itemView.findViewById(R.id.tv_mine_collection_subject_title)).setText(subject.getConverTitle());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SubjectDetailActivity.start(v.getContext(), String.valueOf(subject.getId()), subject.getConverTitle());
                }
            });
        }

        @Override
        public int getContentItemCount() {
            return subjects.size();
        }
    }
}
