/*
 * Response model for an instrument report, filled by Gson from JSON. It holds report ids, a
 * creation time, an optional earlier time and a list of detected question entries. Each entry
 * carries its own level name, progress values, comparison values, score, tips and a list of
 * LevelVO segments with a name, colour, ratio, text gravity and divider flag. Apart from
 * getLastTime, the getters and setters only pass field values through.
 */
package com.renvozo.nortadex.galderel.retrofit.bean.instrument;

import com.renvozo.nortadex.core.bean.IHttpVO;

import java.util.List;

public class InstrumentReportVO implements IHttpVO {
	private long id;
	private long userId;
	private long itemId;
	private long createTime;
	/**
	 * Boxed so that a missing JSON value stays null instead of becoming 0; getLastTime turns that
	 * null into a sentinel.
	 */
	private Long lastTime;
	private List<DetectQuestionModelsBean> detectQuestionModels;

	public long getId() {
		return id;
	}

	/**
	 * Takes an int, which is widened into the long id field.
	 */
	public void setId(int id) {
		this.id = id;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public long getItemId() {
		return itemId;
	}

	public void setItemId(long itemId) {
		this.itemId = itemId;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	/**
	 * Returns -1 when the response had no lastTime, and the stored value otherwise. For example,
	 * if lastTime is absent this returns -1, and if it is 5000 it returns 5000. Callers must treat
	 * -1 as "no value" rather than as a real time.
	 */
	public long getLastTime() {
		if (lastTime == null) {
			return -1;
		}
		return lastTime;
	}

	public void setLastTime(Long lastTime) {
		this.lastTime = lastTime;
	}

	public List<DetectQuestionModelsBean> getDetectQuestionModels() {
		return detectQuestionModels;
	}

	public void setDetectQuestionModels(List<DetectQuestionModelsBean> detectQuestionModels) {
		this.detectQuestionModels = detectQuestionModels;
	}


	/**
	 * One detected question in the report, with a current progressVal alongside lastProgressVal so
	 * both values can be read from the same entry.
	 */
	public static class DetectQuestionModelsBean implements IHttpVO {
		private int riskType;
		private String code;
		private String name;
		private String levelName;
		private float progressVal;
		private float lastProgressVal;
		private int vsEffect;
		private int vsTarget;
		private int score;

		/**
		 * Named values for riskType: RISK_NOR is 0 and RISK_H is -1. An entry whose riskType was
		 * absent from the JSON reads as 0, which equals RISK_NOR.
		 */
		public static final int RISK_NOR = 0;
		public static final int RISK_H = -1;

		public float getLastProgressVal() {
			return lastProgressVal;
		}

		public void setLastProgressVal(float lastProgressVal) {
			this.lastProgressVal = lastProgressVal;
		}

		/**
		 * Ordered segments for this question, each a LevelVO. The list is null when the JSON has
		 * none.
		 */
		private List<LevelVO> allSubTargets;

		private String tips;

		private String subTargetName;

		public List<LevelVO> getAllSubTargets() {
			return allSubTargets;
		}

		public void setAllSubTargets(List<LevelVO> allSubTargets) {
			this.allSubTargets = allSubTargets;
		}

		/**
		 * One segment of a question's level scale, with its display name, colour string, ratio,
		 * text gravity and a flag for showing a divider.
		 */
		public static class LevelVO implements IHttpVO {
			/**
			 * Named values for textGravity: LEFT is -1, CENTER is 0 and RIGHT is 1. An unset
			 * textGravity reads as 0, which equals CENTER.
			 */
			public static final int LEFT = -1;
			public static final int RIGHT = 1;
			public static final int CENTER = 0;

			private String name;
			private String color;
			private float ratio;
			private int textGravity;
			private boolean showDiv;

			public String getName() {
				return name;
			}

			public void setName(String name) {
				this.name = name;
			}

			public String getColor() {
				return color;
			}

			public void setColor(String color) {
				this.color = color;
			}

			public float getRatio() {
				return ratio;
			}

			public void setRatio(float ratio) {
				this.ratio = ratio;
			}

			public int getTextGravity() {
				return textGravity;
			}

			public void setTextGravity(int textGravity) {
				this.textGravity = textGravity;
			}

			public boolean isShowDiv() {
				return showDiv;
			}

			public void setShowDiv(boolean showDiv) {
				this.showDiv = showDiv;
			}
		}

		public int getRiskType() {
			return riskType;
		}

		public void setRiskType(int riskType) {
			this.riskType = riskType;
		}

		public float getProgressVal() {
			return progressVal;
		}

		public void setProgressVal(float progressVal) {
			this.progressVal = progressVal;
		}

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getLevelName() {
			return levelName;
		}

		public void setLevelName(String levelName) {
			this.levelName = levelName;
		}

		public int getVsEffect() {
			return vsEffect;
		}

		public void setVsEffect(int vsEffect) {
			this.vsEffect = vsEffect;
		}

		public int getVsTarget() {
			return vsTarget;
		}

		public void setVsTarget(int vsTarget) {
			this.vsTarget = vsTarget;
		}

		public int getScore() {
			return score;
		}

		public void setScore(int score) {
			this.score = score;
		}

		public String getTips() {
			return tips;
		}

		public void setTips(String tips) {
			this.tips = tips;
		}

		public String getSubTargetName() {
			return subTargetName;
		}

		public void setSubTargetName(String subTargetName) {
			this.subTargetName = subTargetName;
		}
	}
}
