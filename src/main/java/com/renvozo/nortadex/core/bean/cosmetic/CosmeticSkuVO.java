/*
 * Empty bean marked as IHttpVO; it declares no fields or methods.
 */
package com.renvozo.nortadex.core.bean.cosmetic;

import com.renvozo.nortadex.core.bean.IHttpVO;

public class CosmeticSkuVO implements IHttpVO {
}
