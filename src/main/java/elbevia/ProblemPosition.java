/*
 * Place of one problem inside its risk level's list: index plus first and last flags.
 */
package elbevia;

public class ProblemPosition {
    public int index;
    public boolean isFirst;
    public boolean isLast;
}
