package com.renvozo.nortadex.galderel.retrofit.bean.melmeria;

import com.renvozo.nortadex.core.bean.IHttpVO;
import java.util.List;

public class PlanDetailVO implements IHttpVO {
    private boolean participated;
    private boolean expired;
    private String currentSelectPlanRecordVO;
    private String trigger;
    private boolean completed;
    private List<Object> records;
    private int currentDay;
    private int id;
    private boolean normalPlan;
    private boolean countDownPlan;
    private String step;
    private long startTime;
    private String activity;
    private String name;
    private int showStatus;
    private String coverPic;
    private int userCount;
    private String users;
    private boolean appLocalDeleted;
    private String icon;
    private int openStatus;
    private boolean valid;
    private int stepSize;
    private String totalStepVideos;
    private List<Object> list;
    private String context;
    private String code;
    private String tag;
    private boolean softPlan;
    private boolean sleepPlan;
    private boolean morningPlan;
    private int userCompletedCount;

    public boolean isParticipated() {
        return participated;
    }

    public void setParticipated(boolean participated) {
        this.participated = participated;
    }

    public boolean isExpired() {
        return expired;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    public String getCurrentSelectPlanRecordVO() {
        return currentSelectPlanRecordVO;
    }

    public void setCurrentSelectPlanRecordVO(String currentSelectPlanRecordVO) {
        this.currentSelectPlanRecordVO = currentSelectPlanRecordVO;
    }

    public String getTrigger() {
        return trigger;
    }

    public void setTrigger(String trigger) {
        this.trigger = trigger;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public List<Object> getRecords() {
        return records;
    }

    public void setRecords(List<Object> records) {
        this.records = records;
    }

    public int getCurrentDay() {
        return currentDay;
    }

    public void setCurrentDay(int currentDay) {
        this.currentDay = currentDay;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isNormalPlan() {
        return normalPlan;
    }

    public void setNormalPlan(boolean normalPlan) {
        this.normalPlan = normalPlan;
    }

    public boolean isCountDownPlan() {
        return countDownPlan;
    }

    public void setCountDownPlan(boolean countDownPlan) {
        this.countDownPlan = countDownPlan;
    }

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getShowStatus() {
        return showStatus;
    }

    public void setShowStatus(int showStatus) {
        this.showStatus = showStatus;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public String getUsers() {
        return users;
    }

    public void setUsers(String users) {
        this.users = users;
    }

    public boolean isAppLocalDeleted() {
        return appLocalDeleted;
    }

    public void setAppLocalDeleted(boolean appLocalDeleted) {
        this.appLocalDeleted = appLocalDeleted;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getOpenStatus() {
        return openStatus;
    }

    public void setOpenStatus(int openStatus) {
        this.openStatus = openStatus;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public int getStepSize() {
        return stepSize;
    }

    public void setStepSize(int stepSize) {
        this.stepSize = stepSize;
    }

    public String getTotalStepVideos() {
        return totalStepVideos;
    }

    public void setTotalStepVideos(String totalStepVideos) {
        this.totalStepVideos = totalStepVideos;
    }

    public List<Object> getList() {
        return list;
    }

    public void setList(List<Object> list) {
        this.list = list;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isSoftPlan() {
        return softPlan;
    }

    public void setSoftPlan(boolean softPlan) {
        this.softPlan = softPlan;
    }

    public boolean isSleepPlan() {
        return sleepPlan;
    }

    public void setSleepPlan(boolean sleepPlan) {
        this.sleepPlan = sleepPlan;
    }

    public boolean isMorningPlan() {
        return morningPlan;
    }

    public void setMorningPlan(boolean morningPlan) {
        this.morningPlan = morningPlan;
    }

    public int getUserCompletedCount() {
        return userCompletedCount;
    }

    public void setUserCompletedCount(int userCompletedCount) {
        this.userCompletedCount = userCompletedCount;
    }
}
