/*
 * Shows one brand-circle detail, chosen by a kolId extra, as a header followed by a list of KOLs
 * and their latest products. onCreate reads the id, builds the list and the presenter, and then
 * asks the presenter for the detail, which answers through showDetail or showLoadError. When the
 * user is logged in, follow taps from the adapter go straight to the presenter. Otherwise the tap
 * is held in pending fields and login is requested, and onLogin sends the held tap afterwards and
 * reloads the detail. Follow results reach the adapter by user id, from either the presenter
 * callback or a FollowChangedEvent on the event bus.
 */
package com.renvozo.nortadex.home.kol.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.activity.BaseActivity;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.home.kol.adapter.KolRangeDetailAdapter;
import com.renvozo.nortadex.home.kol.bean.KolRangeDetail;

import events.FollowChangedEvent;

import fl.KolRangeDetailPresenter;

import account.AccountManager;

import org.greenrobot.eventbus.Subscribe;

public class KolRangeDetailActivity extends BaseActivity implements KolRangeDetailAdapter.FollowListener,KolRangeDetailPresenter.KolRangeDetailView{

    /**
     * 通知登录的RequestCode
     */
    private static final int REQUEST_CODE_LOGIN = 201;

    RecyclerView recyclerView;
    private KolRangeDetailPresenter presenter;

    private LinearLayoutManager layoutManager;
    private KolRangeDetailAdapter adapter;
    private long kolId;
    private KolRangeDetail detail;

    /**
     * Puts the id under the key "kolId". onCreate reads it back and gets 0 if the extra is
     * missing.
     */
    public static void start(Context context, long kolId){
        Intent intent = new Intent(context, KolRangeDetailActivity.class);
        intent.putExtra("kolId", kolId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_kol_range_detail);
        kolId = getIntent().getLongExtra("kolId",0);
        // initViews must run before loadDetail, because loadDetail calls the presenter that
        // initViews creates.
        initViews();
        loadDetail();
    }

    private void initViews(){
        setTopBarTitle("品牌圈详情");
        recyclerView = findViewById(R.id.rv_kol_range_detail_list);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Fades the top bar only while the header, at adapter position 0, is the first visible
        // row. It passes the header's height and how far the header's top has scrolled above the
        // list. For example, an 810px header whose top is at -405 passes 405 out of 810.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                View firstView = KolRangeDetailActivity.this.recyclerView.getChildAt(0);
                if (firstView != null) {
                    if(layoutManager.findFirstVisibleItemPosition() == 0){
                        adjustTopBarGradient(firstView.getHeight(),-firstView.getTop());
                    }
                }
            }
        });
        adapter = new KolRangeDetailAdapter();
        adapter.setFollowListener(this);
        recyclerView.setAdapter(adapter);
        presenter = new KolRangeDetailPresenter(this);
        addPresenter(presenter);
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                View view = getWindow().getDecorView();
                View realDecorView = getWindow().getDecorView().findViewById(android.R.id.content);
                int[] contentLocation = new int[2];
                int[] decorViewLocation = new int[2];
                view.getLocationOnScreen(decorViewLocation);
                realDecorView.getLocationOnScreen(contentLocation);
            }
        },1000L);
    }

    @Override
    protected void adjustTopbarAttrByRatio(float ratio) {
        // The base class supplies the ratio. From 0.8 upward the bar shows the detail's title, and
        // below that the title is cleared. This reads detail, so it assumes showDetail has already
        // stored one.
        if(ratio>= 0.8f){
            setTopBarTitle(detail.getTitle());
        }else{
            setTopBarTitle("");
        }
    }

    private void loadDetail(){
        showLayoutLoading();
        presenter.requestDetail(kolId);
    }

    @Override
    public void showDetail(KolRangeDetail detail) {
        hideLayoutLoading();
        // A response without an id is treated as empty, the same as null. Only a real detail makes
        // the content translucent and is kept for the top-bar title.
        if(detail != null && detail.getId() != null){
            setContentTranslucent();
            this.detail = detail;
            adapter.setDetail(detail);
        }else{
            showEmptyView();
        }
    }

    @Override
    public void showLoadError(RetrofitException e) {
        hideLayoutLoading();
        showError(e);
    }

    @Subscribe
    public void onEvent(FollowChangedEvent event){
        // Follow changes made elsewhere arrive here by user id, and the adapter redraws only the
        // matching row.
        adapter.updateFollowState(event.getUserId(),event.isFollowed());
    }

    @Override
    public void onReloadClick() {
        super.onReloadClick();
        // Retries the whole detail request, showing the loading layout again.
        loadDetail();
    }

    @Override
    public void onFollowChanged(boolean followed, long kolUserId) {
        adapter.updateFollowState(kolUserId,followed);
    }

    /**
     * These hold a follow tap made while logged out, so onLogin can send it once login has
     * happened. They are only written in the logged-out branch.
     */
    private boolean pendingFollowed;
    private long pendingKolId;
    @Override
    public void onFollowRequested(long kolUserId, boolean followed) {
        if(AccountManager.getInstance().isLogin()){
            presenter.requestFollow(kolUserId,followed);
        }else{
            pendingFollowed = followed;
            pendingKolId = kolUserId;
            requestLogin(REQUEST_CODE_LOGIN);
        }
    }



    @Override
    protected void onLogin(int requestCode) {
        // The held follow is sent only for this screen's own login request code. The detail is
        // requested again after any login that reaches this method.
        if(REQUEST_CODE_LOGIN == requestCode){
            presenter.requestFollow(pendingKolId,pendingFollowed);
        }
        presenter.requestDetail(kolId);
    }
}
