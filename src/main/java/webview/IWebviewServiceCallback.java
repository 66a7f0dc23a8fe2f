/*
 * Defines the calls the service side makes back into the web page's process, carried over a binder
 * with the same layout as the service interface. Stub.asInterface returns the local object in the
 * same process and a Proxy elsewhere. Each Proxy method writes the token and its argument, then
 * transacts and waits. The Stub's onTransact checks the token, reads the argument back and calls
 * the implementation. None of these calls returns a value, so the reply carries only the exception
 * marker.
 */
package webview;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * What the app's process tells a web page in another process (WebViewStubService to
 * RemoteWebViewConnection), as a binder interface in the form AIDL writes.
 */
public interface IWebviewServiceCallback extends IInterface {

    void onStateChanged(boolean updateForce) throws RemoteException;

    void onComplete() throws RemoteException;

    void onProgress(int cartNum) throws RemoteException;

    void onMessage(String event) throws RemoteException;

    abstract class Stub extends Binder implements IWebviewServiceCallback {
        /**
         * Both sides must use the same string, because enforceInterface compares it with the token
         * the proxy wrote.
         */
        static final String DESCRIPTOR = "webview.IWebviewServiceCallback";
        /**
         * Codes count up from FIRST_CALL_TRANSACTION in declaration order. ON_MESSAGE must stay
         * the highest, because both the range check and the default branch depend on it.
         */
        static final int ON_STATE_CHANGED = FIRST_CALL_TRANSACTION;
        static final int ON_COMPLETE = FIRST_CALL_TRANSACTION + 1;
        static final int ON_PROGRESS = FIRST_CALL_TRANSACTION + 2;
        static final int ON_MESSAGE = FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IWebviewServiceCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IWebviewServiceCallback ? (IWebviewServiceCallback) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes that do not belong to this interface fall through to Binder's default
            // handling.
            if (code < FIRST_CALL_TRANSACTION || code > ON_MESSAGE) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case ON_STATE_CHANGED:
                    // Any nonzero int is read as true, which matches the 1 or 0 that the proxy
                    // writes.
                    onStateChanged(data.readInt() != 0);
                    break;
                case ON_COMPLETE:
                    onComplete();
                    break;
                case ON_PROGRESS:
                    onProgress(data.readInt());
                    break;
                // After the range check, only ON_MESSAGE can reach this branch.
                default:
                    onMessage(data.readString());
                    break;
            }
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements IWebviewServiceCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private Parcel begin() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            /**
             * No answer is read back. Flags 0 blocks until the other side has run the callback,
             * and both parcels are recycled even when the call throws.
             */
            private void send(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onStateChanged(boolean updateForce) throws RemoteException {
                Parcel data = begin();
                data.writeInt(updateForce ? 1 : 0);
                send(ON_STATE_CHANGED, data);
            }

            @Override
            public void onComplete() throws RemoteException {
                // onComplete has no arguments, so its parcel holds only the token.
                send(ON_COMPLETE, begin());
            }

            @Override
            public void onProgress(int cartNum) throws RemoteException {
                Parcel data = begin();
                data.writeInt(cartNum);
                send(ON_PROGRESS, data);
            }

            @Override
            public void onMessage(String event) throws RemoteException {
                Parcel data = begin();
                data.writeString(event);
                send(ON_MESSAGE, data);
            }
        }
    }
}
