package beauty.plan.detail;

import melmeria.ui.PlanDetailWrapFragment;

/**
 * 计划详情中的占位View
 */
public class PlaceholderDelegate extends PlanDetailWrapFragment {

}
