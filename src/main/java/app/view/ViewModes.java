/*
 * Three numbered mode constants plus MODE_NONE, which is -1.
 */
package app.view;

public interface ViewModes {
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    public static final int MODE_THREE = 3;
    public static final int MODE_NONE = -1;
}
