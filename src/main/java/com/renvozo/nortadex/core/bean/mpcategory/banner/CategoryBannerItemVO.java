/*
 * An IHttpVO type declaring no members, so it holds no data.
 */
package com.renvozo.nortadex.core.bean.mpcategory.banner;

import com.renvozo.nortadex.core.bean.IHttpVO;

public class CategoryBannerItemVO implements IHttpVO {
}
