/*
 * Places the line view over the face area and turns a label index plus its anchor into a line from
 * that anchor to the label's start point on the face. It also listens to the line view and relays
 * line start and stop to its LayoutCallback as onLayoutStart and onLayoutChanged.
 */
package com.renvozo.nortadex.galderel.beautyreportv2.widget.facestatuslabel.layer;

import android.content.Context;
import android.graphics.Point;
import android.widget.RelativeLayout;

import app.callback3.LayoutCallback;
import app.curve.FacePoints;
import app.curve.PointPair;

import com.renvozo.nortadex.galderel.beautyreportv2.widget.facestatuslabel.FaceLabelLine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 状态标签连线布局
 */
public class StatusLayer extends FaceLayer implements SkinStatusLineView.LineListener{

    private SkinStatusLineView lineView;
    private LayoutCallback listener;

    public StatusLayer(Context context) {
        super(context);

        lineView = new SkinStatusLineView(context);
        lineView.setListener(this);
    }

    @Override
    public FaceLayer attachTo(RelativeLayout parent) {
        // The line view is a square of the face size, centred vertically in the parent.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(size,size);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        parent.addView(lineView,lp);
        return this;
    }

    /**
     * 显示面孔对应标签的连线状态
     */
    public void showItem(int index, Point anchor) {
        // Missing data, an out-of-range index, or a null position is ignored. The index counts
        // only non-null labels, as the label layer makes a view only for those.
        if(data == null || data.getLabels() == null) return;
        // Works on a copy, so removing nulls leaves the shared data untouched.
        List<FacePoints.Label> labels = new ArrayList<>(data.getLabels());
        labels.removeAll(Collections.singleton(null));
        if(index >= labels.size()) return;

        PointPair pair = labels.get(index).getPosition();
        if(pair == null) return;

        startLine(pair,anchor);
    }

    private void startLine(PointPair pair, Point anchor) {
        FaceLabelLine line = new FaceLabelLine();
        // The pair's handleSize becomes the length of the flat elbow.
        line.elbowOffset = pair.handleSize;
        line.anchorPoint = anchor;

        line.endPoint = new Point();
        // Converts the fractional start point into pixels, shifting x by leftOffset but not y.
        // Example with size 738 and leftOffset 171: start (0.45, 0.5) gives the end point (503,
        // 369).
        line.endPoint.x = (int) (leftOffset + pair.start.x*size);
        line.endPoint.y = (int) (pair.start.y*size);

        lineView.showLine(line);
    }


    public void setListener(LayoutCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onLineStart(FaceLabelLine line) {
        if(listener != null) listener.onLayoutStart();
    }

    @Override
    public void onLineStop(FaceLabelLine line) {
        // A finished line is reported as a layout change, which makes the parent lay out the
        // labels again.
        if(listener != null) listener.onLayoutChanged();
    }
}
