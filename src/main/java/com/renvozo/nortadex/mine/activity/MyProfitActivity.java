/*
 * Shows an earnings screen that has two modes. At load it asks the signed-in user's info whether
 * the account is a company KOL, tells the adapter which mode to render, and requests either
 * commission data or profit data from the presenter. Each success callback hides the loading
 * layout and passes its result to the adapter. Each failure hides the loading layout and shows the
 * error layout.
 */
package com.renvozo.nortadex.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.activity.BaseActivity;
import com.renvozo.nortadex.common.utils.LinearLayoutManager;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.mine.adapter.MyProfitAdapter;
import com.renvozo.nortadex.mine.bean.KolCommissionVO;
import com.renvozo.nortadex.mine.bean.MyProfitVo;

import account.AccountManager;

import presenter.MyProfitPresenter;

public class MyProfitActivity extends BaseActivity implements MyProfitPresenter.MyProfitView {
    /**
     * Opens this screen from any activity; it needs no extras.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MyProfitActivity.class));
    }

    @BindView(R.id.rv_mine_profit) RecyclerView mProfitList;
    private MyProfitAdapter adapter;

    MyProfitPresenter presenter;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_my_profit_activity);
        ButterKnife.bind(this);
        initViews();
        loadData();
    }

    private void initViews() {
        setTopBarTitle(R.string.mine_profit_title);
        adapter = new MyProfitAdapter();
        mProfitList.setAdapter(adapter);
        mProfitList.setLayoutManager(new LinearLayoutManager(this));
        presenter = new MyProfitPresenter(this);
        addPresenter(presenter);
    }

    private void loadData() {
        // The mode is read fresh on every load and set on the adapter before the request. A result
        // that arrives later is therefore rendered in the matching mode.
        boolean isKolCompany = AccountManager.getInstance().getUserInfo().isCompanyKol();
        adapter.setKolMode(isKolCompany);
        showLayoutLoading();
        // kol机构加载分佣数据，否则加载收益数据
        if (isKolCompany) {
            presenter.loadKolCommission();
        } else {
            presenter.loadProfit();
        }
    }

    /**
     * loadData requests only one kind of data per load, so only this callback or
     * onKolCommissionLoaded follows, each filling its own part of the adapter.
     */
    @Override public void onProfitLoaded(MyProfitVo profit) {
        hideLayoutLoading();
        adapter.setProfitData(profit);
    }

    /**
     * Profit and commission failures are handled the same way, through the base activity's error
     * layout.
     */
    @Override public void onProfitLoadError(RetrofitException e) {
        hideLayoutLoading();
        showError(e);
    }

    @Override public void onKolCommissionLoaded(KolCommissionVO commissionVO) {
        hideLayoutLoading();
        adapter.setKolData(commissionVO);
    }

    @Override public void onKolLoadError(RetrofitException e) {
        hideLayoutLoading();
        showError(e);
    }
}
