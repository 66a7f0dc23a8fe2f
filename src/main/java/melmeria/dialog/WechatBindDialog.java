/*
 * Prompts the user to bind WeChat before withdrawing; the confirm button starts a WeChat login
 * through WeixinLoginHelper and closes the dialog, and the login result arrives later on an
 * anonymous WechatBindCallback. A successful bind is broadcast as a WechatHolder on the default
 * EventBus, and either outcome shows a bottom toast.
 */
package melmeria.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.device.ScreenUtils;
import app.graphics.ColorUtils;
import app.graphics.DrawableUtils;
import resources.AppResources;
import app.reward.WechatHolder;
import app.util2.WeixinLoginHelper;

import melmeria.callback.WechatBindCallback;

import com.renvozo.apputils.ui.ToastUtils;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanRewardVO;
import com.renvozo.nortadex.component.dialog.AnimatedDialog;

import org.greenrobot.eventbus.EventBus;

public class WechatBindDialog extends AnimatedDialog implements View.OnClickListener {

    private ImageView closeBtn;
    private TextView knowBtn;

    private PlanRewardVO reward;

    public static AnimatedDialog show(Activity context, PlanRewardVO reward) {
        WechatBindDialog dialog = new WechatBindDialog(context);
        dialog.reward = reward;
        dialog.show();
        return dialog;
    }

    private WechatBindDialog(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        if(v == knowBtn) { // bind
            // Login needs an Activity; with any other context nothing starts, but the dialog still
            // closes.
            if(context instanceof Activity) {
                WeixinLoginHelper.loginWeixin(
                        (Activity) context,
                        new WechatBindCallback() {
                            @Override
                            public void onBindSucceeded(PlanRewardVO.WechatVO wechatVO) {
                                // Subscribers to WechatHolder receive the flag true and the bound
                                // account, which lets other screens learn of the new binding
                                // without a reference to this dialog.
                                WechatHolder holder = new WechatHolder(true);
                                holder.setWechat(wechatVO);
                                EventBus.getDefault().post(holder);
                                ToastUtils.showBottomToast("绑定成功");
                            }

                            @Override
                            public void onBindFailed() {
                                ToastUtils.showBottomToast("绑定失败");
                            }
                        });
            }
            // Runs right after the login request starts, not after its result, so the callback can
            // fire once the dialog is gone; it only posts an event and shows toasts.
            this.dismiss();
        } else if(v == closeBtn) { // dismiss
            this.dismiss();
        }
    }

    @Override
    public View createContentView() {
        return LayoutInflater.from(context)
                .inflate(AppResources.LayoutRes.plan_detail_reward_bind_tip_layout, null);
    }

    @Override
    public void prepareContent() {
        // Fixed 330dp width, set on the inflated view's layout params and applied by
        // requestLayout.
        getContentView().getLayoutParams().width = ScreenUtils.dpToPx(330.0F);
        getContentView().requestLayout();

        closeBtn = (ImageView) findViewById(AppResources.IdRes.closeBtn);
        knowBtn = (TextView) findViewById(AppResources.IdRes.knowTV);
        knowBtn.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
        DrawableUtils.setRoundRectBackground(knowBtn, ColorUtils.getColor(AppResources.Color2.warmPink), ScreenUtils.dpToPx(4.0F));
    }
}
