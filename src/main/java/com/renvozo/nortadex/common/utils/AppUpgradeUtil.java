/*
 * Checks for a newer app version and shows an upgrade dialog. checkUpgrade queries the home
 * service asynchronously and posts the result as an UpgradeEvent only on success.
 * showUpgradeDialog takes an AppUpgradeInfo and builds either a forced, non-cancelable dialog or
 * an optional one. UpgradeViewHolder inflates the dialog body and binds its title and content
 * views.
 */
package com.renvozo.nortadex.common.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.library.util.Debug.Debug;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.app.AppConfig;
import com.renvozo.nortadex.common.bean.AppUpgradeInfo;
import com.renvozo.nortadex.common.event.UpgradeEvent;
import com.renvozo.nortadex.component.dialog.CommonDialog;
import com.renvozo.nortadex.data.http.ApiClient;
import com.renvozo.nortadex.data.http.ResponseCallback;
import com.renvozo.nortadex.data.http.RetrofitException;

public class AppUpgradeUtil {

    public static void checkUpgrade() {
        if (!AppConfig.isUpgradeDisabled()) {
            // Debug builds request channel 0 and all other builds request channel 1.
            int channel = AppConfig.DEBUG ? 0 : 1;
            ApiClient.getHomeService().getAppVersions(channel).enqueue(new ResponseCallback<AppUpgradeInfo>() {
                @Override public void onResult(AppUpgradeInfo data, RetrofitException ex) {
                    // A result is posted only when data arrived and no error was reported.
                    // Failures are dropped without any feedback.
                    if (data != null && ex == null) {
                        UpgradeEvent.post(data);
                    }
                }
            });
        }
    }

    public static void showUpgradeDialog(final Context context, final AppUpgradeInfo info) {
        // No dialog is shown when the server says not to show one, or when there is no download
        // address to open.
        if (!info.isShow() || TextUtils.isEmpty(info.getAddress())) {
            return;
        }
        // The holder inflates and binds the layout in its constructor, so both text views can be
        // used immediately.
        UpgradeViewHolder viewHolder = new UpgradeViewHolder(context);
        viewHolder.tvCommoneUpgradeTitle.setText(info.getTitle());
        TextViewUtils.setText(viewHolder.tvCommoneUpgradeContent, info.getContent(), 2);


        // The forced path can be dismissed neither by an outside touch nor by back, and it offers
        // only the upgrade button.
        if (info.isForce()) {
//           强制升级窗口，该窗口不可取消
            CommonDialog.Builder builder = new CommonDialog.Builder(context)
                    .setContentView(viewHolder.rootView)
                    .setCanceledOnTouchOutside(false)
                    .setCancelable(false)
                    .setPositiveButton(R.string.common_upgrade_immediately, new DialogInterface.OnClickListener() {
                        @Override public void onClick(DialogInterface dialog, int which) {
                            openUrl(context, info.getAddress());
                            // The app exits right after openUrl even if opening the URL failed,
                            // because openUrl catches its own errors and returns normally.
                            DensityUtils.exitApp();
                        }
                    });
            CommonDialog commonDialog = builder.build();
            commonDialog.show();
        } else {
            CommonDialog.Builder builder = new CommonDialog.Builder(context)
                    .setContentView(viewHolder.rootView)
                    .setCanceledOnTouchOutside(false)
                    .setPositiveButton(R.string.common_upgrade_immediately, new DialogInterface.OnClickListener() {
                        @Override public void onClick(DialogInterface dialog, int which) {
                            openUrl(context, info.getAddress());
                        }
                    }).setNegativeButton(R.string.common_upgrade_next_time, new DialogInterface.OnClickListener() {
                        @Override public void onClick(DialogInterface dialog, int which) {
                        }
                    });
            CommonDialog commonDialog = builder.build();
            commonDialog.show();
        }
    }

    /**
     * Opens the URL with an ACTION_VIEW intent. Any Throwable, such as no activity being able to
     * handle the URI, is logged through Debug.a and swallowed.
     */
    private static void openUrl(Context context, String url) {
        try {
            Intent i = new Intent();
            i.setAction(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            context.startActivity(i);
        } catch (Throwable e) {
            Debug.a(e);
        }

    }


    static class UpgradeViewHolder {
        View rootView;
        @BindView(R.id.tv_commone_upgrade_title) TextView tvCommoneUpgradeTitle;
        @BindView(R.id.tv_commone_upgrade_content) TextView tvCommoneUpgradeContent;

        UpgradeViewHolder(Context context) {
            // Inflating with a null parent means the root view's layout parameters from XML are
            // not applied until the dialog places the view.
            rootView = LayoutInflater.from(context).inflate(R.layout.common_upgrade_layout, null);
            ButterKnife.bind(this, rootView);
        }
    }
}
