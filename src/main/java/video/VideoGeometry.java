package video;

import android.graphics.Point;

import com.renvozo.nortadex.publish.tag.bean.TagBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Tag positions between the shown picture or video and the original: a tag placed on screen is
 * moved to its anchor point and scaled by ratio (original size over shown size).
 */
public class VideoGeometry {

    /**
     * The tags are changed in place and returned in a new list; null gives an empty list.
     */
    public static List<TagBean> scaleTags(List<TagBean> tags, float ratio) {
        List<TagBean> scaled = new ArrayList<>();
        if (tags == null) {
            return scaled;
        }
        for (TagBean tag : tags) {
            tag.setLocationY(tag.getLocationY() + tag.tagHeight / 2);
            if ("left".equals(tag.getPosition())) {
                tag.setLocationX(tag.getLocationX() + tag.tagAnchorWidh / 2);
            } else {
                tag.setLocationX(tag.getLocationX() + tag.tagWidth - tag.tagAnchorWidh / 2);
            }
            tag.setLocationX((int) (tag.getLocationX() * ratio));
            tag.setLocationY((int) (tag.getLocationY() * ratio));
            scaled.add(tag);
        }
        return scaled;
    }

    /**
     * The size a picked picture is saved at (cropped from its top-left corner): the whole
     * picture; the code names no other ratio.
     */
    public static Point computeSize(int width, int height) {
        return new Point(width, height);
    }

    /** The size a cut video is encoded at: the source size, rounded down to even sides (as encoders take them). */
    public static Point computeTargetSize(int width, int height) {
        return new Point(width & ~1, height & ~1);
    }

    /** How much a cut video is shrunk: its short side is brought down to 480 px; smaller videos keep their size. */
    public static float computeScale(int width, int height) {
        return Math.max(1f, Math.min(width, height) / 480f);
    }
}
