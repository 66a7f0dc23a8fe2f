/*
 * Measures wall-clock milliseconds between start and stop for each string tag, only while the
 * static enabled flag is true; the constants name the stages being timed.
 */
package render.preview;

import java.util.HashMap;
import java.util.Map;

public class PerfTimer {
	public static final String SKELETON_DETECT = "SkeletonDetect";
	public static final String ACQUIRE_NEXT_IMAGE = "Acquire_Next_Image";
	public static final String SEGMENT_DETECT = "Segment_Detect";
	public static final String HA_DETECT = "HA_Detect";
	/**
	 * Static, so it switches timing on or off for every instance at once.
	 */
	public static boolean enabled = false;
	public static final String FACE_DETECT = "Face_Detect";
	public static final String ANIMAL_DETECT = "AnimalDetect";

	private Map<String, Long> totals;
	private Map<String, Long> starts;

  public PerfTimer() {
    totals = new HashMap<String, Long>();
    starts = new HashMap<String, Long>();
  }

  public void start(String tag) {
    if (enabled) {
      starts.put(tag, System.currentTimeMillis());
    }
  }

	public void stop(String tag) {
		if (enabled) {
			Long startTime = starts.get(tag);
			// A stop without a matching start is ignored.
			if (startTime != null) {
				// The duration replaces any earlier value, so repeating a tag keeps only the last
				// measurement rather than a sum.
				totals.put(tag, System.currentTimeMillis() - startTime);
				starts.remove(tag);
			}
		}
	}

	public Map<String, Long> getTotals() {
		// Returns the live map, so later stops and clears show through to the caller.
		return totals;
	}

	public void clear() {
		// When disabled this does nothing, so totals from an earlier enabled period remain.
		if (enabled) {
			totals.clear();
			starts.clear();
		}
	}
}
