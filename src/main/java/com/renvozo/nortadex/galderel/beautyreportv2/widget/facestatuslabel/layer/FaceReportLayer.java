/*
 * Draws a static face report inside a container. The layers are a background and outline image
 * overlays of equal size, dot markers at the data's upper and lower points, and a small preview
 * thumbnail. The constructor creates the views, and attachTo adds the overlays and preview to the
 * container at the current size. setData then applies the first non-null data: it picks drawables
 * by type, shows the optional overlays whose codes appear among the labels, adds the dots, and
 * shows the preview only for data under seven days old. attachTo must come before setData, because
 * the dots are added straight to the container.
 */
package com.renvozo.nortadex.galderel.beautyreportv2.widget.facestatuslabel.layer;

import android.content.Context;
import android.graphics.PointF;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renvozo.apputils.ui.ImageLoader;

import app.curve.FacePoints;
import app.device.ScreenUtils;
import common.CollectionUtils;
import com.renvozo.nortadex.R;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class FaceReportLayer extends FaceLayer {
	/**
	 * Side of each square dot marker, in pixels.
	 */
	private static final int dotSize = ScreenUtils.dipToPx(3f);
	private RelativeLayout container;
	private ImageView backgroundView;		// 人脸背景
	private View previewLayout;
	private ImageView previewImage;
	private ImageView tShapeView;			// T区轮廓
	private ImageView blackEyeView;			// 黑眼圈
	private ImageView cheekView;			// 两颊轮廓
	private ImageView blackHeadView;			// 黑头轮廓
	private ImageView puckerView;

	public FaceReportLayer(Context context) {
		super(context);
		computeLayout();
	}

	private void computeLayout() {
		backgroundView = new ImageView(context);
		previewLayout = LayoutInflater.from(context).inflate(R.layout.lanvavo_report_preview_item, null, false);
		tShapeView = new ImageView(context);
		cheekView = new ImageView(context);
		previewImage = (ImageView) previewLayout.findViewById(R.id.iv_preview);
		blackHeadView = new ImageView(context);
		puckerView = new ImageView(context);
		blackEyeView = new ImageView(context);

		blackHeadView.setVisibility(View.GONE);
		puckerView.setVisibility(View.GONE);
		blackEyeView.setVisibility(View.GONE);
		previewLayout.setVisibility(View.GONE);
	}

	@Override
	public FaceLayer attachTo(RelativeLayout layout) {
		container = layout;
		addViewsToContainer();
		return this;
	}

	private void addViewsToContainer() {
		// Every overlay shares the same size-by-size square centred horizontally, so the drawables
		// stack exactly over one another.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		container.addView(backgroundView, params);
		container.addView(tShapeView, params);
		container.addView(blackEyeView, params);
		container.addView(cheekView, params);
		container.addView(blackHeadView, params);
		container.addView(puckerView, params);
		container.addView(previewLayout, params);
	}

	@Override
	public void setData(FacePoints data) {
		// Only the first non-null data is applied; later calls leave the views as they are.
		if (this.data != null) {
			return;
		}

		super.setData(data);
		applyReportData();
		addPimples();
		addSpots();

		// 超过7天的报告不显示预览
		if (System.currentTimeMillis() - data.getTimestamp() > TimeUnit.DAYS.toMillis(7)) {
			previewLayout.setVisibility(View.GONE);
		} else {
			previewLayout.setVisibility(View.VISIBLE);
		}
	}

	private void addPimples() {
		List<PointF> points = this.data.getUpperPoints();
		if (CollectionUtils.isEmpty(points)) {
			return;
		}

		for (int i = 0; i < points.size(); i++) {
			PointF point = points.get(i);
			if (point == null) {
				continue;
			}
			ImageView dot = createPimpleView(point);
			container.addView(dot);
		}
	}

	private void addSpots() {
		List<PointF> points = this.data.getLowerPoints();
		if (CollectionUtils.isEmpty(points)) {
			return;
		}

		for (int i = 0; i < points.size(); i++) {
			PointF point = points.get(i);
			if (point == null) {
				continue;
			}
			ImageView dot = createSpotView(point);
			container.addView(dot);
		}
	}

	private ImageView createPimpleView(PointF point) {
		ImageView v = new ImageView(context);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dotSize, dotSize);
		// The dot is centred on the scaled point. Example: leftOffset 40, size 600, x 0.5, dotSize
		// 9 gives 40 + 300 - 4 = 336.
		params.leftMargin = (int) (leftOffset + point.x*size) - dotSize/2;
		params.topMargin = (int) (point.y * size) - dotSize/2;
		v.setImageResource(R.drawable.lanvavo_report_face_pimple_small);
		v.setLayoutParams(params);
		return v;
	}

	private ImageView createSpotView(PointF point) {
		ImageView v = new ImageView(context);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dotSize, dotSize);
		params.leftMargin = (int) (leftOffset + point.x*size) - dotSize/2;
		params.topMargin = (int) (point.y * size) - dotSize/2;
		v.setImageResource(R.drawable.lanvavo_report_spot);
		v.setLayoutParams(params);
		return v;
	}

	private void applyReportData() {
		// With no labels list, no images or preview are set up, but the dots are still added
		// afterwards.
		if (data == null || data.getLabels() == null) {
			return;
		}

		ImageLoader.loadPlain(previewImage, data.getName());

		// A type of 1 selects the first drawable set; any other value selects the second.
		if (data.getType() == 1) {		// 男性
			backgroundView.setImageResource(R.drawable.lanvavo_report_face_bg_male);
			tShapeView.setImageResource(R.drawable.lanvavo_reprot_face_t_male);
			blackEyeView.setImageResource(R.drawable.lanvavo_report_face_black_eye_male);
			cheekView.setImageResource(R.drawable.lanvavo_report_face_cheek_male);
			blackHeadView.setImageResource(R.drawable.lanvavo_report_face_black_head_male);
			puckerView.setImageResource(R.drawable.lanvavo_report_face_pucker_male);
		} else {						// 女性
			backgroundView.setImageResource(R.drawable.lanvavo_report_face_male_bg);
			tShapeView.setImageResource(R.drawable.lanvavo_reprot_face_t_area);
			blackEyeView.setImageResource(R.drawable.lanvavo_report_face_black_eye);
			cheekView.setImageResource(R.drawable.lanvavo_report_face_tow_cheek);
			blackHeadView.setImageResource(R.drawable.lanvavo_report_face_black_head);
			puckerView.setImageResource(R.drawable.lanvavo_report_face_pucker_female);
		}

		// The three optional overlays are hidden first and then turned on by label codes. The
		// T-area and cheek outlines always stay visible.
		hideLayers();
		for (int i = 0; i < data.getLabels().size(); i++) {
			FacePoints.Label label = data.getLabels().get(i);
			if (label == null) {
				continue;
			}
			showLayer(label.getIconUrl());
		}

		int previewWidth = ScreenUtils.dipToPx(47.8f);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(previewWidth, previewWidth);
		// The 47.8dp square preview is placed with its bottom edge level with the bottom of the
		// face area, and its left edge 10dp right of screen centre.
		params.topMargin = size - previewWidth;
		params.leftMargin = ScreenUtils.getScreenWidth()/2 + ScreenUtils.dipToPx(10f);
		previewLayout.setLayoutParams(params);
		previewLayout.setVisibility(View.VISIBLE);
	}

	private void hideLayers() {
		blackHeadView.setVisibility(View.GONE);
		blackEyeView.setVisibility(View.GONE);
		puckerView.setVisibility(View.GONE);
	}

	private void showLayer(String name) {
		// Each matching code shows one overlay; any other string leaves the overlays unchanged.
		switch(name) {
			case "hyq":
				blackEyeView.setVisibility(View.VISIBLE);
				break;
			case "ht":
				blackHeadView.setVisibility(View.VISIBLE);
				break;
			case "xw":
				puckerView.setVisibility(View.VISIBLE);
				break;
		}
	}

	public void setPreviewClickListener(View.OnClickListener listener) {
		// previewLayout is created in the constructor, so the listener can be set before attachTo.
		if (previewLayout != null) {
			previewLayout.setOnClickListener(listener);
		}
	}
}
