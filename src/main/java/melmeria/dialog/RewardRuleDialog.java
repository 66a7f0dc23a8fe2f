/*
 * Entry dialog of the reward withdrawal flow: it shows the rules, and its confirm button opens
 * WithdrawDialog when the reward is already bound to WeChat, or WechatBindDialog otherwise. A
 * selectable tips text works as a checkbox; its state on confirm is saved under RULE_ACCEPTED_KEY,
 * and once that is true, show skips this dialog and opens the next step directly. The close button
 * only dismisses.
 */
package melmeria.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.device.ScreenUtils;
import app.graphics.ColorUtils;
import app.graphics.DrawableUtils;
import resources.AppResources;
import app.typeface.AppTypefaces;
import app.util.PreferenceUtils;

import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanRewardVO;
import com.renvozo.nortadex.component.dialog.AnimatedDialog;

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;

public class RewardRuleDialog extends AnimatedDialog implements View.OnClickListener {

    private static final String RULE_ACCEPTED_KEY = "reward_rule_accept_by_user";

    private TextView tipsText;
    private TextView knowBtn;
    private ImageView closeBtn;

    private PlanRewardVO reward;

    /**
     * Returns the rule dialog only when it is shown; when the rules were accepted earlier it opens
     * the next dialog itself and returns null, so the result can be null.
     */
    public static AnimatedDialog show(Activity context, PlanRewardVO reward) {
        boolean accepted = PreferenceUtils.getBoolean(RULE_ACCEPTED_KEY, false);
        if(accepted) {
            if(reward.isBindFlag()) {
                WithdrawDialog.show(context, reward);
            }else {
                WechatBindDialog.show(context, reward);
            }
        }else {
            RewardRuleDialog dialog = new RewardRuleDialog(context, reward);
            dialog.show();
            return dialog;
        }
        return null;
    }

    private RewardRuleDialog(Context context, PlanRewardVO reward) {
        super(context);
        this.reward = reward;
    }

    @Override
    public View createContentView() {
        return LayoutInflater.from(context)
                .inflate(AppResources.LayoutRes.plan_detail_reward_flow_layout, null);
    }

    @Override
    public void prepareContent() {
        getContentView().getLayoutParams().width = ScreenUtils.dpToPx(330.0F);
        getContentView().requestLayout();

        TextView thirdText = (TextView) findViewById(AppResources.IdRes.thirdTV);
        // The span covers index 10 only, the "5" of the day count, drawn in the Avenir Heavy face;
        // editing the sentence before it moves that index.
        SpannableStringBuilder builder = new SpannableStringBuilder("操作成功后，金额预计5个工作日提现到绑定的微信钱包");
        builder.setSpan(new CalligraphyTypefaceSpan(AppTypefaces.loadAvenirHeavyTypeface(context)),
                10,
                11,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        thirdText.setText(builder);

        tipsText = (TextView) findViewById(AppResources.IdRes.tipsTV);
        knowBtn = (TextView) findViewById(AppResources.IdRes.knowTV);
        closeBtn = (ImageView) findViewById(AppResources.IdRes.closeBtn);
        // Starts unselected on every show, so the saved flag becomes true only if the user selects
        // the tips text before confirming.
        tipsText.setSelected(false);
        tipsText.setOnClickListener(this);
        knowBtn.setOnClickListener(this);
        closeBtn.setOnClickListener(this);

        DrawableUtils.setRoundRectBackground(knowBtn, ColorUtils.getColor(AppResources.Color2.warmPink), ScreenUtils.dpToPx(4.0F));
    }

    @Override
    public void onClick(View v) {
        if(tipsText == v) {
            boolean newState = !tipsText.isSelected();
            tipsText.setSelected(newState);
        }else if(knowBtn == v) {
            // Without a reward nothing is saved or opened, and the dialog stays open.
            if(reward == null) {
                return;
            }
            // Stores the tips state even when false, so confirming without selecting it keeps this
            // dialog in front of later flows.
            PreferenceUtils.putBoolean(RULE_ACCEPTED_KEY, tipsText.isSelected());
            if(reward.isBindFlag()) {
                WithdrawDialog.show(context, reward);
            }else if(context instanceof Activity){
                WechatBindDialog.show((Activity)context, reward);
            }
            this.dismiss();
        }else if(closeBtn == v) {
            this.dismiss();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
