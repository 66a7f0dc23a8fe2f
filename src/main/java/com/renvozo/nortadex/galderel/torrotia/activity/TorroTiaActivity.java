/*
 * Shows the user's dresser groups as tabbed fragment pages. onCreate reads the launch extras and
 * builds the views. It then either opens the search page (when fromWhere is FROM_ADD_DRESSER) or
 * shows loading and calls clearCalls on a TorroTiaPresenter. Results arrive through the
 * DresserListener callbacks: onIntroducePic shows an empty state with a picture, onListLoaded
 * fills the pager with one page per group, and onError shows the error view. A new intent, a
 * dresser change event or a retry calls clearCalls again. A bottom tip added at start leads out
 * through finishWithResult, whose path depends on requestCode.
 */
package com.renvozo.nortadex.galderel.torrotia.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvozo.nortadex.R;

import torrotia.presenter2.TorroTiaPresenter;

import com.renvozo.apputils.ui.ImageLoader;
import com.renvozo.businessbase.activity.BaseActivity;
import com.renvozo.businessbase.widget.WrapIndicatorTabLayout;
import com.renvozo.nortadex.galderel.torrotia.fragment.BeautyDressingFragment;
import com.renvozo.nortadex.galderel.torrotia.model.TorroTiaListModel;
import com.renvozo.nortadex.galderel.torrotia.mydresser.activity.MyDresserMainContentPageActivity;
import com.renvozo.nortadex.galderel.torrotia.mydresser.adddresser.DresserSearchActivity;
import com.renvozo.nortadex.galderel.torrotia.widget.TorroTiaPoptipLayout;
import com.renvozo.nortadex.galderel.torrotia.widget.DresserMenuBarLayout;
import com.renvozo.nortadex.core.http.error.RetrofitException;

import app.device.ScreenUtils;

import common.CollectionUtils;

import dresserevent.DresserChangeEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 美妆专柜首页
 *
 */
public class TorroTiaActivity extends BaseActivity implements View.OnClickListener,
    TorroTiaPresenter.DresserListener {

    /**
     * Extras keys that start and startForResult write and readIntentExtras reads.
     */
    private static final String EXTRA_FROM_WHERE = "ext_bundle_from_where";
    private static final String EXTRA_REQUEST_CODE = "ext_bundle_request_code";
    private static final String KEY_GUIDE_SHOWN = "operation_guide_has_shown";

    /**
     * When fromWhere equals this value, loadData opens search instead of loading the list.
     */
    public static final int FROM_ADD_DRESSER = 1;

    private TextView topbarRightText;
    private ImageView topbarLeftIcon;

    private ViewPager itemsPager;
    private WrapIndicatorTabLayout categoryTabs;
    private RelativeLayout emptyListContainer;

    private DresserPagerAdapter pagerAdapter;
    private TorroTiaPresenter presenter;

    private ImageView defaultImageView;
    private TextView addDresserButton;
    private DresserMenuBarLayout menuBar;

    private CoordinatorLayout rootView;
    private TorroTiaPoptipLayout poptipLayout;

    private int fromWhere;
    /**
     * Stays -1 unless the page was opened by startForResult; finishWithResult treats any negative
     * value as no caller waiting for a result.
     */
    private int requestCode = -1;

    /**
     * Opens the page without a request code, so leaving through the tip opens the my-dresser page
     * instead of returning a result.
     */
    public static void start(Context context, int fromWhere) {
        Intent intent = new Intent(context, TorroTiaActivity.class);
        Bundle args = new Bundle();
        args.putInt(EXTRA_FROM_WHERE, fromWhere);
        intent.putExtras(args);
        context.startActivity(intent);
    }

    public static void start(Context context) {
        // fromWhere 0 matches no special case, so the list is loaded on create.
        start(context, 0);
    }

    /**
     * The request code also goes into the extras so the page can later tell that a result is
     * expected. With a negative code, Android starts the page like startActivity, and
     * finishWithResult takes the same non-result path.
     */
    public static void startForResult(Activity activity, int fromWhere, int requestCode) {
        Intent intent = new Intent(activity, TorroTiaActivity.class);
        Bundle args = new Bundle();
        args.putInt(EXTRA_FROM_WHERE, fromWhere);
        args.putInt(EXTRA_REQUEST_CODE, requestCode);
        intent.putExtras(args);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Sends no extras, so fromWhere keeps its field default 0 and requestCode its field default -1.
     * finishWithResult then opens the my-dresser page.
     */
    public static void startClearTop(Context context) {
        Intent intent = new Intent(context, TorroTiaActivity.class);
        // If an instance already sits in the task, the activities above it are closed.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Acts only below Lollipop and only when the layout has a status_bar view. It hides that view,
     * gives the toolbar top padding equal to the status bar height (for example 24 px) and clears
     * the toolbar's scroll flags so it stays pinned.
     */
    @SuppressLint("NewApi")
    private void applyStatusBarPadding() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        if (findViewById(R.id.status_bar) == null) {
            return;
        }

        findViewById(R.id.status_bar).setVisibility(View.GONE);
        int statusBarHeight = ScreenUtils.getStatusBarHeight((Context) this);
        View toolbar = findViewById(R.id.toolbar);
        toolbar.setPadding(0, statusBarHeight, 0, 0);
        AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
        layoutParams.setScrollFlags(0);
        toolbar.setLayoutParams(layoutParams);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lanvavo_dresser_main_page);
        // The page draws its own top bar (back icon, title, add text).
        setTitleBarVisible(false);
        setSwipeBackEnabled(false);
        // applyStatusBarPadding and initViews look up views, so they follow setContentView;
        // readIntentExtras runs before loadData, which branches on fromWhere.
        applyStatusBarPadding();
        readIntentExtras();
        initViews();
        loadData();
    }

    private void readIntentExtras() {
        // With no extras, both fields keep their initializers; a bundle that lacks a key falls
        // back to the same values.
        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            fromWhere = extras.getInt(EXTRA_FROM_WHERE, 0);
            requestCode = extras.getInt(EXTRA_REQUEST_CODE, -1);
        }
    }

    private void showPoptip(Context context) {
        // The tip is created again on each call and added to rootView, so rootView must already be
        // assigned.
        poptipLayout = new TorroTiaPoptipLayout(context);
        poptipLayout.setEnterMainPageListener(new TorroTiaPoptipLayout.EnterMainPageListener() {
            @Override
            public void onEnterMainPage() {
                // Leaving through the tip finishes the page and also detaches the tip view.
                TorroTiaActivity.this.finishWithResult();
                rootView.removeView(poptipLayout);
            }
        });
        // The tip spans the full width, is 125 dp tall and is anchored to the bottom centre of the
        // coordinator layout.
        final int height = ScreenUtils.dipToPx(context, 125);
        final CoordinatorLayout.LayoutParams layoutParams =
            new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        rootView.addView(poptipLayout, layoutParams);
        // hide the tip automatically after five seconds
        poptipLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // This only hides the tip; it stays attached to rootView.
                poptipLayout.setVisibility(View.GONE);
            }
        }, 5000L);
    }

    /**
     * A negative requestCode means no caller expects a result, so the my-dresser page is opened.
     * Otherwise RESULT_OK is returned with needScrollPeep set to true. The page finishes in both
     * cases.
     */
    private void finishWithResult() {
        if (requestCode < 0) {
            MyDresserMainContentPageActivity.start(this, true);
        } else {
            final Intent intent = new Intent();
            intent.putExtra("needScrollPeep", true);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    private void initViews() {
        rootView = (CoordinatorLayout) findViewById(R.id.cl_beauty_dresser_root_view);
        topbarRightText = (TextView) findViewById(R.id.tv_custom_topbar_right);
        topbarRightText.setOnClickListener(this);

        topbarLeftIcon = (ImageView) findViewById(R.id.iv_custom_topbar_left);
        topbarLeftIcon.setOnClickListener(this);

        defaultImageView = (ImageView) findViewById(R.id.rv_beauty_dress_default_image);
        addDresserButton = (TextView) findViewById(R.id.tv_add_to_beauty_dressing);

        categoryTabs = (WrapIndicatorTabLayout) findViewById(R.id.tl_beauty_dresser_category);
        itemsPager = (ViewPager) findViewById(R.id.vp_beauty_dresser_items);
        // With autoRefresh set to true, the tabs follow the adapter set below and rebuild whenever
        // it reports changed data, so the tab titles track setDressers.
        categoryTabs.setupWithViewPager(itemsPager, true);
        menuBar = (DresserMenuBarLayout) findViewById(R.id.ll_dresser_menu_bar_container);
        emptyListContainer = (RelativeLayout) findViewById(R.id.rl_beauty_dresser_empty_list_container);
        pagerAdapter = new DresserPagerAdapter(getSupportFragmentManager());
        itemsPager.setAdapter(pagerAdapter);
        // Switching category clears any selection in the shared menu bar.
        categoryTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                menuBar.clearSelection();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        showPoptip(this);
    }

    private void loadData() {
        // Created with this activity, which implements TorroTiaPresenter.DresserListener.
        presenter = new TorroTiaPresenter(this);
        addPresenter(presenter);

        // In the add-dresser case no fetch starts here; clearCalls is next called only on a new
        // intent, a dresser change event or a retry.
        if (fromWhere == FROM_ADD_DRESSER) {
            DresserSearchActivity.start(this);
        } else {
            showLoading();
            presenter.clearCalls();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Any new intent reaching this instance shows progress and calls clearCalls again.
        showProgress(true);
        presenter.clearCalls();
    }

    @Subscribe
    public void onEvent(DresserChangeEvent event) {
        // Only added, removed or updated changes trigger this; other events are ignored.
        if (event.isAdded() || event.isRemoved() || event.isUpdated()) {
            showProgress(true);
            presenter.clearCalls();
        }
    }

    @Override
    public void onIntroducePic(String pic) {
        hideLoading();
        hideStatusViews();

        // Shows the empty state with the given picture and hides the right top-bar text, which
        // leaves the add button as the visible way into search.
        showEmptyState(pic);
        emptyListContainer.setVisibility(View.VISIBLE);
        topbarRightText.setVisibility(View.GONE);
    }

    @Override
    public void onListLoaded(List<TorroTiaListModel> list) {
        hideLoading();
        hideStatusViews();

        showContent(list);
    }

    @Override
    public void onError(RetrofitException e) {
        hideLoading();
        hideStatusViews();

        showError(e);
    }

    private void showEmptyState(String pic) {
        itemsPager.setVisibility(View.GONE);
        categoryTabs.setVisibility(View.GONE);
        addDresserButton.setVisibility(View.VISIBLE);
        defaultImageView.setVisibility(View.VISIBLE);
        // The add button gets its click listener only here, in the empty state.
        addDresserButton.setOnClickListener(this);
        ImageLoader.loadPlain(defaultImageView, pic);
        menuBar.setVisibility(View.GONE);
    }

    private void showContent(List<TorroTiaListModel> list) {
        addDresserButton.setVisibility(View.GONE);
        defaultImageView.setVisibility(View.GONE);
        emptyListContainer.setVisibility(View.GONE);
        topbarRightText.setVisibility(View.VISIBLE);

        menuBar.setVisibility(View.VISIBLE);
        // Tabs appear only for two or more groups; a single group is shown without a tab row.
        if (CollectionUtils.size(list) > 1) {
            categoryTabs.setVisibility(View.VISIBLE);
        } else {
            categoryTabs.setVisibility(View.GONE);
        }
        itemsPager.setVisibility(View.VISIBLE);
        // Keeps every group's fragment alive while swiping; ViewPager raises a limit below 1 to 1,
        // so an empty list still leaves a limit of 1.
        itemsPager.setOffscreenPageLimit(list.size());
        // Runs after the visibility changes; it notifies the adapter, which rebuilds all pages and
        // the tabs.
        pagerAdapter.setDressers(list);
    }

    @Override
    public void onRetry() {
        super.onRetry();

        // Base retry handling runs first, then the loading state is shown and clearCalls is called
        // again.
        showLoading();
        presenter.clearCalls();
    }

    @Override
    public void onClick(View v) {
        // The left icon closes the page; the right text and the add button open search. Other
        // views (the base page's error view) keep the base handling.
        if (v.getId() == R.id.iv_custom_topbar_left) {
            finish();
        } else if (v.getId() == R.id.tv_custom_topbar_right || v.getId() == R.id.tv_add_to_beauty_dressing) {
            DresserSearchActivity.start(this);
        } else {
            super.onClick(v);
        }
    }

    @Override
    public String getPageName() {
        return "mycosmetic";
    }

    /**
     * Shows one BeautyDressingFragment page per group, kept in the adapter's own list.
     */
    private class DresserPagerAdapter extends FragmentStatePagerAdapter {

        private List<TorroTiaListModel> dressers = new ArrayList<>();

        public DresserPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setDressers(List<TorroTiaListModel> list) {
            // The old contents are cleared first, so a null or empty list leaves zero pages.
            dressers.clear();
            if (!CollectionUtils.isEmpty(list)) {
                dressers.addAll(list);
            }
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            // The second argument is true only when there is exactly one group.
            return BeautyDressingFragment.newInstance(
                dressers.get(position), CollectionUtils.size(dressers) == 1);
        }

        @Override
        public int getCount() {
            return CollectionUtils.size(dressers);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The group name becomes the tab title through setupWithViewPager.
            return dressers.get(position).getGroupName();
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // The page that becomes current turns into the menu bar's listener, so menu picks
            // reach the visible group. The cast holds because getItem creates only
            // BeautyDressingFragment.
            menuBar.setOnMenuSelectedListener((BeautyDressingFragment) object);
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Marks every existing page as gone on each data change, so setDressers recreates all
            // fragments instead of reusing old ones by position.
            return POSITION_NONE;
        }
    }

}
