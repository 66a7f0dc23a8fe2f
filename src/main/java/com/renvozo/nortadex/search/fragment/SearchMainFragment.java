/*
 * Shows the search start page: up to ten local history entries, up to eight hot topics, and a
 * recommended keyword passed up to the host. initData reads history from SearchHistoryStore and
 * asks SearchMainPresenter for topics and words, and the presenter replies through the
 * SearchMainView callbacks. Clicks and the recommended keyword go to the SearchClickListener, and
 * a HistoryChangedEvent reloads the history.
 */
package com.renvozo.nortadex.search.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.app.NortadexApplication;
import com.renvozo.nortadex.common.fragment.BaseFragment;
import com.renvozo.nortadex.common.utils.ClickUtils;
import common.CollectionUtils;
import com.renvozo.nortadex.common.utils.DensityUtils;
import com.renvozo.nortadex.common.utils.InputMethodUtils;
import com.renvozo.nortadex.common.utils.ScreenUtils2;
import com.renvozo.nortadex.common.widget.NortadexFlowView;
import com.renvozo.nortadex.publish.bean.HotTopicBean;
import com.renvozo.nortadex.search.adapter.HotTopicAdapter;
import com.renvozo.nortadex.search.adapter.SearchHistoryAdapter;
import com.renvozo.nortadex.search.bean.FinalSearchHistroyBean;
import com.renvozo.nortadex.search.bean.RecomSearchWordBean;
import com.renvozo.nortadex.search.bean.SearchHistroyBean;

import statistics.EventTracker;

import cache.DraftCache;

import history.SearchEvent;

import history.SearchHistoryStore;

import presenter.SearchMainPresenter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;

public class SearchMainFragment extends BaseFragment implements SearchHistoryAdapter.OnHistoryClickListener, HotTopicAdapter.OnHotTopicClickListener,
        SearchMainPresenter.SearchMainView {
    @BindView(R.id.iv_main_search_histroy_del)
    ImageView mIvMainSearchHistroyDel;
    @BindView(R.id.ll_search_histroy_wrapper)
    NortadexFlowView mLlSearchHistroyWrapper;
    @BindView(R.id.tv_search_hot_topic_title)
    TextView mTvSearchHotTopicTitle;
    @BindView(R.id.ll_search_hot_topic_wrapper)
    NortadexFlowView mLlSearchHotTopicWrapper;
    @BindView(R.id.rl_main_search_histroy_wrapper)
    RelativeLayout mRlMainSearchHistroyWrapper;

    private List<HotTopicBean> hotTopics = new ArrayList<>();
    private HotTopicAdapter hotTopicAdapter;

    private SearchHistoryAdapter historyAdapter;
    /**
     * Set by the host through setListener. Click forwarding checks it for null, but showRecomWords
     * and onRecomWordsError call it directly, so it must be set before the presenter replies.
     */
    SearchClickListener listener;

    private SearchMainPresenter presenter;

    /**
     * The host gets one callback per clicked history entry and hot topic. It also gets
     * onKeywordClick with the recommended word, or null when there is none or the request failed.
     */
    public interface SearchClickListener {
        public void onHistoryClick(SearchHistroyBean histroy);

        public void onHotTopicClick(HotTopicBean hotTopicBean);

        public void onKeywordClick(String keyword);
    }

    public void setListener(SearchClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateViewProxy(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.search_main_fragment, container, false);
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void initView() {
        setTopBarVisible(false);

        // Because of the null checks, adapters and flow-view limits are applied only the first
        // time initView runs on this instance.
        if (historyAdapter == null) {
            historyAdapter = new SearchHistoryAdapter(getActivity(), R.layout.item_search_histroy);
            historyAdapter.setSelectable(true);
            historyAdapter.setOnHistoryClickListener(this);
            // The row limit is lifted, and each flow view is capped at the screen width less 25 dp
            // converted to pixels.
            mLlSearchHistroyWrapper.setMaxRows(Integer.MAX_VALUE);
            mLlSearchHistroyWrapper.setMaxSpecialWidth(ScreenUtils2.getScreenSize(NortadexApplication.getApp().getApplicationContext()).width - DensityUtils.dip2px(getContext(), 25));
            mLlSearchHistroyWrapper.setAdapter(historyAdapter);
        }
        if (hotTopicAdapter == null) {
            hotTopicAdapter = new HotTopicAdapter(getActivity(), R.layout.item_search_histroy);
            hotTopicAdapter.setSelectable(true);
            hotTopicAdapter.setOnHotTopicClickListener(this);
            mLlSearchHotTopicWrapper.setMaxRows(Integer.MAX_VALUE);//去掉限制
            mLlSearchHotTopicWrapper.setMaxSpecialWidth(ScreenUtils2.getScreenSize(NortadexApplication.getApp().getApplicationContext()).width - DensityUtils.dip2px(getContext(), 25));
            mLlSearchHotTopicWrapper.setAdapter(hotTopicAdapter);
        }
        InputMethodUtils.showKeyboardDelayed(getActivity(), 500L);
    }

    @Override
    public void initData() {
        presenter = new SearchMainPresenter(this);
        addPresenter(presenter);
        // History is read directly here, while topics and words arrive later through the view
        // callbacks.
        loadSearchHistory();
        presenter.loadHotTopics();
        presenter.loadRecomWords();
    }

    /**
     * 加载本地搜索历史数据
     */
    private void loadSearchHistory() {
        FinalSearchHistroyBean finalSearchHistroyBean = null;
        // IO and JSON failures are only printed. They leave the bean null, so the history section
        // stays as it was.
        try {
            finalSearchHistroyBean = SearchHistoryStore.load();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (finalSearchHistroyBean != null) {
            List<SearchHistroyBean> histroyBeans;
            // Shows at most the first ten entries. For 14 stored entries, subList(0, 10) is a view
            // of entries 0 to 9.
            if (finalSearchHistroyBean.getSearchList().size() >= 10) {
                histroyBeans = finalSearchHistroyBean.getSearchList().subList(0, 10);
            } else {
                histroyBeans = finalSearchHistroyBean.getSearchList();
            }
            // An empty list does not hide the section, and in this class only the delete button
            // does.
            if (!CollectionUtils.isEmpty(histroyBeans)) {
                mRlMainSearchHistroyWrapper.setVisibility(View.VISIBLE);
                mLlSearchHistroyWrapper.setVisibility(View.VISIBLE);
                historyAdapter.setItems(histroyBeans);
                historyAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    @OnClick(R.id.iv_main_search_histroy_del)
    public void onClick(View view) {
        // Drops taps that ClickUtils reports as too fast, on top of the binding's debouncing
        // listener.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_main_search_histroy_del:
                // Clears stored history through DraftCache, then hides both history views without
                // reloading.
                DraftCache.clearSearchHistory();
                mRlMainSearchHistroyWrapper.setVisibility(View.GONE);
                mLlSearchHistroyWrapper.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onEvent(SearchEvent.HistoryChangedEvent e) {
        loadSearchHistory();
    }

    @Override
    public void onHistoryClick(SearchHistroyBean histroy) {
        if (listener != null) {
            listener.onHistoryClick(histroy);
        }

    }

    @Override
    public void onHotTopicClick(HotTopicBean hotTopicBean) {
        if (listener != null) {
            // The click is tracked with the topic id only when a listener exists to receive it.
            EventTracker.event("search_click_recommend").put("id", hotTopicBean.getId()).report();
            listener.onHotTopicClick(hotTopicBean);
        }
    }

    @Override
    public void showHotTopics(List<HotTopicBean> topics) {
        if (CollectionUtils.isEmpty(topics)) {
            mTvSearchHotTopicTitle.setVisibility(View.GONE);
            mLlSearchHotTopicWrapper.setVisibility(View.GONE);
        } else {
            mTvSearchHotTopicTitle.setVisibility(View.VISIBLE);
            mLlSearchHotTopicWrapper.setVisibility(View.VISIBLE);
            hotTopics.clear();
            // Caps topics at eight. With 12 topics, the adapter gets subList(0, 8), a view over
            // the first eight of the passed list.
            if (topics.size() >= 8) {//大于8个做截取
                hotTopics = topics.subList(0, 8);
            } else {
                hotTopics = topics;
            }
            hotTopicAdapter.setItems(hotTopics);
            hotTopicAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onHotTopicsError(String message) {
        mTvSearchHotTopicTitle.setVisibility(View.GONE);
        mLlSearchHotTopicWrapper.setVisibility(View.GONE);
    }

    @Override
    public void showRecomWords(List<RecomSearchWordBean> recomSearchWordBeans) {
        // Passes the first recommended word's content to the listener, or null when none came
        // back.
        if (!CollectionUtils.isEmpty(recomSearchWordBeans)) {
            /**
             * 展示第一等待用户点击
             */
            listener.onKeywordClick(recomSearchWordBeans.get(0).getContent());
        }else{
            listener.onKeywordClick(null);
        }
    }

    @Override
    public void onRecomWordsError(String message) {
        //搜索接口失败后的处理
        listener.onKeywordClick(null);
    }

}
