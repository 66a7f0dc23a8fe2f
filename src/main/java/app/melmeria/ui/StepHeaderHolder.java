/*
 * Header row of a plan step. It shows the step label, progress text and name taken from its
 * BaseStepFragment, and opens the fragment's step tip when the tip icon is clicked. Views are
 * looked up and styled once in the constructor. bindData must be called again whenever the
 * fragment's step changes, because it is the only place that sets these texts.
 */
package app.melmeria.ui;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.device.ScreenUtils;
import app.graphics.DrawableUtils;
import resources.AppResources;

import com.renvozo.apputils.ui.TextViewUtils;
import com.renvozo.nortadex.galderel.melmeria.playplan.BaseStepFragment;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanDetailVO;

/**
 * 方案步骤标题区域（序号、进度、名称、提示）
 */

public class StepHeaderHolder extends RecyclerView.ViewHolder {

    private BaseStepFragment fragment;

    private TextView stepNoText;

    private TextView stepOrderText;

    private TextView stepNameText;

    private ImageView tipIcon;

    public StepHeaderHolder(View itemView, BaseStepFragment stepFragment) {
        super(itemView);
        this.fragment = stepFragment;
        Context context = itemView.getContext();
        stepNoText = (TextView)itemView.findViewById(AppResources.IdRes.tvPlayPlanStepNo);
        stepOrderText = (TextView)itemView.findViewById(AppResources.IdRes.tvPlayPlanStepOrder);
        stepNameText = (TextView)itemView.findViewById(AppResources.IdRes.tvPlayPlanStepName);
        tipIcon = (ImageView)itemView.findViewById(AppResources.IdRes.ivPlayPlanTip);
        setupViews(itemView);
    }

    private void setupViews(View itemView) {
        Context context = itemView.getContext();
        // Gives the step number a rounded background in a fixed color, with a corner radius of 4
        // dp converted to pixels for this screen.
        DrawableUtils.setRoundRectBackground(stepNoText,
                ContextCompat.getColor(context, AppResources.ColorRes.color_3d374c),
                ScreenUtils.dipToPx(context, 4));
        setupTipClick();
    }

    private void setupTipClick() {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delegates to the fragment, which must be non-null by the time the icon is
                // clicked.
                fragment.showStepTip();
            }
        };
        tipIcon.setOnClickListener(clickListener);
    }

    // reset views with details
    public void bindData() {
        // Name and progress are set through setTextSafe, while the label is set directly on its
        // view.
        TextViewUtils.setTextSafe(stepNameText, fragment.getStepName());
        TextViewUtils.setTextSafe(stepOrderText, fragment.getStepProgressText());
        stepNoText.setText(fragment.getStepLabel());
    }

    public PlanDetailVO getPlan() {
        // Returns null when the holder was built without a fragment.
        if (fragment != null) {
            return fragment.getPlanDetail();
        }
        return null;
    }

    public void setTipVisible(boolean bool) {
        // Uses INVISIBLE rather than GONE, so the icon keeps its space and the header layout does
        // not shift.
        tipIcon.setVisibility(bool ? View.VISIBLE : View.INVISIBLE);
    }

}
