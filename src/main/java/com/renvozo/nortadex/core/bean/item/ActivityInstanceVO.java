/*
 * Base data object for a timed item activity, holding ids, texts, a rule and three timestamps. The
 * nested StateTimeDiff reads the server clock from ServerTimeSync and places the activity in an
 * ActivityState phase together with the time left or elapsed; isValidActivity reduces that to
 * whether the activity is running now. The clock is read on every call, so results change over
 * time.
 */
package com.renvozo.nortadex.core.bean.item;

import com.renvozo.nortadex.core.bean.IHttpVO;

import app.user.ServerTimeSync;

/**
 * 活动（折扣、抢购）
 * 
 */
public class ActivityInstanceVO implements IHttpVO {

	private static final long serialVersionUID = -338574571081717503L;
	protected Long id;
	protected Long activityId;
	protected Integer status;
	protected String name;
	/**
	 * create tests the clock against effectStartTime, then saleTime, then effectEndTime, so the
	 * phases only make sense when these rise in that order and share the server time's unit.
	 */
	protected long effectStartTime;
	protected long effectEndTime;
	protected String uniqueCode;
	protected long saleTime;
	private String listTagText;
	private String detailTagText;
	private String description;
	protected ActivityRuleVO activityRuleVO;

	public String getUniqueCode() {
		return uniqueCode;
	}

	public void setUniqueCode(String uniqueCode) {
		this.uniqueCode = uniqueCode;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setListTagText(String listTagText) {
		this.listTagText = listTagText;
	}

	public String getListTagText() {
		return listTagText;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getEffectStartTime() {
		return effectStartTime;
	}

	public void setEffectStartTime(long effectStartTime) {
		this.effectStartTime = effectStartTime;
	}

	public long getEffectEndTime() {
		return effectEndTime;
	}

	public void setEffectEndTime(long effectEndTime) {
		this.effectEndTime = effectEndTime;
	}

	public long getSaleTime() {
		return saleTime;
	}

	public void setSaleTime(long saleTime) {
		this.saleTime = saleTime;
	}

	public ActivityRuleVO getActivityRuleVO() {
		return activityRuleVO;
	}

	public void setActivityRuleVO(ActivityRuleVO activityRuleVO) {
		this.activityRuleVO = activityRuleVO;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Long getActivityId() {
		return activityId;
	}

	public void setActivityId(Long activityId) {
		this.activityId = activityId;
	}

	public String getDetailTagText() {
		return detailTagText;
	}

	public void setDetailTagText(String detailTagText) {
		this.detailTagText = detailTagText;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public StateTimeDiff getStateTimeDiff() {
		return StateTimeDiff.create(this);
	}

	/**
	 * True only in BeginToEnd; Unknown, returned when no server time is known, counts as not
	 * valid.
	 */
	public boolean isValidActivity() {
		ActivityInstanceVO.ActivityState activityState = getStateTimeDiff().getState();
		return activityState != null && activityState == ActivityInstanceVO.ActivityState.BeginToEnd;
	}

	public enum ActivityState {
		Prepare, BeginToStart, BeginToEnd, End, Unknown
	}

	public static class StateTimeDiff {
		ActivityState state;
		long timeDiff;

		StateTimeDiff(long timeDiff, ActivityState state) {
			this.timeDiff = timeDiff;
			this.state = state;
		}

		public ActivityState getState() {
			return state;
		}

		public long getTimeDiff() {
			return timeDiff;
		}

		/**
		 * Without server time the result is Unknown with difference 0. With start 100, sale 200,
		 * end 300: now 50 gives Prepare, 150 until sale; now 150 gives BeginToStart, 50 until
		 * sale; now 250 gives BeginToEnd, 50 until end; now 350 gives End, 50 since end.
		 */
		public static StateTimeDiff create(ActivityInstanceVO activity) {
			Long now = ServerTimeSync.getInstance().getServerTime();
			if (now == null) {
				return new StateTimeDiff(0, ActivityState.Unknown);
			}
			// An ItemActivityInstanceVO with start time 0 stays in Prepare whatever the clock
			// reads, still counting to saleTime.
			if ((activity.effectStartTime == 0 && activity instanceof ItemActivityInstanceVO) || now < activity.effectStartTime) {
				return new StateTimeDiff(activity.saleTime - now, ActivityState.Prepare);
			} else if (now < activity.saleTime) {
				return new StateTimeDiff(activity.saleTime - now, ActivityState.BeginToStart);
			} else if (now < activity.effectEndTime) {
				return new StateTimeDiff(activity.effectEndTime - now, ActivityState.BeginToEnd);
			} else {
				return new StateTimeDiff(now - activity.effectEndTime, ActivityState.End);
			}
		}
	}

}
