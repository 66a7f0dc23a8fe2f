/*
 * Builds the sketch section of a report, where one view holder shows a score view, a delayed
 * status tip and icon, a promise image and three skin rows taken from a LanvaVoReportVO. On the
 * adapter's first bind only, the holder updates the score view, stores itself in statusHolder and
 * schedules a status reveal through ThreadUtils.postDelayed. Later binds refresh only the image
 * and the rows. release() cancels and nulls that holder's animator, and this also stops a reveal
 * that is still pending, because the posted task checks for a null animator.
 */
package app.pridazo;

import android.animation.ValueAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvozo.apputils.ui.ImageLoader;
import com.renvozo.businessbase.moduleservice.ModuleServiceManager;
import com.renvozo.nortadex.galderel.beautyreportv2.widget.ReportScoreView;
import com.renvozo.nortadex.galderel.beautyreportv2.widget.SketchItemLayout;
import com.renvozo.nortadex.galderel.retrofit.bean.report.LanvaVoReportAgeVO;
import com.renvozo.nortadex.galderel.retrofit.bean.report.LanvaVoReportSkinColorVO;
import com.renvozo.nortadex.galderel.retrofit.bean.report.LanvaVoReportSkinTypeVO;
import com.renvozo.nortadex.galderel.retrofit.bean.report.LanvaVoReportVO;

import java.util.Locale;

import reportbase.BaseSketchAdapter;
import reportbase.BaseViewHolder;
import com.renvozo.nortadex.R;
import app.thread.ThreadUtils;

public class SketchReportAdapter extends BaseSketchAdapter {
    /**
     * Kept on the adapter rather than the holder, so the score update and the status reveal run
     * once per adapter even when a holder is bound again.
     */
    private boolean firstBind = true;

    /**
     * Holder that owns the pending status reveal, so release() can cancel it.
     */
    private SketchViewHolder statusHolder;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSketchHolder(parent, viewType);
    }

    /**
     * Inflates with attachToRoot false because RecyclerView attaches item views itself.
     */
    public BaseViewHolder createSketchHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.lanvavo_report_sketch_layout, parent, false);
        return new SketchViewHolder(itemView);
    }

    /**
     * Runs the base release first and then stops the reveal. Nulling scoreAnimator matters: a
     * reveal task still waiting out its delay sees null and returns without setting text or
     * starting anything.
     */
    @Override
    public void release() {
        super.release();
        if (statusHolder != null && statusHolder.scoreAnimator != null) {
            statusHolder.scoreAnimator.cancel();
            statusHolder.scoreAnimator.removeAllUpdateListeners();
            statusHolder.scoreAnimator = null;
        }
        statusHolder = null;
    }

    private final class SketchViewHolder extends BaseViewHolder {
        /**
         * Top of the score range. The reveal delay grows as the score falls below it.
         */
        private static final int MAX_SCORE = 100;
        private ValueAnimator scoreAnimator;
        private ReportScoreView scoreView;
        private TextView statusTipView;
        private ImageView statusIconView;
        private SketchItemLayout skinTypeItem;
        private SketchItemLayout skinColorItem;
        private SketchItemLayout skinAgeItem;
        private ImageView promiseImage;

        public SketchViewHolder(View itemView) {
            super(itemView);
            scoreView = (ReportScoreView) itemView.findViewById(R.id.scoreView);
            statusTipView = (TextView) itemView.findViewById(R.id.tvStatusTip);
            statusIconView = (ImageView) itemView.findViewById(R.id.ivStatus);

            skinTypeItem = (SketchItemLayout) itemView.findViewById(R.id.sketchSkinType);
            skinColorItem = (SketchItemLayout) itemView.findViewById(R.id.sketchSkinColor);
            skinAgeItem = (SketchItemLayout) itemView.findViewById(R.id.sketchSkinAge);

            promiseImage = (ImageView) itemView.findViewById(R.id.ivPromise);
            // Reads the adapter's reportVO when the click happens, not the vo passed to bind. It
            // opens the promise redirect URL in the webview provider only when reportVO exists and
            // the URL is non-empty.
            promiseImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SketchReportAdapter.this.reportVO != null && !TextUtils.isEmpty(SketchReportAdapter.this.reportVO.getPromise().getRedirectUrl())) {
                        ModuleServiceManager.getWebviewProvider().launchPageOfWebview(v.getContext(), SketchReportAdapter.this.reportVO.getPromise().getRedirectUrl());
                    }
                }
            });
        }

        @Override
        public void bind(LanvaVoReportVO vo) {
            int score = vo.getTotalScore();
            // Only the first bind updates the score and schedules the status reveal. It also
            // records this holder so that release() can cancel the reveal.
            if (firstBind) {
                scoreView.updateScore(score, true);
                statusHolder = this;
                String desc = vo.getScoreDesc();
                showStatus(score, desc);
            }
            // Cleared on every bind, so the branch above runs at most once for this adapter.
            firstBind = false;
            // The promise image is shown only when the promise exists and has both a picture URL
            // and a redirect URL. Otherwise it is set to GONE and takes no layout space.
            if (vo.getPromise() != null && !TextUtils.isEmpty(vo.getPromise().getPicUrl()) && !TextUtils.isEmpty(vo.getPromise().getRedirectUrl())) {
                promiseImage.setVisibility(View.VISIBLE);
                ImageLoader.load(promiseImage, vo.getPromise().getPicUrl(), ImageLoader.defaultCachedOptions());
            } else {
                promiseImage.setVisibility(View.GONE);
            }

            // Each skin row follows the same rule: a null sub-object hides the row, and a present
            // one shows the row with a fixed label and the object's value.
            LanvaVoReportSkinTypeVO skinTypeVO = vo.getSkinType();
            if (skinTypeVO == null) {
                skinTypeItem.setVisibility(View.GONE);
            } else {
                skinTypeItem.setVisibility(View.VISIBLE);
                skinTypeItem.setTitle("肤质");
                skinTypeItem.setDesc(skinTypeVO.getName());
            }

            LanvaVoReportSkinColorVO skinColorVO = vo.getSkinColor();
            if (skinColorVO == null) {
                skinColorItem.setVisibility(View.GONE);
            } else {
                skinColorItem.setVisibility(View.VISIBLE);
                skinColorItem.setTitle("肤色");
                skinColorItem.setDesc(skinColorVO.getName());
            }

            LanvaVoReportAgeVO skinAgeVO = vo.getSkinAge();
            if (skinAgeVO == null) {
                skinAgeItem.setVisibility(View.GONE);
            } else {
                skinAgeItem.setVisibility(View.VISIBLE);
                skinAgeItem.setTitle("肤龄");
                // Locale.CHINA fixes the number formatting, so an age of 25 becomes "25岁".
                skinAgeItem.setDesc(String.format(Locale.CHINA, "%d岁", skinAgeVO.getAge()));
            }
        }

        private void showStatus(final int score, final String text) {
            // Integer division steps the delay from 1 to 5 as the score drops. Score 85 gives
            // 15/25 = 0, plus 1, so 500. Score 60 gives 40/25 = 1, plus 1, so 1000. Score 0 gives
            // 5 steps, so 2500.
            final int delay = (MAX_SCORE - score) / 25 + 1;
            final int delayEffect = delay * 500;
            scoreAnimator = ValueAnimator.ofFloat(0, 1f);
            scoreAnimator.setDuration(350);
            scoreAnimator.setInterpolator(new LinearInterpolator());
            // Drives the alpha and both scales of the icon and the tip from one fraction, so they
            // fade in and grow from nothing to full size together over 350 ms.
            scoreAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    statusIconView.setAlpha(animation.getAnimatedFraction());
                    statusIconView.setScaleX(animation.getAnimatedFraction());
                    statusIconView.setScaleY(animation.getAnimatedFraction());
                    statusTipView.setAlpha(animation.getAnimatedFraction());
                    statusTipView.setScaleX(animation.getAnimatedFraction());
                    statusTipView.setScaleY(animation.getAnimatedFraction());
                }
            });
            // The text and icon are set inside the delayed task, just before the animation starts,
            // so they appear only at reveal time.
            ThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Returns if release() has nulled the animator in the meantime.
                    if (scoreAnimator == null || statusTipView == null) {
                        return;
                    }
                    statusTipView.setText(text);
                    statusIconView.setImageResource(getStatusIconRes(score));
                    scoreAnimator.start();
                }
            }, delayEffect);
        }

        /**
         * Maps the score to an icon: above 90 is very happy, 81 to 90 is happy, 60 to 80 is normal
         * and below 60 is sad. So 90 gives happy and 60 gives normal.
         */
        private int getStatusIconRes(int score) {
            return score > 90 ? R.drawable.lanvavo_report_detect_very_happy
                    : score > 80 ? R.drawable.lanvavo_report_detect_happy
                    : score >= 60 ? R.drawable.lanvavo_report_detect_normal : R.drawable.lanvavo_report_detect_sad;
        }
    }
}
