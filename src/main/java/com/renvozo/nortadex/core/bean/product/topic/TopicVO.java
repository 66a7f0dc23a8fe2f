/*
 * An IHttpVO type with no fields or methods.
 */
package com.renvozo.nortadex.core.bean.product.topic;

import com.renvozo.nortadex.core.bean.IHttpVO;

public class TopicVO implements IHttpVO {
}
