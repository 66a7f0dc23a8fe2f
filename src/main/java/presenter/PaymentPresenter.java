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
 */
public class PaymentPresenter extends RequestManager {

    public interface PayOrderView {
        Activity getHostActivity();

        void onPayResult(boolean success, String code, String msg, List<Long> orderIds);
    }

    public static final int REQUEST_PAY = 301;

    private final PayOrderView view;
    private boolean hasCross;
    private boolean paying;
    private boolean paid;
    private List<Long> payingOrders;

    public PaymentPresenter(PayOrderView view) {
        this.view = view;
    }

    /** Whether the orders hold cross-border items. */
    public void setHasCross(boolean hasCross) {
        this.hasCross = hasCross;
    }

    public boolean hasCross() {
        return hasCross;
    }

    public void pay(String payWay, List<Long> orderIds) {
        payingOrders = new ArrayList<>(orderIds);
        paid = false;
        paying = true;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        PayActivity.start(view.getHostActivity(), REQUEST_PAY, new ArrayList<>(orderIds), payWay);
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
        view.onPayResult(paid, paid ? "9000" : "", paid ? "" : "支付未完成", payingOrders);
    }
}
