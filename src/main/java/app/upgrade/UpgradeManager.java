/*
 * Fetches upgrade information from the app API and shows it in an UpgradeDialog whose upgrade
 * button opens the download address through a VIEW intent. checkUpgrade hands the fetched result
 * to its callback. showUpgradeDialog then decides whether to show it and how: a forced upgrade
 * offers only the upgrade button and cannot be cancelled, while an optional one also offers a
 * later button. Both dialogs use fixed height bounds of 130 to 350 dp.
 */
package app.upgrade;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.renvozo.appbase.AppConfig;
import com.renvozo.appbase.BaseNortadexApplication;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.nortadex.core.bean.app.AppUpgradeInfoVO;
import com.renvozo.nortadex.core.http.ApiCallback;
import com.renvozo.nortadex.core.http.ApiClient;
import com.renvozo.nortadex.core.http.error.RetrofitException;

import app.device.ScreenUtils;
import app.nortadex.common.ResourceIds;

public class UpgradeManager {

    public static void checkUpgrade(final UpgradeManager.UpgradeCallback callback) {
        // On this channel no request is made, and the callback receives null straight away.
        if (AppConfig.isOther2Channel()) {
            if (callback != null) {
                callback.onResult(null);
            }
            return;
        }
        // Sends 0 for beta builds and 1 otherwise.
        int platform = AppConfig.isBeta ? 0 : 1;

        ApiClient.getAppApi().getAppUpgradeInfo(platform).enqueue(new ApiCallback<AppUpgradeInfoVO>() {
            @Override
            public void onResult(AppUpgradeInfoVO result, RetrofitException exception) {

                // The exception is not passed on; the callback sees only the result object.
                if (callback != null) {
                    callback.onResult(result);
                }

            }
        });

    }

    public static Dialog showUpgradeDialog(final Context context, final AppUpgradeInfoVO info) {
        // The info must not be null. Returns null without showing anything when the info is marked
        // not to show or has no address.
        if (!info.isShow() || TextUtils.isEmpty(info.getAddress())) {
            return null;
        }
        UpgradeDialog.UpgradeDialogBuilder builder = new UpgradeDialog.UpgradeDialogBuilder(context).setCanceledOnTouchOutside(false)
                .setMaxHeight(ScreenUtils.dipToPx(context, 350)).setMinHeight(ScreenUtils.dipToPx(context, 130));
        if (info.isForce()) {
            builder.setCanceledOnTouchOutside(false).setCancelable(false).setPositiveButton(ResourceIds.StringRes.common_upgrade_immediately,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            openUrl(context, info.getAddress());
                            // After opening the address, every activity is finished; the builder's
                            // click handler then dismisses the dialog as well.
                            BaseNortadexApplication.getInstance().finishAllActivities();
                        }
                    });
        } else {
            builder.setCanceledOnTouchOutside(false).setPositiveButton(ResourceIds.StringRes.common_upgrade_immediately,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            openUrl(context, info.getAddress());

                        }
                    }).setNegativeButton(ResourceIds.StringRes.common_upgrade_next_time, null);
        }

        UpgradeDialog dialog = builder.create(info);
        dialog.show();
        return dialog;
    }

    /**
     * Opens the URL with an ACTION_VIEW intent. Any Throwable, such as a null url or no activity
     * to handle the URI, is caught and logged instead of being thrown.
     */
    public static void openUrl(Context context, String url) {
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            context.startActivity(intent);
        } catch (Throwable e) {
            Debug.c(e);
        }
    }

    public interface UpgradeCallback {
        void onResult(AppUpgradeInfoVO info);
    }
}
