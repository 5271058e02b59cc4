/*
 * Binder glue for WrapFormat. A service subclasses WrapFormatStub, whose constructor registers it
 * under DESCRIPTOR, and a client turns the IBinder it receives into a WrapFormat with asInterface.
 * That call returns the stub itself when it lives in the same process and otherwise wraps the
 * binder in Proxy. The stub answers only the descriptor query and passes every other transaction
 * code to Binder.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface WrapFormat extends IInterface {
    public static abstract class WrapFormatStub extends Binder implements WrapFormat {
        private static final String DESCRIPTOR = "cn.norvavio.moffice.service.doc.WrapFormat";

        public WrapFormatStub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static WrapFormat asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof WrapFormat) {
                return (WrapFormat) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // A remote caller learns the interface through INTERFACE_TRANSACTION, so the string
            // written back must be the same one given to attachInterface.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements WrapFormat {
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
