package blecallback;

import callback.BleReadCallback;

/** The instrument manager's name for a read answer: a {@link BleReadCallback}. */
public abstract class ReadCallback extends BleReadCallback {
}
