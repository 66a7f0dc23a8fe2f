/*
 * Hosts a brand search screen: a search toolbar on top and a TagSearchedBrandFragment placed into
 * the frame below it. onCreate binds the views first. Then initView wires the toolbar's search
 * callback and adds the fragment, and restoreSearchContent fills the toolbar from an optional
 * keyword extra. Each toolbar search is forwarded to that fragment, and getSearchContent lets
 * other code read the current text. A touch that starts outside the toolbar closes the soft
 * keyboard.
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
import com.renvozo.nortadex.common.utils.FragmentUtils;
import com.renvozo.nortadex.common.utils.KeyboardUtils;
import com.renvozo.nortadex.common.utils.TouchUtils;
import com.renvozo.nortadex.common.widget.SearchToolBar;
import com.renvozo.nortadex.publish.tag.fragment.TagBrandListFragment;
import com.renvozo.nortadex.publish.tag.fragment.TagSearchedBrandFragment;

public class TagBrandActivity extends BaseActivity implements SearchToolBar.OnSearchListener {

    /**
     * Extra key under which startWithKeyword stores the keyword and restoreSearchContent reads it
     * back; it is package-private, so other classes in this package can use it.
     */
    static final String SEARCH_KEY = "intent.key.brand.search_key";

    @BindView(R.id.stb_publish_tag_brand)
    SearchToolBar mStbPublishTagBrand;
    @BindView(R.id.fl_publish_tag_brand)
    FrameLayout mFlPublishTagBrand;

    private TagBrandListFragment brandListFragment;
    /**
     * Created in initView before any search can arrive, and it is the only receiver of onSearch.
     */
    private TagSearchedBrandFragment searchedBrandFragment;

    /**
     * 启动 品牌搜索页
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, TagBrandActivity.class));
    }

    /**
     * 启动 品牌搜索页
     */
    public static void startWithKeyword(Context context, String keyword) {
        Intent intent = new Intent(context, TagBrandActivity.class);
        intent.putExtra(SEARCH_KEY, keyword);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publish_tag_brand_activity);
        ButterKnife.bind(this);
        initView();
        restoreSearchContent();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The event is dispatched first so child views, including the toolbar's input, handle the
        // touch as usual. The result from super is returned unchanged, so hiding the keyboard
        // never consumes the touch.
        boolean dispatchTouchEvent = super.dispatchTouchEvent(ev);
        // Only ACTION_DOWN is tested, so a drag that starts inside the toolbar and moves out of it
        // leaves the keyboard open.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 输入区域以外，隐藏输入法
            if (!TouchUtils.isTouchInView(mStbPublishTagBrand, ev)) {
                KeyboardUtils.hideSoftInput(mStbPublishTagBrand.getInputEditText());
            }
        }
        return dispatchTouchEvent;
    }

    private void initView() {
        setSwipeEnable(false);
        mStbPublishTagBrand.setSearchHint(getString(R.string.publish_search_brand));
        mStbPublishTagBrand.setOnSearchListener(this);
        searchedBrandFragment = new TagSearchedBrandFragment();
        FragmentUtils.replaceFragment(getSupportFragmentManager(), R.id.fl_publish_tag_brand, searchedBrandFragment);
    }

    private void restoreSearchContent() {
        // An activity opened through start() has no extra and keeps an empty toolbar; a null or
        // empty keyword is skipped as well.
        if (getIntent().hasExtra(SEARCH_KEY)) {
            String key = getIntent().getStringExtra(SEARCH_KEY);
            if (!TextUtils.isEmpty(key)) {
                mStbPublishTagBrand.setSearchContent(key);
            }
        }
    }

    @Override
    public void onSearch(String searchContent) {
        // The query is read again from the toolbar rather than taken from the callback argument.
        searchedBrandFragment.search(mStbPublishTagBrand.getSearchContent());
    }

    /**
     * Reads the live toolbar text, so it includes edits made since the last search.
     */
    public String getSearchContent() {
        return mStbPublishTagBrand.getSearchContent();
    }
}
