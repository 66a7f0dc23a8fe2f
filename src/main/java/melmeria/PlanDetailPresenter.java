/*
 * Drives a plan detail screen: it loads the plan for a given day, saves reminder settings, and
 * runs a paid challenge sign-up through WeChat Pay. attachView stores the view and registers this
 * object on the EventBus, and cancelAll cancels calls and unregisters it, so the two must be
 * paired. Payment is a chain: payChallenge stores the trade number and raises wechatPaying before
 * sending the WeChat request. onEvent reacts to the WeChat response only while that flag is set,
 * and checkMemberPay then asks the server to verify the stored trade number.
 */
package melmeria;

import android.text.TextUtils;

import com.renvozo.apputils.ui.ToastUtils;
import com.renvozo.businessbase.moduleservice.ModuleServiceManager;
import com.renvozo.nortadex.galderel.retrofit.RetrofitServices;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanDetailVO;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanDetailWrapActivityVO;
import com.renvozo.nortadex.core.bean.melmeria.MelmeRiaDetailParam;
import com.renvozo.nortadex.core.bean.trade.pay.ChallengePayParam;
import com.renvozo.nortadex.core.bean.trade.pay.CommonPayInfoVO;
import com.renvozo.nortadex.core.bean.trade.pay.ValidateMemberPayParam;
import com.renvozo.nortadex.core.http.ApiCallback;
import com.renvozo.nortadex.core.http.ApiClient;
import com.renvozo.nortadex.core.http.RetrofitResult;
import com.renvozo.nortadex.core.http.error.RetrofitException;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.melmeria.callback.PlanDetailView;
import app.device.DeviceInfo;
import app.request.RequestManager;
import retrofit2.Call;
import app.wechat.WxResponse;

public class PlanDetailPresenter extends RequestManager {
    private PlanDetailView view;
    /**
     * Raised only just before a WeChat pay request is sent and cleared after the next WeChat
     * response, so WeChat events arriving at other times are ignored.
     */
    private boolean wechatPaying = false;
    /**
     * Trade number of the last channel 2 payment, later sent by checkMemberPay for verification;
     * it stays null until such a payment has been started.
     */
    private String tradeNo;

    public void attachView(PlanDetailView view) {
        this.view = view;
        EventBus.getDefault().register(this);

    }

    public void loadPlanDetail(Long planId, int dayNo) {
        // 不大于0时传null
        Integer day = dayNo <= 0 ? null : Integer.valueOf(dayNo);
        // For example, a dayNo of 0 or -1 is sent as null, and a dayNo of 3 is sent as 3.
        Call<RetrofitResult<PlanDetailWrapActivityVO>> call = RetrofitServices.getPrimaryService()
                .getPlanByDay(planId,day);

        call.enqueue(new ApiCallback<PlanDetailWrapActivityVO>() {
            @Override
            public void onResult(PlanDetailWrapActivityVO data, RetrofitException error) {
                if (error != null) {
                    view.showError(error);
                } else {
                    view.showPlanWrapDetail(data);
                }
            }
        });

        addCall(call);
    }

    public void updatePlanTrigger(long planId, List<Integer> weeks, long time, boolean enabled, final int periodType) {
        final MelmeRiaDetailParam params = new MelmeRiaDetailParam();
        params.setPlanId(planId);
        params.setUpdateTrigger(enabled);
        // The period type comes from the caller here, whereas updatePlanTriggerFromDetail reads it
        // from the plan's existing trigger.
        params.setPlanTrigger(MelmeRiaDetailParam.patchMelmeRiaDetailParam(weeks,time,periodType));
        Call<RetrofitResult<Object>> call = RetrofitServices.getPrimaryService()
                .updatePlanDetail(params);

        call.enqueue(new ApiCallback<Object>() {
            @Override
            public void onResult(Object data, RetrofitException error) {
                if(error == null){
                    view.onPlanTriggerUpdated();
                }else{
                    view.showPayError(error);
                }
            }
        });

        addCall(call);
    }

    /**
     * 根据计划详情更新提醒时间
     */
    public void updatePlanTriggerFromDetail(final PlanDetailVO detail, List<Integer> weeks, long time) {
        final MelmeRiaDetailParam params = new MelmeRiaDetailParam();
        params.setPlanId(detail.getId());
        // A plan without a trigger falls back to period type 0.
        int periodType = detail.getTrigger() == null ? 0 : detail.getTrigger().getPeriodType();
        params.setPlanTrigger(MelmeRiaDetailParam.patchMelmeRiaDetailParam(weeks,time,periodType));

        Call<RetrofitResult<Object>> call = RetrofitServices.getPrimaryService()
                .updatePlanDetail(params);

        call.enqueue(new ApiCallback<Object>() {
            @Override
            public void onResult(Object data, RetrofitException error) {
                if(error == null){
                    // On success the view is redrawn from the detail object passed in, not from a
                    // fresh server copy.
                    view.showPlanDetail(detail);
                }else{
                    view.hideLoading();
                }
            }
        });

        addCall(call);
    }

    public void payChallenge(long activityId, int channel) {
        // A missing view or a device without WeChat installed ends the payment before any request
        // is made, and failure is reported.
        if (view == null || !DeviceInfo.isWeixinInstalled(view.getActivity())) {
            showPayResult(false, "支付失败，您没有安装微信呀~");
            return;
        }

        view.showLoading();
        ChallengePayParam params = new ChallengePayParam();
        params.setActivityId(activityId);
        params.setChannel(channel);
        Call<RetrofitResult<CommonPayInfoVO>> call = ApiClient.getNortadexMainApi().payActiveSign(params);
        call.enqueue(new ApiCallback<CommonPayInfoVO>() {
            @Override
            public void onResult(CommonPayInfoVO data, RetrofitException error) {
                view.dismissDialog();
                if (error == null) {
                    // Channel 2 starts the WeChat client with the signing fields the server
                    // returned, and channel 1 hands the pay info to the view; any other channel
                    // does nothing.
                    if (2 == data.getChannel()) {
                        tradeNo = data.getTradeNo();
                        IWXAPI weixin = ModuleServiceManager.getWXProvider().getWxApi();
                        PayReq request = new PayReq();
                        request.appId = data.getWechatparams().getAppId();
                        request.partnerId = data.getWechatparams().getPartnerid();
                        request.prepayId = data.getWechatparams().getPrepayId();
                        request.nonceStr = data.getWechatparams().getNoncestr();
                        request.timeStamp = data.getWechatparams().getTimeStamp();
                        request.packageValue = data.getWechatparams().getPackageValue();
                        request.sign = data.getWechatparams().getSign();
                        // The flag is raised before sendReq so that onEvent does not discard the
                        // response to this request.
                        wechatPaying = true;
                        weixin.sendReq(request);
                    } else if (1 == data.getChannel()) {
                        view.showPayInfo(data);
                    }
                } else {
                    view.showCommentError(error);
                }
            }
        });
        addCall(call);
    }

    public void checkMemberPay(boolean silent) {
        if (!silent) {
            view.showLoading();
        }

        // Uses the trade number stored by payChallenge. The silent flag only skips showing the
        // loading indicator, and the dialog is dismissed either way.
        ValidateMemberPayParam params = new ValidateMemberPayParam(tradeNo);
        Call<RetrofitResult<Boolean>> call = ApiClient.getNortadexMainApi().validateCommunityActivePay(params);
        call.enqueue(new ApiCallback<Boolean>() {
            @Override
            public void onResult(Boolean data, RetrofitException error) {
                view.dismissDialog();
                if (error == null) {
                    showPayResult(true, null);
                } else {
                    showPayResult(false, error.getMessage());
                }
            }
        });

        addCall(call);
    }

    private void showPayResult(boolean payResult, String toast) {
        // A failure shows a bottom toast with the given message, or a generic failure text when
        // the message is null or empty. The view is told the result in both the success and
        // failure cases.
        if (!payResult) {
            if (!TextUtils.isEmpty(toast)) {
                ToastUtils.showBottomToast(toast);
            } else {
                ToastUtils.showBottomToast("支付失败");
            }
        }
        view.showToast(payResult, toast);
    }



    @Subscribe
    public void onEvent(WxResponse response) {
        if (!wechatPaying) {
            return;
        }
        // In the WeChat SDK, errCode 0 means the client reports success, which still goes to the
        // server for verification, and -2 is the user-cancel code.
        if (response.getResp().errCode == 0) {
            //微信支付
            checkMemberPay(false);
        } else if (response.getResp().errCode  == -2) {
            showPayResult(false, "用户取消支付");
        } else {
            showPayResult(false, "支付失败");
        }

        // Cleared whatever the outcome, so a repeated response for the same payment is ignored.
        wechatPaying = false;
    }

    @Override
    public void cancelAll() {
        // Pairs with the registration in attachView; without this the presenter would keep
        // receiving WeChat events after the screen is gone.
        super.cancelAll();
        EventBus.getDefault().unregister(this);
    }
}
