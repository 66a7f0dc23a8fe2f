/*
 * Extends the record state with an activity and a red packet and turns them into a reward status.
 * getRewardStatus runs an ordered set of checks, and the first check that matches decides the
 * result.
 */
package app.melmeria.state;

import com.renvozo.apputils.PriceFormatter;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanDetailVO;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Description : 活动状态以及抽奖状态 */
public class PlanActivityState extends PlanRecordState {

  private PlanDetailVO.PlanActivityVO activity;
  private PlanDetailVO.PlanActivityRedPacketVO redPacket;

  public PlanDetailVO.PlanActivityVO getActivity() {
    return activity;
  }

  public void setActivity(PlanDetailVO.PlanActivityVO activity) {
    this.activity = activity;
  }

  public void setRedPacket(PlanDetailVO.PlanActivityRedPacketVO luckyRedPacketVO) {
    this.redPacket = luckyRedPacketVO;
  }

  public String getRedPacketAmountText() {
    if (this.redPacket == null) {
      return "";
    }
    return PriceFormatter.formatTrimmed(redPacket.getAmount());
  }

  public int getRewardStatus() {
    if (activity == null || redPacket == null || redPacket.getAmount() <= 0) {
      return RewardStatus.STATUS_UNAVAILABLE;
    }

    if (isExpanded() || !activity.isParticipated()) {
      return RewardStatus.STATUS_PENDING;
    }

    // 参加了活动,但是红包已经领取
    if (redPacket.isReceived()) {
      return RewardStatus.STATUS_RECEIVED;
    }

    // From here on the inherited record must be bound, since both checks below read it. Example:
    // the user joined, the packet is not received, the activity is valid, and the record is day 3
    // with current day 5; the result is STATUS_CLAIMED.
    if (!activity.isActivityValid() || isBeforeCurrentDay()) {
      return RewardStatus.STATUS_CLAIMED;
    }

    // On the current day the status depends on completion: completed gives STATUS_CLAIMED,
    // otherwise STATUS_PENDING. Days after the current day fall through to pending.
    if (getRecord().getDay() == getCurrentDay()) {
      // 本期的日期
      return getRecord().isCompleted() ? RewardStatus.STATUS_CLAIMED : RewardStatus.STATUS_PENDING;
    }

    return RewardStatus.STATUS_PENDING;
  }

  @Retention(RetentionPolicy.SOURCE)
  public @interface RewardStatus {
    // 不可领取状态
    int STATUS_UNAVAILABLE = 0;
    // 未领取
    int STATUS_PENDING = 1;
    // 已领取
    int STATUS_RECEIVED = 2;
    int STATUS_CLAIMED = 3;
  }
}
