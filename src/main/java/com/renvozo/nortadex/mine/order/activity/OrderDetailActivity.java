/*
 * Shows one order's details in a list and switches the footer between the pay/cancel bar and the
 * logistics button depending on the order status. onCreate reads the order id from the intent, and
 * loadOrder asks OrderDetailPresenter for both the details and the logistics. onOrderLoaded stores
 * the result in mOrder, hands it to OrderDetailAdapter and recomputes the footer. Row clicks come
 * back through the adapter listener, payments go through PaymentPresenter and refunds return from
 * RefundDetailActivity; each successful change reloads the details with the same orderId.
 * mNeedRefresh records whether the order changed, so that leaving with back reports RESULT_OK to
 * the caller.
 */
package com.renvozo.nortadex.mine.order.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.activity.BaseActivity;
import com.renvozo.nortadex.component.dialog.CommonDialog;
import com.renvozo.nortadex.common.widget.dialog.DialogUtils;
import com.renvozo.nortadex.component.list.loadmore.LoadMoreRecyclerView;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshRecyclerView;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.home.item.activity.ItemDetailActivity;
import com.renvozo.nortadex.homepage.activity.HomePageActivity;
import com.renvozo.nortadex.mine.order.adapter.OrderDetailAdapter;
import com.renvozo.nortadex.mine.order.bean.LogisticsOrderVO;
import com.renvozo.nortadex.mine.order.bean.ReceiptInfo;
import com.renvozo.nortadex.mine.order.bean.TradeFullOrderWithLogisticsVO;
import com.renvozo.nortadex.mine.order.bean.TradeOrderVO;
import com.renvozo.nortadex.mine.order.bean.TradeSubOrderVO;
import com.renvozo.nortadex.mine.order.displayItem.OrderShopInfo;
import com.renvozo.nortadex.mine.order.fragment.ChoosePaymentFragment;

import presenter.OrderDetailPresenter;
import presenter.PaymentPresenter;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailActivity extends BaseActivity implements OrderDetailAdapter.OrderDetailListener,
                                                                 OrderDetailPresenter.OrderDetailView,
                                                                 PaymentPresenter.PaymentView
{

    /**
     * Request codes that onActivityResult tells apart. REQUEST_CODE_REFUND is the one passed to
     * RefundDetailActivity.startForRefund. Both trigger a reload on RESULT_OK, but only
     * REQUEST_CODE_ORDER_CHANGED also sets mNeedRefresh.
     */
    private static final int REQUEST_CODE_ORDER_CHANGED = 201;
    private static final int REQUEST_CODE_REFUND = 202;

    @BindView(R.id.ptr_order_detail)
    PullRefreshRecyclerView mPtrContent;

    @BindView(R.id.order_footer_cancel)
    TextView orderFooterCancel;
    @BindView(R.id.order_footer_pay)
    TextView orderFooterPay;
    @BindView(R.id.order_footer_wait_pay)
    LinearLayout orderFooterWaitPay;
    @BindView(R.id.order_footer_logistic)
    TextView orderFooterLogistic;

    private OrderDetailAdapter mAdapter;
    private OrderDetailPresenter mDetailPresenter;
    private PaymentPresenter mPaymentPresenter;

    /**
     * Set by every reload caused by a change here (order changed, native payment, ORDER_CHANGED
     * result) and read only in onBackPressed to decide the result code.
     */
    private boolean mNeedRefresh = false;
    /**
     * Null until the first onOrderLoaded, and it stays null if loading fails; openLogistics checks
     * for that.
     */
    private TradeFullOrderWithLogisticsVO mOrder;
    /**
     * Read once from the "orderId" extra, with -1 when the extra is missing. It is reused for
     * every reload, the cancel request and the payment list.
     */
    long orderId;


    /**
     * All three starters store the id under the "orderId" key that onCreate reads. Only the
     * for-result variants let the caller receive the RESULT_OK set in onBackPressed.
     */
    public static void startForResult(Activity activity, long orderId, int requestCode) {
        Intent intent = new Intent(activity, OrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startForResultFromFragment(Fragment fragment, long orderId, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), OrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void start(Context context, long orderId) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_order_detail_activity);
        ButterKnife.bind(this);
        orderId = getIntent().getLongExtra("orderId", -1);
        initViews();
        loadOrder();
    }

    private void initViews(){
        setTopBarTitle(R.string.mine_order_detail_activity);
        // Pull-to-refresh and load-more are both turned off because the list shows one order that
        // is loaded once and reloaded only by the calls below.
        mPtrContent.setSupportRefresh(false);
        mPtrContent.setSupportLoadMore(false);
        // The adapter receives the inner RecyclerView of the pull-refresh wrapper, and the same
        // container view gets the adapter and a vertical linear layout.
        mAdapter = new OrderDetailAdapter((RecyclerView) mPtrContent.getContainerView());
        mAdapter.setListener(this);
        mPtrContent.getContainerView().setAdapter(mAdapter);
        mPtrContent.getContainerView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        mPtrContent.getContainerView().setLayoutManager(new LinearLayoutManager(this));
        mDetailPresenter = new OrderDetailPresenter(this);
        mPaymentPresenter = new PaymentPresenter(this);
        addPresenter(mDetailPresenter);
        addPresenter(mPaymentPresenter);
    }

    private void loadOrder(){
        showLayoutLoading();
        // Details and logistics are requested together with the same id; only the details response
        // is delivered through onOrderLoaded.
        mDetailPresenter.loadOrderDetail(orderId);
        mDetailPresenter.loadLogistics(orderId);
    }

    @Override
    public void onOrderLoaded(TradeFullOrderWithLogisticsVO order) {
        // Both loaders are hidden: the full-layout one from the first load and onReloadClick, and
        // the dialog shown by later reloads. One callback therefore ends every load path.
        hideLayoutLoading();
        hideLoadingDialog();
        this.mOrder = order;
        mAdapter.setOrder(mOrder);
        updateFooterVisibility();
    }

    private void updateFooterVisibility(){
        // Requires mOrder to be non-null; it is only called right after mOrder is assigned.
        int orderStatus = mOrder.getTradeOrderVO().getStatus();
        // the order status decides which footer is shown
        switch (orderStatus) {
            // Status 0 or 5 shows the pay/cancel bar and hides logistics. Status 40, 80 or 100
            // shows only the logistics button. Any other status hides both footers.
            case 0:
            case 5:
                orderFooterWaitPay.setVisibility(View.VISIBLE);
                orderFooterLogistic.setVisibility(View.GONE);
                break;
            case 40:
            case 80:
            case 100:
                orderFooterWaitPay.setVisibility(View.GONE);
                orderFooterLogistic.setVisibility(View.VISIBLE);
                break;
            default:
                orderFooterWaitPay.setVisibility(View.GONE);
                orderFooterLogistic.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.order_footer_cancel, R.id.order_footer_pay, R.id.order_footer_logistic})
    public void onViewClick(View view){
        switch (view.getId()) {
            // Cancelling needs confirmation. The dialog cannot be dismissed by back or an outside
            // touch, the negative button does nothing, and only the positive button shows the
            // loading dialog and calls cancelOrder.
            case R.id.order_footer_cancel:
                CommonDialog.Builder builder = new CommonDialog.Builder(this);
                builder.setMessage(R.string.mine_order_cancel_hint);
                builder.setCancelable(false);
                builder.setCanceledOnTouchOutside(false);
                builder.setPositiveButton(R.string.beta_tips_ok, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        showLoadingDialog();
                        mDetailPresenter.cancelOrder(orderId);
                    }
                });
                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {

                    }
                });

                final CommonDialog dialog = builder.create();
                if (!dialog.isShowing()) {
                    dialog.show();
                }
                break;
            case R.id.order_footer_pay:
                // hasCross is captured as final so the payment sheet and the presenter see the
                // same value when the listener fires later.
                final boolean hasCross = mOrder.hasCrossItems();
                ChoosePaymentFragment.showWithCross(getSupportFragmentManager(), hasCross)
                                     .setListener(new ChoosePaymentFragment.PaymentChosenListener()
                                     {
                                         @Override
                                         public void onPaymentChosen(String chosenPayType)
                                         {
                                             // pay takes a list of order ids; this screen always
                                             // passes a single-element list holding its own order.
                                             ArrayList<Long> orderIds = new ArrayList<Long>();
                                             orderIds.add(orderId);
                                             mPaymentPresenter.setHasCross(hasCross);
                                             mPaymentPresenter.pay(chosenPayType, orderIds);
                                         }
                                     });
                break;
            case R.id.order_footer_logistic:
                openLogistics();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // For both known request codes, only RESULT_OK causes a reload with the loading dialog;
        // any other request code goes to the superclass.
        if (requestCode == REQUEST_CODE_ORDER_CHANGED) {
            if (resultCode == RESULT_OK) {
                showLoadingDialog();
                mNeedRefresh = true;
                mDetailPresenter.loadOrderDetail(orderId);
            }
        } else if (requestCode == REQUEST_CODE_REFUND) {
            if (resultCode == RESULT_OK) {
                showLoadingDialog();
                mDetailPresenter.loadOrderDetail(orderId);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onLoadError(RetrofitException error) {
        // The previous mOrder and the adapter contents are left untouched, so a failed reload
        // keeps showing the last loaded order.
        hideLayoutLoading();
        hideLoadingDialog();
        showError(error);
    }

    @Override
    public void onOrderChanged() {
        // The flag is set before reloading so that a back press during the reload still reports
        // the change.
        mNeedRefresh = true;
        showLoadingDialog();
        mDetailPresenter.loadOrderDetail(orderId);
    }

    @Override
    public void onBackPressed()
    {
        // setResult has to come before super.onBackPressed, because the superclass finishes the
        // activity and the result must already be set by then.
        if (mNeedRefresh)
            setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void showMessage(String message)
    {
        // Hides the loading dialog because a message can end an operation that showed it, such as
        // cancel or a shop lookup.
        hideLoadingDialog();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 查询商铺详情成功－－跳转店铺详情
     *
     * @param shopId
     */
    @Override
    public void openShopHomePage(Long shopId)
    {
        hideLoadingDialog();
        HomePageActivity.start(this, shopId);
    }

    /**
     * 获取店铺id失败
     *
     * @param shopId
     */
    @Override
    public void showShopNotFound(Long shopId)
    {
        hideLoadingDialog();
        Toast.makeText(this, "找不到店铺信息", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showReceiptInfo(ReceiptInfo receiptInfo) {
        // Receipt info only updates the adapter; the footer and mOrder are not affected.
        mAdapter.setReceiptInfo(receiptInfo);
    }

    @Override
    public void onReloadClick()
    {
        // Unlike loadOrder, a manual reload requests only the details, not the logistics.
        super.onReloadClick();
        showLayoutLoading();
        mDetailPresenter.loadOrderDetail(orderId);
    }

    @Override
    public void openItemDetail(TradeSubOrderVO item)
    {
        ItemDetailActivity.start(this, item.getItemId());
    }


    @Override
    public void onRefundClick(TradeSubOrderVO item ,LogisticsOrderVO logisticsOrder,TradeOrderVO tradeOrder)
    {
        // 判断是否申请退款过
        if (item.getRefundStatus() != null && item.getRefundStatus() != 0) {
            RefundDetailActivity.startRefundDetail(this, item.getId());
            return;
        }

        boolean refundOverTime = false;
        // The refund window counts as over when the order status is 100 or the feature map
        // contains the "refund_overtime" key. Either case only shows a dialog and returns.
        if(tradeOrder.getStatus() == 100){
            refundOverTime = true;
        }else{
            if(tradeOrder.getFeatureMap() != null && tradeOrder.getFeatureMap().containsKey("refund_overtime")){
                refundOverTime = true;
            }
        }
        //判断退款时间是否到了
        if(refundOverTime){
            new CommonDialog.Builder(this).setTitle(R.string.mine_order_refund_overtime)
                                          .setPositiveButton(R.string.ok, null).show();
            return;
        }


        boolean supportRefundItem = false;
        // Item refunds are offered only when a logistics order exists and its status is at least
        // 10; a null logistics order leaves this false.
        if (logisticsOrder != null && logisticsOrder.getStatus() >= 10) {
            supportRefundItem = true;
        }
        // The refund amount is the unit bill amount times the quantity, for example 12.5 × 2 =
        // 25.0. It goes out with REQUEST_CODE_REFUND so that a successful refund reloads this
        // screen.
        float price = item.getBillAmount() * item.getQuantity();
        RefundDetailActivity.startForRefund(this, item.getId(), price, REQUEST_CODE_REFUND, supportRefundItem,
                item.isCross());
    }

    @Override
    public void onLogisticsClick()
    {
        openLogistics();
    }

    @Override
    public void onShopInfoClick(OrderShopInfo info) {
        // Shows the loading dialog; it is hidden again by either openShopHomePage or
        // showShopNotFound.
        showLoadingDialog();
        mDetailPresenter.requestShopInfo(info.getShopId());
    }

    private void openLogistics() {
        // mOrder is null before the first successful load, so a toast is shown instead of opening
        // logistics.
        if (mOrder == null) {
            DialogUtils.showToast(R.string.order_detail_null);
            return;
        }

        LogisticInfoActivity.start(this, mOrder.getLogisticStatusList());
    }

    @Override
    public Activity getHostActivity()
    {
        return this;
    }

    @Override
    public void onPaymentResult(boolean isNativePayment, String chosenPayType, String tradeId, List<Long> orderIds)
    {
        // Only native payments trigger a reload and the refresh flag; for any other payment result
        // this screen does nothing.
        if (isNativePayment) {
            showLoadingDialog();
            mNeedRefresh = true;
            mDetailPresenter.loadOrderDetail(orderId);
        }
    }
}
