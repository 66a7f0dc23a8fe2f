/*
 * An empty IHttpVO type; no data lives in it.
 */
package com.renvozo.nortadex.core.bean.product.tag;

import com.renvozo.nortadex.core.bean.IHttpVO;

public class TagClassifyVO implements IHttpVO {
}
