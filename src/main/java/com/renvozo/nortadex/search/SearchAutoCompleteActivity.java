/*
 * Hosts the autocomplete step of search. onCreate sets the layout and places a
 * SearchContentFragment in the autocomplete container. The title bar is a search box whose text
 * changes go to a SearchTextWatcher built with this activity.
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
 * 搜索 模块之 自动补充搜搜界面
 */
public class SearchAutoCompleteActivity extends BaseActivity {
    final static String TAG = SearchAutoCompleteActivity.class.getSimpleName();
    private EditText  searchEditText;

    SearchContentFragment autoCompleteFragment;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_autocomplete_activity);
        initFragment();
    }

    private void initFragment() {
        // The title bar shows a cancel label on the right instead of a back button.
        setBackButtonVisible(false);
        setRightText(R.string.common_cancel);
        autoCompleteFragment = new SearchContentFragment();
        FragmentUtils.showFragment(getSupportFragmentManager(), R.id.search_searching_autocomplete_layout, autoCompleteFragment);
    }

    @Override protected View createTitleView(FrameLayout container) {
        View titleHolder = LayoutInflater.from(this).inflate(R.layout.search_top_layout, container, false);
        EditText editText = (EditText) titleHolder.findViewById(R.id.search_top_et);
        // Every edit in the title search box is reported to the watcher.
        editText.addTextChangedListener(new SearchTextWatcher(this));
        return titleHolder;
    }
}
