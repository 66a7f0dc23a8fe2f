/*
 * Builds the share payload for a plan: a link to the plan's detail page on the mobile host, the
 * plan icon as thumbnail, and a title worded by plan type and the user's participation status.
 * generateShareInfo asks getShareTitle for the title, which picks one of four text builders by
 * plan type. The title is reused for the WeChat, moments, QQ and Weibo fields, with a fixed string
 * resource as the description. The link is built by buildPlanUrl from getShareUrl's path.
 */
package taldaria;

import android.content.Context;
import android.text.TextUtils;

import com.renvozo.businessbase.share.ShareInfo;
import com.renvozo.businessbase.share.ShareInfoGenerator;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.TaldaRiaInfoVO;
import com.renvozo.nortadex.core.http.HostConfig;

import resources.AppResources;

public class TaldaRiaInfoProvider implements ShareInfoGenerator<TaldaRiaInfoVO> {

    /**
     * Starts and ends with a slash, so the plan id is appended directly after it.
     */
    private static final String PLAN_DETAIL_PATH = "/plan_detail/";

    @Override
    public int getChannelType() {
        return 19;
    }

    @Override
    public String getShareUrl() {
        return PLAN_DETAIL_PATH;
    }

    @Override
    public ShareInfo generateShareInfo(Context ctx, TaldaRiaInfoVO shareObject, String iconPath) {
        ShareInfo shareInfo = new ShareInfo();

        // The description for WeChat and QQ is this fixed resource text, the same for every plan.
        String shareFixText = ctx.getString(AppResources.StringRes.common_share_text_nortadex);
        String shareUrl0 = buildPlanUrl(getShareUrl(), shareObject.getPlanId());
        shareInfo.setTargetUrl(shareUrl0);
        shareInfo.setThumbUrl(shareObject.getIcon());
        shareInfo.setWeChatTitle(getShareTitle(shareObject));
        shareInfo.setWeChatDesc(shareFixText);
        shareInfo.setMomentText(getShareTitle(shareObject));
        // getShareTitle is computed again for each field. A null or empty title is dropped from
        // the Weibo text, leaving only the fixed phrase and the URL.
        if (TextUtils.isEmpty(getShareTitle(shareObject))) {
            shareInfo.setWeiboText("我在@示例应用 参加了 " + shareUrl0);
        } else {
            shareInfo.setWeiboText("我在@示例应用 参加了" + getShareTitle(shareObject) + " " + shareUrl0);
        }
        shareInfo.setQQTitle(getShareTitle(shareObject));
        shareInfo.setQQSummary(shareFixText);

        return shareInfo;
    }

    private String getShareTitle(TaldaRiaInfoVO shareObject) {
        String shareText = null;


        // A null object yields a null title.
        if (null == shareObject) {
            return shareText;
        }

        // Plan types 0 to 3 each pick their own builder, and any other type falls back to the
        // default builder, so a new type gets the default wording until a branch is added for it.
        if (0 == shareObject.getPlanType()) {
            //默认
            shareText = buildDefaultShareText(shareObject);
        } else if (1 == shareObject.getPlanType()) {
            //红包
            shareText = buildRedPacketShareText(shareObject);
        } else if (2 == shareObject.getPlanType()){
            //美肤
                shareText = buildBeautyBonusShareText(shareObject);
        } else if (3 == shareObject.getPlanType()) {
            //抽奖
            shareText = buildLotteryShareText(shareObject);
        } else {
            //默认按默认形式处理
            shareText = buildDefaultShareText(shareObject);
        }

        return shareText;
    }

    /**
     * 构建默认变美计划的分享标题
     */
    private String buildDefaultShareText(TaldaRiaInfoVO shareObject) {
        StringBuilder sb = new StringBuilder();

        // Statuses -1 and 0 produce the participant-count wording and statuses 1 and 2 the
        // days-persisted wording. Any other status leaves the builder empty, so the title becomes
        // an empty string.
        switch (shareObject.getParticipateStatus()) {
            case -1:
            case 0:
                sb.append("变美计划:  ");
                sb.append(shareObject.getPlanName() + ", ");
                // For example, plan name A with 120 participants in status 0 gives the prefix,
                // then "A, ", then "120", followed by the participating text.
                sb.append(String.valueOf(shareObject.getParticipateNumber()));
                sb.append("人都在参与, ");
                sb.append("快来和我一起变美!");
                break;
            case 1:
            case 2:
                sb.append("变美计划:  ");
                sb.append(shareObject.getPlanName() + ", ");
                sb.append("我已坚持");
                sb.append(String.valueOf(shareObject.getParticipateDays()));
                sb.append("天, ");
                sb.append("快来与我一起变美!");
                break;
            default:
                break;
        }
        return sb.toString();
    }

    /**
     * 构建红包计划分享标题
     */
    private String buildRedPacketShareText(TaldaRiaInfoVO shareObject) {
        StringBuilder sb = new StringBuilder();

        // Uses the same status grouping as the default builder, but statuses 1 and 2 also add the
        // participant count after the day count.
        switch (shareObject.getParticipateStatus()) {
            case -1:
            case 0:
                sb.append("变美计划:  ");
                sb.append(shareObject.getPlanName() + ", ");
                sb.append(String.valueOf(shareObject.getParticipateNumber()));
                sb.append("人都在参与, ");
                sb.append("快来与我一起领红包！");
                break;
            case 1:
            case 2:
                sb.append("变美计划:  ");
                sb.append(shareObject.getPlanName() + ", ");
                sb.append("我已坚持");
                sb.append(String.valueOf(shareObject.getParticipateDays()));
                sb.append("天, ");
                sb.append(String.valueOf(shareObject.getParticipateNumber()));
                sb.append("人都在参与并领取红包!");
                break;
            default:
                break;
        }
        return sb.toString();

    }

    /**
     * 构建抽奖计划分享标题
     */
    private String buildLotteryShareText(TaldaRiaInfoVO shareObject) {
        StringBuilder sb = new StringBuilder();
        // Follows the red packet builder with lottery wording; statuses outside -1 to 2 give an
        // empty title.
        switch (shareObject.getParticipateStatus()) {
            case -1:
            case 0:
                sb.append("变美计划:  ");
                sb.append(shareObject.getPlanName() + ", ");
                sb.append(String.valueOf(shareObject.getParticipateNumber()));
                sb.append("人都在参与, ");
                sb.append("快来与我一起参加并抽奖！");
                break;
            case 1:
            case 2:
                sb.append("变美计划:  ");
                sb.append(shareObject.getPlanName() + ", ");
                sb.append("我已坚持");
                sb.append(String.valueOf(shareObject.getParticipateDays()));
                sb.append("天, ");
                sb.append(String.valueOf(shareObject.getParticipateNumber()));
                sb.append("人都在参与并抽奖!");
                break;
            default:
                break;
        }
        return sb.toString();

    }

    /**
     * 构建美肤奖金计划分享标题
     */
    private String buildBeautyBonusShareText(TaldaRiaInfoVO shareObject) {
        StringBuilder sb = new StringBuilder();
        // Unlike the other builders, each of the four statuses has its own wording, and none
        // starts with the plan-label prefix. Status 2 reports the days without any participant
        // count.
        switch (shareObject.getParticipateStatus()) {
            case -1:
                sb.append(shareObject.getPlanName() + ", ");
                sb.append(String.valueOf(shareObject.getParticipateNumber()));
                sb.append("人都在瓜分美肤奖金, ");
                sb.append("快来与我一起挑战!");
                break;
            case 0:
                sb.append(shareObject.getPlanName() + ", ");
                sb.append("我和");
                sb.append(String.valueOf(shareObject.getParticipateNumber()));
                sb.append("人在瓜分美肤奖金, ");
                sb.append("快来与我一起挑战!");
                break;
            case 1:
                sb.append(shareObject.getPlanName() + ", ");
                sb.append("我已坚持");
                sb.append(String.valueOf(shareObject.getParticipateDays()));
                sb.append("天, ");
                sb.append(String.valueOf(shareObject.getParticipateNumber()));
                sb.append("人都在瓜分美肤奖金!");
                break;
            case 2:
                sb.append(shareObject.getPlanName() + ", ");
                sb.append("我已坚持");
                sb.append(String.valueOf(shareObject.getParticipateDays()));
                sb.append("天, ");
                sb.append("挑战成功并且获得美肤奖金!");
                break;
            default:
                break;
        }
        return sb.toString();
    }


    /**
     * 构建计划详情的url地址
     */
    private String buildPlanUrl(String path, long planId) {
        String host = HostConfig.getMobileUrl();

        // For example, plan id 42 yields the mobile host followed by /plan_detail/42.
        StringBuilder sb = new StringBuilder(host);
        sb.append(path);
        sb.append(planId);

        return sb.toString();
    }
}
