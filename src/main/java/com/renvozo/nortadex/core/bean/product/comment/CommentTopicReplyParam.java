package com.renvozo.nortadex.core.bean.product.comment;

import com.renvozo.nortadex.core.bean.IHttpParam;

/**
 * An IHttpParam type with nothing declared, so it carries no data.
 */
public class CommentTopicReplyParam implements IHttpParam {
}
