/*
 * An empty IHttpVO type, with no values held.
 */
package com.renvozo.nortadex.core.bean.mpcategory.category;

import com.renvozo.nortadex.core.bean.IHttpVO;

public class MpCategoryTreeVO implements IHttpVO {
}
