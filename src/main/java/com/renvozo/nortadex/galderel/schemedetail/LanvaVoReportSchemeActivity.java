/*
 * The activity starts with an id and a code in its intent and builds a SchemeTabPagerAdapter given
 * that id, then requests the scheme tabs for that id. Only after the answer arrives does the pager
 * get its adapter and the tab layout get linked to it. A failed request shows the error view and
 * an empty list shows the empty view. onReload repeats the same request after showing loading
 * again. The tab selected at the end is the last one whose code is a prefix of the intent's code.
 */
package com.renvozo.nortadex.galderel.schemedetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.core.http.ApiCallback;
import com.renvozo.nortadex.core.http.error.RetrofitException;
import com.renvozo.nortadex.galderel.base.BeautifyBaseActivity;
import com.renvozo.nortadex.galderel.retrofit.RetrofitServices;
import com.renvozo.nortadex.galderel.retrofit.bean.report.BeautySchemeTabVO;
import com.renvozo.nortadex.galderel.retrofit.bean.report.LanvaVoReportVO;
import com.renvozo.nortadex.galderel.schemedetail.widget.ScaleAnimationTabLayout;
import com.renvozo.nortadex.galderel.schemedetail.widget.ViewPagerWithoutSmoothScroll;

import java.util.List;

import beauty.scheme.report.SchemeTabPagerAdapter;
import common.CollectionUtils;

/**
 * The care schemes of a skin report, one tab a scheme (/community/skin/steward/scheme/tab), each
 * tab's page a LanvaVoSchemeDetailFragment, the tab of the problem it was opened for selected.
 * Opened from the skin tab's report rows (the report and its selected problem) and by the provider
 * (the report's id as the scheme id, and a scheme code).
 */
public class LanvaVoReportSchemeActivity extends BeautifyBaseActivity {

    /**
     * These extra keys are shared by the starters and onCreate; the id goes in as a long and is
     * read back with getLongExtra, defaulting to 0.
     */
    static final String EXTRA_REPORT_ID = "reportId";
    static final String EXTRA_CODE = "code";

    public static void start(Context context, long schemeId, String code) {
        Intent intent = new Intent(context, LanvaVoReportSchemeActivity.class);
        intent.putExtra(EXTRA_REPORT_ID, schemeId);
        intent.putExtra(EXTRA_CODE, code);
        // A non-Activity context such as an application context needs FLAG_ACTIVITY_NEW_TASK, or
        // Android refuses to start the activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Only the report's id is passed on; report must be non-null, or getId throws.
     */
    public static void start(Context context, LanvaVoReportVO report, String problemCode) {
        start(context, report.getId(), problemCode);
    }

    /**
     * This only forwards to start(context, report, problemCode) with the same arguments.
     */
    public static void startWithReport(Context context, LanvaVoReportVO report, String problemCode) {
        start(context, report, problemCode);
    }

    private ScaleAnimationTabLayout tabLayout;
    private ViewPagerWithoutSmoothScroll pager;
    private SchemeTabPagerAdapter pagerAdapter;
    private long reportId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lanvavo_report_scheme_activity);
        setTitleText(getString(R.string.lanvavo_scheme_title));
        tabLayout = findViewById(R.id.tab_scheme);
        pager = findViewById(R.id.vp_scheme);
        // A missing extra gives 0, which is then used both for the tab request and as the pages'
        // id.
        reportId = getIntent().getLongExtra(EXTRA_REPORT_ID, 0);
        // the pages take the report's id (the adapter's "category id") for their scheme requests
        pagerAdapter = new SchemeTabPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setCategoryId(reportId);
        showLoading();
        loadTabs();
    }

    private void loadTabs() {
        RetrofitServices.getPrimaryService().getSchemeTabs(reportId).enqueue(new ApiCallback<List<BeautySchemeTabVO>>() {
            @Override
            public void onResult(List<BeautySchemeTabVO> tabs, RetrofitException error) {
                // Loading is hidden before the branch, so each of the error, empty and tab
                // outcomes shows without the spinner.
                hideLoading();
                if (error != null) {
                    showError(error);
                } else if (CollectionUtils.isEmpty(tabs)) {
                    showEmptyView();
                } else {
                    showTabs(tabs);
                }
            }
        });
    }

    @Override
    public void onReload() {
        // This repeats the request from onCreate; the adapter keeps the id it was given there.
        super.onReload();
        showLoading();
        loadTabs();
    }

    private void showTabs(List<BeautySchemeTabVO> tabs) {
        // One slot per tab, in a fresh array whose entries are all null.
        tabLayout.setTabRedFlags(new String[tabs.size()]);
        pagerAdapter.setTabs(tabs);
        // The adapter is attached only here, after its tabs are set, and setupWithViewPager
        // follows so the tab layout builds its tabs from the filled adapter.
        pager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(pager);
        String code = getIntent().getStringExtra(EXTRA_CODE);
        // Every tab is tested and each match moves the pager, so the last matching prefix wins.
        // For code "A12" with tabs "A" and "A1", the pager ends on "A1". A null code, or no match,
        // leaves the pager on its first tab.
        for (int i = 0; i < tabs.size(); i++) {
            if (code != null && tabs.get(i).getCode() != null && code.startsWith(tabs.get(i).getCode())) {
                pager.setCurrentItem(i);
            }
        }
    }
}
