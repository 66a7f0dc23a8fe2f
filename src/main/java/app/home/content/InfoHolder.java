/*
 * Fills the info block under a post: publish time, like and collect numbers, an address line, a
 * topics line and a link to a plan. bind keeps the model and draws everything. changeLikeCount and
 * changeCollectCount then edit that same model in place and redraw only the matching number, so
 * they must run after a bind with a non-null model.
 */
package app.home.content;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvozo.nortadex.R;
import app.datetime.DateUtils;
import app.feed.model.FeedContentModel;
import app.nortadex.common.TopicTextHelper;
import app.text.StringUtils;
import com.renvozo.apputils.StringValidator;
import com.renvozo.businessbase.moduleservice.ModuleServiceManager;
import com.renvozo.nortadex.core.bean.feed.FeedPlanInfoVO;
import common.CollectionUtils;

import java.util.Date;

public class InfoHolder extends RecyclerView.ViewHolder {

    private TextView addressText;
    private TextView topicsText;
    private TextView publishTimeText;
    private TextView collectNumText;
    private TextView likeNumText;
    private LinearLayout planLayout;
    private TextView planText;

    /**
     * Model from the last non-null bind; the count methods change its fields directly.
     */
    private FeedContentModel info;

    public InfoHolder(View itemView) {
        super(itemView);
        addressText = itemView.findViewById(R.id.tv_home_content_address);
        topicsText = itemView.findViewById(R.id.tv_home_content_topics);
        publishTimeText = itemView.findViewById(R.id.tvPublishTime);
        collectNumText = itemView.findViewById(R.id.tvCollectNum);
        likeNumText = itemView.findViewById(R.id.tvLikeNum);
        planLayout = itemView.findViewById(R.id.llPlan);
        planText = itemView.findViewById(R.id.tvPlan);
    }

    public void bind(FeedContentModel model) {
        // A null model leaves the views showing whatever the previous bind set.
        if (model == null) {
            return;
        }
        this.info = model;
        // The timestamp is handed to Date as milliseconds since the epoch.
        publishTimeText.setText(DateUtils.formatTimeAgoMedium(new Date(info.timestamp)));
        updateLikeNum();
        updateCollectNum();

        // The content field is shown as the address. When StringValidator recognizes it as a
        // municipality, the name it returns is shown instead of the raw text.
        if (TextUtils.isEmpty(info.content)) {
            addressText.setVisibility(View.GONE);
        } else {
            addressText.setVisibility(View.VISIBLE);
            if (StringValidator.isMunicipality(info.content)) {
                addressText.setText(StringValidator.getMunicipalityName(info.content));
            } else {
                addressText.setText(info.content);
            }
        }

        if (TextUtils.isEmpty(info.title)) {
            topicsText.setVisibility(View.GONE);
        } else {
            topicsText.setVisibility(View.VISIBLE);
            TopicTextHelper.setFeedTopicText(topicsText, info.title, info.topics, true);
        }

        // Only the first plan is used; a null plan or a blank name hides the row, just as an empty
        // list does.
        if (!CollectionUtils.isEmpty(info.plans)) {
            final FeedPlanInfoVO plan = info.plans.get(0);
            if (plan == null || StringUtils.isBlank(plan.getPlanName())) {
                planLayout.setVisibility(View.GONE);
            } else {
                planLayout.setVisibility(View.VISIBLE);
                planText.setText(plan.getPlanName());
                // A tap opens the plan page only for a valid plan. Otherwise the listener is
                // cleared so that a reused holder does not keep a listener from an earlier plan.
                if (plan.isPlanValid()) {
                    planLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ModuleServiceManager.getLanvaVoProvider().launchPageOfMelmeRia(v.getContext(), plan.getPlanId());
                        }
                    });
                } else {
                    planLayout.setOnClickListener(null);
                }
            }
        } else {
            planLayout.setVisibility(View.GONE);
        }
    }

    private void updateLikeNum() {
        // The index field is what is shown as the like number. A value of 0 hides the text, and
        // any other value, including a negative one, is shown.
        if (info.index != 0) {
            likeNumText.setText(likeNumText.getContext().getString(R.string.content_like_num, info.index));
            likeNumText.setVisibility(View.VISIBLE);
        } else {
            likeNumText.setVisibility(View.GONE);
        }
    }

    private void updateCollectNum() {
        // The total field follows the same rule as the collect number: hidden at 0 and shown
        // otherwise.
        if (info.total != 0) {
            collectNumText.setText(collectNumText.getContext().getString(R.string.content_collect_num, info.total));
            collectNumText.setVisibility(View.VISIBLE);
        } else {
            collectNumText.setVisibility(View.GONE);
        }
    }

    /**
     * Adjusts the stored count by one and redraws it; for example, index 3 with increase false
     * becomes 2. Requires a prior bind, since info is read here.
     */
    public void changeLikeCount(boolean increase) {
        info.index = increase? info.index + 1 : info.index - 1;
        updateLikeNum();
    }

    public void changeCollectCount(boolean increase) {
        info.total = increase? info.total + 1 : info.total - 1;
        updateCollectNum();
    }
}
