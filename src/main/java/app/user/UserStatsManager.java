package app.user;

import com.renvozo.nortadex.mine.shopcart.event.ShopCartEvents;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The user's pending counts: the number of items in the cart, as the last ShopCartEvents carried.
 */
public class UserStatsManager {

    private static UserStatsManager instance;
    private volatile int cartCount;

    public static synchronized UserStatsManager getInstance() {
        if (instance == null) {
            instance = new UserStatsManager();
            EventBus.getDefault().register(instance);
        }
        return instance;
    }

    /** Items waiting in the cart. */
    public int getTodoCount() {
        return cartCount;
    }

    /** Loads the cart count again; the answer comes back as a ShopCartEvents. */
    public void refreshTodoCount() {
        ShopCartEvents.fetch();
    }

    @Subscribe(priority = 1)
    public void onEvent(ShopCartEvents event) {
        cartCount = event.getCount();
    }
}
