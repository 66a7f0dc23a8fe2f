package nodes;

import android.graphics.RectF;

import media.FrameConfig;
import media.FrameData;

/**
 * A node that NodeRegistry lists separately and gives a string id when it is added.
 */
public interface DrawableNode extends NodesServerHolder {

    Object bindSource(FrameData frameData);

    Object prepareFrameData(FrameConfig.FrameInfo frameInfo);

    void setData(Object object);

    void setDataWithBounds(Object object, FrameConfig.FrameInfo frameInfo, RectF drawBounds);

    int getIndex();

    boolean isSelected();

    boolean isEnabled();

    String getLabel();

    /**
     * Draws the node's result into the rendered frame; a node that only computes draws nothing.
     */
    default void render(FrameConfig.FrameInfo frameInfo) {
    }

}
