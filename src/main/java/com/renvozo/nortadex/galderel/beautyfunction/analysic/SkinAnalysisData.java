/*
 * A plain mutable holder for one analysis result: whether a face was found, model state, image
 * size, histogram, contour and edge points, and the native skin data.
 */
package com.renvozo.nortadex.galderel.beautyfunction.analysic;

import android.graphics.PointF;

import com.renvozo.core.skin.MTSkinData;

import java.util.List;

public class SkinAnalysisData {
        public boolean hasFace;
        public boolean modelsLoaded;
        public int faceIndex;
        public int width;
        public int height;
        public float[] histogram;
        public List<PointF> contourPoints;
        public List<PointF> edgePoints;
        public MTSkinData skinData;
    }
