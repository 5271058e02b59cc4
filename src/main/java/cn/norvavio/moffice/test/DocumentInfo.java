/*
 * Binder plumbing for a cross-process interface that declares no calls of its own: the stub side
 * registers itself under a descriptor string, and asInterface turns any received IBinder into a
 * DocumentInfo, either the same-process stub itself or a Proxy wrapping the remote binder.
 */
package cn.norvavio.moffice.test;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface DocumentInfo extends IInterface {
    public static abstract class InfoStub extends Binder implements DocumentInfo {
        private static final String DESCRIPTOR = "cn.norvavio.moffice.service.test.DocumentInfo";

        public InfoStub() {
            // Registering under DESCRIPTOR is what lets queryLocalInterface in asInterface find
            // this object within the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static DocumentInfo asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A non-null match means the stub lives in this process, so it is used directly
            // without parceling.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof DocumentInfo) {
                return (DocumentInfo) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only the descriptor query is answered here; every other code falls through to
            // Binder's default handling.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements DocumentInfo {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // The proxy hands back the wrapped remote binder, not itself.
                return mRemote;
            }
        }
    }
}
