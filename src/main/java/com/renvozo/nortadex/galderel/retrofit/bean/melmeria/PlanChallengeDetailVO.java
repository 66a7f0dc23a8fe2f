/*
 * Describes a plan challenge through flags, plan and activity names, start and end times, money
 * amounts, several counts and a bonus structure. The first group of fields has getters and
 * setters; the group declared after them has getters only, so their values can come only from code
 * inside the class or from reflection. No method computes one field from another.
 */
package com.renvozo.nortadex.galderel.retrofit.bean.melmeria;

import com.renvozo.nortadex.core.bean.IHttpVO;

public class PlanChallengeDetailVO implements IHttpVO {
    /**
     * completed and the later finished are separate flags, and nothing here keeps them in step.
     */
    private boolean completed;
    private String planName;
    private String activityName;
    private long startTime;
    private long endTime;
    /**
     * reward and bonusPool are doubles, so sums of them carry binary rounding error; for example
     * 0.1 + 0.2 gives 0.30000000000000004.
     */
    private double reward;
    /**
     * totalCount and completedCount are stored independently; nothing checks that completedCount
     * stays within totalCount.
     */
    private int totalCount;
    private int completedCount;
    private double bonusPool;

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public double getReward() {
        return reward;
    }

    public void setReward(double reward) {
        this.reward = reward;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getCompletedCount() {
        return completedCount;
    }

    public void setCompletedCount(int completedCount) {
        this.completedCount = completedCount;
    }

    public double getBonusPool() {
        return bonusPool;
    }

    public void setBonusPool(double bonusPool) {
        this.bonusPool = bonusPool;
    }

    /** What the challenge costs to join and pays on success, in yuan. */
    private double payAmount;
    private double awardAmount;
    private int applyCount;
    private int failCount;
    /** The day's window for completing the plan, in seconds of the day. */
    private long minCompleteTime;
    /**
     * maxCompleteTime is the end of that window; nothing checks that it is not before
     * minCompleteTime.
     */
    private long maxCompleteTime;
    private boolean finished;
    private BaredChallengeBonusVO bonusStructure;

    public double getPayAmount() {
        return payAmount;
    }

    public double getAwardAmount() {
        return awardAmount;
    }

    public int getApplyCount() {
        return applyCount;
    }

    public int getFailCount() {
        return failCount;
    }

    public long getMinCompleteTime() {
        return minCompleteTime;
    }

    public long getMaxCompleteTime() {
        return maxCompleteTime;
    }

    public boolean isFinished() {
        return finished;
    }

    public BaredChallengeBonusVO getBonusStructure() {
        return bonusStructure;
    }
}
