/*
 * Empty bean marked as IHttpVO; it declares no fields or methods.
 */
package com.renvozo.nortadex.core.bean.app;

import com.renvozo.nortadex.core.bean.IHttpVO;

public class PromotionVO implements IHttpVO {
}
