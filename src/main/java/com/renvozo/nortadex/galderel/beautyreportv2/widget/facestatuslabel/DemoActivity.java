/*
 * Shows a face label layout and fills it with three fixed sample labels when onFillData runs.
 * buildDemoData builds one FacePoints object whose labels each carry an icon key, a title, a
 * style, an offset and a position. The position's start point is given as fractions, which
 * StatusLayer later multiplies by the face size.
 */
package com.renvozo.nortadex.galderel.beautyreportv2.widget.facestatuslabel;

import android.graphics.PointF;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.renvozo.businessbase.activity.BaseActivity;

import app.curve.FacePoints;
import app.curve.PointPair;
import app.device.ScreenUtils;
import com.renvozo.nortadex.R;

import java.util.ArrayList;
import java.util.List;

public class DemoActivity extends BaseActivity{

    private SkinFaceLabelRelativeLayout faceLabelLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.demo_lanvavo_report_face_label_activity);

        faceLabelLayout = (SkinFaceLabelRelativeLayout)findViewById(R.id.rlFaceLabel);
    }

    /**
     * Takes a View parameter, the signature an XML onClick attribute requires; the view itself is
     * unused.
     */
    public void onFillData(View view){
        faceLabelLayout.setFaceData(buildDemoData());
    }

    private FacePoints buildDemoData(){

        // This pixel value is passed to each PointPair; StatusLayer later uses the pair's
        // handleSize as the line's elbowOffset.
        int size =  ScreenUtils.dipToPx(10);

        FacePoints data = new FacePoints();

        data.setType(0);

        List<FacePoints.Label> labels = new ArrayList<>();
        FacePoints.Label label0 = new FacePoints.Label();
        label0.setIconUrl("xw");
        label0.setTitle("皱纹2个");
        label0.setStyle(-30);
        label0.setOffset(new PointF(0.3f,0.7f));
        PointPair position0 = new PointPair(size);
        PointF startPoint0 = new PointF(0.45f,0.5f);
        // Only start is set on the pair; StatusLayer scales it by the face size, so (0.45, 0.5)
        // lands 45% across and halfway down the face area.
        position0.start = startPoint0;
        label0.setPosition(position0);

        FacePoints.Label label1 = new FacePoints.Label();
        label1.setIconUrl("hyq");
        label1.setTitle("黑眼圈");
        label1.setStyle(-10);
        label1.setOffset(new PointF(0.612f,0.3f));
        PointPair position1 = new PointPair(size);
        PointF startPoint1 = new PointF(0.55f,0.45f);
        position1.start = startPoint1;
        label1.setPosition(position1);

        FacePoints.Label label2 = new FacePoints.Label();
        label2.setIconUrl("ht");
        label2.setTitle("黑头45个");
        label2.setStyle(-10);
        label2.setOffset(new PointF(0.612f,0.5f));
        PointPair position2 = new PointPair(size);
        PointF startPoint2 = new PointF(0.55f,0.65f);
        position2.start = startPoint2;
        label2.setPosition(position2);

        labels.add(label0);
        labels.add(label1);
        labels.add(label2);

        data.setLabels(labels);

        return data;
    }
}
