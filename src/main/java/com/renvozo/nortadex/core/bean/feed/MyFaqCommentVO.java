/*
 * An empty IHttpVO type with no fields, so it carries no data.
 */
package com.renvozo.nortadex.core.bean.feed;

import com.renvozo.nortadex.core.bean.IHttpVO;

public class MyFaqCommentVO implements IHttpVO {
}
