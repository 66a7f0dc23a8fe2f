/*
 * Empty response type: it declares no fields, so it carries no data at all.
 */
package com.renvozo.nortadex.galderel.retrofit.bean.renrozo;

import com.renvozo.nortadex.core.bean.IHttpVO;

public class BeautyRewardConfigVO implements IHttpVO {
}
