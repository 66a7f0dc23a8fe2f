/*
 * Lists the signed-in user's on-shelf items page by page. When one is tapped, it opens the goods
 * publish flow, prefilled from that item and the saved goods draft. loadItems sends each request
 * with a (lastPage, page) pair. The response handlers resolve that pair into first load, refresh
 * or next page, which decides whether the adapter list is replaced or appended to; currentPage is
 * recorded only after a successful load. Refresh, load-more and the early "before end" trigger all
 * call loadItems with different pairs.
 */
package com.renvozo.nortadex.publish.tag.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.fragment.BaseFragment;
import com.renvozo.nortadex.common.widget.SearchToolBar;
import com.renvozo.nortadex.component.list.loadmore.OnLoadMoreBeforeEndListener;
import com.renvozo.nortadex.component.list.loadmore.OnLoadMoreListener;
import com.renvozo.nortadex.component.list.loadmore.OnRefreshListener;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshRecyclerView;
import com.renvozo.nortadex.data.bean.item.ItemBrief;
import com.renvozo.nortadex.data.http.ApiClient;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.data.http.RetrofitPageUtil;
import com.renvozo.nortadex.data.http.ResponseCallback;
import com.renvozo.nortadex.data.http.param.ItemListBody;
import com.renvozo.nortadex.home.item.bean.ItemDetailVO;
import com.renvozo.nortadex.home.item.bean.ItemListVO;
import com.renvozo.nortadex.mine.bean.UserInfo;
import com.renvozo.nortadex.publish.activity.PublishActivity;
import com.renvozo.nortadex.publish.goods.bean.FinalGoodsBean;
import com.renvozo.nortadex.publish.goods.bean.GoodsProductBean;
import com.renvozo.nortadex.publish.tag.adapter.MyShopAdapter;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

import account.AccountManager;
import decoration.ItemSpaceDecoration;
import draft.GoodsDraftUtils;

/**
 * 我的店铺
 */
public class MyShopFragment extends BaseFragment implements OnLoadMoreBeforeEndListener,
        OnLoadMoreListener, OnRefreshListener, MyShopAdapter.OnShopItemClickListener {
    /**
     * Also used for the load-more threshold and for the "has more" check in handleItemList.
     */
    static final int PAGE_SIZE = 20;
    @BindView(R.id.stb_publish_my_shop)
    SearchToolBar mStbPublishMyShop;
    @BindView(R.id.rv_publish_my_shop)
    PullRefreshRecyclerView mRvPublishMyShop;

    private MyShopAdapter adapter;

    /**
     * The page last loaded successfully; it stays 0 until the first response arrives.
     */
    private int currentPage = 0;
    private ItemBrief selectedItem = null;//选中的商品
    /**
     * The last goods draft read in onItemClick; it is kept between clicks.
     */
    private FinalGoodsBean finalGoods = null;

    @Override
    public View onCreateViewProxy(LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.publish_my_shop_fragment, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void initView() {
        inflateEmptyView(R.layout.my_shop_empty);
        setTopBarVisible(false);
        mStbPublishMyShop.setVisibility(View.GONE);
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        mRvPublishMyShop.getContainerView().setLayoutManager(
                new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRvPublishMyShop.setSupportRefresh(true);
        mRvPublishMyShop.setSupportLoadMore(true);
        mRvPublishMyShop.setOnRefreshListener(this);
        mRvPublishMyShop.setOnLoadMoreListener(this);
        mRvPublishMyShop.setOnLoadMoreBeforeEndListener(this);
        mRvPublishMyShop.getContainerView().addItemDecoration(new ItemSpaceDecoration());
        adapter = new MyShopAdapter((RecyclerView) mRvPublishMyShop.getContainerView());
        adapter.setListener(this);
        mRvPublishMyShop.getContainerView().setAdapter(adapter);
    }

    @Override
    public void initData() {
        // The pair (0, 1) marks the initial load, so an error here leads to the full-screen
        // network error.
        showLayoutLoading();
        loadItems(0, 1);
    }

    @Override
    public void onTobarLeftIconClick() {
        getActivity().finish();
    }

    public List<ItemBrief> getItems() {
        return adapter.getItems();
    }

    /**
     * No request is made when there is no user info. Otherwise it asks for PAGE_SIZE on-shelf
     * items of the user's shop, and for special users the user id is added too.
     */
    private void loadItems(int lastPage, int page) {
        UserInfo userInfo = AccountManager.getInstance().getUserInfo();
        if (userInfo != null) {
            ItemListBody body = new ItemListBody();
            body.setPageSize(PAGE_SIZE);
            body.setPageNo(page);
            body.setStatus(ItemDetailVO.ItemStatus.OnShelf.getType());
            body.setShopId(userInfo.getShopId());
            if (AccountManager.isSpecialUser()) {
                body.setKolUserId(userInfo.getUserId());
            }
            ApiClient.getItemService().getItemList(body).enqueue(new ResponseCallback<ItemListVO>(this) {
                @Override
                public void onResult(ItemListVO itemListVO, RetrofitException exception) {
                    // Runs on success and failure alike, so the loading layer is cleared either
                    // way.
                    hideLayoutLoading();
                    if (exception != null) {
                        handleError(exception, lastPage, page);
                    } else {
                        handleItemList(itemListVO, lastPage, page);
                    }
                }
            });
        }
    }

    private void handleItemList(ItemListVO vo, int lastPage, int page) {
        // Set before the adapter update so that the next onLoadMore asks for page + 1. On error it
        // is left unchanged, so a retry asks for the same page again.
        currentPage = page;
        RetrofitPageUtil.ActionType type = RetrofitPageUtil.resolveActionType(lastPage, page);
        // Compares the returned list with PAGE_SIZE. For example, a full page of 20 items lets
        // load more continue, while a shorter page stops it.
        boolean hasMore = RetrofitPageUtil.hasEnoughItems(vo.getList(), PAGE_SIZE);
        mRvPublishMyShop.setCanLoadMore(hasMore);

        switch (type) {
            case RefreshPage:
            case LoadFirstPage:
                mRvPublishMyShop.setRefreshComplete(true);
                // First load and refresh replace the list by passing true; the next-page case
                // passes false to append.
                adapter.updateItems(vo.getList(), true);
                break;
            case LoadNextPage:
                adapter.updateItems(vo.getList(), false);
                break;
            default:
                break;
        }
        // Checked after every success, so an empty first page shows the empty layout set up in
        // initView.
        if (adapter.isEmpty()) {
            showEmptyView();
        }
    }

    private void handleError(RetrofitException e, int lastPage, int page) {
        RetrofitPageUtil.ActionType type = RetrofitPageUtil.resolveActionType(lastPage, page);
        // LoadFirstPage has no break, so it shows the network error and then also completes the
        // refresh. Next-page errors change nothing.
        switch (type) {
            case LoadFirstPage:
                showNetworkError();
            case RefreshPage:
                mRvPublishMyShop.setRefreshComplete(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onReloadClick() {
        hideError();
        loadItems(0, 1);
    }

    @Override
    public int getThreshold() {
        // 20 / 2 gives 10 positions before the end of the list.
        return PAGE_SIZE / 2;
    }

    @Override
    public void setThreshold(int leftPosition) {
        // Ignores the given position and starts loading the next page.
        onLoadMore();
    }

    @Override
    public void onLoadMore() {
        // For example, after page 3 this requests (3, 4).
        loadItems(currentPage, currentPage + 1);
    }

    @Override
    public void onRefresh() {
        // Always reloads page 1, passing the current page as lastPage.
        loadItems(currentPage, 1);
    }

    @Override
    public void onItemClick(ItemBrief itemBrief) {
        selectedItem = itemBrief;
        try {
            // If reading the draft fails, only the stack trace is printed. The goods bean is then
            // built from the draft held before, or with no geo data and an empty description if no
            // draft was ever loaded.
            finalGoods = GoodsDraftUtils.loadFinalGoods();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        GoodsProductBean goodsBean = GoodsProductBean.patchGoodsProductBean(itemBrief, finalGoods != null ? finalGoods.getGeoBean() : null, finalGoods != null ? finalGoods.getDescription() : "");
        // Opens the goods publish screen with request code 2002.
        PublishActivity.startGoodsPublish(getActivity(), goodsBean, 2002, PublishActivity.PublishType.GOODS);
    }
}
