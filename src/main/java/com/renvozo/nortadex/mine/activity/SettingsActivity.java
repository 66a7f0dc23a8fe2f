/*
 * Shows the settings screen, whose rows open the personal data, account, feedback and about
 * screens, clear the cache after a confirmation dialog, or log out after a confirmation sheet.
 * onCreate binds the views first, then hides the rows that need an account when no user is logged
 * in. Every clickable row goes through onItemClick, which branches on the view id. A debug-only
 * helper can write a push test configuration file to external storage.
 */
package com.renvozo.nortadex.mine.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.activity.BaseActivity;
import com.renvozo.nortadex.common.app.AppConfig;
import com.renvozo.nortadex.common.app.NortadexApplication;
import com.renvozo.nortadex.common.utils.DensityUtils;
import com.renvozo.nortadex.common.widget.ColumnView;
import com.renvozo.nortadex.component.dialog.CommonDialog;

import files.FileUtils;

import account.AccountManager;

import sheet.OptionSheet;

import java.io.File;
import java.io.PrintWriter;

/**
 * 设置
 */
public class SettingsActivity extends BaseActivity {

    @BindView(R.id.personal_data)
    ColumnView mPersonalData;

    @BindView(R.id.account)
    ColumnView mAccount;

    @BindView(R.id.message)
    ColumnView mMessage;

    @BindView(R.id.clear_cache)
    ColumnView mClearCache;

    @BindView(R.id.feedback)
    ColumnView mFeedback;

    @BindView(R.id.about_nortadex)
    ColumnView mAboutNortadex;

    @BindView(R.id.tv_mine_settings_logout)
    TextView mTvLogout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Binding must come before initLoginViews, which reads the bound row fields.
        ButterKnife.bind(this);
        setTopBarvisible(true);
        setTopBarTitle(R.string.title_activity_setting);

        initLoginViews();
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initViews() {
    }

    // Writes a push test config to external storage in debug builds.
    private void createTestPushConfig() {

        // Outside debug builds this method does nothing.
        if (AppConfig.DEBUG) {
            String fileName = Environment.getExternalStorageDirectory() + "/ConfigForTest_MTPushAPI.xml";
            // If the file already exists it is left untouched, and a toast reports that nothing
            // was added.
            if (!FileUtils.exists(fileName)) {

                File file = FileUtils.getFile(fileName);
                PrintWriter printWriter = null;
                try {
                    // Opening a PrintWriter on the file creates or truncates it; any exception
                    // while opening or writing is only printed, and no toast is shown.
                    printWriter = new PrintWriter(file);
                    String value = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                            + "\n"
                            + "<testUrl>http://prepush.example/</testUrl>";
                    printWriter.print(value);
                    printWriter.close();
                    Toast.makeText(NortadexApplication.getInstance(), "sucess add", Toast.LENGTH_SHORT).show();

                } catch (Exception e) {
                    e.printStackTrace();

                }

            } else {
                Toast.makeText(NortadexApplication.getInstance(), "not need add", Toast.LENGTH_SHORT).show();

            }
        }

    }

    private void initLoginViews() {
        hideItemsWhenLoggedOut();
    }


    private void hideItemsWhenLoggedOut() {
        // Rows are only hidden here and nothing in this class shows them again, so they reappear
        // only when the screen is created anew.
        if (!AccountManager.getInstance().isLoggedIn()) {
            mPersonalData.setVisibility(View.GONE);
            mAccount.setVisibility(View.GONE);
            mMessage.setVisibility(View.GONE);
            mTvLogout.setVisibility(View.GONE);
        }
    }

    /**
     * Each listed id is wired to this method by the view binder; R.id.message is not in the list,
     * so that row has no click action here.
     */
    @OnClick({
            R.id.personal_data,
            R.id.account,
            R.id.clear_cache,
            R.id.feedback,
            R.id.about_nortadex,
            R.id.tv_mine_settings_logout
    })
    public void onItemClick(View item) {
        switch (item.getId()) {
            case R.id.personal_data:
                PersonalDataActivity.start(this);
                break;
            case R.id.account:
                AccountIntroActivity.startSdkWebLogin(this);
                break;
            case R.id.clear_cache:

                // A new dialog is built on every tap; only the positive button does work, clearing
                // the cache, while the negative button's handler is empty.
                CommonDialog.Builder dialogBuilder = new CommonDialog.Builder(this);
                dialogBuilder.setTitle(R.string.common_dialog_tips);
                dialogBuilder.setMessage(R.string.common_dialog_msg_clear_cache);
                dialogBuilder.setCancelable(true);
                dialogBuilder.setCanceledOnTouchOutside(true);
                dialogBuilder.setShowClose(false);
                dialogBuilder.setPositiveButton(R.string.beta_tips_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showClearCacheResult();
                    }
                });
                dialogBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                CommonDialog dlg = dialogBuilder.build();
                if (!dlg.isShowing()) {
                    dlg.show();
                }

                break;
            case R.id.feedback:
                FeedbackActivity.start(this);
                break;
            case R.id.about_nortadex:
                AboutNortadexActivity.start(this);
                break;
            case R.id.tv_mine_settings_logout: {
                // The sheet offers a single confirm option, and choosing it starts logout through
                // AccountIntroActivity.
                OptionSheet.OptionSheetBuilder optionSheetBuilder = new OptionSheet.OptionSheetBuilder(this);
                optionSheetBuilder.addOption(getString(R.string.ok), R.color.reddishPink, new OptionSheet.OnOptionSelectedListener() {
                    @Override
                    public void onOptionSelected(int position) {
                        AccountIntroActivity.startLogout(SettingsActivity.this);
                    }
                }).setTitle("确定退出登录?").build();
            }
            break;
            default:
                break;
        }
    }


    private void showClearCacheResult() {
        // The boolean from DensityUtils.clearCache only selects which toast text is shown.
        if (DensityUtils.clearCache(this)) {
            Toast.makeText(this, R.string.common_toast_clear_cache_success, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, R.string.common_toast_clear_cache_fail, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onLogout() {
        finish();
    }

    /**
     * No extras are needed, because the screen reads the login state itself.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SettingsActivity.class);
        context.startActivity(intent);
    }
}
