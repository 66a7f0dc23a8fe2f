/*
 * Server model for one step of a plan, read from JSON by Gson. Several JSON keys map onto renamed
 * fields through @SerializedName. Besides plain accessors, the class filters its video list down
 * to entries with a non-empty URL, and hasVideos and hasManyVideos count that filtered list.
 * StepVideoInfoVO supplies the validity test and an MD5 of the video URL, and StepTipVO holds the
 * title and content checked by the empty-tip helpers.
 */
package com.renvozo.nortadex.galderel.retrofit.bean.melmeria;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.renvozo.nortadex.core.bean.IHttpVO;

import common.CollectionUtils;
import app.crypto.Md5Utils;

import java.util.ArrayList;
import java.util.List;

public class PlanStepVO implements IHttpVO {

	/**
	 * Used only as a holder of int constants for the type field; it is never applied as an
	 * annotation here.
	 */
	public @interface StepType {
		int UNKNOWN = -1;
		int COUNTDOWN = 0;
		int TYPE_ONE = 1;
		int NORMAL = 2;
		int TYPE_THREE = 3;
		int TYPE_FOUR = 4;
	}

	long id;
	long planId;

	/**
	 * 步骤名
	 */
	String name;

	/**
	 * 序号
	 * 0:循环
	 * 1、2....:第几步
	 */
	int ordered;

	/**
	 * -1:未知
	 * 0:循环
	 * 1:背面模板
	 * 2:正面模板
	 */
	int type = -1;

	/**
	 * 做此步骤需要的分钟数
	 */
	int minutes;
	/**
	 * 正面模板非循环步骤会有
	 */
	@SerializedName("pic")
	String picUrl;

	@SerializedName("introPic")
	String introPicUrl;

	@SerializedName("tips")
	StepTipVO stepTipInfo;

	@SerializedName("videos")
	List<StepVideoInfoVO> videoList;

	public String getIntroPicUrl() {
		return introPicUrl;
	}

	public void setIntroPicUrl(String introPicUrl) {
		this.introPicUrl = introPicUrl;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getPlanId() {
		return planId;
	}

	public void setPlanId(long planId) {
		this.planId = planId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getOrdered() {
		return ordered;
	}

	public void setOrdered(int ordered) {
		this.ordered = ordered;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getMinutes() {
		return minutes;
	}

	public void setMinutes(int minutes) {
		this.minutes = minutes;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public StepTipVO getStepTipInfo() {
		return stepTipInfo;
	}

	public void setStepTipInfo(StepTipVO stepTipInfo) {
		this.stepTipInfo = stepTipInfo;
	}

	public List<StepVideoInfoVO> getVideoList() {
		return videoList;
	}

	public void setVideoList(List<StepVideoInfoVO> videoList) {
		this.videoList = videoList;
	}

	/**
	 * Treats a tip as present only when the tip object exists and both its title and content are
	 * non-empty. A tip with a title but an empty content counts as empty.
	 */
	public boolean isEmptyTip() {
		StepTipVO tipVO = getStepTipInfo();
		return tipVO == null || TextUtils.isEmpty(tipVO.title) || TextUtils.isEmpty(tipVO.content);
	}

	/**
	 * Counts only videos with a non-empty URL. For example, three entries of which one has an
	 * empty URL give 2, so this returns true; a single valid entry returns false.
	 */
	public boolean hasManyVideos() {
		return CollectionUtils.size(getValidStepVideoList()) > 1;
	}

	/**
	 * Builds a new list on every call and keeps videoList order, adding only entries whose isValid
	 * is true. A null videoList gives an empty list, so the result is never null, and changes to
	 * the returned list do not touch videoList.
	 */
	public List<StepVideoInfoVO> getValidStepVideoList() {
		List<StepVideoInfoVO> validVideoList = new ArrayList<>();
		if (videoList == null) {
			return validVideoList;
		}
		for (StepVideoInfoVO videoVO : videoList) {
			if (videoVO.isValid()) {
				validVideoList.add(videoVO);
			}
		}
		return validVideoList;
	}

	/**
	 * Matches by identity (==), not equals, so only the very same instance is found. The index
	 * refers to the full videoList, including entries with no URL. For example, with videoList [a
	 * without URL, b], passing b returns 1 even though b sits at index 0 of getValidStepVideoList.
	 * The method returns -1 for a null argument, when CollectionUtils reports the list empty, or
	 * when no element matches.
	 */
	public int getVideoListIndex(StepVideoInfoVO videoInfoVO) {
		if (videoInfoVO == null || CollectionUtils.isEmpty(videoList)) {
			return -1;
		}
		int length = videoList.size();
		for (int i = 0; i < length; i++) {
			if (videoInfoVO == videoList.get(i)) {
				return i;
			}
		}
		return -1;
	}


	/**
	 * True only when type is StepType.COUNTDOWN (0).
	 */
	public boolean isCountDownStep() {
		return type == StepType.COUNTDOWN;
	}

	/**
	 * True only when type is StepType.NORMAL (2).
	 */
	public boolean isNormalStep() {
		return type == StepType.NORMAL;
	}

	public static class StepTipVO implements IHttpVO {
		String title;
		String content;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}
	}

	/**
	 * One video of a step. The JSON keys coverPic, url, size and id are renamed to the fields
	 * below, while isSelected and introPic keep their Java names.
	 */
	public static class StepVideoInfoVO implements IHttpVO {

		/**
		 * 缩略图
		 */
		@SerializedName("coverPic")
		String coverPicUrl;

		@SerializedName("url")
		String videoUrl;

		/**
		 * 播放时长
		 */
		int duration;

		@SerializedName("size")
		long videoLengthKB;
		@SerializedName("id")
		long videoId;
		String name;
		int ordered;
		StepTipVO tips;
		private boolean isSelected;
		private String introPic;

		public String getIntroPic() {
			return introPic;
		}

		public void setIntroPic(String introPic) {
			this.introPic = introPic;
		}

		public boolean isSelected() {
			return isSelected;
		}

		public void setSelected(boolean selected) {
			isSelected = selected;
		}

		public StepTipVO getTips() {
			return tips;
		}

		/**
		 * Same rule as PlanStepVO.isEmptyTip: empty unless the tips object exists and both its
		 * title and content are non-empty.
		 */
		public boolean isEmptyTips() {
			return tips == null || TextUtils.isEmpty(tips.title) || TextUtils.isEmpty(tips.content);
		}

		public void setVideoUrl(String url) {
			videoUrl = url;
		}

		public void setDuration(int duration) {
			this.duration = duration;
		}

		public long getVideoId() {
			return videoId;
		}

		public void setVideoId(long videoId) {
			this.videoId = videoId;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public int getOrdered() {
			return ordered;
		}

		public void setOrdered(int ordered) {
			this.ordered = ordered;
		}

		public String getCoverPicUrl() {
			return coverPicUrl;
		}

		public void setCoverPicUrl(String coverPicUrl) {
			this.coverPicUrl = coverPicUrl;
		}

		public int getDuration() {
			return duration;
		}

		public String getVideoUrl() {
			return videoUrl;
		}

		public long getVideoLengthKB() {
			return videoLengthKB;
		}

		public void setVideoLengthKB(long videoLengthKB) {
			this.videoLengthKB = videoLengthKB;
		}

		/**
		 * Returns "" for a null or empty URL, and otherwise the Md5Utils digest of the URL. Two
		 * entries with the same URL therefore give the same value.
		 */
		public String getVideoMd5() {
			if (TextUtils.isEmpty(videoUrl)) {
				return "";
			}
			return Md5Utils.md5(videoUrl);
		}

		/**
		 * A video counts as valid when its URL is non-empty. This is the only filter used by
		 * getValidStepVideoList.
		 */
		public boolean isValid() {
			return !TextUtils.isEmpty(videoUrl);
		}
	}

	/**
	 * True when at least one video has a non-empty URL. It builds the filtered list on each call.
	 */
	public boolean hasVideos(){
		return getValidStepVideoList().size() > 0;
	}
}
