package com.renvozo.nortadex.galderel.schemedetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.core.http.ApiCallback;
import com.renvozo.nortadex.core.http.error.RetrofitException;
import com.renvozo.nortadex.galderel.base.BeautifyBaseActivity;
import com.renvozo.nortadex.galderel.retrofit.RetrofitServices;
import com.renvozo.nortadex.galderel.retrofit.bean.report.BeautySchemeTabVO;
import com.renvozo.nortadex.galderel.retrofit.bean.report.LanvaVoReportVO;
import com.renvozo.nortadex.galderel.schemedetail.widget.ScaleAnimationTabLayout;

import java.util.List;

import common.CollectionUtils;

/**
 * The care schemes of a skin report, one tab a scheme (/community/skin/steward/scheme/tab), the tab
 * of the problem it was opened for selected. Opened from the skin tab's report rows (the report and
 * its selected problem) and by the provider (the report's id as the scheme id, and a scheme code).
 */
public class LanvaVoReportSchemeActivity extends BeautifyBaseActivity {

    static final String EXTRA_REPORT_ID = "reportId";
    static final String EXTRA_CODE = "code";

    public static void start(Context context, long schemeId, String code) {
        Intent intent = new Intent(context, LanvaVoReportSchemeActivity.class);
        intent.putExtra(EXTRA_REPORT_ID, schemeId);
        intent.putExtra(EXTRA_CODE, code);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void start(Context context, LanvaVoReportVO report, String problemCode) {
        start(context, report.getId(), problemCode);
    }

    public static void startWithReport(Context context, LanvaVoReportVO report, String problemCode) {
        start(context, report, problemCode);
    }

    private ScaleAnimationTabLayout tabLayout;
    private long reportId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lanvavo_report_scheme_activity);
        setTitleText(getString(R.string.lanvavo_scheme_title));
        tabLayout = findViewById(R.id.tab_scheme);
        reportId = getIntent().getLongExtra(EXTRA_REPORT_ID, 0);
        showLoading();
        loadTabs();
    }

    private void loadTabs() {
        RetrofitServices.getPrimaryService().getSchemeTabs(reportId).enqueue(new ApiCallback<List<BeautySchemeTabVO>>() {
            @Override
            public void onResult(List<BeautySchemeTabVO> tabs, RetrofitException error) {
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
        super.onReload();
        showLoading();
        loadTabs();
    }

    private void showTabs(List<BeautySchemeTabVO> tabs) {
        tabLayout.setTabRedFlags(new String[tabs.size()]);
        String code = getIntent().getStringExtra(EXTRA_CODE);
        int selected = 0;
        for (int i = 0; i < tabs.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(tabs.get(i).getName()), false);
            if (code != null && tabs.get(i).getCode() != null && code.startsWith(tabs.get(i).getCode())) {
                selected = i;
            }
        }
        TabLayout.Tab tab = tabLayout.getTabAt(selected);
        if (tab != null) {
            tab.select();
        }
    }
}
