/*
 * Holds a surface rotation, starting at 0, and a size that stays null until setSize is called.
 */
package render.preview;

import media.Size;

public class SurfaceConfig {
    public static final int DEFAULT_VALUE = 0;

    private int rotation = DEFAULT_VALUE;
    private Size size = null;

    public Size getSize() {
        return size;
    }

    public void setSize(Size size) {
        // Stores the caller's Size object itself, so later changes to it show through.
        this.size = size;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }
}
