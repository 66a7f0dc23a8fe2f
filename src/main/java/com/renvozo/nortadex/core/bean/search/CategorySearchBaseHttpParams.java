/*
 * An empty IHttpVO type; despite its name, it declares no parameters.
 */
package com.renvozo.nortadex.core.bean.search;

import com.renvozo.nortadex.core.bean.IHttpVO;

public class CategorySearchBaseHttpParams implements IHttpVO {
}
