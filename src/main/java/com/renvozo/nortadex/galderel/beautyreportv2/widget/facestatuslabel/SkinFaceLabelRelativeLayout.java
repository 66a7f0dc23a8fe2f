/*
 * Stacks three layers in one RelativeLayout, a face report layer, a status line layer and a label
 * layer, and wires them together. setFaceData gives the same data to all three, then asks the
 * label layer to lay itself out 200 ms later. The label layer reports each label's anchor through
 * PointForwarder, which has the status layer draw a line to it. When a line stops,
 * RefreshForwarder asks the label layer to lay out again. Strings from the label layer's item
 * listener are posted on the EventBus as a TextEvent.
 */
package com.renvozo.nortadex.galderel.beautyreportv2.widget.facestatuslabel;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import app.callback3.LayoutCallback;
import app.callback3.PointCallback;
import app.callback3.StringCallback;
import app.curve.FacePoints;
import app.thread.ThreadUtils;
import events.TextEvent;

import com.renvozo.nortadex.galderel.beautyreportv2.widget.facestatuslabel.layer.FaceLabelLayer;
import com.renvozo.nortadex.galderel.beautyreportv2.widget.facestatuslabel.layer.FaceReportLayer;
import com.renvozo.nortadex.galderel.beautyreportv2.widget.facestatuslabel.layer.StatusLayer;

import org.greenrobot.eventbus.EventBus;

/**
 * 面孔+状态标签布局
 */
public class SkinFaceLabelRelativeLayout extends RelativeLayout implements StringCallback {

    private FaceReportLayer faceLayer;
    private FaceLabelLayer labelLayer;
    private StatusLayer statusLayer;

    public SkinFaceLabelRelativeLayout(Context context) {
        this(context, null);
    }

    public SkinFaceLabelRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinFaceLabelRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayers(context);

    }

    /**
     * 初始化图层
     * 创建3个图层以叠加方式添加到布局内
     */
    private void initLayers(Context context) {
        faceLayer = new FaceReportLayer(context);
        labelLayer = new FaceLabelLayer(context);
        statusLayer = new StatusLayer(context);

        // Attach order matters for stacking: in a RelativeLayout, children added later draw over
        // earlier ones.
        faceLayer.attachTo(this);
        statusLayer.attachTo(this);
        labelLayer.attachTo(this);
        labelLayer.setItemListener(this);
        labelLayer.setPointListener(new PointForwarder());
        statusLayer.setListener(new RefreshForwarder());
    }

    /**
     * 更新当前面孔数据
     */
    public void setFaceData(FacePoints data) {
        this.faceLayer.setData(data);
        this.labelLayer.setData(data);
        this.statusLayer.setData(data);

        // Positioning runs in a task posted 200 ms later rather than straight after the data is
        // set.
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(labelLayer == null) return;

                labelLayer.computeLayout();
            }
        },200);
    }

    @Override
    public void onStringResult(String text) {
        EventBus.getDefault().post(new TextEvent(text));
    }


    /**
     * Turns each anchor point the label layer reports into a line drawn by the status layer for
     * the same label index.
     */
    private class PointForwarder implements PointCallback {
        @Override
        public void onPointResult(int index, Point point) {
            if(statusLayer == null) return;
            statusLayer.showItem(index, point);
        }
    }

    private class RefreshForwarder implements LayoutCallback {
        @Override
        public void onLayoutStart() {

        }

        /**
         * Called when a line stops, so each finished line triggers another label layout pass.
         */
        @Override
        public void onLayoutChanged() {
            if(labelLayer == null) return;
            labelLayer.computeLayout();
        }
    }

    public void setOnPreviewItemClickListener(View.OnClickListener listener) {
        faceLayer.setPreviewClickListener(listener);
    }
}
