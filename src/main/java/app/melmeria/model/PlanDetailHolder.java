/*
 * Wraps one plan detail for step lookups, and each lookup returns null or 0 when the plan is null.
 * Separately, a static weak reference shared by all instances keeps the last plan passed to
 * cachePlan without keeping it alive. getCachedPlan therefore returns null before any caching or
 * once that plan has been collected.
 */
package app.melmeria.model;

import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanDetailVO;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanStepVO;

import java.lang.ref.WeakReference;

/**
 * 持有方案详情，并以弱引用缓存最近一次传入的方案
 */

public class PlanDetailHolder {

    /**
     * Replaced on each cachePlan call and null until the first one.
     */
    private static WeakReference<PlanDetailVO> cachedPlan;

    public static void cachePlan(PlanDetailVO v) {
        cachedPlan = new WeakReference<>(v);
    }

    public static PlanDetailVO getCachedPlan() {
        if (cachedPlan != null) {
            return cachedPlan.get();
        }
        return null;
    }

    private PlanDetailVO plan;

    public PlanDetailHolder(PlanDetailVO detail) {
        this.plan = detail;
    }

    public PlanStepVO getStep(int position) {
        if (plan != null) {
            return plan.getStep(position);
        }
        return null;
    }

    public PlanDetailVO getPlan() {
        return plan;
    }

    public boolean isPlanValid() {
        return plan != null && plan.isValid();
    }

    public PlanStepVO getFirstStep() {
        return getStepAt(0);
    }

    public PlanStepVO getStepAt(int position) {
        // Same lookup as getStep; getFirstStep goes through here with position 0.
        return plan != null ? plan.getStep(position) : null;
    }

    public int getStepCount() {
        return plan != null ? plan.getStepSize() : 0;
    }

}
