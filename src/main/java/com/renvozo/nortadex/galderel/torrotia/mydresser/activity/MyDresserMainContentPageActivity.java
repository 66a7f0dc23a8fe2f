package com.renvozo.nortadex.galderel.torrotia.mydresser.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renvozo.businessbase.activity.BaseActivity;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.component.list.loadmore.OnLoadMoreListener;
import com.renvozo.nortadex.component.list.loadmore.OnLoadMoreStateListener;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshVLayoutRecyclerView;
import com.renvozo.nortadex.galderel.torrotia.activity.TorroTiaActivity;

import org.greenrobot.eventbus.Subscribe;

import app.torrotia.DresserEnterGate;
import app.torrotia.ui.TorroTiaPresenter;
import dresserevent.DresserChangeEvent;

/**
 * The dresser's main page (the skin tab's dresser card, the /dresser link): one list of the
 * dresser's sections, which app.torrotia.ui.TorroTiaPresenter owns — the statistics (count, value,
 * the cosmetics' pictures; a tap opens the dresser's list or, when empty, the search to add), the
 * analysis radar with recommended goods, the peep at another user's dresser, the banners and the
 * Q&A square, whose pages load as the list reaches its end. Pulling down reloads every section;
 * a change of the dresser (added, removed, opened) reloads the statistics and the analysis.
 * Entering asks for login first, and without a skin report the detection invite shows.
 */
public class MyDresserMainContentPageActivity extends BaseActivity implements TorroTiaPresenter.PresenterView,
        DresserEnterGate.LoginRequestListener {

    private static final String EXTRA_SCROLL_TO_PEEP = "extra_scroll_to_peep";
    /** The statistics row opens the dresser's list with this code; its answer may ask to show the peep. */
    private static final int REQUEST_DRESSER_LIST = 10012;
    /** The peep card's position: after the statistics and the analysis. */
    private static final int PEEP_POSITION = 2;

    private PullRefreshVLayoutRecyclerView listView;
    private TorroTiaPresenter presenter;
    private DresserEnterGate enterGate;

    public static void start(Context context) {
        start(context, false);
    }

    /** With scrollToPeep the list opens at the peep card (the dresser list's tip leads there). */
    public static void start(Context context, boolean scrollToPeep) {
        Intent intent = new Intent(context, MyDresserMainContentPageActivity.class);
        intent.putExtra(EXTRA_SCROLL_TO_PEEP, scrollToPeep);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.beauty_dresser_main_content_page);
        setTopBarTitle("我的化妆台");
        getTopBarRightText().setText("提问");
        getTopBarRightText().setVisibility(android.view.View.VISIBLE);

        presenter = new TorroTiaPresenter(this);
        presenter.setView(this);

        listView = (PullRefreshVLayoutRecyclerView) findViewById(R.id.prv_beauty_dresser_main_content);
        listView.getContainerView().setLayoutManager(presenter.getLayoutManager());
        listView.getContainerView().setAdapter(presenter.getDelegateAdapter());
        listView.setSupportLoadMore(true);
        listView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                presenter.loadMoreQuestions();
            }
        });
        listView.setOnRefreshListener(new OnLoadMoreStateListener() {
            @Override
            public void onIdle() {
                presenter.refreshAll();
                listView.finishRefresh();
            }
        });

        enterGate = new DresserEnterGate(getSupportFragmentManager(), this);
        presenter.refreshAll();
        if (getIntent().getBooleanExtra(EXTRA_SCROLL_TO_PEEP, false)) {
            scrollToPeep();
        }
    }

    private void scrollToPeep() {
        listView.getContainerView().scrollToPosition(PEEP_POSITION);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        presenter.refreshEssentials();
        if (intent.getBooleanExtra(EXTRA_SCROLL_TO_PEEP, false)) {
            scrollToPeep();
        }
    }

    @Subscribe
    public void onEvent(DresserChangeEvent event) {
        presenter.refreshEssentials();
    }

    @Override
    public void onTopBarRightTextClick() {
        presenter.showAskDialog();
    }

    @Override
    public void onLoginRequest(int requestCode) {
        requestLogin(requestCode);
    }

    @Override
    protected void onLoginSuccess(int requestCode) {
        super.onLoginSuccess(requestCode);
        // Signed in now: the gate checks the skin report, and the sections load as the user.
        enterGate.refresh();
        presenter.refreshAll();
    }

    @Override
    public void setHasMore(boolean hasMore) {
        listView.setLoadMoreComplete(hasMore);
    }

    @Override
    public void onStaticsDescClick() {
        TorroTiaActivity.startForResult(this, 0, REQUEST_DRESSER_LIST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, data);
        if (requestCode == REQUEST_DRESSER_LIST && resultCode == RESULT_OK && data != null
                && data.getBooleanExtra("needScrollPeep", false)) {
            scrollToPeep();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    protected void onPause() {
        presenter.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        presenter.onDestroy();
        enterGate.release();
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return "mydresser";
    }
}
