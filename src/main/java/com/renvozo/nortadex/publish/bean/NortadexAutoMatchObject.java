/*
 * Base for publish beans carrying a match rule, which starts as "#" until set, and the text found
 * under that rule; both travel with Java serialization of subclasses.
 */
package com.renvozo.nortadex.publish.bean;

import java.io.Serializable;

public class NortadexAutoMatchObject implements Serializable {
	/**
	 * 匹配规则
	 */
	private String objectMatchRule = "#";
	/**
	 * 匹配后到内容
	 */
	private String objectMatchText;

	public String getObjectMatchRule() {
		return objectMatchRule;
	}

	public void setObjectMatchRule(String objectMatchRule) {
		this.objectMatchRule = objectMatchRule;
	}

	public String getObjectMatchText() {
		return objectMatchText;
	}

	public void setObjectMatchText(String objectMatchText) {
		this.objectMatchText = objectMatchText;
	}
}
