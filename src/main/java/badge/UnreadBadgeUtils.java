package badge;

import android.view.View;
import android.widget.ImageView;

import com.renvozo.nortadex.common.widget.UnreadIndicatorView;
import com.renvozo.nortadex.mine.shopcart.event.ShopCartEvents;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import account.AccountManager;

/**
 * Shows the cart's item count on a cart icon's badge. The count is the last one a ShopCartEvents
 * carried (heard before the screens that redraw on it); logged out, the badge is hidden.
 */
public class UnreadBadgeUtils {

    private static int cartCount;
    private static CountListener listener;

    public static void updateCartCount(ImageView cartIcon, UnreadIndicatorView countView) {
        listen();
        int count = AccountManager.getInstance().isLoggedIn() ? cartCount : 0;
        countView.setUnreadCnt(count);
        countView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    private static synchronized void listen() {
        if (listener == null) {
            listener = new CountListener();
            EventBus.getDefault().register(listener);
        }
    }

    public static class CountListener {
        @Subscribe(priority = 1)
        public void onEvent(ShopCartEvents event) {
            cartCount = event.getCount();
        }
    }
}
