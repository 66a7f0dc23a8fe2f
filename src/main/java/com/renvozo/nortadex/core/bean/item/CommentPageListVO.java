/*
 * Page of comments of element type T that adds the share of good comments, null when absent.
 */
package com.renvozo.nortadex.core.bean.item;

import com.renvozo.nortadex.core.bean.PageListVO;

public class CommentPageListVO<T> extends PageListVO<T> {
	private Double goodRatio;

	public Double getGoodRatio() {
		return goodRatio;
	}

	public void setGoodRatio(Double goodRatio) {
		this.goodRatio = goodRatio;
	}
}
