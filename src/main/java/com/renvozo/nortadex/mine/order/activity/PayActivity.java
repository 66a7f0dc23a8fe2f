/*
 * Runs one payment for a list of order ids by Alipay or WeChat, chosen by the payWay extra.
 * onCreate asks PayPresenter for a signed Alipay order or for WeChat order data, and the answers
 * come back through the PayView callbacks; a WeChat outcome arrives later as an EventBus event. A
 * successful Alipay status is validated again through the presenter before success is reported.
 * Success sets RESULT_OK and posts a PaySuccessEvent, while request errors show a toast and close
 * the activity.
 */
package com.renvozo.nortadex.mine.order.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.Toast;

import com.renvozo.businessbase.activity.NortadexActivity;
import com.renvozo.nortadex.component.dialog.LoadingDialogFragment;
import common.CollectionUtils;
import json.GsonUtils;
import app.device.DeviceInfo;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.mine.order.bean.AlipayResult;
import com.renvozo.nortadex.mine.order.bean.AlipaySignOrderInfo;
import com.renvozo.nortadex.mine.order.bean.PayResultInfo;
import com.renvozo.nortadex.mine.order.bean.ValidateAlipayParams;
import com.renvozo.nortadex.mine.order.bean.ValidateAlipayResponse;
import com.renvozo.nortadex.mine.order.bean.WechatPayOrderInfo;
import com.renvozo.nortadex.wxapi.WXPayEntryActivity;
import app.wechat.WxApiHolder;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import event.PaySuccessEvent;
import presenter.PayPresenter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PayActivity extends NortadexActivity implements PayPresenter.PayView {

    PayPresenter presenter;
    private LoadingDialogFragment loadingDialog;

    private ArrayList<Long> orderList;
    private String payWay;

    /**
     * Puts the order ids and pay way under the extra keys that onCreate reads and starts with no
     * transition animation; the caller receives the result under requestCode.
     */
    public static void start(Activity activity, int requestCode, ArrayList<Long> orderList, String payWay) {
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra("orderList", orderList);
        intent.putExtra("payWay", payWay);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(0, 0);
    }

    public static void start(Fragment fragment, int requestCode, ArrayList<Long> orderList, String payWay) {
        Intent intent = new Intent(fragment.getActivity(), PayActivity.class);
        intent.putExtra("orderList", orderList);
        intent.putExtra("payWay", payWay);
        fragment.startActivityForResult(intent, requestCode);
        fragment.getActivity().overridePendingTransition(0, 0);
    }
    
    
    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        orderList = (ArrayList<Long>) getIntent().getSerializableExtra("orderList");
        if(CollectionUtils.isEmpty(orderList)){
            finish();
        }
        payWay = getIntent().getStringExtra("payWay");

        // Registered before any request starts, so a WxPayResultEvent posted while WeChat handles
        // the payment reaches onEvent; it is unregistered in onDestroy.
        EventBus.getDefault().register(this);
        presenter = new PayPresenter(this);
        presenter.setPayWay(payWay);
        // Only these two exact strings start a payment; any other value, or null, closes the
        // activity without a request.
        if("PAY_WAY_ALIPAY".equals(payWay)){
            showLoading();
            presenter.requestAlipaySign(orderList);
        }else if("PAY_WAY_WECHAT".equals(payWay)){
            if(DeviceInfo.isWeixinInstalled(this)){
                showLoading();
                presenter.requestWechatPay(orderList);
            }else{
                Toast.makeText(this, "支付失败，您没有安装微信呀~", Toast.LENGTH_SHORT).show();
                finish();
            }
        }else{
            finish();
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        presenter.detach();
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            // dismissAllowingStateLoss avoids an exception when the dismissal comes after the
            // activity state has been saved, for example when a response arrives while the
            // activity is in the background.
            loadingDialog.dismissAllowingStateLoss();
            loadingDialog = null;
        }
    }

    public void showLoading() {
        dismissLoading();
        loadingDialog = LoadingDialogFragment.show(getSupportFragmentManager());
    }
    
    @Override 
    public void onSignOrderSuccess(AlipaySignOrderInfo info) {
        dismissLoading();
        presenter.payWithAlipay(this, info);
    }

    @Override 
    public void onSignOrderError(RetrofitException ex) {
        dismissLoading();
        Toast.makeText(this, ex.getMessage(), Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override public void onAlipayResult(AlipayResult alipayResult) {
        String result = alipayResult.getResult();
        String resultStatus = alipayResult.getResultStatus();

        // Only resultStatus "9000" or "6004" goes on to server validation, after a success toast.
        // Any other status, including null, shows a failure toast and finishes without RESULT_OK;
        // for example, "4000" fails at this check.
        if (!TextUtils.equals(resultStatus, "9000") && !TextUtils.equals(resultStatus, "6004")) {
            Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
            finish();
        }else{
            Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
            ValidateAlipayParams params = new ValidateAlipayParams();
            fillValidateParams(result, params);
            params.setResultStatus(resultStatus);
            showLoading();
            presenter.validateAlipay(params);
        }
    }

    private void fillValidateParams(String result, ValidateAlipayParams params) {
        // The result string is parsed as JSON, and its app-pay response part is written back out
        // as a JSON string; sign and sign type are copied unchanged, so the server receives the
        // three fields separately.
        PayResultInfo payResultInfo = GsonUtils.getGson().fromJson(result, PayResultInfo.class);
        params.setAlipayTradeAppPayResponse(GsonUtils.getGson().toJson(payResultInfo.getAlipay_trade_app_pay_response()));
        params.setSign(payResultInfo.getSign());
        params.setSignType(payResultInfo.getSign_type());
    }

    @Override 
    public void onValidateResult(ValidateAlipayResponse response) {
        dismissLoading();
        // Only a true validation sets RESULT_OK and posts PaySuccessEvent; otherwise the activity
        // finishes with its default result, which the caller sees as RESULT_CANCELED.
        if(response.isValidateResult()){
            setResult(RESULT_OK);
            EventBus.getDefault().post(new PaySuccessEvent());
        }
        finish();
    }

    @Override 
    public void onValidateError(RetrofitException ex) {
        dismissLoading();
        Toast.makeText(this, ex.getMessage(), Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onWechatOrderInfo(WechatPayOrderInfo info) {
        // Copies the order fields into a PayReq one by one and hands it to the WeChat API. The
        // loading dialog stays up, and the outcome arrives later in onEvent.
        IWXAPI api = WxApiHolder.getApi(this);
        PayReq req = new PayReq();

        req.appId = info.getAppid();
        req.partnerId = info.getPartnerid();
        req.prepayId = info.getPrepayid();
        req.nonceStr = info.getNoncestr();
        req.timeStamp = info.getTimestamp();
        req.packageValue = info.get_package();
        req.sign = info.getSign();
        
        api.sendReq(req);
    }

    @Override
    public void onWechatPayError(RetrofitException ex) {
        dismissLoading();
        Toast.makeText(this, ex.getMessage(), Toast.LENGTH_SHORT).show();
        finish();
    }

    @Subscribe public void onEvent(WXPayEntryActivity.WxPayResultEvent event){
        // Only errCode 0 sets RESULT_OK and posts PaySuccessEvent; -2 shows a cancel toast, and
        // every other code shows a failure toast.
        if (event.getResp().errCode == 0) {
            Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
            EventBus.getDefault().post(new PaySuccessEvent());
            setResult(RESULT_OK);
        } else if (event.getResp().errCode == -2) {
            Toast.makeText(this, "用户取消支付", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
        }
        
        // FinishDelayRunnable gets this activity after 600 ms, on a Handler bound to the looper of
        // the thread that delivers the event.
        new Handler().postDelayed(new FinishDelayRunnable(this), 600L);
    }
}
