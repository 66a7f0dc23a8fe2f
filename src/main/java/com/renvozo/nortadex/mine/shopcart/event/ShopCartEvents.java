package com.renvozo.nortadex.mine.shopcart.event;

import com.renvozo.nortadex.core.http.ApiCallback;
import com.renvozo.nortadex.core.http.ApiClient;
import com.renvozo.nortadex.core.http.error.RetrofitException;

import org.greenrobot.eventbus.EventBus;

import account.AccountManager;

/**
 * The number of items in the shopcart, posted to the pages that show it whenever it is known anew.
 */
public class ShopCartEvents {

    private final int count;

    private ShopCartEvents(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public Integer getData() {
        return count;
    }

    /** A new account starts with no count: 0 is posted. */
    public static void reset() {
        EventBus.getDefault().post(new ShopCartEvents(0));
    }

    /** The cart was changed here: its count is loaded again. */
    public static void notifyChanged() {
        fetch();
    }

    /** Loads the count and posts it; signed out, the count is 0. */
    public static void fetch() {
        if (!AccountManager.getInstance().isLogin()) {
            reset();
            return;
        }
        ApiClient.getNortadexMainApi().getShopcartCount().enqueue(new ApiCallback<Integer>() {
            @Override
            public void onResult(Integer count, RetrofitException error) {
                if (error == null && count != null) {
                    EventBus.getDefault().post(new ShopCartEvents(count));
                }
            }
        });
    }
}
