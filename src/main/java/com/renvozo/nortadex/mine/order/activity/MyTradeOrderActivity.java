/*
 * Shows the user's orders as a five-tab pager, one OrderListFragment per filter type, with badge
 * counts on the tabs. OrderPresenter loads the counts and showOrderCounts turns status codes into
 * tab badges. The fragments call back through OrderListCallback to reload lists or counts. The
 * pager adapter creates each fragment on demand and stores it in an activity field, which is how
 * reloadOrders and getUserRole reach them.
 */
package com.renvozo.nortadex.mine.order.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.activity.BaseActivity;
import com.renvozo.nortadex.common.widget.CommonTabLayout;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.mine.order.bean.UserOrderStatus;
import com.renvozo.nortadex.mine.order.fragment.OrderListFragment;

import events.OrderRefreshEvent;

import gb.OrderPresenter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的订单列表
 */
public class MyTradeOrderActivity extends BaseActivity implements OrderListFragment.OrderListCallback,
        OrderPresenter.OrderView {
    @BindView(R.id.vp_mine_order_pager)
    ViewPager mOrderPager;
    @BindView(R.id.tl_order_filter_tab)
    CommonTabLayout mTabLayout;

    OrderListFragment allOrdersFragment;
    OrderListFragment pendingShipFragment;
    OrderListFragment pendingPayFragment;
    OrderListFragment pendingReceiveFragment;
    OrderListFragment doneFragment;
    private OrderPagerAdapter pagerAdapter;
    OrderPresenter orderPresenter;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MyTradeOrderActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_my_order_activity);
        ButterKnife.bind(this);
        initPager();
    }

    private void initPager() {
        setTopBarTitle(R.string.mine_my_order_activity);
        pagerAdapter = new OrderPagerAdapter(getSupportFragmentManager());
        mOrderPager.setAdapter(pagerAdapter);
        // The limit equals the page count, so from any tab every other page is inside the range
        // and all five fragments are created and kept.
        mOrderPager.setOffscreenPageLimit(OrderPagerAdapter.PAGE_COUNT);
        // Tab labels come from OrderPagerAdapter.getPageTitle.
        mTabLayout.setupWithViewPager(mOrderPager);
        orderPresenter = new OrderPresenter(this);
        addPresenter(orderPresenter);
        // Counts load once here and again from reloadOrders and refreshOrders.
        orderPresenter.loadOrderCounts();

    }

    @Override
    public void showOrderCounts(List<UserOrderStatus> orderStatuses) {
        // Badges for tabs 0–4 are zeroed first, so a status missing from the response does not
        // keep an old count.
        for (int i = 0; i <= 4; i++) {
            mTabLayout.setUnreadCount(i, 0);
        }
        int payCount = 0;
        int shipCount = 0;
        // Status codes not listed below are ignored, and tab 0 keeps the zero set above.
        for (UserOrderStatus st : orderStatuses) {
            // Two codes map to the same tab, and their counts are added together.
            if (st.getStatus() == 0 || st.getStatus() == 5) {
                //待付款
                payCount += st.getCount();
                // The badge is rewritten with the running sum. For statuses 0 with count 2 and 5
                // with count 3, tab 1 shows 2 and then 5.
                mTabLayout.setUnreadCount(1, payCount);
            } else if (st.getStatus() == 20 || st.getStatus() == 10) {
                //待发货
                shipCount += st.getCount();
                // Codes 10 and 20 add up the same way on tab 2.
                mTabLayout.setUnreadCount(2, shipCount);
            } else if (st.getStatus() == 40) {
                //待收货
                mTabLayout.setUnreadCount(3, st.getCount());
            } else if (st.getStatus() == 80) {
                //已收货
                mTabLayout.setUnreadCount(4, st.getCount());
            }
        }

    }

    @Override
    public void onCountFailed(RetrofitException e) {

    }

    @Override
    public void reloadOrders() {
        // Only fragments already created are refreshed directly, and the pending-receive and done
        // fragments are not called here.
        if (allOrdersFragment != null) {
            allOrdersFragment.startRefresh();
        }

        if (pendingShipFragment != null) {
            pendingShipFragment.startRefresh();
        }

        if (pendingPayFragment != null) {
            pendingPayFragment.startRefresh();
        }

        // An OrderRefreshEvent goes to any subscribers on the default bus, then the badge counts
        // are fetched again.
        EventBus.getDefault().post(new OrderRefreshEvent());
        orderPresenter.loadOrderCounts();
    }

    @Override
    public int getUserRole() {
        // Returns the all-orders fragment's order count, or 0 before that fragment exists.
        return allOrdersFragment == null ? 0 : allOrdersFragment.getOrderCount();
    }

    @Override
    public void refreshOrders() {
        // Only the badges are reloaded here. The lists are left as they are.
        orderPresenter.loadOrderCounts();
    }

    /**
     * 订单分类适配器
     */
    class OrderPagerAdapter extends FragmentPagerAdapter {
        /**
         * The index of each title matches the tab position and the badge indexes used in
         * showOrderCounts.
         */
        private String[] titles = {"全部", "待付款", "待发货", "待收货", "已收货"};
        public static final int PAGE_COUNT = 5;

        public OrderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            // Each page's fragment is created once and cached in an activity field. Any position
            // from 4 up falls to the default branch and gets the received-orders fragment.
            switch (position) {
                case 0:
                    if (allOrdersFragment == null) {
                        allOrdersFragment = OrderListFragment.newInstance(OrderListFragment.FILTER_TYPE_ALL);
                    }
                    fragment = allOrdersFragment;
                    break;
                case 1:
                    if (pendingPayFragment == null) {
                        pendingPayFragment = OrderListFragment.newInstance(OrderListFragment.FILTER_TYPE_TO_PAY);
                    }
                    fragment = pendingPayFragment;
                    break;
                case 2:
                    if (pendingShipFragment == null) {
                        pendingShipFragment = OrderListFragment.newInstance(OrderListFragment.FILTER_TYPE_TO_SHIP);
                    }
                    fragment = pendingShipFragment;
                    break;
                case 3:
                    if (pendingReceiveFragment == null) {
                        pendingReceiveFragment = OrderListFragment.newInstance(OrderListFragment.FILTER_TYPE_TO_RECEIVE);
                    }
                    fragment = pendingReceiveFragment;
                    break;
                default:
                    if (doneFragment == null) {
                        doneFragment = OrderListFragment.newInstance(OrderListFragment.FILTER_TYPE_RECEIVED);
                    }
                    fragment = doneFragment;
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The position must be 0 to 4, or the array index throws.
            return titles[position];
        }
    }
}
