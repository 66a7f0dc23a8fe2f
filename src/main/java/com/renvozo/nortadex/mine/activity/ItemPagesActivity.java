package com.renvozo.nortadex.mine.activity;

import com.renvozo.nortadex.common.activity.BaseActivity;
import com.renvozo.nortadex.component.list.loadmore.LoadMoreRecyclerView;
import com.renvozo.nortadex.component.list.loadmore.OnLoadMoreListener;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshRecyclerView;
import com.renvozo.nortadex.data.bean.item.ItemBrief;
import com.renvozo.nortadex.data.http.ApiClient;
import com.renvozo.nortadex.data.http.ResponseCallback;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.data.http.RetrofitPageUtil;
import com.renvozo.nortadex.data.http.param.ItemListBody;
import com.renvozo.nortadex.home.item.bean.ItemListVO;

import java.util.List;

/**
 * A list of items (item/list) page by page: the first page fills the list (or shows the empty
 * view), later pages add to it; a full page means more may follow.
 */
public abstract class ItemPagesActivity extends BaseActivity implements OnLoadMoreListener {

    private static final int PAGE_SIZE = 20;

    private PullRefreshRecyclerView listView;
    private int page = 1;

    /** This list's query; the page is set here. */
    protected abstract ItemListBody itemListBody();

    /** A page of items: the first replaces the list, the later ones are added. */
    protected abstract void showItems(List<ItemBrief> items, boolean firstPage);

    /** Finds the pull list with this id, to be paged by this screen, and returns its list. */
    protected LoadMoreRecyclerView setUpList(int listId) {
        listView = (PullRefreshRecyclerView) findViewById(listId);
        listView.setSupportRefresh(false);
        listView.setSupportLoadMore(true);
        listView.setOnLoadMoreListener(this);
        return listView.getContainerView();
    }

    @Override
    public void onLoadMore() {
        loadPage();
    }

    protected void loadPage() {
        ItemListBody body = itemListBody();
        body.setPageNo(page);
        body.setPageSize(PAGE_SIZE);
        ApiClient.getItemService().getItemList(body).enqueue(new ResponseCallback<ItemListVO>(this) {
            @Override
            public void onResult(ItemListVO vo, RetrofitException e) {
                hideLayoutLoading();
                if (e != null || vo == null) {
                    if (page == 1) {
                        showError(e);
                    } else {
                        listView.setLoadMoreFail(e == null ? null : e.getMessage());
                    }
                    return;
                }
                boolean hasMore = RetrofitPageUtil.hasEnoughItems(vo.getList(), PAGE_SIZE);
                if (page == 1) {
                    if (vo.getList() == null || vo.getList().isEmpty()) {
                        showEmptyView();
                    }
                    showItems(vo.getList(), true);
                    listView.setCanLoadMore(hasMore);
                } else {
                    showItems(vo.getList(), false);
                    listView.setLoadMoreComplete(hasMore);
                }
                page++;
            }
        });
    }
}
