/*
 * Dialog that displays a block of rule text, which touches outside it do not cancel; the close
 * button dismisses it. The static show helper creates, shows and fills it in one call.
 */
package com.renvozo.nortadex.galderel.melmeria.detail.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import app.graphics.DrawableUtils;

import com.renvozo.nortadex.common.utils.DensityUtils;

import resources.AppResources;

public class PlanRedPacketRuleDialog extends Dialog implements View.OnClickListener {
    public PlanRedPacketRuleDialog(@NonNull Context context) {
        super(context);
    }

    private TextView contentView;
    private TextView closeView;

    public static void show(Context context, String content) {
        PlanRedPacketRuleDialog dialog = new PlanRedPacketRuleDialog(context);
        // show() must come first: onCreate, which looks up contentView, runs during the first
        // show(), so calling setContent earlier would find no view to fill.
        dialog.show();
        dialog.setContent(content);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        setContentView(AppResources.LayoutRes.plan_redpacket_rule_dialog_layout);
        contentView = findViewById(AppResources.IdRes.tv_content);
        closeView = findViewById(AppResources.IdRes.tv_close);
        // Gives the close button a rounded background with a 50dp corner radius.
        DrawableUtils.setRoundRectBackground(closeView, ContextCompat.getColor(getContext(), AppResources.Color2.color_3d374c), DensityUtils.dipToPx(50.0F));
        closeView.setOnClickListener(this);
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
