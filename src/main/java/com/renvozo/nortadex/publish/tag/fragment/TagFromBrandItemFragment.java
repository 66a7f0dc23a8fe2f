/*
 * Fragment that lists one brand's items and searches them by keyword, with paging and
 * pull-to-refresh. loadData takes the brand id from the hosting TagFromItemActivity and asks
 * BrandItemPresenter for page 1. Later pages and refreshes reuse that id together with the search
 * bar text. Results come back through onDataLoaded or onLoadError, which compare the returned page
 * with currentPage to decide whether to replace or extend the list. updateCustomView then chooses
 * between the list and a custom-tag row that offers the typed text when nothing matched.
 */
package com.renvozo.nortadex.publish.tag.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.fragment.BaseFragment;
import com.renvozo.nortadex.common.utils.DeviceUtils;
import com.renvozo.nortadex.common.utils.KeyboardUtils;
import com.renvozo.nortadex.common.utils.RetrofitPageHelper;
import com.renvozo.nortadex.common.utils.TouchUtils;
import com.renvozo.nortadex.common.widget.SearchToolBar;
import com.renvozo.nortadex.component.list.loadmore.LoadMoreRecyclerView;
import com.renvozo.nortadex.component.list.loadmore.OnLoadMoreBeforeEndListener;
import com.renvozo.nortadex.component.list.loadmore.OnLoadMoreListener;
import com.renvozo.nortadex.component.list.loadmore.OnRefreshListener;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshRecyclerView;
import com.renvozo.nortadex.data.bean.item.ItemBrief;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.publish.tag.activity.TagFromItemActivity;
import com.renvozo.nortadex.publish.tag.adapter.TagFromBrandItemAdapter;

import java.util.List;

import divider.ItemDivider;
import presenter.BrandItemPresenter;
import toast.ToastHelper;

public class TagFromBrandItemFragment extends BaseFragment implements OnLoadMoreBeforeEndListener, OnRefreshListener,
        OnLoadMoreListener, BrandItemPresenter.Callback {

    @BindView(R.id.rv_publish_tag_from_brand_item)
    PullRefreshRecyclerView mRvPublishTagFromBrandItem;
    @BindView(R.id.stb_publish_tag_from_item)
    SearchToolBar mStbPublishTagFromItem;
    @BindView(R.id.ll_publish_tag_custom)
    LinearLayout mLlPublishTagCustom;
    @BindView(R.id.tv_publish_tag_custom_name)
    TextView mTvPublishTagCustomName;

    /**
     * Set in initRecyclerView from the pull-refresh container; the cast fails if that container is
     * not a LoadMoreRecyclerView.
     */
    LoadMoreRecyclerView recyclerView;
    TagFromBrandItemAdapter adapter;
    BrandItemPresenter presenter;

    /**
     * Last page successfully shown; 0 means nothing has loaded yet. Only onDataLoaded changes it.
     */
    int currentPage = 0;
    /**
     * Stays null until loadData finds a brand id. loadNextPage and refreshPage pass it on as it
     * stands.
     */
    Long tagId = null;//品牌id
    /**
     * Set once in initRecyclerView. It controls the adapter's add button, the item click listener
     * and the visibility of the custom row.
     */
    private boolean customDisabled;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.publish_tag_from_brand_item_fragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated() {
        setLoadingViewEnabled(false);
        // On devices flagged by DeviceUtils the keyboard is shown after a 300 ms delay rather than
        // left alone.
        if (DeviceUtils.needDelayKeyboard()) {
            KeyboardUtils.showKeyboard(getActivity(), 300L);
        }
        mStbPublishTagFromItem.setOnSearchListener(new BrandItemSearchListener(this));
        presenter = new BrandItemPresenter(this);
        // Both the custom row and its name text route clicks to onClick below.
        mTvPublishTagCustomName.setOnClickListener(this);
        mLlPublishTagCustom.setOnClickListener(this);

        initRecyclerView();
    }

    private void initRecyclerView() {
        recyclerView = (LoadMoreRecyclerView) mRvPublishTagFromBrandItem.getContainerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new ItemDivider());
        // Must be computed before the adapter is configured, because setHideAddButton and the
        // click-listener choice both depend on it.
        customDisabled = !TagHomeFragment.isCustomTagEnabled();
        adapter = new TagFromBrandItemAdapter(recyclerView);
        adapter.setHideAddButton(customDisabled);
        mRvPublishTagFromBrandItem.setOnLoadMoreBeforeEndListener(this);
        mRvPublishTagFromBrandItem.setOnLoadMoreListener(this);
        mRvPublishTagFromBrandItem.setOnRefreshListener(this);
        // An item click listener is attached only when custom tags are disabled; otherwise items
        // get none from this fragment.
        if (customDisabled) {
            adapter.setOnItemClickListener(new BrandItemClickListener(this));
        }
        recyclerView.setAdapter(adapter);
    }

    /**
     * On ACTION_DOWN outside the search bar the keyboard is hidden. It always returns false, so
     * the touch is never consumed and still reaches its target.
     */
    public boolean handleTouch(MotionEvent ev) {//如果!在搜索框上面的点击事件
        if (ev.getAction() == MotionEvent.ACTION_DOWN && !TouchUtils.isTouchInView(mStbPublishTagFromItem, ev)) {
            View view = mStbPublishTagFromItem.getInputEditText();
            KeyboardUtils.hideKeyboard(view);
        }
        return false;
    }

    @Override
    public void loadData() {
        // Without a brand id nothing loads and tagId stays null. The first request uses an empty
        // keyword whatever the search bar holds.
        Long brandId = ((TagFromItemActivity) getActivity()).getBrandId();
        if (brandId != null) {
            this.tagId = brandId;
            presenter.loadItems(1, brandId, "");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_publish_tag_custom_name:
            case R.id.ll_publish_tag_custom:
                TagFromItemActivity activity = (TagFromItemActivity) getActivity();
                // The offered tag pairs the activity's brand name with the text shown in the
                // custom row, which updateCustomView set to the search text.
                TagHomeFragment.TagSelector.CustomTag.select(activity, activity.getBrandName(), (String) mTvPublishTagCustomName.getText());
                break;
        }
    }

    @Override
    public void loadNextPage() {
        // Requests the page after the last shown one with the current keyword; for example,
        // currentPage 2 asks for page 3.
        presenter.loadItems(currentPage + 1, tagId, mStbPublishTagFromItem.getSearchContent());
    }

    @Override
    public void refreshPage() {
        presenter.loadItems(1, tagId, mStbPublishTagFromItem.getSearchContent());
    }

    @Override
    public int getPageSize() {
        return 10;
    }

    @Override
    public void onRefresh(int i) {
        refreshPage();
    }

    @Override
    public void onDataLoaded(int page, List<ItemBrief> items) {
        this.hideLoading();
        // canLoadMore is computed with 20, but it is applied only in the LoadNextPage branch;
        // refresh and first-page loads leave load-more state unchanged.
        boolean canLoadMore = RetrofitPageHelper.hasEnoughItems(items, 20);
        RetrofitPageHelper.ActionType actionType = RetrofitPageHelper.resolveActionType(currentPage, page);
        switch (actionType) {
            case RefreshPage:
            case LoadFirstPage:
                // Refresh and first-page results are passed with true; next-page results below are
                // passed with false.
                adapter.setItems(items, true);
                mRvPublishTagFromBrandItem.setRefreshComplete(true);
                break;
            case LoadNextPage:
                adapter.setItems(items, false);
                mRvPublishTagFromBrandItem.setCanLoadMore(canLoadMore);
                break;
        }
        // Recorded only after the branch, so the next loadNextPage asks for page + 1.
        currentPage = page;
        updateCustomView();
    }

    /**
     * Called after every load or error. With at least one row, the list shows and the custom row
     * hides. With no rows, the list hides and the custom row shows the search text, unless that
     * text is empty or custom tags are disabled. For example, no results for "abc" with custom
     * tags enabled shows a row reading "abc".
     */
    private void updateCustomView() {
        if (adapter.getDataCount() > 0) {//数据中有数据
            mLlPublishTagCustom.setVisibility(View.GONE);
            mRvPublishTagFromBrandItem.setVisibility(View.VISIBLE);
        } else {//无数据
            String searchContent = mStbPublishTagFromItem.getSearchContent();
            boolean searchIsEmpty = TextUtils.isEmpty(searchContent);
            mTvPublishTagCustomName.setText(searchContent);
            mLlPublishTagCustom.setVisibility(searchIsEmpty || customDisabled ? View.GONE : View.VISIBLE);
            mRvPublishTagFromBrandItem.setVisibility(View.GONE);
        }
    }

    /**
     * currentPage is left unchanged, so after a failed next page the following loadNextPage asks
     * for the same page again. For example, currentPage 2 with page 3 failing requests page 3
     * again.
     */
    @Override
    public void onLoadError(int page, RetrofitException e) {
        this.hideLoading();
        RetrofitPageHelper.ActionType actionType = RetrofitPageHelper.resolveActionType(currentPage, page);
        ToastHelper.show(getString(R.string.common_error_network_reload));
        switch (actionType) {
            case RefreshPage:
            case LoadFirstPage:
                // A failed first or refreshed page clears the list and stops the refresh spinner.
                // A failed next page keeps the rows already shown.
                adapter.setItems(null, true);
                mRvPublishTagFromBrandItem.setRefreshComplete(true);
                break;
            case LoadNextPage:

                break;
        }
        updateCustomView();
    }

}
