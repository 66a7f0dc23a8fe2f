/*
 * A lazily created singleton that parses two fixed strings of normalized x,y coordinates into two
 * PointF lists, once, when the instance is built. The getters hand out those same live lists
 * rather than copies. Any caller that edits a list therefore changes the points every other caller
 * sees.
 */
package com.renvozo.nortadex.galderel.beautyfunction.analysic;

import android.graphics.PointF;

import java.util.ArrayList;

public class SkinPoints {

    public ArrayList<PointF> getPrimaryPoints() {
        return primaryPoints;
    }

    public ArrayList<PointF> getSecondaryPoints() {
        return secondaryPoints;
    }

    /**
     * True selects the primary list and false the secondary one; these are the same objects the
     * dedicated getters return.
     */
    public ArrayList<PointF> getPoints(boolean primary) {
        if (primary) {
            return primaryPoints;
        }
        return secondaryPoints;
    }

    private static SkinPoints instance;
    private static final Object LOCK = new Object();

    /**
     * The first null check skips locking once the instance exists. The second check, inside LOCK,
     * stops two threads that both saw null from each building an instance.
     */
    public static SkinPoints getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new SkinPoints();
                }
            }
        }
        return instance;
    }

    // Comma-separated x,y pairs of normalized coordinates.
    private static final String PRIMARY_POINT_DATA = "0.294,0.438,0.294,0.459,0.294,0.479,0.298,0.50,0.3,0.521,0.305,0.543,0.311,0.568,0.319,0.593,0.327,0.617,0.342,0.644,0.36,0.667,0.383,0.687,0.403,0.704,0.426,0.722,0.449,0.737,0.471,0.743,0.5,0.745,0.533,0.743,0.564,0.73,0.588,0.714,0.609,0.695,0.63,0.677,0.648,0.656,0.667,0.63,0.677,0.607,0.685,0.584,0.691,0.562,0.698,0.541,0.704,0.521,0.706,0.5,0.708,0.479,0.708,0.459,0.708,0.438,0.327,0.405,0.356,0.379,0.385,0.379,0.412,0.379,0.436,0.383,0.451,0.395,0.416,0.401,0.383,0.399,0.352,0.397,0.568,0.383,0.595,0.379,0.623,0.379,0.65,0.381,0.677,0.405,0.65,0.397,0.613,0.399,0.582,0.401,0.549,0.395,0.337,0.438,0.368,0.457,0.399,0.463,0.43,0.457,0.44,0.463,0.416,0.469,0.389,0.469,0.356,0.461,0.352,0.449,0.383,0.461,0.56,0.463,0.572,0.459,0.605,0.463,0.636,0.457,0.66,0.438,0.646,0.459,0.615,0.469,0.588,0.469,0.621,0.461,0.648,0.449,0.5,0.451,0.5,0.485,0.5,0.517,0.5,0.55,0.473,0.457,0.471,0.541,0.455,0.562,0.471,0.578,0.484,0.574,0.5,0.588,0.516,0.574,0.529,0.578,0.543,0.562,0.529,0.541,0.527,0.457,0.436,0.636,0.461,0.623,0.488,0.619,0.5,0.621,0.512,0.619,0.539,0.626,0.564,0.636,0.549,0.642,0.541,0.65,0.533,0.658,0.525,0.663,0.512,0.66,0.5,0.66,0.486,0.66,0.473,0.663,0.465,0.656,0.457,0.65,0.447,0.642,0.461,0.638,0.475,0.64,0.49,0.64,0.504,0.642,0.521,0.64,0.537,0.638,0.449,0.63,0.475,0.617,0.525,0.617,0.549,0.63,0.337,0.449,0.416,0.461,0.588,0.461,0.665,0.447";

    private static final String SECONDARY_POINT_DATA = "0.298,0.438,0.298,0.459,0.298,0.479,0.3,0.5,0.302,0.521,0.307,0.543,0.313,0.568,0.321,0.593,0.333,0.617,0.348,0.642,0.366,0.663,0.385,0.683,0.401,0.695,0.424,0.71,0.447,0.724,0.469,0.735,0.496,0.739,0.523,0.735,0.547,0.724,0.57,0.712,0.593,0.695,0.613,0.677,0.634,0.656,0.65,0.63,0.665,0.607,0.675,0.584,0.683,0.562,0.689,0.541,0.691,0.521,0.693,0.5,0.695,0.479,0.695,0.459,0.695,0.438,0.319,0.428,0.337,0.409,0.366,0.403,0.401,0.403,0.428,0.407,0.434,0.426,0.401,0.42,0.374,0.416,0.346,0.418,0.566,0.407,0.593,0.403,0.628,0.403,0.656,0.409,0.675,0.428,0.648,0.418,0.619,0.416,0.593,0.42,0.56,0.426,0.327,0.465,0.356,0.473,0.383,0.484,0.414,0.486,0.428,0.49,0.399,0.492,0.372,0.49,0.348,0.481,0.342,0.463,0.368,0.479,0.564,0.49,0.58,0.486,0.611,0.484,0.638,0.473,0.665,0.465,0.644,0.481,0.619,0.49,0.593,0.492,0.626,0.479,0.65,0.465,0.498,0.471,0.498,0.502,0.498,0.53,0.498,0.558,0.471,0.471,0.469,0.541,0.453,0.562,0.469,0.578,0.481,0.574,0.498,0.584,0.514,0.574,0.527,0.578,0.541,0.562,0.527,0.541,0.525,0.471,0.444,0.634,0.463,0.621,0.486,0.613,0.498,0.617,0.508,0.613,0.529,0.621,0.549,0.634,0.545,0.642,0.537,0.65,0.531,0.658,0.523,0.665,0.51,0.669,0.498,0.671,0.484,0.669,0.471,0.665,0.463,0.656,0.455,0.65,0.451,0.642,0.465,0.64,0.477,0.642,0.492,0.642,0.506,0.642,0.519,0.642,0.531,0.64,0.453,0.626,0.473,0.617,0.519,0.617,0.539,0.626,0.337,0.473,0.399,0.486,0.593,0.486,0.656,0.475";

    private SkinPoints() {
        // Each pass reads x at index i, then bumps i to read y, and the loop's own increment moves
        // past y, so i advances by two. For example, the first two tokens give the point (0.294,
        // 0.438).
        String[] mainPointDataArray = PRIMARY_POINT_DATA.split(",");
        for (int i = 0; i < mainPointDataArray.length; i++) {
            PointF pointF = new PointF();
            pointF.x = Float.valueOf(mainPointDataArray[i]);
            i++;
            // With an odd token count, the last point keeps the default y of 0 instead of reading
            // past the array.
            if (i < mainPointDataArray.length) {
                pointF.y = Float.valueOf(mainPointDataArray[i]);
            }
            primaryPoints.add(pointF);
        }

        // The final secondary field has no initializer, so it must be assigned here before the
        // loop adds to it.
        secondaryPoints = new ArrayList<>();
        String[] secondDataArray = SECONDARY_POINT_DATA.split(",");
        for (int i = 0; i < secondDataArray.length; i++) {
            PointF pointF = new PointF();
            pointF.x = Float.valueOf(secondDataArray[i]);
            // This loop has no bounds check, so an odd token count would push the index past the
            // array and throw. A non-numeric token makes Float.valueOf throw NumberFormatException
            // in either loop.
            i++;
            pointF.y = Float.valueOf(secondDataArray[i]);
            secondaryPoints.add(pointF);
        }
    }

    /**
     * Java runs field initializers before the constructor body, even though this line comes later
     * in the file, so the list already exists when the first loop adds to it.
     */
    private final ArrayList<PointF> primaryPoints = new ArrayList<>();
    private final ArrayList<PointF> secondaryPoints;
}
