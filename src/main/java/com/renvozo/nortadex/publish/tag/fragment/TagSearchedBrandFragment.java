/*
 * Shows brand search results for the tag-publishing flow as a pull-to-refresh, load-more list, and
 * offers the searched keyword as a custom brand when nothing matches. setupRecyclerView wires the
 * list and the adapter, and makes this fragment the refresh and load-more listener. onRefresh asks
 * for page 1 and onLoadMore for currentPage + 1, both through searchBrands with the keyword read
 * from the hosting TagBrandActivity. The result handlers compare the answered page with
 * currentPage to choose how the list is updated. updateEmptyView then decides whether the list or
 * the custom-brand row is visible.
 */
package com.renvozo.nortadex.publish.tag.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.fragment.BaseFragment;
import com.renvozo.nortadex.common.utils.RetrofitPageHelper;
import com.renvozo.nortadex.component.list.loadmore.LoadMoreRecyclerView;
import com.renvozo.nortadex.component.list.loadmore.OnLoadMoreListener;
import com.renvozo.nortadex.component.list.loadmore.OnRefreshListener;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshRecyclerView;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.data.http.SearchService;
import com.renvozo.nortadex.data.http.SearchServiceProvider;
import com.renvozo.nortadex.home.item.bean.ItemBrandVO;
import com.renvozo.nortadex.publish.tag.activity.TagBrandActivity;
import com.renvozo.nortadex.publish.tag.adapter.TagBrandAdapter;

import java.util.List;

import decoration.LinearItemDecoration;
import toast.ToastHelper;

/**
 * 搜索品牌结果界面
 *
 */
public class TagSearchedBrandFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

    /**
     * 默认分页大小
     */
    static final int PAGE_SIZE = 20;
    /**
     * Row offering the searched keyword as a custom brand; it is shown only when no brands match a
     * non-empty keyword and showCustomBrand is set.
     */
    @BindView(R.id.ll_publish_tag_custom)
    LinearLayout                mLlPublishTagNoBrands;
    @BindView(R.id.tv_publish_tag_custom_name)
    TextView                    mTvPublishTagBrandName;
    @BindView(R.id.rv_brands_searched)
    PullRefreshRecyclerView     mRvBrandsSearched;
    /**
     * Inner list taken from mRvBrandsSearched in setupRecyclerView; it is null before that runs.
     */
    LoadMoreRecyclerView        recyclerView;
    /**
     * 搜索品牌列表Adapter
     */
    private TagBrandAdapter     adapter;
    /**
     * 当前分页
     */
    private int                 currentPage       = 0;
    /**
     * 是否显示直接自定义的子项
     */
    boolean                     showCustomBrand   = TagHomeFragment.isCustomBrandEnabled();

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.publish_tag_brand_searched_fragment, container, false);
        // Fills the @BindView fields; until this runs they are null, so onInit and every handler
        // that touches views depend on it having happened first.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onInit() {
        setTitleBarVisible(false);
        mTvPublishTagBrandName.setOnClickListener(this);
        mLlPublishTagNoBrands.setOnClickListener(this);
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        // The pull-refresh view wraps the real list, and this cast assumes its container is a
        // LoadMoreRecyclerView.
        recyclerView = (LoadMoreRecyclerView) mRvBrandsSearched.getContainerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new LinearItemDecoration());
        adapter = new TagBrandAdapter(recyclerView, TagBrandAdapter.BrandType.SEARCHED);
        adapter.setOnBrandSelectedListener(new BrandSelectedListener(this));
        recyclerView.setAdapter(adapter);
        // This fragment handles both gestures, so onRefresh and onLoadMore below start every
        // request.
        mRvBrandsSearched.setOnRefreshListener(this);
        mRvBrandsSearched.setOnLoadMoreListener(this);
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_publish_tag_custom_name:
            case R.id.ll_publish_tag_custom:
                // Both the keyword text and its surrounding row add the keyword shown in
                // mTvPublishTagBrandName, which updateEmptyView set to the last searched key.
                TagHomeFragment.TagAddHelper.helper.addCustomBrand(getActivity(), (String) mTvPublishTagBrandName.getText());
                break;
        }
    }

    /**
     * 搜索品牌
     */
    private void searchBrands(int page, String key) {
        // Hides the custom-brand row while a request is in flight, so an earlier empty result does
        // not keep offering a stale keyword.
        mLlPublishTagNoBrands.setVisibility(View.GONE);
        SearchService.SearchBody.Brand params = new SearchService.SearchBody.Brand();
        params.setKey(key);
        params.setPageIndex(page);
        params.setPageSize(PAGE_SIZE);
        // The enqueued callback is given the requested page so the outcome can be matched against
        // currentPage.
        SearchServiceProvider.getService().searchBrands(params).enqueue(new CommandScriptListener(this, page));
    }

    /**
     * 品牌加载完毕
     *
     * @param page 分页
     * @param data 品牌列表
     */
    private void onBrandsLoaded(int page, List<ItemBrandVO> data) {
        // Must be resolved before currentPage is overwritten on the next line, because the action
        // type is computed from the previous page together with the requested one.
        RetrofitPageHelper.ActionType actionType = RetrofitPageHelper.resolveActionType(currentPage, page);
        currentPage = page;
        boolean canLoadMore = RetrofitPageHelper.hasEnoughItems(data, PAGE_SIZE);
        // First loads and refreshes finish the pull gesture through setRefreshComplete, while next
        // pages only update the load-more flag; canLoadMore decides whether a further page may be
        // requested.
        switch (actionType) {
            case LoadFirstPage:
            case RefreshPage:
                adapter.refreshBrands(data, true);
                mRvBrandsSearched.setRefreshComplete(canLoadMore);
                break;
            case LoadNextPage:
                adapter.refreshBrands(data, false);
                mRvBrandsSearched.setCanLoadMore(canLoadMore);
                break;
        }
        // Runs after the adapter update so the empty check sees the new row count.
        updateEmptyView(getKeyword());
    }

    /**
     * 品牌加载失败
     *
     * @param page  分页
     * @param error 错误类
     */
    private void onBrandsLoadFailed(int page, RetrofitException error) {
        // currentPage is left unchanged on failure, so a retry asks for the same page: with
        // currentPage 2, a failed page 3 leaves the next load-more requesting page 3 again.
        RetrofitPageHelper.ActionType actionType = RetrofitPageHelper.resolveActionType(currentPage, page);
        ToastHelper.showMessage(getString(R.string.common_error_network_reload));
        // Both branches pass true, so loading stays possible after any failure and the user can
        // try again.
        switch (actionType) {
            case LoadFirstPage:
            case RefreshPage:
                mRvBrandsSearched.setRefreshComplete(true);
                break;
            case LoadNextPage:
                mRvBrandsSearched.setCanLoadMore(true);
                updateEmptyView(getKeyword());
                break;
        }
    }

    /**
     * 更新空数据布局
     */
    private void updateEmptyView(String key) {
        // Any row hides the custom-brand prompt. With zero rows the list is hidden, and the prompt
        // appears only for a non-empty key when showCustomBrand is set; for example, key "abc"
        // with no results shows "abc" as the custom brand.
        if (adapter.getBrandCount() > 0) {
            mLlPublishTagNoBrands.setVisibility(View.GONE);
            mRvBrandsSearched.setVisibility(View.VISIBLE);
        } else {
            if (TextUtils.isEmpty(key)) {
                mLlPublishTagNoBrands.setVisibility(View.GONE);
            } else {
                mTvPublishTagBrandName.setText(key);
                mLlPublishTagNoBrands.setVisibility(showCustomBrand ? View.VISIBLE : View.GONE);
            }
            mRvBrandsSearched.setVisibility(View.GONE);
        }
    }

    /**
     * 发起搜索
     */
    public void search(String key) {
        // A Handler made here uses the calling thread's Looper, so the WebViewListener work runs
        // on a later pass of that loop rather than inside this call.
        Handler handler = new Handler();
        handler.post(new WebViewListener(this, key));
    }

    @Override
    public void onLoadMore() {
        searchBrands(currentPage + 1, getKeyword());
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts from page 1 with the current keyword.
        searchBrands(1, getKeyword());
    }

    private String getKeyword() {
        // Requires the fragment to be hosted by TagBrandActivity; any other host makes this cast
        // throw ClassCastException.
        return ((TagBrandActivity) getActivity()).getSearchContent();
    }

}
