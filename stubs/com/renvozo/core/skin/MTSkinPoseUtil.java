package com.renvozo.core.skin;

import android.graphics.PointF;

import java.util.ArrayList;

/**
 * Stand-in for the skin engine's pose mapping (native code): maps points of one face's point set
 * to a standard set by the affine transform that best fits the two sets (least squares).
 */
public class MTSkinPoseUtil {

    public enum BeautyMorePoseType {
        Pos_UnKnown("UnKnown"), Pos_ForeHead("ForeHead"), Pos_LeftFace("LeftFace"), Pos_RightFace("RightFace");

        public String posName;

        BeautyMorePoseType(String name) {
            posName = name;
        }

        @Override
        public String toString() {
            return posName;
        }
    }

    /** x' = a*x + b*y + c, y' = d*x + e*y + f; null until a fit is made. */
    private double[] transform;

    public boolean initMapPoints(ArrayList<PointF> ptsA, ArrayList<PointF> ptsB) {
        if (ptsA == null || ptsA.isEmpty() || ptsB == null || ptsA.size() != ptsB.size() || ptsA.size() < 3) {
            return false;
        }
        // Normal equations of the two rows of the affine fit.
        double[][] m = new double[3][3];
        double[] bx = new double[3];
        double[] by = new double[3];
        for (int i = 0; i < ptsA.size(); i++) {
            PointF a = ptsA.get(i);
            PointF b = ptsB.get(i);
            if (a == null || b == null) {
                continue;
            }
            double[] v = {a.x, a.y, 1};
            for (int r = 0; r < 3; r++) {
                for (int c = 0; c < 3; c++) {
                    m[r][c] += v[r] * v[c];
                }
                bx[r] += v[r] * b.x;
                by[r] += v[r] * b.y;
            }
        }
        double[] rowX = solve(m, bx);
        double[] rowY = solve(m, by);
        if (rowX == null || rowY == null) {
            return false;
        }
        transform = new double[]{rowX[0], rowX[1], rowX[2], rowY[0], rowY[1], rowY[2]};
        return true;
    }

    public ArrayList<PointF> calculatePoints(ArrayList<PointF> pts) {
        if (pts == null || pts.isEmpty() || transform == null) {
            return null;
        }
        ArrayList<PointF> result = new ArrayList<>();
        for (PointF p : pts) {
            PointF q = p != null ? p : new PointF();
            result.add(new PointF((float) (transform[0] * q.x + transform[1] * q.y + transform[2]),
                    (float) (transform[3] * q.x + transform[4] * q.y + transform[5])));
        }
        return result;
    }

    public static ArrayList<PointF> posEstimator(ArrayList<PointF> ptsA, ArrayList<PointF> ptsB, ArrayList<PointF> ptsValue) {
        MTSkinPoseUtil util = new MTSkinPoseUtil();
        util.initMapPoints(ptsA, ptsB);
        return util.calculatePoints(ptsValue);
    }

    /** Cramer's rule for the 3x3 system; null when it has no single answer. */
    private static double[] solve(double[][] m, double[] b) {
        double det = det(m);
        if (Math.abs(det) < 1e-9) {
            return null;
        }
        double[] x = new double[3];
        for (int c = 0; c < 3; c++) {
            double[][] mc = new double[3][];
            for (int r = 0; r < 3; r++) {
                mc[r] = m[r].clone();
                mc[r][c] = b[r];
            }
            x[c] = det(mc) / det;
        }
        return x;
    }

    private static double det(double[][] m) {
        return m[0][0] * (m[1][1] * m[2][2] - m[1][2] * m[2][1])
                - m[0][1] * (m[1][0] * m[2][2] - m[1][2] * m[2][0])
                + m[0][2] * (m[1][0] * m[2][1] - m[1][1] * m[2][0]);
    }
}
