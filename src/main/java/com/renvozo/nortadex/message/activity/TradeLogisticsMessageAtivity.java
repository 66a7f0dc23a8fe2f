/*
 * Lists trade and logistics messages in a pull-to-refresh list and, when one is tapped, opens
 * either a parcel's logistics page or the trade order's detail page, chosen by the message's
 * subtype. The class fills in hooks of the base message activity, which owns refreshView, adapter,
 * presenter and pageIndex. Logistics lookups are asynchronous trade-service calls that show a
 * loading dialog, hide it in the callback, and then start LogisticInfoActivity. Whatever the
 * subtype, a tapped unread message is switched to read locally and its row is redrawn.
 */
package com.renvozo.nortadex.message.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.app.NortadexApplication;
import common.CollectionUtils;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshRecyclerView;
import com.renvozo.nortadex.data.http.ApiClient;
import com.renvozo.nortadex.data.http.ResponseCallback;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.message.bean.BaseMessage;
import com.renvozo.nortadex.core.bean.message.TradeLogisticsMessageVO;
import com.renvozo.nortadex.mine.order.activity.LogisticInfoActivity;
import com.renvozo.nortadex.mine.order.activity.OrderDetailActivity;
import com.renvozo.nortadex.mine.order.bean.LogisticInfoItem;
import com.renvozo.nortadex.mine.order.bean.LogisticStatusInfo;
import com.renvozo.nortadex.mine.order.bean.TradeFullOrderWithLogisticsVO;

import adapters.MessageAdapter;

import java.util.ArrayList;
import java.util.List;

public class TradeLogisticsMessageAtivity extends BaseMessageActivity {

    /**
     * Builds an explicit intent with no extras, so the screen has no arguments and opens on
     * whatever the base activity loads first.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, TradeLogisticsMessageAtivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.message_trade_logistics_message_activity;
    }

    @Override
    protected void initViews() {
        setTopBarTitle(NortadexApplication.getApp().getString(R.string.message_trade_str));
        // initAdapter reads refreshView's container view, so this assignment has to happen before
        // the adapter is built.
        refreshView = (PullRefreshRecyclerView)findViewById(R.id.ptr_message_list);
        refreshView.setBackgroundColor(ContextCompat.getColor(this, R.color.color_f4f4f4_100_from_f2));
    }

    @Override
    public void initAdapter() {
        // Binds the adapter to the list's inner view; the cast requires getContainerView to return
        // a RecyclerView.
        adapter = new MessageAdapter((RecyclerView)refreshView.getContainerView());
    }

    @Override
    public void loadData() {
        // Requests the page at pageIndex through the inherited presenter, with 20 as the page size
        // argument.
        presenter.loadMessages(pageIndex, 20);
    }

    @Override
    public int getMessageType() {
        // Returns category 2 (trade and logistics), which ties this screen to that message type.
        return BaseMessage.MESSAGE_TYPE_TRADE_LOGISTICS;
    }

    @Override
    public int getEmptyViewId() {
        return R.id.rl_empty_view;
    }

    @Override
    public void onDataLoaded(List list) {
        super.onDataLoaded(list);
    }

    @Override
    public void onItemClick(int position) {
        // The cast assumes this adapter holds only TradeLogisticsMessageVO items.
        TradeLogisticsMessageVO message = (TradeLogisticsMessageVO)adapter.getDataList().get(position);
        // Delivered (201) and signed (203) open logistics. Refund applied (204), refund succeeded
        // (206) and refund failed (205) open the order detail. Dispatching (202) and any other
        // subtype only reach the read-status update below.
        switch (message.getSubType()) {
            case BaseMessage.SUB_TRADE_TYPE_DELIVER_GOODS:
            case BaseMessage.SUB_TRADE_TYPE_SIGN:
                long logisticsOrderId = 0;
                // A positive logisticsOrderId loads that one parcel directly. Zero or a negative
                // value falls back to loading the whole trade order by bizId; for example,
                // logisticsOrderId 0 with bizId "1234" calls openLogisticsByTradeOrderId(1234).
                if (message.getContentObj().logisticsOrderId > 0) {
                    logisticsOrderId = message.getContentObj().logisticsOrderId;
                    openLogisticsByLogisticsOrderId(logisticsOrderId);
                } else {
                    long tradeOrderId = 0;
                    // If bizId is missing or not a number, nothing is opened.
                    try {
                        tradeOrderId = Long.parseLong(message.getContentObj().bizId);
                    } catch (Exception e) {
                        e.getMessage();
                        // This break leaves the switch, not the method, so the read-status update
                        // below still runs.
                        break;
                    }
                    openLogisticsByTradeOrderId(tradeOrderId);
                }
                break;
            case BaseMessage.SUB_TRADE_TYPE_APPLY_REFUND_SUCCESS:
            case BaseMessage.SUB_TRADE_TYPE_REFUND_SUCCESS:
            case BaseMessage.SUB_TRADE_TYPE_REFUND_FAIL:
                // open trade order detail
                long tradeOrderId = 0;
                // Same parse as above. A missing or non-numeric bizId opens nothing.
                try {
                    tradeOrderId = Long.parseLong(message.getContentObj().bizId);
                } catch (Exception e) {
                    e.getMessage();
                    break;
                }
                // Opens the order detail at once with no network call; only a bizId that parsed
                // gets here.
                OrderDetailActivity.start(this, tradeOrderId);
                break;
            default:
                break;
        }
        // The status change stays on the list item; nothing in this method sends it to the server.
        if (message.getStatus() == BaseMessage.MESSAGE_STATUS_UNREAD) {
            message.setStatus(BaseMessage.MESSAGE_STATUS_READ);
            adapter.notifyItemChanged(position);
        }
    }

    /**
     * The parcel's logistics order is copied into a one-element status list for
     * LogisticInfoActivity.
     */
    private void openLogisticsByLogisticsOrderId(long logisticsOrderId) {
        // The dialog stays up until the callback, which hides it first on success and on failure
        // alike.
        showLoadingDialog();
        ApiClient.getTradeService().getLogisticInfo(logisticsOrderId).enqueue(new ResponseCallback<LogisticInfoItem>(this) {
            @Override
            public void onResult(LogisticInfoItem logisticInfoItem, RetrofitException error) {
                TradeLogisticsMessageAtivity.this.hideLoadingDialog();
                // On an error or no record, nothing is opened and no message is shown.
                if (error == null && logisticInfoItem != null) {
                    ArrayList<LogisticStatusInfo> logisticStatusList = new ArrayList<>();
                    LogisticStatusInfo logisticStatusInfo = new LogisticStatusInfo();
                    logisticStatusInfo.setGmtDeliver(logisticInfoItem.getLogisticsOrderVO().getGmtDeliver());
                    logisticStatusInfo.setExpressCompany(logisticInfoItem.getLogisticsOrderVO().getExpressCompany());
                    logisticStatusInfo.setExpressNo(logisticInfoItem.getLogisticsOrderVO().getExpressNo());
                    logisticStatusInfo.setStatus(logisticInfoItem.getLogisticsOrderVO().getStatus());
                    logisticStatusInfo.setDeliverRount(logisticInfoItem.getLogisticsOrderVO().getDeliverRount());
                    logisticStatusList.add(logisticStatusInfo);
                    LogisticInfoActivity.start(TradeLogisticsMessageAtivity.this, logisticStatusList);
                }
            }
        });
    }

    /**
     * Loads the full trade order and passes its status list unchanged, so the logistics page may
     * show several entries, unlike the one-element list built above.
     */
    private void openLogisticsByTradeOrderId(long tradeOrderId) {
        showLoadingDialog();
        ApiClient.getTradeService().getOrderDetail(tradeOrderId).enqueue(new
                ResponseCallback<TradeFullOrderWithLogisticsVO>(this) {
            @Override
            public void onResult(TradeFullOrderWithLogisticsVO tradeFullOrderWithLogisticsVO, RetrofitException error) {
                TradeLogisticsMessageAtivity.this.hideLoadingDialog();
                // Errors and empty results are dropped without a message, the same as on the
                // single-parcel path.
                if (error == null && tradeFullOrderWithLogisticsVO != null) {
                    LogisticInfoActivity.start(TradeLogisticsMessageAtivity.this, tradeFullOrderWithLogisticsVO.getLogisticStatusList());
                }
            }
        });
    }

}
