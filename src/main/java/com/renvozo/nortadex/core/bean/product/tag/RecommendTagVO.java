package com.renvozo.nortadex.core.bean.product.tag;

import com.renvozo.nortadex.core.bean.IHttpVO;

/**
 * Holder for a single recommended tag name.
 */
public class RecommendTagVO implements IHttpVO {
	
	String tagName;

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}
	
	public String getTagName() {
		return tagName;
	}
}
