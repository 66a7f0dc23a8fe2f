/*
 * Runs a paged search for either brands or items and shows the results in a pull-to-refresh list
 * with load-more. The host activity's tag type decides the mode: initData creates the brand
 * presenter for Brand and the item presenter for Item and Other, then requests page sequence 1
 * with the host's search text. Refresh, load-more, reload and searchByKeyword all go through
 * loadPage. The presenter's callbacks reach onPageLoaded or onPageError, which compare the
 * returned sequence with the stored pageIndex to decide whether to replace or append the list. An
 * event-bus event can also show a guide popup, and tapping the custom tag row publishes the typed
 * name as a tag.
 */
package com.renvozo.nortadex.publish.tag.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.activity.BaseActivity;
import com.renvozo.nortadex.common.fragment.BaseFragment;
import common.CollectionUtils;
import com.renvozo.nortadex.common.utils.CommentStatusHelper;
import com.renvozo.nortadex.common.widget.dialog.DialogUtils;
import com.renvozo.nortadex.component.list.loadmore.LoadMoreRecyclerView;
import com.renvozo.nortadex.component.list.loadmore.OnLoadMoreListener;
import com.renvozo.nortadex.component.list.loadmore.OnRefreshListener;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshRecyclerView;
import com.renvozo.nortadex.data.bean.item.ItemBrief;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.data.http.RetrofitPageUtil;
import com.renvozo.nortadex.home.item.bean.ItemBrandVO;
import com.renvozo.nortadex.publish.tag.activity.TagActivity;
import com.renvozo.nortadex.publish.tag.delegate.CustomTagAdapterDelegate;
import com.renvozo.nortadex.publish.tag.event.TagEvent;
import com.renvozo.nortadex.publish.tag.utils.TagType;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import decoration.ItemSpaceDecoration;
import guide.PopupGuideManager;
import presenter.BrandSearchPresenter;
import presenter.ItemSearchPresenter;

/**
 * 搜索品牌或商品
 */
public class TagSearchFragment extends BaseFragment implements CommentStatusHelper.PopupListener, OnLoadMoreListener,
        OnRefreshListener, CustomTagAdapterDelegate.CustomTagListener, BrandSearchPresenter.Callback,
        ItemSearchPresenter.Callback {

    /**
     * Passed to hasEnoughItems with each result page to decide whether load-more stays enabled.
     */
    static final int PAGE_SIZE = 20;

    static final String PREF_SEARCH_BRAND_ID = "pref.search.brand.id";

    /**
     * This is the inner list taken from mRvBrandsSearched in initRecyclerView; it is not bound by
     * ButterKnife.
     */
    LoadMoreRecyclerView recyclerView;

    // 品牌搜索
    BrandSearchPresenter brandPresenter;
    // 商品搜索
    ItemSearchPresenter itemPresenter;

    private CommentStatusHelper popup;

    private com.renvozo.nortadex.publish.tag.adapter.TagSearchAdapter searchAdapter;

    @BindView(R.id.rv_brands_searched)
    PullRefreshRecyclerView mRvBrandsSearched;

    /**
     * Sequence of the last loaded page, 0 before any load; loadPage sets it before a request and
     * onPageLoaded overwrites it with the returned sequence.
     */
    private int pageIndex = 0;

    @Override
    public View onCreateViewProxy(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.publish_tag_brand_searched_fragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initView() {
        setTopBarVisible(false);
        initRecyclerView();
    }

    private void initRecyclerView() {
        // The inner list only exists once ButterKnife has bound mRvBrandsSearched, so this must
        // follow bind.
        recyclerView = mRvBrandsSearched.getContainerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new ItemSpaceDecoration());

        searchAdapter = new com.renvozo.nortadex.publish.tag.adapter.TagSearchAdapter(recyclerView, this);
        recyclerView.setAdapter(searchAdapter);

        // The fragment handles pull-to-refresh and load-more itself through onRefresh and
        // onLoadMore.
        mRvBrandsSearched.setOnRefreshListener(this);
        mRvBrandsSearched.setOnLoadMoreListener(this);
    }

    protected TagType getTagType() {
        // Any host other than TagActivity falls back to Item mode.
        return (getActivity() instanceof TagActivity) ?
                ((TagActivity) getActivity()).getTagType() : TagType.Item;
    }

    @Override
    public void initData() {
        TagType tagType = getTagType();
        // Only one presenter is created; for any other tag type neither exists, and loadPage then
        // sends no request.
        switch (tagType) {
            case Brand:
                brandPresenter = new BrandSearchPresenter(this);
                addPresenter(brandPresenter);
                break;
            case Item:
            case Other:
                itemPresenter = new ItemSearchPresenter(this);
                addPresenter(itemPresenter);
                break;
            default:
                break;
        }

        // The first load passes pageIndex 0 and sequence 1.
        loadPage(0, 1, getTagSource());
    }

    /**
     * @param pageIndex  更新fragment自己的页码index
     * @param sequence   已加载page的下条sequence
     * @param searchKeys 搜索关键字
     */
    private void loadPage(int pageIndex, int sequence, String searchKeys) {
        // pageIndex is stored before the request so the callback's resolveActionType compares the
        // returned sequence with it, for example 0 against 1 on the first load.
        this.pageIndex = pageIndex;
        if (brandPresenter != null) {
            brandPresenter.searchBrands(sequence, searchKeys);
        } else if (itemPresenter != null) {
            // getSearchId returns null here; subclasses can override it to narrow the item search.
            itemPresenter.searchItems(sequence, getSearchId(), searchKeys);
        }
    }

    protected Long getSearchId() {
        return null;
    }

    public void searchByKeyword(final String keyword) {
        // The Handler binds to the calling thread's looper, so this must be called on a looper
        // thread; a null or empty keyword sends no request.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(keyword)) {
                    loadPage(0, 1, keyword);
                }
            }
        });
    }

    public void refreshAdapter() {
        if (searchAdapter != null) {
            searchAdapter.refresh();
        }
    }

    @Subscribe
    public void onEvent(PopupGuideManager.PopupEvent event) {
        if (popup == null) {
            popup = new CommentStatusHelper(getActivity(), this, event.getContent());
        } else {
            if (popup.getPopupWindow() != null) {
                return;
            }
        }
        // 1010 is the request code that dismissGuide matches, and the two values must stay
        // equal.
        popup.show(1010);
    }

    @Override
    public void onLoadMore() {
        // Keeps pageIndex and asks for the next sequence, for example 3 after page 2.
        loadPage(pageIndex, pageIndex + 1, getTagSource());
    }

    @Override
    public void onRefresh() {
        // A refresh always asks for sequence 1 but keeps pageIndex, so the callback can tell a
        // refresh from a first load.
        loadPage(pageIndex, 1, getTagSource());
    }

    // 取TagActivity中的搜索内容
    protected String getTagSource() {
        // Outside a TagActivity the search text falls back to an empty string.
        return (getActivity() instanceof TagActivity) ?
                ((TagActivity) getActivity()).getSearchContent2() : "";
    }

    @Override
    public void onBrandsLoaded(int sequence, List<ItemBrandVO> brands) {
        // The raw List cast lets brand and item results share one page handler.
        onPageLoaded(sequence, (List) brands);
    }

    @Override
    public void onBrandsError(int sequence, RetrofitException error) {
        onPageError(sequence, error);
    }

    @Override
    public void onItemsLoaded(int sequence, List<ItemBrief> items) {
        onPageLoaded(sequence, (List) items);
    }

    @Override
    public void onItemsError(int sequence, RetrofitException error) {
        onPageError(sequence, error);
    }

    private void onPageLoaded(int page, List<Object> resultList) {
        hideLayoutLoading();
        hideLoadingDialog();
        // The action type must be resolved before pageIndex is overwritten with the returned page.
        RetrofitPageUtil.ActionType actionType = RetrofitPageUtil.resolveActionType(pageIndex, page);
        pageIndex = page;

        String tagSource = getTagSource();
        boolean hasEnoughItem = RetrofitPageUtil.hasEnoughItems(resultList, PAGE_SIZE);
        switch (actionType) {
            case LoadFirstPage:
            case RefreshPage:
                // A first or refreshed page replaces the list; setRefreshComplete gets
                // hasEnoughItem so load-more stays available only after a full page.
                searchAdapter.setData(resultList, tagSource);

                mRvBrandsSearched.setRefreshComplete(hasEnoughItem);

                int itemCount = CollectionUtils.sizeOf(resultList);
                // A zero count switches the adapter to its empty state and calls onEmptySearch,
                // which subclasses can override.
                searchAdapter.setEmptyResult(itemCount <= 0);
                if (itemCount <= 0) {
                    onEmptySearch(tagSource);
                }
                break;
            case LoadNextPage:
                // A next page is appended, and load-more turns off once a page comes back short.
                searchAdapter.addData(resultList);
                mRvBrandsSearched.setCanLoadMore(hasEnoughItem);
                break;
            default:
                break;
        }
    }

    private void onPageError(int page, RetrofitException error) {
        hideLayoutLoading();
        hideLoadingDialog();
        // pageIndex is left unchanged on failure, so a retry asks for the same sequence again.
        RetrofitPageUtil.ActionType actionType = RetrofitPageUtil.resolveActionType(pageIndex, page);
        DialogUtils.showToast(getString(R.string.common_error_network_reload));
        switch (actionType) {
            case LoadFirstPage:
                // Only a failed first load also shows the error layout; a failed refresh just ends
                // the refresh spinner.
                mRvBrandsSearched.setRefreshComplete(true);
                showError(error);
                break;
            case RefreshPage:
                mRvBrandsSearched.setRefreshComplete(true);
                break;
            case LoadNextPage:
                // Load-more is re-enabled so scrolling can retry the failed page.
                mRvBrandsSearched.setCanLoadMore(true);
                break;
            default:
                break;
        }
    }

    // 以自定义名称发布标签事件
    @Override
    public void onTagSelected(String customTagName) {
        TagType tagType = getTagType();
        // Only Brand and Item publish a tag; in Other mode the custom name is dropped.
        switch (tagType) {
            case Brand:
                TagEvent.postBrandEvent(null, customTagName);
                break;
            case Item:
                TagEvent.postItemEvent(null, customTagName);
                break;
            default:
                break;
        }
    }

    // 搜索无结果时
    protected void onEmptySearch(String tagSource) {
    }

    @Override
    public String getKeyword() {
        // The text shown for the custom tag row comes from the current tag type.
        return getTagType().getCustomTagNameType();
    }

    @Override
    public int getReservedHeight() {
        // The popup reserves the top bar's height when the host is a BaseActivity, and nothing
        // otherwise.
        return (getActivity() instanceof BaseActivity) ?
                ((BaseActivity) getActivity()).getTopBarHeight() : 0;
    }

    @Override
    public void onItemBound(List<Object> resultList, int position, CustomTagAdapterDelegate.ContentViewHolder holder) {
        TagType tagType = getTagType();
        switch (tagType) {
            case Item:
                // In Item mode the empty state shows when the list holds at most one entry: size 1
                // shows it, size 2 hides it.
                boolean isVisible = CollectionUtils.sizeOf(resultList) > 1 ? false : true;
                holder.showEmptyState(isVisible, "没有找到该商品");
                break;
            case Other:
                // 自定义标签
                holder.setCustomTagVisible(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void dismissGuide(int requestCode) {
        // Any other request code is ignored.
        if (requestCode == 1010) {
            dismissPopup();
        }
    }

    public boolean isPopupShowing() {
        // With no popup object, the popup counts as not showing.
        return popup == null ? false : popup.isShowing();
    }

    public void dismissPopup() {
        if (popup != null) {
            popup.dismiss();
            // Clearing the field makes the next PopupEvent build a new popup with that event's
            // content.
            popup = null;
        }
    }

    @Override
    public void onReloadClick() {
        super.onReloadClick();
        showLayoutLoading();

        // Reload always restarts from the first page with the host's current search text.
        loadPage(0, 1, getTagSource());
    }

    @Override
    public void onDestroy() {
        // The popup is dismissed before super.onDestroy so its window does not outlive the
        // fragment.
        dismissPopup();
        super.onDestroy();
    }
}
