/*
 * Serializable holder carrying a single recommended tag name through a plain getter and setter.
 */
package com.renvozo.nortadex.publish.tag.bean;

import java.io.Serializable;

/**
 * 推荐标签VO
 */
public class RecommendTagVO implements Serializable {
	String tagName;

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

	public String getTagName() {
		return tagName;
	}
}
