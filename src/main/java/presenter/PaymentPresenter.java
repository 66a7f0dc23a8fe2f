package presenter;

import android.app.Activity;

import com.renvozo.nortadex.mine.order.activity.PayActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import app.request.RequestManager;
import event.PaySuccessEvent;

/**
 * Pays created orders through the pay screen (PayActivity) and tells the host how it went once the
 * host is back in front: paid when the pay screen announced a PaySuccessEvent, not paid otherwise.
 * The confirmation reads the report as a PayOrderView, the order pages as a PaymentView.
 */
public class PaymentPresenter extends RequestManager {

    public interface PayOrderView {
        Activity getHostActivity();

        void onPayResult(boolean success, String code, String msg, List<Long> orderIds);
    }

    /** The order pages' form of the same report. */
    public interface PaymentView {
        Activity getHostActivity();

        /** The order detail's report: isNativePayment is true when the pay app took the payment. */
        default void onPaymentResult(boolean isNativePayment, String chosenPayType, String tradeId, List<Long> orderIds) {
        }

        /** The order list's report. */
        default void onPayFinished(boolean success, String payType, String payId, List<Long> orders) {
        }
    }

    public static final int REQUEST_PAY = 301;

    private final PayOrderView view;
    private final PaymentView paymentView;
    private String payWay;
    private boolean hasCross;
    private boolean paying;
    private boolean paid;
    private List<Long> payingOrders;

    public PaymentPresenter(PayOrderView view) {
        this.view = view;
        this.paymentView = null;
    }

    public PaymentPresenter(PaymentView view) {
        this.view = null;
        this.paymentView = view;
    }

    /** Whether the orders hold cross-border items. */
    public void setHasCross(boolean hasCross) {
        this.hasCross = hasCross;
    }

    public boolean hasCross() {
        return hasCross;
    }

    public void pay(String payWay, List<Long> orderIds) {
        this.payWay = payWay;
        payingOrders = new ArrayList<>(orderIds);
        paid = false;
        paying = true;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Activity host = view != null ? view.getHostActivity() : paymentView.getHostActivity();
        PayActivity.start(host, REQUEST_PAY, new ArrayList<>(orderIds), payWay);
    }

    @Subscribe
    public void onEvent(PaySuccessEvent event) {
        if (paying) {
            paid = true;
        }
    }

    /** The host is in front again: a payment that was under way has ended. */
    @Override
    public void onStart() {
        if (!paying) {
            return;
        }
        paying = false;
        EventBus.getDefault().unregister(this);
        if (view != null) {
            view.onPayResult(paid, paid ? "9000" : "", paid ? "" : "支付未完成", payingOrders);
        } else {
            paymentView.onPaymentResult(paid, payWay, null, payingOrders);
            paymentView.onPayFinished(paid, payWay, null, payingOrders);
        }
    }
}
