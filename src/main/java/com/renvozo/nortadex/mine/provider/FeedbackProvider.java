package com.renvozo.nortadex.mine.provider;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renvozo.businessbase.moduleservice.IFeedbackProvider;
import com.renvozo.nortadex.mine.activity.FeedbackActivity;

import java.math.BigDecimal;

/**
 * The feedback page for the other modules. An order's feedback opens the same page; the order's
 * details are not carried by it.
 */
@Route(path = IFeedbackProvider.MODULE_PATH)
public class FeedbackProvider implements IFeedbackProvider {

    @Override
    public void init(Context context) {
    }

    @Override
    public void launchPageOfFeedback(Activity activity, int bizType, long buyOrderId, String tradeStatus,
                                     String orderCreateTime, String orderPayTime, BigDecimal customerCostTotal, int bizStage) {
        FeedbackActivity.start(activity);
    }

    @Override
    public void launchPageOfFeedbackSuggestion(Context context) {
        FeedbackActivity.start(context);
    }
}
