package geometry;

import android.graphics.PointF;

import com.renvozo.nortadex.galderel.retrofit.bean.report.LocationF;

import java.util.ArrayList;
import java.util.List;

/**
 * Points of a picture as locations in fractions of its width and height, as the report stores them.
 */
public class LocationUtils {

    /** The longest path handed on whole; longer ones keep every n-th point. */
    private static final int MAX_POINTS = 100;

    public static List<LocationF> toLocations(List<PointF> points, int width, int height) {
        List<LocationF> locations = new ArrayList<>();
        for (PointF point : points) {
            if (point != null) {
                locations.add(new LocationF(point.x / width, point.y / height));
            }
        }
        return locations;
    }

    /**
     * A long path thinned to at most a hundred points, its first and last kept.
     */
    public static List<LocationF> toReducedLocations(List<PointF> points, int width, int height) {
        int step = Math.max(1, (points.size() + MAX_POINTS - 3) / (MAX_POINTS - 1));
        List<PointF> reduced = new ArrayList<>();
        for (int i = 0; i < points.size(); i += step) {
            reduced.add(points.get(i));
        }
        if (!points.isEmpty() && reduced.get(reduced.size() - 1) != points.get(points.size() - 1)) {
            reduced.add(points.get(points.size() - 1));
        }
        return toLocations(reduced, width, height);
    }
}
