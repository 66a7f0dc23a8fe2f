package blecallback;

import callback.BleMtuChangedCallback;

/** The instrument manager's name for an MTU answer: a {@link BleMtuChangedCallback}. */
public abstract class MtuCallback extends BleMtuChangedCallback {
}
