/*
 * Opens the coupon list for any path beginning with /coupon, such as /coupons or /coupon/123, and
 * ignores the rest of the path.
 */
package deeplink;

import android.content.Context;
import android.net.Uri;

import com.renvozo.businessbase.moduleservice.ModuleServiceManager;

/**
 * <li>我的优惠券</li>
 */
public class CouponLinkHandler implements UriHandler {

    @Override
    public boolean handle(String path, Uri uri, Context context) {
        if ((path != null) && path.startsWith("/coupon")) {
            ModuleServiceManager.getMarketProvider().launchPageOfCouponList(context);
            return true;
        }
        return false;
    }
}
