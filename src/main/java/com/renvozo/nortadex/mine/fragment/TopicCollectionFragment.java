/*
 * Fills the collected-subjects tab page by page through CollectedListFragment and keeps the rows
 * in a small adapter of its own. Each row shows the subject's picture and title, and a tap opens
 * SubjectDetailActivity for that subject.
 */
package com.renvozo.nortadex.mine.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.data.bean.PageData;
import com.renvozo.nortadex.data.http.ApiClient;
import com.renvozo.nortadex.data.http.RetrofitResult;
import com.renvozo.nortadex.home.activity.SubjectDetailActivity;
import com.renvozo.nortadex.home.subjects.bean.SubjectListItem;

import java.util.ArrayList;
import java.util.List;

import image.ImageLoader;
import recycler.BaseRecyclerAdapter;
import retrofit2.Call;

/**
 * The "专题" tab of one's collections: the collected subjects, each opening its page.
 */
public class TopicCollectionFragment extends CollectedListFragment<SubjectListItem> {

    /**
     * Created in createAdapter; showPage writes straight into its subjects list.
     */
    private SubjectsAdapter adapter;

    public static TopicCollectionFragment newInstance() {
        return new TopicCollectionFragment();
    }

    @Override
    Call<RetrofitResult<PageData<SubjectListItem>>> pageCall(long from) {
        return ApiClient.getAccountService().getCollectedSubjects(from, PAGE_SIZE);
    }

    @Override
    RecyclerView.Adapter createAdapter(RecyclerView recyclerView) {
        adapter = new SubjectsAdapter(recyclerView);
        return adapter;
    }

    @Override
    void showPage(List<SubjectListItem> rows, boolean first) {
        if (first) {
            // The first page empties the list before adding, so a reload does not append to old
            // subjects. A null row list then leaves it empty.
            adapter.subjects.clear();
        }
        if (rows != null) {
            adapter.subjects.addAll(rows);
        }
        // Needed after every change to subjects, because the adapter reads its count and rows
        // straight from that list.
        adapter.notifyDataSetChanged();
    }

    /** One row per subject: its picture and title. */
    static class SubjectsAdapter extends BaseRecyclerAdapter {
        /**
         * Filled only by showPage; its size is the content count that getContentItemCount reports.
         */
        final List<SubjectListItem> subjects = new ArrayList<>();

        SubjectsAdapter(RecyclerView recyclerView) {
            super(recyclerView);
        }

        @Override
        public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract. The views
            // are looked up again on each bind.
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
                    // The detail page gets the subject's numeric id as text, together with the
                    // same title shown in the row.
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
