/*
 * Hosts the refund flow for one sub-order, placing exactly one fragment in a single container.
 * startForRefund opens a new application for result with the price, item-refund flag and cross
 * flag. startRefundDetail opens an existing refund without a result. In apply mode
 * RefundApplyFragment is shown first. In detail mode, and after an application is made,
 * RefundPresenter loads the refund and onRefundDetailLoaded swaps in either the return fragment or
 * the final status fragment.
 */
package com.renvozo.nortadex.mine.order.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.FrameLayout;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.activity.BaseActivity;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.mine.order.bean.TradeRefundDTO;
import com.renvozo.nortadex.mine.order.fragment.RefundApplyFragment;
import com.renvozo.nortadex.mine.order.fragment.RefundFinalStatusFragment;
import com.renvozo.nortadex.mine.order.fragment.RefundReturnFragment;

import com.renvozo.apputils.ui.KeyboardUtils;

import presenter.RefundPresenter;

/**
 * 退款申请界面
 */
public class RefundDetailActivity extends BaseActivity implements RefundApplyFragment.RefundApplyListener, RefundReturnFragment.OnSubmitListener,
                                                                  RefundPresenter.RefundView
{
    /**
     * Copied from the intent extras in onCreate; price, the item-refund flag and the cross flag
     * matter only in apply mode.
     */
    private float mSubTradePrice;
    private long mSubTradeId;
    private FrameLayout mContainer;

    RefundPresenter mPresenter;

    private boolean mHaveRefund;

    private boolean mSupportRefundItem;
    private boolean mIsCross;

    /**
     * Sets haveRefund to false so initContent shows the application form; the caller gets
     * RESULT_OK back through onRefundApplied.
     */
    public static void startForRefund(Activity activity, long subTradeId, float price, int requestCode, boolean supportRefundItem,
                                      boolean isCross)
    {
        Intent intent = new Intent(activity, RefundDetailActivity.class);
        intent.putExtra("subTradeId", subTradeId);
        intent.putExtra("subTradePrice", price);
        intent.putExtra("haveRefund", false);
        intent.putExtra("supportRefundItem",supportRefundItem);
        intent.putExtra("isCross", isCross);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Passes no price or flags, because detail mode never builds the application fragment that
     * would use them.
     */
    public static void startRefundDetail(Activity activity, long subTradeId)
    {
        Intent intent = new Intent(activity, RefundDetailActivity.class);
        intent.putExtra("subTradeId", subTradeId);
        intent.putExtra("haveRefund", true);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        mSubTradeId = getIntent().getLongExtra("subTradeId", -1);
        mSubTradePrice = getIntent().getFloatExtra("subTradePrice", 0);
        mHaveRefund = getIntent().getBooleanExtra("haveRefund", false);
        // The item-refund flag defaults to true when the extra is absent, as in startRefundDetail,
        // where it is not used.
        mSupportRefundItem = getIntent().getBooleanExtra("supportRefundItem", true);
        mIsCross = getIntent().getBooleanExtra("isCross", false);

        setContentView(R.layout.mine_order_refund_activity);
        mContainer = (FrameLayout) findViewById(R.id.fl_order_refund_detail);

        initContent();
    }

    private void initContent()
    {
        setTopBarTitle(R.string.mine_refund_detail_title);
        mPresenter = new RefundPresenter(this);
        addPresenter(mPresenter);
        // Detail mode shows the full-layout loader and waits for onRefundDetailLoaded before any
        // fragment is added.
        if (mHaveRefund)
        {
            showLayoutLoading();
            mPresenter.loadRefundDetail(mSubTradeId);
        } else
        {
            RefundApplyFragment fragment = RefundApplyFragment.newInstance(mSubTradeId,
                    mSubTradePrice, mSupportRefundItem, mIsCross);
            // commitAllowingStateLoss lets the replace go through even after the activity state is
            // saved, at the cost of losing this transaction if the state is restored.
            getSupportFragmentManager().beginTransaction().replace(R.id
                    .fl_order_refund_detail, fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void onRefundDetailLoaded(TradeRefundDTO refundDTO)
    {
        hideLayoutLoading();
        int status = refundDTO.getStatus();
        // Status 22 shows the return fragment with the whole refund object; every other status
        // shows the final status fragment, built from the status code alone.
        switch (status)
        {
            case 22:
                RefundReturnFragment fragment = RefundReturnFragment.newInstance(refundDTO);
                getSupportFragmentManager().beginTransaction().replace(R.id
                        .fl_order_refund_detail, fragment).commitAllowingStateLoss();
                break;
            default:
                RefundFinalStatusFragment statusFragment = RefundFinalStatusFragment
                        .newInstance(status);
                getSupportFragmentManager().beginTransaction().replace(R.id
                        .fl_order_refund_detail, statusFragment).commitAllowingStateLoss();
                break;
        }
    }

    @Override
    public void onLoadError(RetrofitException error)
    {
        hideLayoutLoading();
        showError(error);
    }

    @Override
    public void onRefundApplied()
    {
        // After an application, the detail is reloaded so the container switches to the status
        // view. RESULT_OK is set so that OrderDetailActivity, which checks REQUEST_CODE_REFUND,
        // reloads the order when this screen closes.
        showLayoutLoading();
        mPresenter.loadRefundDetail(mSubTradeId);
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
    }

    @Override
    public void onRefundSubmitted()
    {
        // Reloads to show the refund's new status but leaves the result code as it was.
        showLayoutLoading();
        mPresenter.loadRefundDetail(mSubTradeId);
    }

    @Override
    public void onBackPressed()
    {
        // The keyboard is hidden after the superclass handles back, so that any input left open by
        // a fragment is closed.
        super.onBackPressed();
        KeyboardUtils.hideKeyboard(mContainer);
    }
}
