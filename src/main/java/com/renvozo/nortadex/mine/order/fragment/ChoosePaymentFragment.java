/*
 * Shows a dialog listing payment methods, puts the preselected method first, and reports the
 * chosen method to a listener on confirm. The static show methods create and display the fragment;
 * showWithCross passes a flag through the arguments, which onCreate reads before createContentView
 * builds the list. When there are no cross-border goods, the last saved pay way from account
 * storage decides which method is preselected. Callers must call setListener on the returned
 * fragment to receive the choice.
 */
package com.renvozo.nortadex.mine.order.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.utils.AccountUtils;
import com.renvozo.nortadex.mine.order.adapter.PaymentChooseDialogAdapter;
import com.renvozo.nortadex.mine.order.displayItem.OrderPaymentWayInfo;

import decoration.ItemSpaceDecoration;
import com.renvozo.nortadex.component.dialog.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择付款方式的对话框
 */
public class ChoosePaymentFragment extends BaseDialogFragment {

    /**
     * May be null; in that case confirm only dismisses the dialog.
     */
    PaymentChosenListener listener;

    @BindView(R.id.common_choose_pay_confirm)
    TextView mChoosePayConfirm;
    @BindView(R.id.mine_payment_diloag_recycler)
    RecyclerView mPayList;

    /**
     * False unless the arguments carry hasCross=true; the plain show method sets no arguments.
     */
    private boolean hasCross;
    private PaymentChooseDialogAdapter adapter;

    /**
     * 无跨境
     */
    public static ChoosePaymentFragment show(FragmentManager fm) {
        // No arguments are set here, so hasCross stays false and both methods are offered.
        ChoosePaymentFragment fragment = new ChoosePaymentFragment();
        fragment.show(fm, "choosePay");
        return fragment;
    }


    /**
     * 展示时判断是否有跨境商品
     */
    public static ChoosePaymentFragment showWithCross(FragmentManager fm, boolean hasCross) {
        ChoosePaymentFragment fragment = new ChoosePaymentFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("hasCross", hasCross);
        fragment.setArguments(bundle);
        // The arguments are set before show, so onCreate can read them when the fragment is
        // created.
        fragment.show(fm, "choosePay");
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            hasCross = getArguments().getBoolean("hasCross", false);
        }
    }

    /**
     * 支付方式选定后的listener
     */
    public void setListener(PaymentChosenListener listener) {
        this.listener = listener;
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.mine_order_list_choose_payment, container, false);
        ButterKnife.bind(this, root);

        setupPaymentList();
        return root;
    }


    private void setupPaymentList() {
        OrderPaymentWayInfo aliPayWay = new OrderPaymentWayInfo("PAY_WAY_ALIPAY");
        OrderPaymentWayInfo wechatPayWay = new OrderPaymentWayInfo("PAY_WAY_WECHAT");

        // Empty when no way has been saved, which the branch below treats the same as alipay.
        String lastWay = AccountUtils.getString("ACCOUNT_LAST_PAYWAY", "");
        List<OrderPaymentWayInfo> payments = new ArrayList<>();
        // With cross-border goods, only alipay is listed and preselected. Otherwise wechat goes
        // first and is selected only when a saved way exists and is not alipay. For example, a
        // saved PAY_WAY_WECHAT gives [wechat, alipay], while an empty value gives [alipay,
        // wechat].
        if (hasCross) {
            aliPayWay.setSelected(true);
            payments.add(aliPayWay);
        } else {
            if (!TextUtils.isEmpty(lastWay) && !lastWay.equals("PAY_WAY_ALIPAY")) {
                wechatPayWay.setSelected(true);
                payments.add(wechatPayWay);
                payments.add(aliPayWay);
            } else {
                aliPayWay.setSelected(true);
                payments.add(aliPayWay);
                payments.add(wechatPayWay);
            }
        }

        mPayList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new PaymentChooseDialogAdapter();
        adapter.setWayList(payments);
        mPayList.setAdapter(adapter);
        ItemSpaceDecoration decoration = new ItemSpaceDecoration();
        // Sets the spacing the decoration places between payment rows to 1.
        decoration.setSpace(1);
        mPayList.addItemDecoration(decoration);
    }

    @OnClick({R.id.common_choose_pay_confirm, R.id.common_choose_pay_close})
    public void onViewClick(View v) {
        // Confirm forwards the adapter's selected way only if both a listener and a selection
        // exist. Both buttons then dismiss, allowing state loss so that a click after the state is
        // saved does not throw.
        if (v.getId() == R.id.common_choose_pay_confirm) {
            if (listener != null) {
                /**
                 * 选中
                 */
                OrderPaymentWayInfo selectedWay = adapter.getSelectedWay();
                if (selectedWay != null) {
                    listener.onPaymentChosen(selectedWay.getWay());
                }
            }
            dismissAllowingStateLoss();
        } else {
            dismissAllowingStateLoss();
        }
    }

    /**
     * Receives the getWay() value of the selected entry.
     */
    public interface PaymentChosenListener {
        void onPaymentChosen(String payChannel);
    }
}
