/*
 * Search home screen: it shows a SearchMainFragment below the title bar, and its title search box
 * reacts to clicks through a SearchTextClickListener that is given both this activity and the box
 * itself.
 */
package com.renvozo.nortadex.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.activity.BaseActivity;
import com.renvozo.nortadex.common.utils.FragmentUtils;

/**
 * 搜索 模块之 主页
 */
public class SearchMainActivity extends BaseActivity {

    /**
     * 搜索关键字的 key
     */
    public final static String KEY_SEARCH_KEYWORD = "intent.key.search.keyword";

    private SearchMainFragment mainFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_main_activity);
        initFragment();
    }

    private void initFragment() {
        mainFragment = new SearchMainFragment();
        // A new SearchMainFragment is created on each onCreate and placed in search_main_layout.
        FragmentUtils.showFragment(getSupportFragmentManager(), R.id.search_main_layout, mainFragment);
    }

    @Override protected View createTitleView(FrameLayout container) {
        View titleHolder = LayoutInflater.from(this).inflate(R.layout.search_top_layout, container, false);
        EditText editText = (EditText) titleHolder.findViewById(R.id.search_top_et);
        // On this screen the search box reacts to clicks rather than text changes, unlike the
        // autocomplete screen, which watches typing.
        editText.setOnClickListener(new SearchTextClickListener(this, editText));
        return titleHolder;
    }

    /**
     * 启动自动补全页
     *
     * @param keyword 搜索关键字
     */
    private void startAutoComplete(String keyword) {
        Bundle data = new Bundle();
        data.putString(KEY_SEARCH_KEYWORD, keyword);
        launchActivity(SearchAutoCompleteActivity.class);
    }

}
