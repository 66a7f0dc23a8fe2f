/*
 * An empty IHttpVO type; it carries nothing.
 */
package com.renvozo.nortadex.core.bean.recommend;

import com.renvozo.nortadex.core.bean.IHttpVO;

public class ImageBannerListVO implements IHttpVO {
}
