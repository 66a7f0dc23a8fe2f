/*
 * Shows the shopping cart screen. On creation it sets the title, builds a ShopcartPresenter with
 * itself as the view, and requests the cart behind a loading dialog. The presenter answers through
 * onShopcartLoaded or onShopcartError. A loaded cart is swapped into the fl_shopcart container as
 * either the empty-cart fragment or the normal fragment. A failure shows the network error view,
 * and its reload action repeats the request.
 */
package com.renvozo.nortadex.mine.shopcart.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.activity.BaseActivity;
import com.renvozo.nortadex.common.utils.FragmentUtils;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.mine.shopcart.bean.ShopcartVO;
import com.renvozo.nortadex.mine.shopcart.fragment.EmptyShopcartFragment;
import com.renvozo.nortadex.mine.shopcart.fragment.ShopcartNormalFragment;

import account.AccountManager;
import presenter.ShopcartPresenter;

public class ShopcartActivity extends BaseActivity implements ShopcartPresenter.ShopcartView {

    public static final int LAYOUT = R.layout.shopcart_activity;
    private ShopcartPresenter presenter;

    private EmptyShopcartFragment emptyFragment;
    private ShopcartNormalFragment normalFragment;

    /**
     * Launches the screen only when AccountManager's checkLogin() returns true; otherwise this
     * method starts nothing.
     */
    public static void start(Context context){
        if(AccountManager.getInstance().checkLogin()){
            Intent intent = new Intent(context, ShopcartActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LAYOUT);
        initTopBar();
        initData();
    }

    public void initTopBar(){
        setTopBarTitle(getString(R.string.mine_my_cart_text));
    }

    private void initData(){
        presenter = new ShopcartPresenter(this);
        loadShopcart();
    }

    /**
     * Every request opens the loading dialog first, and both presenter callbacks close it again
     * before showing a result.
     */
    public void loadShopcart(){
        showLoadingDialog();
        presenter.requestShopcart();
    }

    /**
     * Each fragment is created once and reused, so a reload hands the new cart to the same normal
     * fragment before it is shown. Both fragment branches hide the activity's top bar.
     */
    private void showNormalFragment(ShopcartVO vo){
        if(normalFragment == null){
            normalFragment = new ShopcartNormalFragment();
        }
        setTopBarvisible(false);
        normalFragment.showShopcart(vo);
        FragmentUtils.showFragment(getSupportFragmentManager(), R.id.fl_shopcart, normalFragment);
    }

    private void showEmptyFragment(){
        if(emptyFragment == null){
            emptyFragment = new EmptyShopcartFragment();
        }
        setTopBarvisible(false);
        FragmentUtils.showFragment(getSupportFragmentManager(),R.id.fl_shopcart, emptyFragment);
    }

    @Override
    public void onShopcartLoaded(ShopcartVO vo) {
        hideLoadingDialog();
        // isEmpty is true only when both the shop groups and the expired goods are empty, so a
        // cart holding only expired items still gets the normal fragment.
        if(vo.isEmpty()){
            showEmptyFragment();
        } else {
            showNormalFragment(vo);
        }
    }

    @Override
    public void onShopcartError(RetrofitException e) {
        hideLoadingDialog();
        showNetworkError();
    }

    @Override
    public void onReloadClick() {
        hideError();
        loadShopcart();
    }

    /**
     * Reloads only when the login came from this screen's layout; initData replaces the presenter
     * and issues a fresh request.
     */
    @Override
    protected void onLogin(int loginLayoutId) {
        if(LAYOUT == loginLayoutId){
            initData();
        }
    }
}
