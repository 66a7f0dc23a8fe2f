/*
 * Fills the shared status-tab page with the user's coupons. On creation it fetches the count of
 * each tab once and puts the counts in the tab titles. Each tab selection requests the first page
 * of that status's coupons and turns each coupon into a text row.
 */
package com.renvozo.nortadex.market;

import android.content.Context;
import android.os.Bundle;

import com.renvozo.apputils.ui.ToastUtils;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.core.bean.PageListVO;
import com.renvozo.nortadex.core.bean.trade.coupon.MyCouponItemVO;
import com.renvozo.nortadex.core.http.ApiCallback;
import com.renvozo.nortadex.core.http.ApiClient;
import com.renvozo.nortadex.core.http.error.RetrofitException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * My coupons (the /coupon link): the unused, used and expired tabs with their numbers, each
 * listing its coupons' name, face value, condition of use and expiry.
 */
public class MyCouponActivity extends MarketListActivity {

    /**
     * The page opens on the unused tab.
     */
    public static void start(Context context) {
        start(context, MyCouponActivity.class, MyCouponItemVO.UNUSED);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base onCreate already selects a tab and starts its load, before the title or the tab
        // numbers are requested.
        super.onCreate(savedInstanceState);
        setTopBarTitle(R.string.market_coupon_title);
        ApiClient.getItemApi().queryMyCouponTabNum().enqueue(new ApiCallback<Map<String, Integer>>() {
            @Override
            public void onResult(Map<String, Integer> numbers, RetrofitException error) {
                if (error == null) {
                    // Each map key is a status as a string, parsed into the index of its tab.
                    for (Map.Entry<String, Integer> number : numbers.entrySet()) {
                        showTabNumber(Integer.parseInt(number.getKey()), number.getValue());
                    }
                }
            }
        });
    }

    @Override
    void load(int status) {
        // Only page 1, with PAGE_SIZE rows, is requested for each tab.
        ApiClient.getItemApi().queryMyCoupons(status, 1, PAGE_SIZE).enqueue(new ApiCallback<PageListVO<MyCouponItemVO>>() {
            @Override
            public void onResult(PageListVO<MyCouponItemVO> page, RetrofitException error) {
                // On an error the toast shows, and the rows of the previous tab stay.
                if (error != null) {
                    ToastUtils.showToastText(error.getMessage());
                    return;
                }
                List<String> rows = new ArrayList<>();
                // An empty page still reaches show with no rows, which clears the rows of the
                // previous tab.
                if (!page.isEmpty()) {
                    for (MyCouponItemVO coupon : page.getList()) {
                        rows.add(row(coupon.getName(), coupon.getFaceValue(), coupon.getUseCondition(), coupon.getEffectEndTime()));
                    }
                }
                show(rows);
            }
        });
    }
}
