/*
 * Builds one floating label view per non-null entry in the face data and reveals them one at a
 * time, each with a clone of a shared tip animation. The flow is attachTo, then setData to inflate
 * the hidden labels, then repeated computeLayout calls that each animate the label at
 * currentIndex. When an animation starts, the label is placed beside its face point and made
 * visible and clickable. When it ends, the label's anchor point is reported and currentIndex
 * advances. Clicking a label passes its tag string to itemListener.
 */
package com.renvozo.nortadex.galderel.beautyreportv2.widget.facestatuslabel.layer;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callback3.PointCallback;
import app.callback3.StringCallback;
import app.curve.FacePoints;
import app.device.ScreenUtils;
import app.thread.ThreadUtils;
import com.renvozo.nortadex.R;

import java.util.ArrayList;
import java.util.List;

public class FaceLabelLayer extends FaceLayer implements View.OnClickListener {
	/**
	 * Inset from the label's inner edge used for the reported anchor point, so the point falls a
	 * little inside the label rather than on its border.
	 */
	private static final int labelOffset = ScreenUtils.dipToPx(11f);
	private RelativeLayout container;

	/**
	 * Filled only by createLabel, in data order with null labels skipped, so currentIndex counts
	 * shown labels rather than positions in the data list.
	 */
	private List<LabelHolder> labels = new ArrayList<>();
	private StringCallback itemListener;
	private PointCallback pointListener;
	/**
	 * -1 means no label has been animated yet; computeLayout turns it into 0, and each finished
	 * animation adds one.
	 */
	private int currentIndex = -1;
	private AnimatorSet tipAnimator;
	private View currentView;

	/**
	 * One listener is attached to every clone of tipAnimator, and it removes itself on end or
	 * cancel so a clone never keeps a reference to it.
	 */
	private Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
		@Override
		public void onAnimationStart(Animator animator) {
			// Positioning happens here, not when the label is inflated, because computeLabelParams
			// needs the label's measured size.
			positionCurrentLabel();
		}

		@Override
		public void onAnimationEnd(Animator animator) {
			if (currentView == null) {
				return;
			}
			// The early return above leaves the listener attached when no label is current; the
			// index is not advanced in that case.
			animator.removeListener(this);

			if (pointListener != null) {
				Point point = new Point();
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) currentView.getLayoutParams();
				int center = ScreenUtils.getScreenWidth()/2;
				int viewHeight = currentView.getMeasuredHeight();
				int viewWidth = currentView.getMeasuredWidth();
				point.y = params.topMargin + viewHeight/2;
				// A label whose left margin lies left of screen centre sits to the left of its
				// face point, so the anchor is taken near its right edge. Example: leftMargin 100,
				// width 200, labelOffset 33px gives x = 100 + 200 - 33 = 267. Otherwise x =
				// leftMargin + 33.
				if (params.leftMargin < center) {
					point.x = params.leftMargin + viewWidth - labelOffset;
				} else {
					point.x = params.leftMargin + labelOffset;
				}
				pointListener.onPointResult(currentIndex, point);
			}
			// Only advances the index; the next label animates only when computeLayout is called
			// again.
			currentIndex++;
		}

		@Override
		public void onAnimationCancel(Animator animator) {
			animator.removeListener(this);
		}

		@Override
		public void onAnimationRepeat(Animator animator) {
		}
	};

	public FaceLabelLayer(Context context) {
		super(context);
		tipAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.lanvavo_anim_skin_face_status_tip);
	}

	public void setItemListener(StringCallback listener) {
		itemListener = listener;
	}

	public void setPointListener(PointCallback listener) {
		pointListener = listener;
	}

	@Override
	public FaceLayer attachTo(RelativeLayout layout) {
		container = layout;
		return this;
	}


	@Override
	public void setData(FacePoints data) {
		super.setData(data);

		// Labels are built only once, so later calls update the base data without adding duplicate
		// views. container must be set by attachTo before the first call.
		if (labels.size() > 0) {
			return;
		}

		if (data == null) {
			return;
		}

		if (data.getLabels() == null) {
			return;
		}
		for (int i = 0; i < data.getLabels().size(); i++) {
			FacePoints.Label label = data.getLabels().get(i);
			if (label == null) {
				continue;
			}
			LabelHolder holder = createLabel(label);
			container.addView(holder.root);
		}
	}

	/**
	 * @param data label数据
	 * @return 创建出来的label holder
	 */
	private LabelHolder createLabel(FacePoints.Label data) {
		View v = View.inflate(context, R.layout.lanvavo_report_face_label, null);
		LabelHolder holder = new LabelHolder(v);
		holder.bindData(data);
		// INVISIBLE rather than GONE keeps the view in layout, so it is measured before
		// positionCurrentLabel reads its width and height. It stays unclickable until it is
		// positioned.
		v.setVisibility(View.INVISIBLE);
		v.setClickable(false);
		labels.add(holder);
		v.setOnClickListener(this);
		v.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		return holder;
	}

	/**
	 * The point's offset is scaled by size and shifted by leftOffset, and the label is centred
	 * vertically on it. Example: leftOffset 40, size 600, point (0.3, 0.5), width 200, height 60
	 * gives left 220 - 200 = 20 and top 300 - 30 = 270.
	 */
	private RelativeLayout.LayoutParams computeLabelParams(int width, PointF point) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.leftMargin = (int) (leftOffset + point.x * size);
		int vHeight = currentView.getMeasuredHeight();
		params.topMargin = (int) (point.y * size) - vHeight/2;
		// 左半边的label放在点的左侧
		if (point.x < 0.5f) {
			params.leftMargin -= width;
		}

		return params;
	}

	@Override
    public void onClick(View v) {
        // The tag is the icon URL string that LabelHolder.bindData stored on the root view.
        Object s = v.getTag();
        if (s instanceof String && itemListener != null) {
            itemListener.onStringResult((String) s);
        }
    }

    private void animateLabel(View v) {
	    currentView = v;
	    // A clone lets each label run the animation with its own target and listener, leaving the
	    // inflated template unchanged.
	    AnimatorSet set = tipAnimator.clone();
	    set.addListener(animatorListener);
	    set.setTarget(currentView);
	    set.start();
    }

	public void computeLayout() {
		if (currentIndex == -1) {
			currentIndex = 0;
		}
		// Once every label has been shown, further calls do nothing.
		if (currentIndex > labels.size() - 1) {
			return;
		}

		final View label = labels.get(currentIndex).root;

		// The animation and view changes must run on the main thread, so calls from other threads
		// are posted there.
		if (!ThreadUtils.isMainThread()) {
			ThreadUtils.postToMain(new Runnable() {
				@Override
				public void run() {
					animateLabel(label);
				}
			});
		} else {
			animateLabel(label);
		}

	}

	private void positionCurrentLabel() {
		// Guards against an animation starting after the index has passed the last label.
		if (currentView == null || currentIndex >= labels.size()) {
			return;
		}

		FacePoints.Label point = labels.get(currentIndex).label;
		if (point == null) {
			return;
		}
		RelativeLayout.LayoutParams params = computeLabelParams(currentView.getMeasuredWidth(), point.getOffset());
		currentView.setLayoutParams(params);
		currentView.setVisibility(View.VISIBLE);
		currentView.setClickable(true);
	}

	private static class LabelHolder {
        private View root;
        private TextView titleView;
        private TextView scoreView;
        private View unitView;
        private TextView subProblemView;
        private TextView titleTextView;
        private View titleRow;
        private View subProblemRow;
        private TextView subTitleView;
        private TextView subScoreView;
        private FacePoints.Label label;

        private LabelHolder(View v) {
            root = v;
            titleView = (TextView) v.findViewById(R.id.tv_t_area_title);
            scoreView = (TextView) v.findViewById(R.id.tv_t_area_score);
            unitView = v.findViewById(R.id.tvUnit);
            subProblemView = (TextView) v.findViewById(R.id.tvSubProblem);
            titleTextView = (TextView) v.findViewById(R.id.tvTitle);
            titleRow = v.findViewById(R.id.llTitle);
            subProblemRow = v.findViewById(R.id.llSubProblem);
            subTitleView = (TextView) v.findViewById(R.id.tv_sub_area_title);
            subScoreView = (TextView) v.findViewById(R.id.tv_sub_area_score);
        }

        private void bindData(FacePoints.Label data) {
            label = data;
            if (data == null) {
                return;
            }

            // A non-zero style value is shown as the score text, together with its unit view.
            if (data.getStyle() != 0) {
                scoreView.setText(String.valueOf(data.getStyle()));
                scoreView.setVisibility(View.VISIBLE);
                unitView.setVisibility(View.VISIBLE);
            } else {
                scoreView.setVisibility(View.GONE);
                unitView.setVisibility(View.GONE);
            }

            if (TextUtils.isEmpty(data.getDescription())) {
                subProblemView.setVisibility(View.GONE);
            } else {
                subProblemView.setVisibility(View.VISIBLE);
                subProblemView.setText(data.getDescription());
            }

            // The sub-problem row needs both a non-zero rank and a non-empty link string;
            // otherwise the whole row is hidden.
            if (data.getRank() != 0 && !TextUtils.isEmpty(data.getLink())) {
                subProblemRow.setVisibility(View.VISIBLE);
                subScoreView.setText(String.valueOf(data.getRank()));
                subTitleView.setText(data.getLink());
            } else {
                subProblemRow.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(data.getSubtitle())) {
                titleRow.setVisibility(View.VISIBLE);
                titleTextView.setText(data.getSubtitle());
            } else {
                titleRow.setVisibility(View.GONE);
            }

            titleView.setText(data.getTitle());

            root.setTag(data.getIconUrl());
        }

    }
}
