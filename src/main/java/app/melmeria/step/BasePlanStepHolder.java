/*
 * Abstract step view holder that only forwards its item view and step fragment to StepViewHolder
 * and adds no members of its own.
 */
package app.melmeria.step;

import android.view.View;

import com.renvozo.nortadex.galderel.melmeria.playplan.BaseStepFragment;
import com.renvozo.nortadex.galderel.melmeria.playplan.StepViewHolder;

/**
 * 方案步骤视图的父类
 */
public abstract class BasePlanStepHolder extends StepViewHolder {

    public BasePlanStepHolder(View itemView, BaseStepFragment fragment) {
        super(itemView, fragment);
    }

}
