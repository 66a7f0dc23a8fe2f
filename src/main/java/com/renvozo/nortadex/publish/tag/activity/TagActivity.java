/*
 * Search page for choosing a tag of one type (item, brand or other) while publishing. The TagType
 * from the Intent drives the search hint, the history helper and which hot and search fragments
 * fill the shared container; an optional TagVO pre-fills the search box. Text changes and
 * submitted searches both go through performSearch, which shows the hot list for empty input and
 * the search list for a keyword. Tag events add the chosen tag to a history, and the page's own
 * history is saved when it is destroyed.
 */
package com.renvozo.nortadex.publish.tag.activity;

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
import com.renvozo.nortadex.common.utils.AccountUtils;
import com.renvozo.nortadex.common.utils.FragmentUtils;
import com.renvozo.nortadex.common.utils.InputMethodUtils;
import com.renvozo.apputils.ui.ViewTouchUtils;
import com.renvozo.nortadex.common.widget.SearchToolBar;
import com.renvozo.nortadex.core.bean.product.tag.TagVO;
import com.renvozo.nortadex.publish.tag.bean.TagBean;
import com.renvozo.nortadex.publish.tag.event.TagEvent;
import com.renvozo.nortadex.publish.tag.fragment.BaseTagFragment;
import com.renvozo.nortadex.publish.tag.fragment.TagSearchFragment;
import com.renvozo.nortadex.publish.tag.utils.TagType;
import com.renvozo.nortadex.publish.tag.utils.TagHistoryHelper;

import org.greenrobot.eventbus.Subscribe;

/**搜索品牌
 *
 */
public class TagActivity extends BaseActivity implements SearchToolBar.SearchListener {

    final static String SIMPLE_NAME = TagActivity.class.getSimpleName();//activity名字
    final static String SIMPLE_NAME_ALIAS = SIMPLE_NAME;
    final static String KEY_TAG_TYPE = "intent.key.tag_type";
    final static String KEY_TAG_VO = "intent.key.tag_vo";
    final static String KEY_SEARCH_KEY = "intent.key.brand.search_key";//搜索内容
    /**
     * Cached from the Intent by getTagType; the fragment methods read this field directly, so it
     * must be loaded before any fragment is shown.
     */
    TagType tagType;//type见枚举类
    TagVO tagVo;

    @BindView(R.id.stb_publish_tag_brand)
    protected SearchToolBar mStbPublishTagBrand;
    @BindView(R.id.fl_publish_tag_brand)
    FrameLayout mFlPublishTagBrand;

    private BaseTagFragment hotFragment;
    private TagSearchFragment searchFragment;
    private TagHistoryHelper historyHelper;

    /**
     * 带tag做跳转
     * @param from
     * @param tagType
     */
    public static void startWithType(Context from, TagType tagType) {
        // The started page is the Activity class the type gives, not necessarily this one.
        Intent to = new Intent(from, tagType.getLaunchActivity());
        to.putExtra(KEY_TAG_TYPE, tagType);
        from.startActivity(to);
    }

    /**
     *  带TagVo做跳转
     * @param from
     * @param tagType
     * @param tagVo
     */
    public static void startWithVo(Context from, TagType tagType, TagVO tagVo) {
        Intent to = new Intent(from, tagType.getLaunchActivity());
        to.putExtra(KEY_TAG_TYPE, tagType);
        to.putExtra(KEY_TAG_VO, tagVo);
        from.startActivity(to);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publish_tag_brand_activity);
        ButterKnife.bind(this);//绑定View层
        setupSearchBar();//搜索初始化
        // setupSearchBar runs first because its getTagType call loads the tagType field that the
        // fragment code in showInitialContent reads directly.
        showInitialContent();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The event is dispatched normally first; then a press that lands outside the search bar
        // hides the keyboard, so tapping the list dismisses it.
        boolean result = super.dispatchTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_DOWN && !ViewTouchUtils.isTouchInside(mStbPublishTagBrand, ev)) {
            InputMethodUtils.hideSoftInput(mStbPublishTagBrand.getInputEditText());
        }
        return result;
    }

    /**
     * 初始化搜索框
     */
    protected void setupSearchBar() {
        setTopBarvisible(false);//搜索页面不显示title栏
        mStbPublishTagBrand.setSearchHint(getTagType().getSearchTitle());//设置searchbar提示
        mStbPublishTagBrand.setOnSearchListener(this);
        historyHelper = getTagType().getHistoryHelper();
        InputMethodUtils.showSoftInputDelayed(this, 500L);//显示输入法，等待时间500
    }

    /**
     * get搜索框
     */
    public SearchToolBar getSearchToolBar() {
        return mStbPublishTagBrand;
    }

    /**
     * 显示搜索框和搜索的内容
     */
    private void showInitialContent() {
        TagVO tagVo = getTagVo();
        if (tagVo != null) {
            fillSearchContent(tagVo);
        }
        showHotFragment();
    }

    private void fillSearchContent(TagVO tagVo) {
        TagType tagType = getTagType();
        if (tagType != null) {
            // Each type fills the box from its own TagVO field; a null type leaves the box empty.
            switch (tagType) {
                case Item:
                    mStbPublishTagBrand.setSearchContent(tagVo.getItemName());
                    break;
                case Brand:
                    mStbPublishTagBrand.setSearchContent(tagVo.getBrandName());
                    break;
                case Other:
                    mStbPublishTagBrand.setSearchContent(tagVo.getTagName());
                    break;
            }
        }
    }

    private void showHotFragment() {
        // The first call builds the type's hot fragment and shows it; later calls re-add it only
        // if it is not attached, then ask it to reload its data.
        if(hotFragment == null) {
            hotFragment = tagType.getHotFragment();
            FragmentUtils.showFragment(getSupportFragmentManager(), R.id.fl_publish_tag_brand,hotFragment);
        } else {
            if (!hotFragment.isAdded()) {
                FragmentUtils.showFragment(getSupportFragmentManager(), R.id.fl_publish_tag_brand, hotFragment);
            }
            hotFragment.refreshData();
        }
    }

    private void showSearchFragment(final String keyword) {
        // The search fragment is made once; on reuse its adapter is refreshed before it is shown
        // and searched with the new keyword.
        if (searchFragment == null) {
            searchFragment = tagType.getSearchFragment();
        } else {
            searchFragment.refreshAdapter();
        }
        FragmentUtils.showFragment(getSupportFragmentManager(),R.id.fl_publish_tag_brand,searchFragment);
        searchFragment.searchByKeyword(keyword);
    }

    public void resetSearchResult(String keyword) {
        TagType type = getTagType();
        // Only the Other type switches back to the hot list; other types keep the current
        // fragment.
        switch (type) {
            case Other:
                FragmentUtils.showFragment(getSupportFragmentManager(), R.id.fl_publish_tag_brand, hotFragment);
                break;
        }
    }

    public String getSearchContent2() {
        return mStbPublishTagBrand.getSearchContent();
    }

    public TagHistoryHelper getHistoryHelper2() {
        return historyHelper;
    }

    /**
     * Returns null if the Intent had no type; the cast relies on the extra having been put by
     * startWithType or startWithVo.
     */
    public TagType getTagType() {
        if(tagType == null) {
            tagType = (TagType) getIntent().getSerializableExtra(KEY_TAG_TYPE);//反序列化
        }
        return tagType;
    }

    public TagVO getTagVo() {
        if(tagVo == null) {
            tagVo = (TagVO) getIntent().getSerializableExtra(KEY_TAG_VO);
        }
        return tagVo;
    }

    @Override
    public void onSearchTextChanged(String text) {
        performSearch(text);
    }

    @Override
    public void onSearch(String keyword) {
        performSearch(keyword);
    }

    @Override
    public void onSearchClear() {
    }

    private void performSearch(String keyword) {
        // A keyword made only of spaces stops here without changing the view: "  " trims to "" and
        // returns, while " ab " becomes "ab" and is searched; null or "" skip this block and fall
        // through to the hot list.
        if(keyword != null && !keyword.isEmpty()) {
            keyword = keyword.trim();
            if(TextUtils.isEmpty(keyword)) {
                // 不触发显示推荐内容
                return;
            }
        }
        // The keyboard is closed on every accepted change unless AccountUtils says to keep it
        // open.
        if (!AccountUtils.shouldKeepSoftInput()) { // 强制关闭键盘
            InputMethodUtils.hideSoftInput(this);
        }

        if (!TextUtils.isEmpty(keyword)) {
            showSearchFragment(keyword);
        } else {
            // 显示推荐列表
            showHotFragment();
        }
    }

    @Override
    public void onDestroy() {
        // Persists the history that onEvent added to; brand or item tags routed to another type's
        // helper were already saved there.
        historyHelper.save();
        super.onDestroy();
    }


    @Subscribe
    public void onEvent(TagEvent event) {
        // Missing beans and beans in the removed state are not recorded.
        if (event.getTagBean() == null) {
            return;
        }
        if (event.getTagBean().isRemovedState()) {
            return;
        }
        TagBean bean = event.getTagBean();
        // A brand or item tag picked on a page of another type goes to that type's own history
        // helper and is saved at once, because only this page's helper is saved in onDestroy;
        // anything else is added to this page's helper.
        if (bean.isBrandType() && historyHelper.getType() != TagType.Brand) {
            TagHistoryHelper helper = TagType.Brand.getHistoryHelper();
            helper.addHistory(bean);
            helper.save();
        } else if (bean.isItemType() && historyHelper.getType() != TagType.Item) {
            TagHistoryHelper helper = TagType.Item.getHistoryHelper();
            helper.addHistory(bean);
            helper.save();
        } else {
            historyHelper.addHistory(bean);
        }

    }

}
