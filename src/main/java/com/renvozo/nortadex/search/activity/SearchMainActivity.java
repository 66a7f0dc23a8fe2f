/*
 * Hosts the search screen: a search toolbar above a container that shows either the suggestion
 * fragment or the result fragment for one query. The launch extras choose which fragment appears
 * first and whether the toolbar starts focused. Toolbar searches, hot-topic clicks and history
 * clicks all go through showResult, which builds the result fragment once and then posts each
 * query through SearchEvent. Clearing the toolbar swaps the suggestion fragment back in. The
 * keyboardEnabled flag mirrors whether the soft keyboard is up, so touch and click handling know
 * whether to hide or show it, and a subscribed SearchKeywordEvent records the keyword in search
 * history, newest first.
 */
package com.renvozo.nortadex.search.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.activity.BaseActivity;
import common.CollectionUtils;
import com.renvozo.nortadex.common.utils.FragmentUtils;
import com.renvozo.nortadex.common.utils.InputMethodUtils;
import com.renvozo.apputils.ui.KeyboardUtils;
import com.renvozo.apputils.ui.ViewTouchUtils;
import com.renvozo.nortadex.common.widget.SearchToolBar;
import com.renvozo.nortadex.publish.bean.HotTopicBean;
import com.renvozo.nortadex.search.bean.FinalSearchHistroyBean;
import com.renvozo.nortadex.search.bean.SearchHistroyBean;
import com.renvozo.nortadex.search.fragment.SearchMainFragment;
import com.renvozo.nortadex.search.fragment.SearchResultFragment;

import statistics.EventTracker2;

import history.SearchEvent;
import history.SearchHistoryStore;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;

public class SearchMainActivity extends BaseActivity
        implements SearchToolBar.SearchListener, SearchMainFragment.SearchClickListener {

    @BindView(R.id.stb_main_search)
    SearchToolBar mStbMainSearch;
    @BindView(R.id.fl_main_search_wrapper)
    FrameLayout mFlMainSearchWrapper;

    /**
     * Intent keys read back in onCreate; the key extra is optional and the mode extra falls back
     * to MODE_MAIN.
     */
    private static final String EXTRA_SEARCH_KEY = "intent_search_key";
    private static final String EXTRA_FROM_WHERE = "intent_search_from_where";

    /**
     * Values for the mode extra. MODE_RESULT opens straight onto results for the passed key with
     * the toolbar unfocused, and MODE_MAIN opens the suggestion list with the toolbar focused. Any
     * other value shows no fragment at start and leaves keyboardEnabled false.
     */
    public static final int MODE_RESULT = 100;
    public static final int MODE_MAIN = 101;

    private int fromWhere = MODE_MAIN;

    /**
     * The switches in onSearchClear and showResult remove and null the other fragment before
     * installing their own, so only one of the two sits in the container at a time.
     */
    private SearchMainFragment searchMainFragment;
    private SearchResultFragment searchResultFragment;
    /**
     * The key passed at launch; it stays null when the activity was started without one.
     */
    private String searchKey;

    // Show Result时，不需要弹出键盘
    private boolean keyboardEnabled;

    /**
     * Starts the screen with no preset key; combined with MODE_RESULT, the result fragment is
     * created with a null key.
     */
    public static void start(Context context, int fromWhere) {
        Intent intent = new Intent(context, SearchMainActivity.class);
        intent.putExtra(EXTRA_FROM_WHERE, fromWhere);
        context.startActivity(intent);
    }

    public static void start(Context context, String searchKey, int fromWhere) {
        Intent intent = new Intent(context, SearchMainActivity.class);
        intent.putExtra(EXTRA_SEARCH_KEY, searchKey);
        intent.putExtra(EXTRA_FROM_WHERE, fromWhere);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.search_main_activity);

        // Binding has to come before initSearchBar, which uses mStbMainSearch straight away.
        ButterKnife.bind(this);

        fromWhere = getIntent().getIntExtra(EXTRA_FROM_WHERE, MODE_MAIN);

        searchKey = getIntent().getStringExtra(EXTRA_SEARCH_KEY);

        // Both steps read fromWhere and searchKey, so they must run after the intent extras are
        // read above.
        initSearchBar();
        initFragment();
    }

    private void initSearchBar() {
        setTopBarvisible(false);

        // 手动输入
        mStbMainSearch.setAutoSearch(false);
        // Prefills the toolbar so the launch key is visible when opening straight onto results.
        if (!TextUtils.isEmpty(searchKey)) {
            mStbMainSearch.setSearchContent(searchKey);
        }
        if (MODE_MAIN == fromWhere) {
            keyboardEnabled = true;
            mStbMainSearch.setFocusState(true);
        } else if (MODE_RESULT == fromWhere) {
            keyboardEnabled = false;
            mStbMainSearch.setFocusState(false);
        }
        mStbMainSearch.setOnSearchListener(this);
        // From here on the flag and focus follow the keyboard's real visibility, overriding the
        // value chosen from the launch mode above.
        KeyboardUtils.addKeyboardListener(this, new KeyboardUtils.OnSoftKeyboardListener() {
            @Override
            public void onKeyboardShown(int height) {
                keyboardEnabled = true;
                mStbMainSearch.setFocusState(true);
            }

            @Override
            public void onKeyboardHidden(int height) {
                keyboardEnabled = false;
                mStbMainSearch.setFocusState(false);
            }
        });
    }

    /**
     * The result branch runs only while no result fragment exists, so a second call cannot stack
     * another one on top.
     */
    private void initFragment() {
        // Create new fragment and transaction
        if (MODE_MAIN == fromWhere) {
            if (searchMainFragment == null) {
                searchMainFragment = new SearchMainFragment();
                searchMainFragment.setListener(this);
            }
            FragmentUtils.replace(this.getSupportFragmentManager(), R.id.fl_main_search_wrapper, searchMainFragment);
        } else if (MODE_RESULT == fromWhere) {
            if (searchResultFragment == null) {
                if (searchMainFragment != null) {
                    FragmentUtils.remove(this.getSupportFragmentManager(), searchMainFragment);
                    this.searchMainFragment = null;
                }
                searchResultFragment = SearchResultFragment.newInstance(searchKey);
                FragmentUtils.replace(this.getSupportFragmentManager(), R.id.fl_main_search_wrapper, searchResultFragment);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Views handle the touch first. Then a press that lands outside the toolbar hides the
        // keyboard if it is up, and the original dispatch result is returned unchanged.
        boolean isDispatched = super.dispatchTouchEvent(ev);

        if ((ev.getAction() == MotionEvent.ACTION_DOWN) && !ViewTouchUtils.isTouchInside(mStbMainSearch, ev) && keyboardEnabled) {
            InputMethodUtils.hideSoftInput(mStbMainSearch.getInputEditText());
        }
        return isDispatched;
    }


    /**
     * Typing alone starts nothing; a search begins only from onSearch.
     */
    @Override
    public void onSearchTextChanged(String text) {
    }

    @Override
    public void onSearch(String text) {
        // A whitespace-only query such as "  " passes the isEmpty check but fails the trim check,
        // so no search starts.
        if (!TextUtils.isEmpty(text) && !text.trim().isEmpty()) {
            showResult(text);
        }
    }

    @Override
    public void onSearchClear() {
        // The result fragment releases its own children before it is removed, and the field is
        // nulled so the next showResult builds a fresh one.
        if (searchResultFragment != null) {
            searchResultFragment.releaseFragments();
            FragmentUtils.remove(this.getSupportFragmentManager(),
                    searchResultFragment);
            this.searchResultFragment = null;
        }
        // Reuses the existing suggestion fragment when there is one, keeping its listener.
        if (searchMainFragment == null) {
            searchMainFragment = new SearchMainFragment();
            searchMainFragment.setListener(this);
        }
        FragmentUtils.replace(this.getSupportFragmentManager(), R.id.fl_main_search_wrapper, searchMainFragment);
    }

    @Override
    public void onHotTopicClick(HotTopicBean bean) {
        // Both the toolbar text and the query are the topic name run through the
        // search_hot_topic_hint format string, so the toolbar shows exactly what was searched.
        if (!TextUtils.isEmpty(bean.getName()) && !bean.getName().trim().isEmpty()) {
            if (!keyboardEnabled) {
                keyboardEnabled = true;
                InputMethodUtils.showSoftInput(this);
            }
            mStbMainSearch.setSearchContent(getString(R.string.search_hot_topic_hint, bean.getName()));
            showResult(getString(R.string.search_hot_topic_hint, bean.getName()));
        }
    }

    @Override
    public void onHistoryClick(SearchHistroyBean bean) {
        if (!TextUtils.isEmpty(bean.getHistroyName()) && !bean.getHistroyName().trim().isEmpty()) {
            if (!keyboardEnabled) {
                keyboardEnabled = true;
                InputMethodUtils.showSoftInput(this);
            }
            mStbMainSearch.setSearchContent(bean.getHistroyName());
            showResult(bean.getHistroyName());
        }
    }

    /**
     * A non-empty keyword becomes a searchable hint; an empty or null one restores the default
     * hint string.
     */
    @Override
    public void onKeywordClick(String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            mStbMainSearch.setSearchableHint(keyword);
        } else {
            mStbMainSearch.setSearchHint(getString(R.string.search_default_word));
        }
    }

    /**
     * Reads the stored history, drops entries equal to keyword, inserts keyword at the front and
     * saves through SearchEvent. A read failure is printed and treated as no history, which starts
     * a new list. A stored bean whose list is null stops without saving. Example: stored [b, a, c]
     * with keyword a becomes [a, b, c].
     */
    private void saveSearchHistory(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        FinalSearchHistroyBean bean = null;
        try {
            bean = SearchHistoryStore.read();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        List<SearchHistroyBean> list;
        if (bean == null) {
            list = new ArrayList<>();
        } else {
            list = bean.getSearchList();
        }
        if (list == null) {
            return;
        }

        // 去掉重复的记录，再把最新的放到最前面
        if (!CollectionUtils.isEmpty(list)) {
            // Removing through the iterator lets entries be deleted mid-loop without a
            // ConcurrentModificationException.
            Iterator<SearchHistroyBean> iterator = list.iterator();
            while (iterator.hasNext()) {
                SearchHistroyBean next = iterator.next();
                if (next.getHistroyName().equals(keyword)) {
                    iterator.remove();
                }
            }
        }

        list.add(0, SearchHistroyBean.patchSearchHistroyBean(keyword));

        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        SearchEvent.getInstance().save(FinalSearchHistroyBean.patchSearchHistroyBean(list));
    }

    /**
     * Every keyword event is written to history through saveSearchHistory.
     */
    @Subscribe
    public void onEvent(SearchEvent.SearchKeywordEvent event) {
        saveSearchHistory(event.getKeyword());
    }

    /**
     * 切换到搜索结果页并搜索
     *
     * @param searchKey
     */
    private void showResult(String searchKey) {
        InputMethodUtils.hideSoftInput(mStbMainSearch.getInputEditText());
        // Only the first search builds a result fragment from the key. Later searches reuse it and
        // hand the new key on only through the SearchEvent post below.
        if (searchResultFragment == null) {
            if (searchMainFragment != null) {
                FragmentUtils.remove(this.getSupportFragmentManager(), searchMainFragment);
                this.searchMainFragment = null;
            }
            searchResultFragment = SearchResultFragment.newInstance(searchKey);
            FragmentUtils.replace(this.getSupportFragmentManager(), R.id.fl_main_search_wrapper, searchResultFragment);
        }
        // Each non-empty key is counted as a result-page visit and posted, including repeated
        // searches for the same key.
        if (!TextUtils.isEmpty(searchKey)) {
            EventTracker2.event("search_visit_result").send();
            SearchEvent.getInstance().post(searchKey);
        }
    }
}
