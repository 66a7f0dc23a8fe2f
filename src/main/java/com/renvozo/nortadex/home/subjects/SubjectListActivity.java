/*
 * Shows a paged list of subjects: the activity asks SubjectListPresenter for pages, puts the
 * results into SubjectListAdapter, and lets SubjectItemListView ask for the next page when the
 * last row scrolls into view. currentPage is the shared cursor. It starts at 1 and is sent with
 * every request. It moves forward only after a non-empty first page, or after a load-more reply
 * that reports more data. Tapping a subject asks the presenter for that subject's related items,
 * which come back through onItemsLoaded and are bound into the adapter.
 */
package com.renvozo.nortadex.home.subjects;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.activity.BaseActivity;
import common.CollectionUtils;
import com.renvozo.nortadex.data.bean.item.ItemBrief;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.home.subjects.bean.SubjectListItem;
import com.renvozo.nortadex.home.subjects.widgets.SubjectItemListView;
import com.renvozo.nortadex.home.subjects.widgets.SubjectListAdapter;
import presenter.SubjectListPresenter;

import java.util.List;

public class SubjectListActivity extends BaseActivity implements SubjectItemListView.LoadMoreListener,SubjectListAdapter.SubjectClickListener,SubjectListPresenter.SubjectListView{

    /**
     * Number of subjects asked for per page, used by the first load, by reloads and by every
     * load-more.
     */
    private static final int PAGE_SIZE  = 10;

    @BindView(R.id.subject_item_list)
    SubjectItemListView mListView;

    public int currentPage = 1;

    private SubjectListAdapter adapter;


    private SubjectListPresenter presenter;

    public static void start(Context context){
        Intent intent = new Intent(context, SubjectListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.home_subject_activity);
        // Must run before initTopBar, because initListView reads mListView and the binding is what
        // assigns it.
        ButterKnife.bind(this);
        initTopBar();
        loadData();
    }

    private void initTopBar() {
        setTopBarTitle(R.string.home_subject_list_title);
        setTopBarBackgroundColor(Color.TRANSPARENT);
        // The adapter and list listeners are set up here, so they exist before loadData can
        // deliver any result.
        initListView();
    }

    private void initListView() {
        adapter = new SubjectListAdapter();
        adapter.setClickListener(this);
        mListView.setAdapter(adapter);
        mListView.setLoadMoreListener(this);
    }

    private void loadData() {
        presenter = new SubjectListPresenter(this);
        addPresenter(presenter);

        showLayoutLoading();
        presenter.loadSubjects(currentPage,PAGE_SIZE);
    }

    @Override
    public void onSubjectsLoaded(List<SubjectListItem> subjects,boolean hasMore) {
        hideLayoutLoading();
        // A null or empty first page leaves the list empty with load-more still off and the page
        // counter unchanged, so a reload asks for page 1 again.
        if(subjects != null && subjects.size() > 0){
            setContentTranslucent();
            adapter.setSubjects(subjects);
            mListView.setCanLoadMore(hasMore);
            // After a first page, currentPage goes from 1 to 2, so the next load-more asks for
            // page 2.
            currentPage ++;
        }
    }

    @Override
    public void onLoadError(RetrofitException e){
        hideLayoutLoading();
        showError(e);
    }

    @Override
    public void onReloadClick() {
        super.onReloadClick();
        showLayoutLoading();
        // Asks again for the page that failed, because currentPage only advances on success.
        presenter.loadSubjects(currentPage,PAGE_SIZE);
    }

    @Override
    public void onMoreSubjectsLoaded(List<SubjectListItem> subjects,boolean hasMore) {
        if(!CollectionUtils.isEmpty(subjects)){
            adapter.addSubjects(subjects);
        }
        // When hasMore is false the counter stays as it is, and onLoadMoreFinished(false) below
        // stops further requests anyway.
        if(hasMore) currentPage ++;
        // Clears the list's loading flag, which otherwise blocks every later load-more.
        mListView.onLoadMoreFinished(hasMore);
    }

    @Override
    public void onLoadMoreError(String msg) {
        // Turning load-more off here means scrolling will not retry a failed page.
        mListView.onLoadMoreFinished(false);
        Toast.makeText(this,"load more fail "+msg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onItemsLoaded(List<ItemBrief> items,long subjectId) {
        if(items != null){
            adapter.bindItems(mListView,subjectId,items);
        }
    }

    @Override
    public void onLoadMore() {
        // The list view has already marked itself as loading, so the reply must reach
        // onMoreSubjectsLoaded or onLoadMoreError to clear that flag.
        presenter.loadMoreSubjects(currentPage,PAGE_SIZE);
    }

    @Override
    public void onSubjectItemClick(SubjectListItem subjectListItem) {
        // Taps on subjects without a non-empty item id list send no request.
        if(subjectListItem != null && subjectListItem.getSubjectContentVO() != null
                && !CollectionUtils.isEmpty(subjectListItem.getSubjectContentVO().getItemIdList())){
            presenter.loadSubjectItems(subjectListItem.getId(),subjectListItem.getSubjectContentVO().getItemIdList());
        }
    }
}
