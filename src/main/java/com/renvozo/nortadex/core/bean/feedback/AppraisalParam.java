/*
 * Request parameter for submitting an appraisal of one sub-order, carrying the order and user ids,
 * an anonymity flag, a score, text and attached pictures. The static factory fills every field in
 * one call and turns the picture list into a single JSON string, so the request carries the
 * pictures as text rather than as a list.
 */
package com.renvozo.nortadex.core.bean.feedback;

import com.renvozo.nortadex.core.bean.IHttpParam;

import json.GsonUtils;

import java.util.List;

public class AppraisalParam implements IHttpParam {
	long subOrderId;
    long userId;
    int isAnonymity;
    int score;
    String content;
    /**
     * When the object is built through patchAppraisalParam, this holds the JSON text of the whole
     * picture list.
     */
    String contentPicUrl;

    public long getSubOrderId() {
		return subOrderId;
	}

	public void setSubOrderId(long subOrderId) {
		this.subOrderId = subOrderId;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public int getIsAnonymity() {
		return isAnonymity;
	}

	public void setIsAnonymity(int isAnonymity) {
		this.isAnonymity = isAnonymity;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContentPicUrl() {
		return contentPicUrl;
	}

	public void setContentPicUrl(String contentPicUrl) {
		this.contentPicUrl = contentPicUrl;
	}

	public static AppraisalParam patchAppraisalParam(long subOrderId, long userId, int isAnonymity, int score, String content, List<AppraisalImgParam> contentPicUrl) {
		AppraisalParam param = new AppraisalParam();
		param.setSubOrderId(subOrderId);
		param.setUserId(userId);
		param.setIsAnonymity(isAnonymity);
		param.setScore(score);
		param.setContent(content);
		param.setContentPicUrl(GsonUtils.toJsonPlain(contentPicUrl));
		return param;
	}
}
