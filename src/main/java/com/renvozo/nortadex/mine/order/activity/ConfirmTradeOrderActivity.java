/*
 * Shows a checkout screen for the ConfirmTradeOrderVO in the launching Intent and lets the user
 * pick an address, an invoice and a payment way through the TradeOrderAdapter before paying. A pay
 * click first validates the form and sends a create request through CreateOrderPresenter. Its
 * onOrdersCreated callback stores the returned orders in tradeOrders and starts payment through
 * PaymentPresenter right away. While tradeOrders stays set, later pay clicks skip creation and pay
 * the same orders again, until onTradeOrderRefreshed clears the field. onPayResult then opens a
 * success screen, or the order detail or order list, and finishes this screen whenever it
 * navigates.
 */
package com.renvozo.nortadex.mine.order.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.LongSparseArray;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.activity.BaseActivity;
import com.renvozo.nortadex.common.utils.PriceUtils;
import com.renvozo.nortadex.component.dialog.CommonDialog;
import com.renvozo.nortadex.common.widget.dialog.DialogUtils;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshRecyclerView;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.mine.order.adapter.TradeOrderAdapter;
import com.renvozo.nortadex.mine.order.bean.AddressItem;
import com.renvozo.nortadex.mine.order.bean.ConfirmTradeOrderVO;
import com.renvozo.nortadex.mine.order.bean.ReceiverInfoVO;
import com.renvozo.nortadex.mine.order.bean.TradeFullOrderVO;
import com.renvozo.nortadex.mine.order.bean.TradeOrderCreateParams;
import com.renvozo.nortadex.mine.order.bean.TradeSubOrderVO;
import com.renvozo.nortadex.mine.order.delegate.OrderAgreementInfo;
import com.renvozo.nortadex.mine.order.displayItem.OrderAddressInfo;
import com.renvozo.nortadex.mine.order.displayItem.OrderInvoiceInfo;
import com.renvozo.nortadex.mine.order.displayItem.OrderPaymentWayInfo;
import com.renvozo.nortadex.mine.shopcart.event.ShopCartEvent;

import statistics.EventTracker2;

import presenter.CreateOrderPresenter;
import presenter.PaymentPresenter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 确认交易订单
 */
public class ConfirmTradeOrderActivity extends BaseActivity implements TradeOrderAdapter.ConfirmTradeOrderAdapterListener,
        CreateOrderPresenter.CreateOrderView,PaymentPresenter.PayOrderView {
    /**
     * 购买数据
     */
    public static final String EXTRA_CONFIRM_TRADE_VO = "INTENT_CONFIRM_TRADE_VO";
    /**
     * 是否马上购买
     */
    public static final String EXTRA_IMMEDIATE_BUY = "INTENT_IMMEDIATE_BUY";

    /**
     * 抢购id
     */
    public static final String EXTRA_RUSHBUY_ITEM_ID = "INTENT_RUSHBUY_ITEMID";
    /**
     * 抢购限量购买
     */
    public static final String EXTRA_RUSHBUY_LIMIT_AMOUNT = "INTENT_RUSHBUY_LIMIT_AMOUNT";

    /**
     * Only the invoice and address codes are matched in onActivityResult; any other request code
     * is handed to the superclass.
     */
    private static final int REQUEST_CODE_RESERVED_1 = 201;
    private static final int REQUEST_CODE_RESERVED_2 = 202;
    private static final int REQUEST_CODE_INVOICE    = 203;
    private static final int REQUEST_CODE_ADDRESS    = 204;

    //标识交易信息
    @BindView(R.id.mine_confirm_order_content)
    PullRefreshRecyclerView           mPtrContent;
    @BindView(R.id.mine_confirm_order_price)
    TextView                          mOrderPrice;
    @BindView(R.id.mine_confirm_order_pay)
    TextView                          mConfirmPay;

    /**
     * Read from EXTRA_CONFIRM_TRADE_VO in onCreate; when the extra is missing it stays null and
     * bindData shows the empty view instead of the form.
     */
    ConfirmTradeOrderVO confirmTradeOrderVO;
    //创建订单presenter
    private CreateOrderPresenter      createOrderPresenter;
    //调用支付
    PaymentPresenter payPresenter;


    //购买订单
    private List<TradeFullOrderVO> tradeOrders;

    //抢购限量购买
    LongSparseArray<Integer> rushBuyLimits =new LongSparseArray<>();
    // 是否是立即购买
    private boolean                   immediateBuy  = false;
    //适配器
    private TradeOrderAdapter orderAdapter;

    /**
     * Normal entry: it sets neither the immediate-buy flag nor a rush-buy limit, so onCreate falls
     * back to false and records no limit.
     */
    public static void start(Context context,ConfirmTradeOrderVO vo) {
        Intent i = new Intent(context,ConfirmTradeOrderActivity.class);
        i.putExtra(EXTRA_CONFIRM_TRADE_VO,vo);
        context.startActivity(i);
    }

    /**
     * Same as start, but it also sets EXTRA_IMMEDIATE_BUY, which onCreate reads and passes to the
     * adapter through setImmediateBuy.
     */
    public static void startImmediateBuy(Context context,ConfirmTradeOrderVO vo) {
        Intent i = new Intent(context,ConfirmTradeOrderActivity.class);
        i.putExtra(EXTRA_CONFIRM_TRADE_VO,vo);
        i.putExtra(EXTRA_IMMEDIATE_BUY,true);
        context.startActivity(i);
    }

    /**
     *抢购进入
     *
     * @param context
     * @param vo  交易订单
     * @param rushBuyItemId  抢购产品id
     * @param rushBuyLimit  抢购限量
     */
    public static void startRushBuy(Context context, ConfirmTradeOrderVO vo, long rushBuyItemId, int rushBuyLimit) {
        // Rush-buy entry also sets the immediate-buy flag; the item id and limit travel as
        // separate extras and are joined into rushBuyLimits in onCreate.
        Intent i = new Intent(context, ConfirmTradeOrderActivity.class);
        i.putExtra(EXTRA_CONFIRM_TRADE_VO, vo);
        i.putExtra(EXTRA_IMMEDIATE_BUY, true);
        i.putExtra(EXTRA_RUSHBUY_ITEM_ID, rushBuyItemId);
        i.putExtra(EXTRA_RUSHBUY_LIMIT_AMOUNT, rushBuyLimit);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_confirm_order_activity);
        ButterKnife.bind(this);
        // The cast result may be null; bindData checks for that before touching the adapter.
        confirmTradeOrderVO = (ConfirmTradeOrderVO) getIntent().getSerializableExtra(EXTRA_CONFIRM_TRADE_VO);
        immediateBuy = getIntent().getBooleanExtra(EXTRA_IMMEDIATE_BUY,false);
        //补充获取抢购限量
        long rushItemId = getIntent().getLongExtra(EXTRA_RUSHBUY_ITEM_ID, 0L);
        int rushItemLimit = getIntent().getIntExtra(EXTRA_RUSHBUY_LIMIT_AMOUNT, 0);
        // Zero is the default for both extras, so a limit is recorded only when both are non-zero;
        // for example, id 88 with limit 0 records nothing.
        if(rushItemId !=0 && rushItemLimit != 0){
            rushBuyLimits.put(rushItemId,rushItemLimit);
        }

        // initView must run before bindData, because bindData uses orderAdapter, which initView
        // creates.
        initView();

        bindData();
    }

    private void initView() {
        // The list is a fixed form, so pull-to-refresh and load-more are both turned off.
        mPtrContent.setSupportLoadMore(false);
        mPtrContent.setSupportRefresh(false);
        //订单确认页不要弹性效果
        mPtrContent.getContainerView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The adapter gets the rushBuyLimits map and the immediate-buy flag before any trade order
        // is set on it.
        orderAdapter = new TradeOrderAdapter(((RecyclerView) mPtrContent.getContainerView()));
        orderAdapter.setListener(this);
        orderAdapter.setRushBuyLimits(rushBuyLimits);
        orderAdapter.setImmediateBuy(immediateBuy);
        mPtrContent.getContainerView().setLayoutManager(new LinearLayoutManager(this));
        mPtrContent.getContainerView().setAdapter(orderAdapter);

        setTopBarTitle(R.string.mine_order_confirm_title);
        // Both presenters report back to this activity through the view interfaces it implements,
        // and both are registered with the base activity through addPresenter.
        createOrderPresenter = new CreateOrderPresenter(this);
        payPresenter = new PaymentPresenter(this);
        addPresenter(createOrderPresenter);
        addPresenter(payPresenter);
    }

    private void bindData() {
        if (confirmTradeOrderVO != null) {
            orderAdapter.setTradeOrder(confirmTradeOrderVO);
            updatePrice();
        } else {
            showEmptyView();
        }
    }

    private void updatePrice() {
        // The payable total is the goods amount plus the carriage from the adapter's price info,
        // for example 99.5 + 10.0 shows 109.5. It is recomputed each time the adapter gets a new
        // trade order.
        Float price = orderAdapter.getPriceInfo().getTotalAmount() + orderAdapter.getPriceInfo().getTotalCarriage();
        PriceUtils.setPrice(mOrderPrice, price);
    }

    @OnClick({R.id.mine_confirm_order_pay})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.mine_confirm_order_pay:
                // The tracking event is sent on every pay click, even when validation then fails.
                EventTracker2.event("orderdetail_click_pay").send();
                // Once a create call has returned orders, pressing pay again retries payment for
                // those same orders and sends no new create request.
                if(tradeOrders !=null){
                    payOrders();
                }else {
                    //订单验证
                    if (!validateOrder()) {
                        return;
                    }
                    //创建订单参数
                    TradeOrderCreateParams params = orderAdapter.getCreateParams();
                    //创建订单
                    showLoadingDialog();
                    //发送创建订单请求
                    createOrderPresenter.createOrder(params);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 订单验证
     * 地址合法性验证
     * 支付方式是否选择
     * 购买协议是否同意
     */
    private boolean validateOrder() {
        // The checks run in order and stop at the first failure: a valid receiver, then a chosen
        // payment way, then the agreement. The first two show a tip dialog, while the agreement
        // check shows a toast.
        OrderAddressInfo addresInfo = orderAdapter.getAddressInfo();
        if (addresInfo.getReceiverInfoVO() == null || !addresInfo.getReceiverInfoVO().isValid()) {
            DialogUtils.showTip("收货地址不能为空");
            return false;
        }
        if (orderAdapter.getPaymentWayInfo() == null) {
            DialogUtils.showTip("请选择支付方式");
            return false;
        }
        OrderAgreementInfo agreementInfo = orderAdapter.getAgreementInfo();
        // The agreement counts as accepted when isCross() is true or the user ticked it, so a true
        // isCross() removes the need for the tick.
        boolean agreeOk = agreementInfo.isCross() || agreementInfo.isSelected();
        if (!agreeOk) {
            Toast.makeText(this, "请先同意购买协议", Toast.LENGTH_SHORT).show();
        }
        return agreeOk;
    }

    /**
     * 创建订单完成
     *
     * @param tradeOrders
     */
    @Override
    public void onOrdersCreated(List<TradeFullOrderVO> tradeOrders) {
        // The cart event is posted before the null check, so it fires even when no orders came
        // back.
        hideLoadingDialog();
        //通知购物车
        ShopCartEvent.post();
        // Storing the orders here is what makes later pay clicks skip the create step.
        this.tradeOrders = tradeOrders;
        if (this.tradeOrders != null) {
            //直接支付
            payOrders();
        } else {
            Toast.makeText(this, "确认下单失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 支付订单
     */
    private void payOrders() {
        // Needs a non-null tradeOrders, which both callers check first. It collects every order id
        // and sets hasCross if any order reports it; for example, three orders where only the
        // second is cross give three ids and hasCross true.
        ArrayList<Long> orderIds = new ArrayList<>();
        boolean hasCross = false;
        for (TradeFullOrderVO fullOrderVO : tradeOrders) {
            orderIds.add(fullOrderVO.getTradeOrderVO().getOrderId());
            hasCross = fullOrderVO.hasCross() ? true : hasCross;
        }
        // The payment way is read from the adapter at pay time, so a retry uses whatever way is
        // selected at that moment.
        OrderPaymentWayInfo payWay = orderAdapter.getPaymentWayInfo();
        payPresenter.setHasCross(hasCross);
        payPresenter.pay(payWay.getWay(), orderIds);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            case REQUEST_CODE_INVOICE:
                if (resultCode == Activity.RESULT_OK) {
                    // The invoice screen returns its choice under the "invoiceInfo" key.
                    OrderInvoiceInfo invoiceInfo = (OrderInvoiceInfo) intent.getSerializableExtra("invoiceInfo");
                    orderAdapter.setInvoiceInfo(invoiceInfo);
                }
                break;

            case REQUEST_CODE_ADDRESS:
                // 修改了收货地址
                if (resultCode == Activity.RESULT_OK) {
                    AddressItem fullAddress = (AddressItem) intent.getSerializableExtra("fullAddress");
                    // A result without the fullAddress extra passes null to the adapter instead of
                    // keeping the old receiver.
                    ReceiverInfoVO receiverInfoVO = null;
                    if (fullAddress != null) {
                        receiverInfoVO = new ReceiverInfoVO(fullAddress);
                    }
                    orderAdapter.setReceiverInfo(receiverInfoVO);
                }

                break;
            default:
                super.onActivityResult(requestCode, resultCode, intent);
                break;
        }
    }

    /**
     * 打开支付成功界面
     */
    private void openPaySuccess() {
        //支付成功，打开支付成功界面
        ArrayList<Long> itemIds = collectItemIds(tradeOrders);
        // The order id, address, receiver name and phone come from the first order only, while the
        // item id list and the price cover all orders.
        OrderPaySuccessActivity.OrderPaySuccessInfo info = new OrderPaySuccessActivity.OrderPaySuccessInfo();
        // 取第一个订单的地址信息
        TradeFullOrderVO firstOrder = tradeOrders.get(0);
        info.setOrderId(firstOrder.getTradeOrderVO().getOrderId());
        info.setFullAddress(firstOrder.getTradeOrderVO().getDisplayFullAddr());
        info.setReceiverName(firstOrder.getTradeOrderVO().getReceiverName());
        info.setItemIdList(itemIds);
        // The price sums bill amount times quantity for each sub-order across all orders, for
        // example 12.5×2 plus 30×1 gives 55.0. Carriage is not added here.
        float totalPrice = 0;
        for (TradeFullOrderVO vo : tradeOrders) {
            List<TradeSubOrderVO> subOrderVOList = vo.getTradeSubOrderVOList();
            for (TradeSubOrderVO s : subOrderVOList) {
                totalPrice += s.getBillAmount() * s.getQuantity();
            }
        }
        info.setPrice(totalPrice);
        // 是否是多合一订单
        info.setMultipleOrder(tradeOrders.size() > 1);
        // 联系方式
        info.setReceiverPhone(firstOrder.getTradeOrderVO().getReceiverMobile());

        // finish removes this screen once the success screen is started, so back does not return
        // to it.
        OrderPaySuccessActivity.startWithInfo(this, info);
        finish();
    }

    /**
     * 支付之后打开订单详情或者订单列表
     * @param orderIds
     */
    private void openOrderAfterPay(List<Long> orderIds) {
        // More than one id opens the order list, and exactly one opens that order's detail. A null
        // or empty list opens nothing and leaves this screen in place.
        if (orderIds != null && orderIds.size() > 0) {
            if (orderIds.size() > 1) {
                MyTradeOrderActivity.start(this);
            } else {
                OrderDetailActivity.start(this, orderIds.get(0));
            }
            this.finish();
        }
    }

    /**
     * 返回item id的集合
     *
     * @param tradeOrders 下单的订单列表
     * @return item id集合
     */
    private ArrayList<Long> collectItemIds(List<TradeFullOrderVO> tradeOrders) {
        // Ids are appended in order, one per sub-order, so an item bought in two orders appears
        // twice.
        ArrayList<Long> itemIds = new ArrayList<>();
        for (TradeFullOrderVO vo : tradeOrders) {
            List<TradeSubOrderVO> subOrderVOList = vo.getTradeSubOrderVOList();
            for (TradeSubOrderVO s : subOrderVOList) {
                itemIds.add(s.getItemId());
            }
        }
        return itemIds;
    }

    @Override
    public void onOrderError(RetrofitException ex) {
        // The exception message is shown as is, and tradeOrders is left unchanged, so the next pay
        // click takes the same branch as before.
        hideLoadingDialog();
        Toast.makeText(this, ex.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onTradeOrderRefreshed(ConfirmTradeOrderVO confirmTradeOrderVO) {
        // 刷新数据成功，订单号置空，重新进入创建流程
        tradeOrders = null;
        hideLoadingDialog();
        // The new VO replaces the adapter data, and updatePrice recomputes the total from it.
        orderAdapter.setTradeOrder(confirmTradeOrderVO);
        updatePrice();
    }

    @Override
    public void onModifyInfoFailed(String msg) {
        // Hides the loading dialog and calls the adapter's resetInfo before the failure toast.
        hideLoadingDialog();
        orderAdapter.resetInfo();
        Toast.makeText(this, "修改信息失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSelectAddress(ReceiverInfoVO info) {
        // The current receiver's id is passed to the picker, or null when there is no receiver;
        // the picked address comes back under REQUEST_CODE_ADDRESS.
        Long selectedId = null;
        if (info != null) {
            selectedId = info.getReceiverId();
        }
        MyAddressListActivity.startForPick(this, REQUEST_CODE_ADDRESS, selectedId);
    }

    @Override
    public void onSelectInvoice(OrderInvoiceInfo info) {
        // The result comes back in onActivityResult under REQUEST_CODE_INVOICE.
        FillInvoiceActivity.start(this, info, REQUEST_CODE_INVOICE);
    }

    @Override
    public void onCreateOrderRequested(long itemId, long skuId, int quantity) {
        // Adapter callback carrying a new item, sku and quantity; the loading dialog stays up
        // until a presenter callback hides it.
        showLoadingDialog();
        createOrderPresenter.modifyOrder(itemId, skuId, quantity);
    }

    @Override
    public void onBackPressed() {
        // Back never leaves directly. A non-cancelable dialog calls the superclass only from the
        // positive button, and the negative listener does nothing.
        CommonDialog.Builder builder = new CommonDialog.Builder(this);
        builder.setMessage("是否放弃购买?");
        builder.setCancelable(false);
        builder.setShowButtons(true);
        builder.setTitleVisible(false);
        builder.setPositiveButton(R.string.beta_tips_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ConfirmTradeOrderActivity.super.onBackPressed();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        CommonDialog commonDialog = builder.build();
        if (!commonDialog.isShowing()) {
            commonDialog.show();
        }
    }

    @Override
    public Activity getHostActivity() {
        // Gives the presenters this activity as their host.
        return this;
    }

    @Override
    public void onPayResult(boolean success, String code, String msg, List<Long> orderIds) {
        // On success, the summary is built from tradeOrders. On failure, the ids from the payment
        // result decide between the order list and the order detail.
        if (success) {
            openPaySuccess();
        } else {
            openOrderAfterPay(orderIds);
        }
    }
}
