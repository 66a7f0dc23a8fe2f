/*
 * Empty HTTP response bean: it declares no fields and only marks its type as an IHttpVO.
 */
package com.renvozo.nortadex.core.bean.trade.order;

import com.renvozo.nortadex.core.bean.IHttpVO;

public class HelperMessageVO implements IHttpVO {
}
