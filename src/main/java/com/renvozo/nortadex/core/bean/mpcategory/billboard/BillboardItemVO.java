/*
 * An empty IHttpVO type; an instance carries nothing.
 */
package com.renvozo.nortadex.core.bean.mpcategory.billboard;

import com.renvozo.nortadex.core.bean.IHttpVO;

public class BillboardItemVO implements IHttpVO {
}
