package chart;

/**
 * A run of days on the trend chart: the empty days between detections (from start to end, the
 * days' indexes), or today without a detection, whose message is drawn at anchorX.
 */
public class TrendRange {
    public int start;
    public int end;
    public String message;
    public float anchorX;
    public boolean leftAligned;
    public boolean today;
    public boolean multiLine;
    public boolean above;
}
