/*
 * Drives one payment screen. requestAlipaySign gets a signed order from the trade service,
 * payWithAlipay hands it to the Alipay SDK on a worker thread and posts the SDK's answer back to
 * the main thread, and validateAlipay sends the result for checking; requestWechatPay fetches
 * WeChat pay data instead. Every callback first checks that a view is still attached, because
 * detach cancels queued calls and clears the view. payWay is only stored for the caller.
 */
package presenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.renvozo.nortadex.core.bean.trade.pay.TradePayParam;
import com.renvozo.nortadex.data.http.ApiClient;
import com.renvozo.nortadex.data.http.ResponseCallback;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.mine.order.bean.AlipayResult;
import com.renvozo.nortadex.mine.order.bean.AlipaySignOrderInfo;
import com.renvozo.nortadex.mine.order.bean.ValidateAlipayParams;
import com.renvozo.nortadex.mine.order.bean.ValidateAlipayResponse;
import com.renvozo.nortadex.mine.order.bean.WechatPayOrderInfo;

import java.util.List;
import java.util.Map;

import app.request.RequestManager;

/**
 * The pay screen's steps: get the backend's signed order, pay it in the Alipay app (off the main
 * thread, as the SDK asks), have the backend check the result; or get a WeChat pay request.
 */
public class PayPresenter extends RequestManager {

    public interface PayView {
        void onSignOrderSuccess(AlipaySignOrderInfo info);

        void onSignOrderError(RetrofitException ex);

        void onAlipayResult(AlipayResult alipayResult);

        void onValidateResult(ValidateAlipayResponse response);

        void onValidateError(RetrofitException ex);

        void onWechatOrderInfo(WechatPayOrderInfo info);

        void onWechatPayError(RetrofitException ex);
    }

    /**
     * The view is not final because detach sets it to null, and each callback reads it at the
     * moment it runs.
     */
    private PayView view;
    private String payWay;
    /**
     * The handler is bound to the main looper so that SDK results are delivered on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public PayPresenter(PayView view) {
        this.view = view;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public String getPayWay() {
        return payWay;
    }

    public void requestAlipaySign(List<Long> orderIds) {
        enqueue(ApiClient.getTradeService().payByAlipay(new TradePayParam(orderIds)), new ResponseCallback<AlipaySignOrderInfo>() {
            @Override
            public void onResult(AlipaySignOrderInfo info, RetrofitException e) {
                // An answer that arrives after detach is dropped here.
                if (view == null) {
                    return;
                }
                if (e == null) {
                    view.onSignOrderSuccess(info);
                } else {
                    view.onSignOrderError(e);
                }
            }
        });
    }

    public void payWithAlipay(final Activity activity, final AlipaySignOrderInfo info) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the Alipay flow returns, which is why this runs on its own
                // thread; info must not be null.
                Map<String, String> answer = new PayTask(activity).payV2(info.getOrderInfo(), true);
                final AlipayResult result = new AlipayResult();
                // Each field is copied from the SDK's map by key, and a missing key leaves that
                // field null.
                result.setResultStatus(answer.get("resultStatus"));
                result.setResult(answer.get("result"));
                result.setMemo(answer.get("memo"));
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The view is checked again on the main thread, because detach may have
                        // run during payment and this thread is not one of the enqueued calls.
                        if (view != null) {
                            view.onAlipayResult(result);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * params are sent as given, and the view gets either the backend's response or the exception.
     */
    public void validateAlipay(ValidateAlipayParams params) {
        enqueue(ApiClient.getTradeService().validateAlipayPay(params), new ResponseCallback<ValidateAlipayResponse>() {
            @Override
            public void onResult(ValidateAlipayResponse response, RetrofitException e) {
                if (view == null) {
                    return;
                }
                if (e == null) {
                    view.onValidateResult(response);
                } else {
                    view.onValidateError(e);
                }
            }
        });
    }

    public void requestWechatPay(List<Long> orderIds) {
        enqueue(ApiClient.getTradeService().payByWechat(new TradePayParam(orderIds)), new ResponseCallback<WechatPayOrderInfo>() {
            @Override
            public void onResult(WechatPayOrderInfo info, RetrofitException e) {
                if (view == null) {
                    return;
                }
                if (e == null) {
                    view.onWechatOrderInfo(info);
                } else {
                    view.onWechatPayError(e);
                }
            }
        });
    }

    /** The screen is gone: pending answers are dropped. */
    public void detach() {
        // Queued calls are cancelled before the view is cleared, so anything still delivered
        // afterwards finds a null view and returns.
        cancelAll();
        view = null;
    }
}
