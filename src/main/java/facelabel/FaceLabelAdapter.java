/*
 * Builds the face label card of a report list: face points derived from the report, a feedback
 * label, and a Lottie placeholder animation when there are no labels. onCreateViewHolder inflates
 * the card layout and wraps it in a FaceLabelHolder. bind converts the report with
 * SkinReportConverter, passes the result to the face view, and either shows the placeholder or
 * hides it. Both click listeners read the holder's reportVO field at click time and do nothing
 * while it is null. Each holder loads the placeholder animation at most once and caches it for
 * later binds.
 */
package facelabel;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.renvozo.nortadex.galderel.beautyreportdetail.BeautyProblemDetailActivity;
import com.renvozo.nortadex.galderel.beautyreportv2.widget.facestatuslabel.SkinFaceLabelRelativeLayout;
import com.renvozo.nortadex.galderel.feedback.LanvaVoFeedBackActivity;
import com.renvozo.nortadex.galderel.retrofit.bean.report.LanvaVoReportVO;

import common.CollectionUtils;
import app.curve.FacePoints;
import app.curve.SkinReportConverter;
import com.renvozo.nortadex.common.utils.DensityUtils;
import reportbase.BaseSketchAdapter;
import reportbase.BaseViewHolder;
import com.renvozo.nortadex.R;
import app.thread.ThreadUtils;

public class FaceLabelAdapter extends BaseSketchAdapter {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFaceLabelHolder(parent, viewType);
    }

    public BaseViewHolder createFaceLabelHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lanvavo_report_face_label_layout, parent, false);
        return new FaceLabelHolder(view);
    }

    private final class FaceLabelHolder extends BaseViewHolder {
        private SkinFaceLabelRelativeLayout faceLabel;

        private static final String EMPTY_ANIMATION = "face_empty.json";

        private static final String EMPTY_IMAGE_FOLDER = "Images/FaceEmptyImage";

        private LottieComposition composition;

        private TextView feedbackView;

        private LottieAnimationView emptyView;

        public FaceLabelHolder(View view) {
            super(view);
            faceLabel = (SkinFaceLabelRelativeLayout) view.findViewById(R.id.faceLabel);
            emptyView = (LottieAnimationView) view.findViewById(R.id.vEmpty);
            feedbackView = (TextView) view.findViewById(R.id.tvFeedBack);
            // Tapping a face preview opens the problem detail screen with the whole report and its
            // face image URL.
            faceLabel.setOnPreviewItemClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (reportVO == null) {
                        return;
                    }

                    BeautyProblemDetailActivity.start(v.getContext(), reportVO, reportVO.getFaceUrl());
                }
            });

            feedbackView.setClickable(false);
            feedbackView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (reportVO == null) {
                        return;
                    }
                    // 跳转到反馈界面

                    LanvaVoFeedBackActivity.start(v.getContext(), reportVO.getId());
                }
            });
        }

        @Override
        public void bind(LanvaVoReportVO report) {
            // An empty label list shows the placeholder; otherwise it is hidden, because a reused
            // holder may still show it from an earlier report.
            FacePoints facePoints = SkinReportConverter.buildReport(report);
            faceLabel.setFaceData(facePoints);
            if (CollectionUtils.isEmpty(facePoints.getLabels())) {
                showEmpty();
            } else {
                emptyView.setVisibility(View.GONE);
            }

            // Clickability is set on every bind, so only a report without feedback yet lets the
            // label open the feedback screen; the label text switches between two fixed strings to
            // match.
            boolean isFeedBack = report.isFeedback();
            String feedBackText = isFeedBack ? "已调教" : "测不准";
            feedbackView.setText(feedBackText);
            feedbackView.setClickable(!isFeedBack);
        }

        private void showEmpty() {
            emptyView.setVisibility(View.VISIBLE);

            // 调整尺寸
            sizeEmptyView();

            loadEmptyAnimation();
        }

        /**
         * The placeholder is a square 0.684 times the screen width, truncated to an int: on a 1080
         * px wide screen, 1080 * 0.684 = 738.72, giving 738 px per side. requestLayout applies the
         * new size, and the animation plays once instead of looping.
         */
        private void sizeEmptyView() {
            int animationStandardWidth = (int) (DensityUtils.getScreenWidth(itemView.getContext()) * 0.684);

            emptyView.useHardwareAcceleration(false);

            emptyView.getLayoutParams().width = animationStandardWidth;
            emptyView.getLayoutParams().height = animationStandardWidth;
            emptyView.requestLayout();

            emptyView.loop(false);
        }

        /**
         * The image folder is set before any composition so image layers in the animation resolve
         * from it. The first call parses the asset asynchronously and keeps the result in
         * composition, and later binds reuse it. If loading yields null, nothing plays. In both
         * branches playback is started by posting to the main thread.
         */
        private void loadEmptyAnimation() {
            emptyView.setImageAssetsFolder(EMPTY_IMAGE_FOLDER);
            if (composition == null) {
                LottieComposition.Factory.fromAssetFileName(itemView.getContext(), EMPTY_ANIMATION, new OnCompositionLoadedListener() {
                    @Override
                    public void onCompositionLoaded(@Nullable LottieComposition composition) {
                        if (composition != null) {
                            FaceLabelHolder.this.composition = composition;
                            emptyView.setComposition(composition);

                            ThreadUtils.postToMain(new Runnable() {
                                @Override
                                public void run() {
                                    emptyView.resumeAnimation();
                                }
                            });
                        }
                    }
                });
            } else {
                emptyView.setComposition(composition);

                ThreadUtils.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        emptyView.resumeAnimation();
                    }
                });
            }
        }
    }
}
