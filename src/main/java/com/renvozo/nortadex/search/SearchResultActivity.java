/*
 * Search result screen with three tabs (content, user, product) that share one container. initTabs
 * only registers this activity as the click listener for each TabView. onClick creates a tab's
 * fragment on its first click, keeps it in a field and shows it in search_result_layout on every
 * click. onCreate itself places no fragment, so the container stays empty until a tab is clicked.
 */
package com.renvozo.nortadex.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.activity.BaseActivity;
import com.renvozo.nortadex.common.app.NortadexApplication;
import com.renvozo.nortadex.common.utils.FragmentUtils;
import com.renvozo.nortadex.common.widget.TabView;

/**
 * 搜索 模块之 结果页
 */
public class SearchResultActivity extends BaseActivity implements View.OnClickListener {
    private final static String TAG = SearchResultActivity.class.getSimpleName();
    private SearchContentFragment contentFragment;
    private SearchContentFragment productFragment;
    private SearchUserFragment userFragment;

    /**
     * Built when the activity object is constructed, so it relies on
     * NortadexApplication.getInstance() already returning the application; the order is content,
     * user, product.
     */
    private String[] tabTitles = new String[]{
            NortadexApplication.getInstance().getString(R.string.search_result_tab_content),
            NortadexApplication.getInstance().getString(R.string.search_result_tab_user),
            NortadexApplication.getInstance().getString(R.string.search_result_tab_product),
    };


    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_result_activity);
        initTabs();
    }

    private void initTabs() {
        setBackButtonVisible(false);
        // tab
        TabView contentTabView = (TabView) findViewById(R.id.search_result_tab_content_tabview);
        contentTabView.setOnClickListener(this);
        TabView userTabView = (TabView) findViewById(R.id.search_result_tab_user_tabview);
        userTabView.setOnClickListener(this);
        TabView productTabView = (TabView) findViewById(R.id.search_result_tab_product_tabview);
        productTabView.setOnClickListener(this);
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_result_tab_content_tabview:
                // Lazy creation means that switching back to a tab reuses the same fragment
                // instance and whatever state it holds.
                if (contentFragment == null) {
                    contentFragment = new SearchContentFragment();
                }
                FragmentUtils.showFragment(getSupportFragmentManager(), R.id.search_result_layout, contentFragment);
                break;
            case R.id.search_result_tab_user_tabview:
                if (userFragment == null) {
                    userFragment = new SearchUserFragment();
                }
                FragmentUtils.showFragment(getSupportFragmentManager(), R.id.search_result_layout, userFragment);
                break;
            case R.id.search_result_tab_product_tabview:
                if (productFragment == null) {
                    // The product tab gets its own SearchContentFragment, separate from the
                    // content tab's instance.
                    productFragment = new SearchContentFragment();
                }
                FragmentUtils.showFragment(getSupportFragmentManager(), R.id.search_result_layout, productFragment);
                break;
            // Clicks from any other view are ignored.
            default:
                break;
        }
    }


    @Override protected View createTitleView(FrameLayout container) {
        View titleHolder = LayoutInflater.from(this).inflate(R.layout.search_top_layout, container, false);
        // Unlike the other search screens, this one attaches no listener to the title's search
        // box.
        return titleHolder;
    }


}
