/*
 * A row for one care step. The layout is inflated into this LinearLayout, and bindStep sets the
 * step number, the title and a type-dependent color, backgrounds and label. Types 1, 2 and 3 each
 * have their own style. Any other type matches no case and leaves those views as they were.
 */
package com.renvozo.nortadex.galderel.manager.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import resources.AppResources;

public class NurseFlowView extends LinearLayout {
    private TextView stepIndexView;
    private TextView stepTitleView;
    private TextView stepSubTitleView;
    private LinearLayout indexWrapper;
    private LinearLayout subTitleWrapper;
    private int stepColor;

    public NurseFlowView(@NonNull Context context) {
        this(context, null);
    }

    public NurseFlowView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NurseFlowView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // ViewGroups skip their own drawing by default; this turns the view's own draw pass back
        // on.
        setWillNotDraw(false);
        initViews();
    }

    private void initViews() {
        // Passing this as the root attaches the layout's children to this view, and the returned
        // view is this, so the lookups search the inflated children.
        View view = LayoutInflater.from(getContext()).inflate(AppResources.Layout.beauty_manager_nurse_flow_view_layout, this);
        stepIndexView = (TextView) view.findViewById(AppResources.Id.tv_nurse_step_index);
        stepTitleView = (TextView) view.findViewById(AppResources.Id.tv_nurse_step_title);
        stepSubTitleView = (TextView) view.findViewById(AppResources.Id.tv_nurse_step_sub_title);
        indexWrapper = (LinearLayout) view.findViewById(AppResources.Id.ll_nurse_step_index_wrapper);
        subTitleWrapper = (LinearLayout) view.findViewById(AppResources.Id.ll_nurse_step_sub_title_wrapper);
    }

    public void bindStep(int type, String title, String subTitle, int index) {
        // Each type sets the color shared by the subtitle text, the two wrapper backgrounds and
        // one of three fixed subtitle labels. stepColor keeps the color of the last matched type.
        switch (type) {
            case 1:
                //必须
                stepColor = ContextCompat.getColor(getContext(), AppResources.Colors.color_ff7da7);
                indexWrapper.setBackground(getResources().getDrawable(AppResources.Drawable.common_rectangle_solid_pink_bg));
                subTitleWrapper.setBackground(getResources().getDrawable(AppResources.Drawable.common_rectangle_radius_pink_bg));
                stepSubTitleView.setTextColor(stepColor);
                stepSubTitleView.setText("必须");
                break;
            case 2:
                //建议
                stepColor = ContextCompat.getColor(getContext(), AppResources.Colors.color_a17cff);
                indexWrapper.setBackground(getResources().getDrawable(AppResources.Drawable.common_rectangle_solid_blue_bg));
                subTitleWrapper.setBackground(getResources().getDrawable(AppResources.Drawable.common_rectangle_radius_blue_bg));
                stepSubTitleView.setTextColor(stepColor);
                stepSubTitleView.setText("建议");
                break;
            case 3:
                //可选
                stepColor = ContextCompat.getColor(getContext(), AppResources.Colors.color_38d4be);
                indexWrapper.setBackground(getResources().getDrawable(AppResources.Drawable.common_rectangle_solid_green_bg));
                subTitleWrapper.setBackground(getResources().getDrawable(AppResources.Drawable.common_rectangle_radius_green_bg));
                stepSubTitleView.setTextColor(stepColor);
                stepSubTitleView.setText("可选");
                break;
        }
        // index is zero-based, so 0 shows step1 and 2 shows step3.
        stepIndexView.setText("step" + (index + 1));
        stepTitleView.setText(title);
    }
}
