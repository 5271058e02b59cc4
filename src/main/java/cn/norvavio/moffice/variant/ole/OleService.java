/*
 * Binder glue for OleService. A service extends OleStub, which registers itself under DESCRIPTOR,
 * and a client calls asInterface on the IBinder it holds to get an OleService. That is the stub
 * itself when both sit in one process, or a Proxy that keeps the remote binder. Incoming
 * transactions are handled only for the descriptor query.
 */
package cn.norvavio.moffice.variant.ole;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OleService extends IInterface {
    public static abstract class OleStub extends Binder implements OleService {
        private static final String DESCRIPTOR = "cn.norvavio.moffice.variant.ole.OleService";

        public OleStub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null, and queryLocalInterface returns the stub only when it was
         * attached in this process.
         */
        public static OleService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof OleService) {
                return (OleService) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements OleService {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }
        }
    }
}
