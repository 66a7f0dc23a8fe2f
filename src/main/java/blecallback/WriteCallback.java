package blecallback;

import callback.BleWriteCallback;

/** The instrument manager's name for a write answer: a {@link BleWriteCallback}. */
public abstract class WriteCallback extends BleWriteCallback {
}
