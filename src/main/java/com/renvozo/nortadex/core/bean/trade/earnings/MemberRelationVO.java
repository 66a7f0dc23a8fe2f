/*
 * Empty HTTP response bean: it declares no fields and only marks its type as an IHttpVO.
 */
package com.renvozo.nortadex.core.bean.trade.earnings;

import com.renvozo.nortadex.core.bean.IHttpVO;

public class MemberRelationVO implements IHttpVO {
}
