/*
 * Holds a face's upper and lower outline points together with feature flags and display labels.
 * The setters sort each supplied list in place by x, and every edge lookup relies on that order:
 * index 0 is the leftmost point and the last index is the rightmost. getFeatureState turns the
 * flags into a state code. To do so it uses an anchor point that getAnchorPoint picks from the
 * left half (x below 0.5) or the right half, and then caches. Label is a plain holder for one
 * label's text, style, position, offset and link.
 */
package app.curve;

import android.graphics.PointF;
import android.text.TextUtils;

import common.CollectionUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FacePoints {
    /**
     * State codes returned by getFeatureState and classifyLowerSide; STATE_INVALID means no
     * feature flag is set.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_LEFT = 1;
    static final int STATE_INVALID = -1;
    static final int STATE_CHIN = 2;
    static final int STATE_MIXED = 3;
    static final int STATE_BROW = 4;
    static final int STATE_EYE = 5;
    static final int STATE_NOSE = 6;
    private List<PointF> upperPoints;
    private List<PointF> lowerPoints;
    private int type;
    private long timestamp;
    public boolean hasEye;
    public boolean hasNose;
    public boolean hasMouth;
    public boolean hasChin;
    public boolean hasBrow;
    private String name;
    private PointF cachedPoint;
    private List<Label> labels;
    /**
     * Orders points by ascending x, so index 0 is the leftmost point and the last index the
     * rightmost. Equal x values compare as 0.
     */
    private Comparator<PointF> xComparator = new Comparator() {
        @Override
        public int compare(Object o1, Object o2) {
            // The comparator is declared raw, so its arguments are cast here; an element that is
            // not a PointF throws ClassCastException.
            return compareByX((PointF)o1, (PointF)o2);
        }

        public int compareByX(PointF first, PointF second) {
            if (first.x > second.x) {
                return 1;
            } else if (first.x == second.x) {
                return 0;
            } else {
                return -1;
            }
        }
    };

    public List<PointF> getUpperPoints() {
        return upperPoints;
    }

    /**
     * The list is stored by reference and sorted in place. A null or empty list skips sorting, and
     * the edge getters return null for it.
     */
    public void setUpperPoints(List<PointF> upperPoints) {
        this.upperPoints = upperPoints;
        if(!CollectionUtils.isEmpty(this.upperPoints)) {
            Collections.sort(this.upperPoints, xComparator);
        }
    }

    public List<PointF> getLowerPoints() {
        return lowerPoints;
    }

    public void setLowerPoints(List<PointF> lowerPoints) {
        this.lowerPoints = lowerPoints;
        if(!CollectionUtils.isEmpty(this.lowerPoints)) {
            Collections.sort(this.lowerPoints, xComparator);
        }
    }

    /**
     * A null or empty lower list counts as valid; otherwise the points must lie on the right half
     * or on both halves. Example: x values 0.2 and 0.3 give STATE_LEFT, so the result is false.
     */
    boolean isLowerSideValid(){
        if(CollectionUtils.isEmpty(lowerPoints)){
            return true;
        }
        int state = classifyLowerSide();
        return state ==STATE_MIXED  || state == STATE_CHIN;
    }

    // Reports whether the lower points lie left of center, right of it, or on both sides.
    private int classifyLowerSide() {
        int size = lowerPoints.size();
        int state = STATE_NONE;
        boolean left = false;
        boolean right = false;
        for(int i=0;i<size;i++){
            PointF p = lowerPoints.get(i);
            // A point with x of exactly 0.5 counts as right.
            if(p.x<0.5){
                left = true;
            }else{
                right = true;
            }
        }
        if(left && right){
            state = STATE_MIXED;
        }else if(left){
            state = STATE_LEFT;
        }else{
            // Reached when every point is right of center, since the caller rules out an empty
            // list. Example: x values 0.6 and 0.8 give STATE_CHIN, while 0.2 and 0.8 give
            // STATE_MIXED.
            state = STATE_CHIN;
        }
        return state;
    }

    /**
     * Relies on the setter's sort to find the left and right ends; returns null for a null or
     * empty list.
     */
    public PointF getUpperPoint(boolean left) {
        if(CollectionUtils.isEmpty(upperPoints)){
            return null;
        }
        if(left) {
             return upperPoints.get(0);
        } else {
            return upperPoints.get(upperPoints.size() - 1);
        }
    }

    /**
     * With at least one flag set, mouth, then eye, then nose decide first. After them, a left or
     * missing anchor gives STATE_NOSE unless hasBrow is set, a right anchor gives STATE_NOSE only
     * if hasChin is set, and every other case stays STATE_MIXED. Example: only hasChin with a left
     * anchor gives STATE_NOSE, and only hasBrow gives STATE_MIXED on either side.
     */
    int getFeatureState() {
        if(!hasPrimaryFlag() && !hasSecondaryFlag()){
            return STATE_INVALID;
        }
        int state = STATE_MIXED;
        PointF point = getAnchorPoint();
        if(point == null || point.x < 0.5f){
            if(hasMouth){
                state = STATE_CHIN;
            }else if(hasEye){
                state = STATE_BROW;
            }else if(hasNose){
                state = STATE_EYE;
            }else if(!hasBrow){
                state = STATE_NOSE;
            }
        }else{
            if(hasMouth){
                state = STATE_CHIN;
            }else if(hasEye){
                state = STATE_BROW;
            }else if(hasNose){
                state = STATE_EYE;
            }else if(hasChin){
                state = STATE_NOSE;
            }
        }

        return state;
    }

    /**
     * Secondary covers every flag except hasChin; primary, below, covers every flag except
     * hasBrow.
     */
    private boolean hasSecondaryFlag() {
        return hasMouth || hasEye || hasNose || hasBrow;
    }

    private boolean hasPrimaryFlag() {
        return hasMouth || hasEye || hasNose || hasChin;
    }

    // Picks and caches the edge point the labels are anchored to.
    PointF getAnchorPoint(){
        // A cached point is returned as is, even if the lists or flags have changed since it was
        // stored.
        if(cachedPoint != null){
            return cachedPoint;
        }
        PointF leftPoint = findLeftPoint();
        PointF rightPoint = findRightPoint();

        // With no flag set, the left edge point is preferred and the right one is the fallback;
        // the test below cannot change that choice, because both flag groups are false.
        if(!hasPrimaryFlag() && !hasSecondaryFlag()){
            cachedPoint = leftPoint!=null?leftPoint:rightPoint;
        }

        // A left point wins when any secondary flag is set; otherwise a right point wins when a
        // primary flag is set. Example: only hasChin with both edge points present picks the right
        // point. If neither applies, null is returned, nothing is cached, and the next call
        // computes the point again.
        if(leftPoint!=null && hasSecondaryFlag()){
            cachedPoint = leftPoint;
        } else if(rightPoint!=null && hasPrimaryFlag()){
            cachedPoint = rightPoint;
        }
        return cachedPoint;
    }

    /**
     * Tries the leftmost upper point, then the leftmost lower point, each accepted only if its x
     * is below 0.5. Example: an upper leftmost point at x 0.6 and a lower leftmost point at x 0.3
     * return the lower point. A null first upper element returns null without checking the lower
     * list.
     */
    private PointF findLeftPoint() {
        if(!CollectionUtils.isEmpty(upperPoints)){
            PointF point = upperPoints.get(0);
            if(point == null){
                return null;
            }
            if(point.x< 0.5f) {
                return point;
            }
        }
        if(!CollectionUtils.isEmpty(lowerPoints)){
            PointF point = lowerPoints.get(0);
            if(point == null){
                return null;
            }
            if(point.x< 0.5f) {
                return point;
            }
        }
        return null;
    }

    /**
     * Mirror of findLeftPoint, using the last elements and accepting x of at least 0.5.
     */
    private PointF findRightPoint() {
        if(!CollectionUtils.isEmpty(upperPoints)){
            PointF point = upperPoints.get(upperPoints.size()-1);
            if(point == null){
                return null;
            }
            if(point.x >= 0.5f ) {
                return point;
            }
        }
        if(!CollectionUtils.isEmpty(lowerPoints)){
            PointF point = lowerPoints.get(lowerPoints.size()-1);
            if(point == null){
                return null;
            }
            if(point.x >= 0.5f ) {
                return point;
            }
        }
        return null;
    }

    public PointF getLowerPoint(boolean left) {
        if(CollectionUtils.isEmpty(lowerPoints)){
            return null;
        }
        if(left){
            return lowerPoints.get(0);
        }else{
            return lowerPoints.get(lowerPoints.size()-1);
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<Label> getLabels() {
        return labels;
    }

    public void setLabels(List<Label> labels) {
        this.labels = labels;
    }


    public static class Label {
        private String title;
        private int style;
        private PointPair position;
        private String iconUrl;
        private PointF offset = new PointF();
        private String description;
        private String subtitle;
        private int rank;
        private String link;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getStyle() {
            return style;
        }

        public void setStyle(int style) {
            this.style = style;
        }

        public PointPair getPosition() {
            return position;
        }

        public void setPosition(PointPair position) {
            this.position = position;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public PointF getOffset() {
            return offset;
        }

        public void setOffset(PointF offset) {
            this.offset = offset;
        }

        // Shortens the stored description to 7 characters plus an ellipsis.
        public String getDescription() {
            if(TextUtils.isEmpty(description)){
                return description;
            }else{
                if(description.length()>7+0){
                    // The stored field itself is replaced, so later calls cut the 10-character
                    // result back to the same text. Example: 'abcdefghij' becomes 'abcdefg...'.
                    description = description.substring(0,7+0);
                    description += "...";
                }
            }
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }

}
