/*
 * Describes one label line, drawn flat from anchorPoint for elbowOffset pixels and then straight
 * to endPoint.
 */
package com.renvozo.nortadex.galderel.beautyreportv2.widget.facestatuslabel;

import android.graphics.Point;

/**
 * 面孔标签线描述
 */
public class FaceLabelLine {

    public FaceLabelLine() {
    }

    public Point anchorPoint;
    public Point endPoint;
    public int elbowOffset;

    public FaceLabelLine(int elbowOffset) {
        this.elbowOffset = elbowOffset;
    }

}
