/*
 * Adds an empty full-width row of fixed height to the plan detail list, using a holder that binds
 * nothing.
 */
package beauty.plan.detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import app.melmeria.holder.BasePlanDetailViewHolder;
import app.device.ScreenUtils;
import melmeria.ui.PlanDetailWrapFragment;

/**
 * 用于占位
 */

public class SpacerAdapter extends PlanDetailWrapFragment {

    /**
     * 95 dp converted to pixels once, when the class loads, then used for every spacer row.
     */
    private static int SPACER_HEIGHT = ScreenUtils.dipToPx(95);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       return createHolder(parent, viewType);
    }

    public BasePlanDetailViewHolder createHolder(ViewGroup parent, int viewType) {
        // A plain View is enough here, since there is no layout to inflate.
        View spacer = new View(parent.getContext());
        spacer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                SPACER_HEIGHT));
        return new SpacerViewHolder(spacer);
    }

    private class SpacerViewHolder extends BasePlanDetailViewHolder{

        public SpacerViewHolder(View itemView) {
            super(itemView);
        }
    }
}
