/*
 * Opens a WebAlertDialog for the URL passed in the "url" extra and closes itself when that dialog
 * reports a dismissal or when its root frame is tapped. onCreate reads the URL and wires the root
 * before building the dialog, so shareUrl is already set when the builder receives it.
 */
package com.renvozo.nortadex.galderel.renrozo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.renvozo.businessbase.activity.BaseActivity;
import com.renvozo.nortadex.mpwebview.WebAlertDialog;

import com.renvozo.nortadex.R;

public class RenroZoPrizeDialogActivity extends BaseActivity implements WebAlertDialog.DismissListener {


    FrameLayout prizeRoot;
    private String shareUrl;

    //=========================== Start Activity ===========================

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, RenroZoPrizeDialogActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    //=========================== Start Activity Done ===========================

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns off the open transition; finish is not overridden here, so closing uses the
        // default transition.
        overridePendingTransition(0, 0);
        prepareWindow();
        setContentView(R.layout.beauty_share_skin_prize_dialog);
        readUrl();
        initViews();
        showPrizeDialog();
    }

    private void readUrl() {
        Intent intent = getIntent();
        shareUrl = intent.getStringExtra("url");
    }

    private void showPrizeDialog() {
        WebAlertDialog.WebAlertDialogBuilder builder = new WebAlertDialog.WebAlertDialogBuilder(this);
        builder.setUrl(shareUrl)
                .setDismissListener(this);

        builder.build().show();
    }

    private void initViews() {
        showTitleBar(false);

        prizeRoot = (FrameLayout) findViewById(R.id.fl_custom_share_prize_root);
        prizeRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The dialog calls this through setDismissListener(this), so the activity lives only as long
     * as the dialog.
     */
    @Override
    public void onDismiss() {
        finish();
    }
}
