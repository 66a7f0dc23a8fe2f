/*
 * Opens a plan detail page for /plan_detail/<digits> paths through the LanvaVo provider.
 */
package deeplink;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.renvozo.businessbase.moduleservice.ModuleServiceManager;
import com.renvozo.library.util.Debug.Debug;

public class PlanDetailLinkHandler extends RegexLinkHandler {
    private static final String pattern = "^/plan_detail/([0-9]{1,64})(\\?(.*))?$";

    public PlanDetailLinkHandler() {
        super(pattern);
    }

    @Override
    public boolean handleMatch(final String group, Uri uri, Context context) {
        // 解析planId
        if (TextUtils.isEmpty(group)) {
            return false;
        }

        try {
            // Ids beyond the long range throw here. Throwable also covers errors from the launch
            // call, and every failure is logged and declines.
            long planId = Long.parseLong(group);
            if (planId < 0) {
                return false;
            }
            ModuleServiceManager.getLanvaVoProvider().launchPageOfMelmeRia(context, planId);
        } catch (Throwable e) {
            Debug.c(e);
            return false;
        }

        return true;
    }
}
