/*
 * Holds one mutable boxed Long, which may be null, behind a getter and setter.
 */
package app.holder;

public class LongHolder {
    Long value;
    public LongHolder(Long value){
        this.value=value;
    }

    public Long getValue() {
        return value;
    }

    public void setValue(Long value) {
        this.value = value;
    }
}
