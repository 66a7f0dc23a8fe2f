/*
 * Response object with two follow counters, followers and follows, each 0 until set.
 */
package com.renvozo.nortadex.core.bean.homepage;

import com.renvozo.nortadex.core.bean.IHttpVO;

public class FollowInfoVO implements IHttpVO{
	private int countFollowers;
	private int countfollows;
	public FollowInfoVO() {
		super();
	}

	public int getCountFollowers() {
		return countFollowers;
	}
	public void setCountFollowers(int countFollowers) {
		this.countFollowers = countFollowers;
	}
	public int getCountFollows() {
		// The CountFollows getter and setter read and write the lower-case countfollows field.
		return countfollows;
	}
	public void setCountFollows(int countfollows) {
		this.countfollows = countfollows;
	}
}
