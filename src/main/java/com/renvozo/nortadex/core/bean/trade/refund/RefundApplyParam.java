/*
 * Empty HTTP request parameter: it declares no fields and only marks its type as an IHttpParam.
 */
package com.renvozo.nortadex.core.bean.trade.refund;

import com.renvozo.nortadex.core.bean.IHttpParam;

public class RefundApplyParam implements IHttpParam {
}
