package com.renvozo.nortadex.core.bean.item;

import com.renvozo.nortadex.core.bean.IHttpVO;

/**
 * An empty IHttpVO type; no data is held by it.
 */
public class ItemListVO implements IHttpVO {
}
