/*
 * Opens feedback pages. One is tied to an order and takes its id, status, creation and pay times,
 * total cost and stage as plain values; the other is a general suggestion page that needs only a
 * Context.
 */
package com.renvozo.businessbase.moduleservice;

import android.app.Activity;
import android.content.Context;

import java.math.BigDecimal;

public interface IFeedbackProvider extends IBaseProvider {

    String MODULE_NAME = "mpfeedback";
    String MODULE_PATH = "/mpfeedback/service";

    /**
     * @description 打开反馈页
     * @param bizType 业务类型
     * @param buyOrderId 订单号
     */
    void launchPageOfFeedback(Activity fragmentActivity, int bizType, long buyOrderId, String tradeStatus, String orderCreateTime, String orderPayTime, BigDecimal customerCostTotal, int bizStage);

    /**
     * @description 打开意见反馈页
     */
    void launchPageOfFeedbackSuggestion(Context context);
}
