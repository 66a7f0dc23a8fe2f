/*
 * Carries a single mutable boolean in a public field, set at construction.
 */
package app.reward;

public class BooleanHolder {

    public boolean flag;

    public BooleanHolder(boolean flag) {
        this.flag = flag;
    }
}
