/*
 * Holds a mutable boolean flag paired with a long time; the constructor takes time first, then
 * flag.
 */
package app.holder;

public class FlagTimeHolder {

    boolean flag;
    long time;

    public FlagTimeHolder(long time, boolean flag){
        this.flag=flag;
        this.time=time;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
