/*
 * Binder contract for an upload service. A client starts an upload by passing one string and
 * registers or unregisters a LocalUploadFileServiceCallback to receive results. Stub is the
 * service side: onTransact checks the token, decodes the arguments and, for the two callback
 * calls, turns the incoming binder back into a callback with
 * LocalUploadFileServiceCallback.Stub.asInterface. Proxy is the client side: it sends a callback
 * as its binder, or as null, and blocks until the reply arrives. Codes and descriptors must match
 * between Proxy and onTransact.
 */
package app.nortadex.common;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface UploadAidlInterface extends IInterface {
     /**
      * The single string is passed through unchanged. Its meaning is set by the implementation.
      */
     void startUpload(String str) throws RemoteException;

    void registerCallback(LocalUploadFileServiceCallback cb) throws RemoteException;

    void unregisterCallback(LocalUploadFileServiceCallback cb) throws RemoteException;

    abstract class Stub extends Binder implements UploadAidlInterface {
        /**
         * Differs from the callback's descriptor, so queryLocalInterface never mistakes one
         * interface's local object for the other's.
         */
        private static final String DESCRIPTOR = "com.renvozo.businessbase.IUploadAidlInterface";
        /**
         * Method codes on the wire. Proxy and onTransact must use the same values.
         */
        static final int TRANSACTION_startUpload = 1;
        static final int TRANSACTION_registerCallback = 2;
        static final int TRANSACTION_unregisterCallback = 3;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns the local object when the binder belongs to this process, and otherwise a new
         * Proxy. A null binder gives null.
         */
        public static UploadAidlInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                return iin != null && iin instanceof UploadAidlInterface ? (UploadAidlInterface) iin : new Proxy(obj);
            }
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_startUpload:
                    data.enforceInterface(DESCRIPTOR);
                    // When the call comes from another process, this runs on a binder pool thread
                    // and the caller stays blocked until it returns.
                    this.startUpload(data.readString());
                    // A normal return writes no exception, so the client's readException does not
                    // throw.
                    reply.writeNoException();
                    return true;
                case TRANSACTION_registerCallback:
                    data.enforceInterface(DESCRIPTOR);
                    // The callback arrives as a binder. A null binder becomes a null callback. A
                    // binder from another process is wrapped in a fresh Proxy on every call.
                    this.registerCallback(LocalUploadFileServiceCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_unregisterCallback:
                    data.enforceInterface(DESCRIPTOR);
                    // Because each remote call yields a new Proxy with no equals override, the
                    // callback passed here is never the same object as the one registered. Only
                    // asBinder() identifies it across the two calls.
                    this.unregisterCallback(LocalUploadFileServiceCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    // Unknown codes fall back to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements UploadAidlInterface {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return remote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void startUpload(String pid) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(pid);
                    // A blocking call with flags 0. Any exception the service writes into the
                    // reply is rethrown by readException.
                    remote.transact(Stub.TRANSACTION_startUpload, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void registerCallback(LocalUploadFileServiceCallback cb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Only the callback's binder is sent, which lets the service call back into
                    // this process. A null callback arrives as null.
                    _data.writeStrongBinder((cb != null ? cb.asBinder() : null));
                    remote.transact(Stub.TRANSACTION_registerCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unregisterCallback(LocalUploadFileServiceCallback cb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Passing the same callback object as to registerCallback sends the same
                    // binder, and that binder is the only thing the service can match on.
                    _data.writeStrongBinder((cb != null ? cb.asBinder() : null));
                    remote.transact(Stub.TRANSACTION_unregisterCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
