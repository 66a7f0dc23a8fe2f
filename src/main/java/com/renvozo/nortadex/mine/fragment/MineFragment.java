/*
 * Drives the user's profile page, a RecyclerView backed by MineAdapter. MinePresenter loads the
 * user info, follow counts, badge count and KOL info, and returns each result through a MineView
 * callback that pushes it into the adapter. initView creates the adapter and presenter, so it has
 * to run before initData and before any event or click handler that uses them. Row, follow and
 * profit clicks open other screens when logged in and otherwise ask for login; onLogin reloads
 * data and reopens the cart if that was the pending request. EventBus subscriptions refresh the
 * adapter or re-query counts when user, cart, order or follow state changes.
 */
package com.renvozo.nortadex.mine.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.fragment.BaseFragment;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.mine.activity.AboutUrlActivity;
import com.renvozo.nortadex.mine.activity.BrandItemsActivity;
import com.renvozo.nortadex.mine.activity.DraftListActivity;
import com.renvozo.nortadex.mine.activity.FollowListActivity;
import com.renvozo.nortadex.mine.activity.InvitationListActivity;
import com.renvozo.nortadex.mine.activity.MyCollectionActivity;
import com.renvozo.nortadex.mine.activity.MyHiredKolListActivity;
import com.renvozo.nortadex.mine.activity.MyNortaDexItemManageActivity;
import com.renvozo.nortadex.mine.activity.MyProfitActivity;
import com.renvozo.nortadex.mine.activity.MyShowActivity;
import com.renvozo.nortadex.mine.adapter.MineAdapter;
import com.renvozo.nortadex.mine.bean.FollowCntInfo;
import com.renvozo.nortadex.mine.bean.UserInfo;
import com.renvozo.nortadex.mine.order.activity.MyTradeOrderActivity;
import com.renvozo.nortadex.mine.shopcart.activity.ShopcartActivity;
import com.renvozo.nortadex.mine.shopcart.event.ShopCartEvent;
import com.renvozo.nortadex.mine.shopcart.event.ShopCartEvents;
import com.renvozo.nortadex.recording.utils.recyclerview.layoutmanager.BaseLinearLayoutManager;

import statistics.ClickEventLogger;
import statistics.EventTracker;

import account.AccountManager;

import events.FollowChangedEvent;
import events.OrderRefreshEvent;
import events.UserInfoUpdateEvent;

import userevents.UserInfoSyncEvent;

import presenter.MinePresenter;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的页面
 */
public class MineFragment extends BaseFragment implements MineAdapter.OnItemClickListener, MinePresenter.MineView {

    /**
     * A result with this code and RESULT_OK only shows the loading dialog, which the user-info
     * callbacks later hide.
     */
    private static final int REQUEST_CODE_LOGIN = 201;

    @BindView(value = R.id.rv_mine_mine_list)
    RecyclerView mItemList;

    private MineAdapter mineAdapter;

    /**
     * 主控制器
     */
    private MinePresenter presenter;

    @Override
    public View onCreateViewProxy(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mine_mine_fragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // isVisible is false while the fragment is hidden or detached, so the visit event is sent
        // only when the page is on screen.
        if (isVisible()) {
            EventTracker.create("all_visit_user").send();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void initView() {
        setTopBarVisible(false);
        // items
        mItemList.setLayoutManager(new BaseLinearLayoutManager(getContext()));
        mineAdapter = new MineAdapter();
        // The fragment is the adapter's listener, so row taps arrive in onItemClick and follow and
        // profit taps arrive in their own callbacks below.
        mineAdapter.setOnItemClickListener(this);
        mItemList.setAdapter(mineAdapter);
        // The presenter must exist before initData, because loadUserData and the event handlers
        // call it directly.
        presenter = new MinePresenter(this);
        addPresenter(presenter);
    }

    @Override
    public void initData() {
        // 加载个人资料
        if (AccountManager.getInstance().isLogin()) {
            showLayoutLoading();
            mineAdapter.update(AccountManager.getInstance().getCachedUser());
            loadUserData();
        }
    }

    /**
     * Starts independent presenter requests, each answered through its own MineView callback. KOL
     * info is requested only for a KOL account, with isCompanyKol passed along, and is skipped if
     * getUserInfo returns null.
     */
    private void loadUserData() {
        presenter.loadUserInfo();
        presenter.loadFollowCount();
        presenter.loadBadgeCount();
        UserInfo userInfo = AccountManager.getInstance().getUserInfo();
        if (userInfo != null && userInfo.isKolUser()) {
            presenter.loadKolInfo(userInfo.isCompanyKol());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_LOGIN && resultCode == Activity.RESULT_OK) {
            showLoadingDialog();
        }
    }

    /**
     * 用户资料更新
     */
    @Subscribe
    public void onEvent(UserInfoUpdateEvent event) {
        // Both profile events redraw from AccountManager's stored user rather than from the event
        // itself.
        mineAdapter.update(AccountManager.getInstance().getUserInfo());
    }

    /**
     * 用户资料同步
     */
    @Subscribe
    public void onEvent(UserInfoSyncEvent event) {
        mineAdapter.update(AccountManager.getInstance().getUserInfo());
    }

    @Subscribe
    public void onEvent(ShopCartEvents event) {
        // This cart event's own data goes to the matching adapter update overload, whereas
        // ShopCartEvent only triggers a badge reload.
        mineAdapter.update(event.getData());
    }

    @Override
    public void onUserInfoLoaded(UserInfo userInfo) {
        // Both indicators are hidden because a load may have started with the layout loading view
        // (initData) or with the dialog (onLogin or onActivityResult).
        hideLayoutLoading();
        hideLoadingDialog();
        mineAdapter.update(userInfo);
    }

    @Override
    public void onUserInfoFailed(RetrofitException exception) {
        hideLayoutLoading();
        hideLoadingDialog();
        Toast.makeText(getContext(), "获取用户信息失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFollowCntLoaded(FollowCntInfo followCntInfo) {
        // A null count is ignored, so the adapter keeps whatever counts it already had.
        if (followCntInfo != null) {
            mineAdapter.update(followCntInfo);
        }
    }

    @Override
    public void onBadgeCountChanged(int count) {
        mineAdapter.setBadgeCount(count);
    }

    @Override
    public void onTagUpdated(String msg) {
        // Tag messages reach the adapter through its String update overload, separate from the
        // UserInfo and FollowCntInfo ones.
        mineAdapter.update(msg);
    }

    @Override
    public void onLoginRequired() {
        requestLogin();
    }

    @Override
    protected void onLogin(int what) {
        // Data reloads only if login actually succeeded. The value of what is the id that
        // onItemClick passed to requestLogin, and only 102 reopens its screen, so other rows must
        // be tapped again.
        if (AccountManager.getInstance().isLogin()) {
            showLoadingDialog();
            loadUserData();
        }
        switch (what) {
            case 102:
                ShopcartActivity.start(getActivity());
                break;
        }
    }

    @Override
    protected void onLogout() {
        // 退出清空UI数据
        mineAdapter.update((UserInfo)null);
        // The cast picks the UserInfo overload, since a bare null would be ambiguous among the
        // update overloads; notifyDataSetChanged then redraws every row.
        mineAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View view, int type_id) {
        // help center and certification help are reachable without login
        if (type_id == 107
                || type_id == 112
                || AccountManager.getInstance().isLogin()) {
            // Any id outside the cases below is ignored, logged in or not.
            switch (type_id) {
                case 101:
                    ClickEventLogger.log(view.getContext(), "mypage_click_mypushion");
                    view.getContext().startActivity(new Intent(view.getContext(), MyNortaDexItemManageActivity.class));
                    break;
                case 102:
                    ClickEventLogger.log(view.getContext(), "mypage_click_shopcart");
                    view.getContext().startActivity(new Intent(view.getContext(), ShopcartActivity.class));
                    break;
                case 103:
                    ClickEventLogger.log(view.getContext(), "mypage_click_myorderform");
                    view.getContext().startActivity(new Intent(view.getContext(), MyTradeOrderActivity.class));
                    break;
                case 104:
                    ClickEventLogger.log(view.getContext(), "mypage_click_myshow");
                    view.getContext().startActivity(new Intent(view.getContext(), MyShowActivity.class));
                    break;
                case 105:
                    ClickEventLogger.log(view.getContext(), "mypage_click_collection");
                    view.getContext().startActivity(new Intent(view.getContext(), MyCollectionActivity.class));
                    break;
                case 106:
                    ClickEventLogger.log(view.getContext(), "mypage_click_draft");
                    Intent intent = new Intent(view.getContext(), DraftListActivity.class);
                    view.getContext().startActivity(intent);
                    break;
                case 107:
                    // Help center and certification help both open AboutUrlActivity, differing
                    // only in the code and title passed.
                    AboutUrlActivity.start(getActivity(), 5, getString(R.string.mine_my_help_center_text));
                    break;
                case 112:
                    AboutUrlActivity.start(getActivity(), 4, getString(R.string.mine_certification_help));
                    break;
                case 108:
                    // Ids 107 through 110 and 112 open their screens without logging a click
                    // event.
                    view.getContext().startActivity(new Intent(view.getContext(), MyHiredKolListActivity.class));
                    break;
                case 109:
                    BrandItemsActivity.start(getActivity());
                    break;
                case 110:
                    // The invitation list opens in send mode for 110 and in receive mode for 111.
                    InvitationListActivity.startSend(getActivity());
                    break;
                case 111:
                    ClickEventLogger.log(view.getContext(), "mypage_click_invite");
                    InvitationListActivity.startReceive(getActivity());
                    break;
            }
        } else {
            // The tapped id is handed to the login flow so onLogin can act on it afterwards.
            requestLogin(type_id);
        }
    }

    @Override
    public void onFollowingClick() {
        if (AccountManager.getInstance().isLogin()) {
            // Opens the following list; onFollowerClick opens the followers list.
            FollowListActivity.startWithType(getContext(), FollowListActivity.TYPE_FOLLOWING);
        } else {
            requestLogin();
        }
    }

    @Subscribe
    public void onEvent(ShopCartEvent event) {
        // Cart and order changes both re-query the badge count instead of adjusting it locally.
        presenter.loadBadgeCount();
    }

    @Subscribe
    public void onEvent(OrderRefreshEvent event) {
        presenter.loadBadgeCount();
    }

    /**
     * Only this subscriber asks for the main thread. The others use EventBus's default posting
     * mode, so they run on whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FollowChangedEvent event) {
        presenter.loadFollowCount();
    }

    @Override
    public void onFollowerClick() {
        if (AccountManager.getInstance().isLogin()) {
            FollowListActivity.startWithType(getContext(), FollowListActivity.TYPE_FOLLOWER);
        } else {
            requestLogin();
        }
    }

    @Override
    public void onProfitClick() {
        // Profit, like following and followers, needs login and otherwise falls back to a plain
        // login request with no pending action.
        if (AccountManager.getInstance().isLogin()) {
            MyProfitActivity.start(getActivity());
        } else {
            requestLogin();
        }
    }
}
