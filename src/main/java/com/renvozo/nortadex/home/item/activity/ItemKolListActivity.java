/*
 * Lists the KOL users of one brand page by page, in a vertical list with pull-to-refresh and
 * load-more. The brand id comes from the launching intent and is cached in brandUserId. onCreate
 * and onRefresh request page 1, while onLoadMore requests page + 1, all with a page size of 20.
 * requestKolUsers is the one network path: its callback replaces the adapter's data for page 1,
 * appends it otherwise, and records the page number only on success.
 */
package com.renvozo.nortadex.home.item.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.activity.BaseActivity;
import com.renvozo.nortadex.component.list.loadmore.OnLoadMoreListener;
import com.renvozo.nortadex.component.list.loadmore.OnRefreshListener;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshRecyclerView;
import com.renvozo.nortadex.data.http.ResponseCallback;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.data.http.ApiClient;
import com.renvozo.nortadex.home.adapter.ItemKolListAdapter;
import com.renvozo.nortadex.home.item.bean.KOLUserVO;

import java.util.List;

/**
 * 品牌KOL列表页
 */
public class ItemKolListActivity extends BaseActivity implements OnLoadMoreListener, OnRefreshListener {

    /**
     * Intent extra key shared by start, which writes the brand id, and getBrandUserId, which reads
     * it.
     */
    static final String BRAND_USER_ID_KEY = "intent.key.branduserid";

    /**
     * 打开活动
     *
     * @param context
     * @param brandUserId
     */
    public static void start(Context context, long brandUserId) {
        Intent intent = new Intent(context, ItemKolListActivity.class);
        intent.putExtra(BRAND_USER_ID_KEY, brandUserId);
        context.startActivity(intent);
    }

    //集合view
    private PullRefreshRecyclerView refreshRecyclerView;
    //适配器
    private ItemKolListAdapter adapter;
    //页码
    private int page = 0;
    //品牌ID
    private long brandUserId = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.home_item_kol_list_fragment);
        initViews();
        loadInitialPage();
    }

    /**
     * 初始化view
     */
    private void initViews() {
        refreshRecyclerView = (PullRefreshRecyclerView)findViewById(R.id.ptr_home_item_kol_list);
        RecyclerView recyclerView = (RecyclerView)refreshRecyclerView.getContainerView();
        adapter = new ItemKolListAdapter(recyclerView);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        //设置刷新和加载更多的接口
        refreshRecyclerView.setOnRefreshListener(this);
        refreshRecyclerView.setOnLoadMoreListener(this);
    }

    /**
     * Reads the intent only while the cached value is negative; if the extra is missing, the
     * default -1 is returned and the read repeats on the next call.
     */
    private long getBrandUserId() {
        if (brandUserId < 0) {
            brandUserId = getIntent().getLongExtra(BRAND_USER_ID_KEY, -1);
        }
        return brandUserId;
    }

    private void loadInitialPage() {
        loadFirstPage(getBrandUserId());
    }

    @Override
    public void onRefresh() {
        loadFirstPage(getBrandUserId());
    }

    @Override
    public void onLoadMore() {
        loadNextPage(getBrandUserId());
    }

    /**
     * 加载下一页
     *
     * @param brandUserId
     */
    private void loadNextPage(long brandUserId) {
        int pageSize = 20;
        requestKolUsers(brandUserId, page + 1, pageSize);
    }

    /**
     * 加载第一页
     *
     * @param brandUserId
     */
    private void loadFirstPage(long brandUserId) {
        int pageSize = 20;
        requestKolUsers(brandUserId, 1, pageSize);
    }

    /**
     * 请求数据
     *
     * @param brandUserId
     * @param pageFrom
     * @param pageSize
     */
    private void requestKolUsers(long brandUserId, final int pageFrom, final int pageSize) {
        // Example: after pages 1 and 2 have succeeded, page is 2, so load-more asks for page 3
        // and, on success, appends the results and sets page to 3.
        ApiClient.getHomeService().getBrandKols(brandUserId, pageFrom, pageSize).enqueue(new ResponseCallback<List<KOLUserVO>>() {
            @Override
            public void onResult(List<KOLUserVO> data, RetrofitException e) {
                // Runs on both success and failure, so the refresh indicator stops either way.
                refreshRecyclerView.finishRefresh();
                if (e != null) {
                    showError(e);
                } else {

                    if (pageFrom == 1) {
                        adapter.replaceKols(data);
                    } else {
                        adapter.addKols(data);
                    }
                    // On failure page keeps its old value, so the next load-more retries the same
                    // page number.
                    page = pageFrom;
                    // Passes true only for a full page: 20 results give true, while 7 results or
                    // null give false.
                    refreshRecyclerView.setRefreshComplete((data == null || data.size() < pageSize) ? false : true);
                }
            }
        });
    }
}
