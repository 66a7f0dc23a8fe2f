/*
 * Looks up a start and end point for a curve from an integer mode and a string id such as "cc",
 * "xw002", "xw003" or "hyq". Two package-level entry points, getCurve and getCurveAlt, each map
 * the mode to one of four private builders. Each builder switches on the id and fills a new
 * PointPair with fixed PointF coordinates, all between 0 and 1. In every getCurve table the end x
 * is larger than the start x, while in every getCurveAlt table it is smaller.
 */
package app.curve;

import android.graphics.PointF;

public class CurveFactory {

    /**
     * Chooses a builder by mode: 3 uses buildCurveFour, 4 uses buildCurveOne, 5 uses
     * buildCurveThree, and any other value, including 0 or a negative, uses buildCurveTwo. For
     * example, getCurve(4, "cc") yields (0.5, 0.327) to (0.700, 0.138), and getCurve(9, "hyq")
     * falls to the default and yields (0.648, 0.496) to (0.720, 0.346).
     */
    static PointPair getCurve(int mode, String cameraPicType) {
        // A null id returns null here instead of reaching the builders, whose String switch would
        // throw a NullPointerException on null.
        if (cameraPicType == null) {
            return null;
        }
        switch (mode) {
            case 3:
                return buildCurveFour(cameraPicType);
            case 4:
                return buildCurveOne(cameraPicType);
            case 5:
                return buildCurveThree(cameraPicType);
            default:
                return buildCurveTwo(cameraPicType);
        }
    }

    /**
     * Mode 4 table. An id that matches no case still returns a new PointPair, but this code leaves
     * its start and end unassigned.
     */
    private static PointPair buildCurveOne(String id) {
        PointPair points = new PointPair();
        // A String switch compares with equals, so ids match only exactly and case-sensitively,
        // and "CC" gets the unfilled pair.
        switch (id) {
            case "cc":
                points.start = new PointF(0.5f, 0.327f);
                points.end = new PointF(0.700f, 0.138f);
                break;
            case "xw002":
                points.start = new PointF(0.576f, 0.323f);
                points.end = new PointF(0.712f, 0.323f);
                break;
            case "xw003":
                points.start = new PointF(0.537f, 0.57f);
                points.end = new PointF(0.712f, 0.733f);
                break;
            case "hyq":
                points.start = new PointF(0.66f, 0.494f);
                points.end = new PointF(0.720f, 0.537f);
                break;
        }
        return points;
    }

    /**
     * Default table for getCurve, used for any mode other than 3, 4 or 5. Its xw002 and hyq points
     * are the same as in buildCurveThree and buildCurveFour.
     */
    private static PointPair buildCurveTwo(String id) {
        PointPair points = new PointPair();
        switch (id) {
            case "cc":
                points.start = new PointF(0.5f, 0.537f);
                points.end = new PointF(0.700f, 0.537f);
                break;
            case "xw002":
                points.start = new PointF(0.517f, 0.348f);
                points.end = new PointF(0.712f, 0.138f);
                break;
            case "xw003":
                points.start = new PointF(0.537f, 0.57f);
                points.end = new PointF(0.712f, 0.733f);
                break;
            case "hyq":
                points.start = new PointF(0.648f, 0.496f);
                points.end = new PointF(0.720f, 0.346f);
                break;
        }
        return points;
    }

    /**
     * Mode 5 table. It differs from buildCurveTwo only in the cc and xw003 entries.
     */
    private static PointPair buildCurveThree(String id) {
        PointPair points = new PointPair();
        switch (id) {
            case "cc":
                points.start = new PointF(0.5f, 0.693f);
                points.end = new PointF(0.700f, 0.753f);
                break;
            case "xw002":
                points.start = new PointF(0.517f, 0.348f);
                points.end = new PointF(0.712f, 0.138f);
                break;
            case "xw003":
                points.start = new PointF(0.543f, 0.564f);
                points.end = new PointF(0.712f, 0.563f);
                break;
            case "hyq":
                points.start = new PointF(0.648f, 0.496f);
                points.end = new PointF(0.720f, 0.346f);
                break;
        }
        return points;
    }

    /**
     * Mode 3 table. It matches buildCurveTwo except that the cc start x is 0.599 instead of 0.5.
     */
    private static PointPair buildCurveFour(String id) {
        PointPair points = new PointPair();
        switch (id) {
            case "cc":
                points.start = new PointF(0.599f, 0.537f);
                points.end = new PointF(0.700f, 0.537f);
                break;
            case "xw002":
                points.start = new PointF(0.517f, 0.348f);
                points.end = new PointF(0.712f, 0.138f);
                break;
            case "xw003":
                points.start = new PointF(0.537f, 0.57f);
                points.end = new PointF(0.712f, 0.733f);
                break;
            case "hyq":
                points.start = new PointF(0.648f, 0.496f);
                points.end = new PointF(0.720f, 0.346f);
                break;
        }
        return points;
    }


    /**
     * Mode 4 uses buildCurveFive, 5 uses buildCurveSeven, 6 uses buildCurveEight, and anything
     * else, including 3, uses buildCurveSix. There is no null check here, so cameraPicType must be
     * non-null: a null reaching a builder's String switch throws a NullPointerException instead of
     * returning null.
     */
    static PointPair getCurveAlt(int mode, String cameraPicType) {
        switch (mode) {
            case 4:
                return buildCurveFive(cameraPicType);
            case 5:
                return buildCurveSeven(cameraPicType);
            case 6:
                return buildCurveEight(cameraPicType);
            default:
                return buildCurveSix(cameraPicType);
        }
    }

    /**
     * Mode 4 table of getCurveAlt. For cc the pair runs from (0.499, 0.327) to (0.254, 0.138), so
     * x falls by 0.245 and y falls by 0.189.
     */
    private static PointPair buildCurveFive(String id) {
        PointPair points = new PointPair();
        switch (id) {
            case "cc":
                points.start = new PointF(0.499f, 0.327f);
                points.end = new PointF(0.254f, 0.138f);
                break;
            case "xw002":
                points.start = new PointF(0.420f, 0.323f);
                points.end = new PointF(0.270f, 0.323f);
                break;
            case "xw003":
                points.start = new PointF(0.461f, 0.570f);
                points.end = new PointF(0.254f, 0.733f);
                break;
            case "hyq":
                points.start = new PointF(0.350f, 0.494f);
                points.end = new PointF(0.190f, 0.573f);
                break;
        }
        return points;
    }

    /**
     * Default table for getCurveAlt, reached for any mode other than 4, 5 or 6.
     */
    private static PointPair buildCurveSix(String id) {
        PointPair points = new PointPair();
        switch (id) {
            case "cc":
                points.start = new PointF(0.599f, 0.537f);
                points.end = new PointF(0.257f, 0.537f);
                break;
            case "xw002":
                points.start = new PointF(0.486f, 0.348f);
                points.end = new PointF(0.254f, 0.138f);
                break;
            case "xw003":
                points.start = new PointF(0.461f, 0.570f);
                points.end = new PointF(0.252f, 0.733f);
                break;
            case "hyq":
                points.start = new PointF(0.350f, 0.496f);
                points.end = new PointF(0.183f, 0.346f);
                break;
        }
        return points;
    }

    /**
     * Mode 5 table. Every entry equals buildCurveSix, so mode 5 and the default modes return the
     * same coordinates.
     */
    private static PointPair buildCurveSeven(String id) {
        PointPair points = new PointPair();
        switch (id) {
            case "cc":
                points.start = new PointF(0.599f, 0.537f);
                points.end = new PointF(0.257f, 0.537f);
                break;
            case "xw002":
                points.start = new PointF(0.486f, 0.348f);
                points.end = new PointF(0.254f, 0.138f);
                break;
            case "xw003":
                points.start = new PointF(0.461f, 0.570f);
                points.end = new PointF(0.252f, 0.733f);
                break;
            case "hyq":
                points.start = new PointF(0.350f, 0.496f);
                points.end = new PointF(0.183f, 0.346f);
                break;
        }
        return points;
    }

    /**
     * Mode 6 table. For xw003 the start and end share y 0.564, so the pair is horizontal, from x
     * 0.454 to x 0.251.
     */
    private static PointPair buildCurveEight(String id) {
        PointPair points = new PointPair();
        switch (id) {
            case "cc":
                points.start = new PointF(0.5f, 0.693f);
                points.end = new PointF(0.270f, 0.753f);
                break;
            case "xw002":
                points.start = new PointF(0.486f, 0.348f);
                points.end = new PointF(0.253f, 0.138f);
                break;
            case "xw003":
                points.start = new PointF(0.454f, 0.564f);
                points.end = new PointF(0.251f, 0.564f);
                break;
            case "hyq":
                points.start = new PointF(0.350f, 0.496f);
                points.end = new PointF(0.183f, 0.346f);
                break;
        }
        return points;
    }

}
