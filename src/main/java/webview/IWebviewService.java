/*
 * Defines the calls a process makes on the web view service across a binder, together with the
 * code that carries them. Stub.asInterface turns a binder into this interface: in the same process
 * it returns the local object, and elsewhere it returns a Proxy. The Proxy writes the interface
 * token and the arguments into a parcel, transacts and waits, then reads back any exception and,
 * for queryString only, the answer. On the receiving side Stub.onTransact checks the token, reads
 * the arguments in the order the Proxy wrote them and calls the implementation.
 */
package webview;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The app's process as a web page in another process asks it (RemoteWebViewConnection to
 * WebViewStubService), as a binder interface in the form AIDL writes.
 */
public interface IWebviewService extends IInterface {

    void setProperty(String key, String value) throws RemoteException;

    String queryString(String key, String extra, String like) throws RemoteException;

    void addCallback(IWebviewServiceCallback callback) throws RemoteException;

    void removeCallback(IWebviewServiceCallback callback) throws RemoteException;

    void notifyParams(int x, long y, boolean z, float f, double p, String g) throws RemoteException;

    abstract class Stub extends Binder implements IWebviewService {
        /**
         * The proxy writes this token and onTransact checks it, so both sides must use the same
         * string or enforceInterface rejects the call.
         */
        static final String DESCRIPTOR = "webview.IWebviewService";
        /**
         * Codes count up from FIRST_CALL_TRANSACTION in declaration order. onTransact's range
         * check and its default branch both rely on NOTIFY_PARAMS being the highest.
         */
        static final int SET_PROPERTY = FIRST_CALL_TRANSACTION;
        static final int QUERY_STRING = FIRST_CALL_TRANSACTION + 1;
        static final int ADD_CALLBACK = FIRST_CALL_TRANSACTION + 2;
        static final int REMOVE_CALLBACK = FIRST_CALL_TRANSACTION + 3;
        static final int NOTIFY_PARAMS = FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            // Registering under DESCRIPTOR lets queryLocalInterface find this object when the
            // caller is in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static IWebviewService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // In-process callers get the implementation itself and skip parceling, and any other
            // binder is wrapped in a Proxy.
            return local instanceof IWebviewService ? (IWebviewService) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes outside this interface's range, such as the system's own codes, go to Binder's
            // default handling.
            if (code < FIRST_CALL_TRANSACTION || code > NOTIFY_PARAMS) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            String answer = null;
            switch (code) {
                case SET_PROPERTY:
                    setProperty(data.readString(), data.readString());
                    break;
                case QUERY_STRING:
                    answer = queryString(data.readString(), data.readString(), data.readString());
                    break;
                case ADD_CALLBACK:
                    // The callback arrives as a raw binder and is wrapped by the callback
                    // interface's Stub; a null binder becomes a null callback.
                    addCallback(IWebviewServiceCallback.Stub.asInterface(data.readStrongBinder()));
                    break;
                case REMOVE_CALLBACK:
                    removeCallback(IWebviewServiceCallback.Stub.asInterface(data.readStrongBinder()));
                    break;
                // After the range check, only NOTIFY_PARAMS can reach this branch.
                default:
                    // The boolean travels as an int and any nonzero value means true. The reads
                    // must keep the proxy's order of int, long, int, float, double and string, or
                    // every later value is misread.
                    notifyParams(data.readInt(), data.readLong(), data.readInt() != 0, data.readFloat(),
                            data.readDouble(), data.readString());
                    break;
            }
            // The no-exception marker always comes first, and the proxy's readException consumes
            // it before reading any answer.
            reply.writeNoException();
            // Only queryString has a result, so it is the only call that gets a string written
            // after the marker.
            if (code == QUERY_STRING) {
                reply.writeString(answer);
            }
            return true;
        }

        private static class Proxy implements IWebviewService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Every call starts its parcel with the token so that the stub's enforceInterface
             * accepts it.
             */
            private Parcel begin() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            /** Sends the call; the answer's text when the call has one. */
            private String send(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    // Flags 0 makes the call synchronous, so it blocks until the other process has
                    // replied.
                    remote.transact(code, data, reply, 0);
                    // An exception that the remote side wrote into the reply is thrown again here.
                    reply.readException();
                    // The answer is read only for QUERY_STRING, which matches the stub writing a
                    // string only for that code.
                    return code == QUERY_STRING ? reply.readString() : null;
                } finally {
                    // Both parcels are recycled even when the transaction throws, so callers must
                    // not touch data after send.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setProperty(String key, String value) throws RemoteException {
                Parcel data = begin();
                data.writeString(key);
                data.writeString(value);
                send(SET_PROPERTY, data);
            }

            @Override
            public String queryString(String key, String extra, String like) throws RemoteException {
                Parcel data = begin();
                data.writeString(key);
                data.writeString(extra);
                data.writeString(like);
                return send(QUERY_STRING, data);
            }

            @Override
            public void addCallback(IWebviewServiceCallback callback) throws RemoteException {
                Parcel data = begin();
                // A null callback is sent as a null binder, and the receiving stub turns it back
                // into null.
                data.writeStrongBinder(callback == null ? null : callback.asBinder());
                send(ADD_CALLBACK, data);
            }

            @Override
            public void removeCallback(IWebviewServiceCallback callback) throws RemoteException {
                Parcel data = begin();
                data.writeStrongBinder(callback == null ? null : callback.asBinder());
                send(REMOVE_CALLBACK, data);
            }

            @Override
            public void notifyParams(int x, long y, boolean z, float f, double p, String g) throws RemoteException {
                Parcel data = begin();
                data.writeInt(x);
                data.writeLong(y);
                // Booleans are written as 1 or 0 because the stub reads them with readInt.
                data.writeInt(z ? 1 : 0);
                data.writeFloat(f);
                data.writeDouble(p);
                data.writeString(g);
                send(NOTIFY_PARAMS, data);
            }
        }
    }
}
