/*
 * Binder contract that carries upload results between processes, with one call for success and one
 * for failure, each sending two strings. Stub is the receiving side: it registers itself under
 * DESCRIPTOR, and onTransact reads the two strings for each transaction code and calls the
 * matching method. Proxy is the sending side: it writes the interface token and the strings in the
 * same order, then makes a blocking transact and rethrows any exception the receiver reported.
 * Both sides must agree on the descriptor, the codes and the argument order.
 */
package app.nortadex.common;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface LocalUploadFileServiceCallback  extends IInterface{
    void onFileUploaded(String path, String time) throws RemoteException;
    void onFileUploadFailed(String path, String error) throws RemoteException;

    abstract class Stub extends Binder implements LocalUploadFileServiceCallback {
        /**
         * enforceInterface checks this token on every incoming call, and queryLocalInterface looks
         * the local object up by it, so both ends must use the same string.
         */
        private static final String DESCRIPTOR = "com.renvozo.businessbase.ILocalUploadFileServiceCallback";
        /**
         * These codes name the method on the wire. Proxy and onTransact must use the same values.
         */
        static final int TRANSACTION_onFileUploaded = 1;
        static final int TRANSACTION_onFileUploadFailed = 2;

        public Stub() {
            // Attaching this object under the descriptor lets queryLocalInterface hand it straight
            // back to callers in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static LocalUploadFileServiceCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                // A binder from the same process comes back as the local object and is called
                // directly. Any other binder is wrapped in a new Proxy that marshals each call.
                return iin != null && iin instanceof LocalUploadFileServiceCallback ? (LocalUploadFileServiceCallback) iin : new Proxy(obj);
            }
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_onFileUploaded:
                    // Reads must follow the Proxy's write order: the path first, then the time.
                    data.enforceInterface(DESCRIPTOR);
                    this.onFileUploaded(data.readString(), data.readString());
                    // Writing no exception lets the caller's readException return normally.
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onFileUploadFailed:
                    data.enforceInterface(DESCRIPTOR);
                    this.onFileUploadFailed(data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                // Answers the framework's request for the interface descriptor.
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

        private static class Proxy implements LocalUploadFileServiceCallback {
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
            public void onFileUploaded(String path, String time) throws RemoteException {
                // Both parcels come from a shared pool. The finally block returns them even when
                // transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(path);
                    data.writeString(time);
                    // Flags 0 make this a two-way call that blocks until the receiver has run
                    // onFileUploaded and replied.
                    remote.transact(TRANSACTION_onFileUploaded, data, reply, 0);
                    // Rethrows here any exception the receiver wrote into the reply.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            @Override
            public void onFileUploadFailed(String path, String error) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(path);
                    data.writeString(error);
                    // Same sequence as onFileUploaded, with the error string in the second slot.
                    remote.transact(TRANSACTION_onFileUploadFailed, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
