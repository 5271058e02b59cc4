/*
 * Connects an IBinder to the VBProject interface. asInterface returns the local object when one of
 * this type is found under the descriptor, and a proxy holding the binder otherwise; the stub's
 * onTransact answers the descriptor query with the same string.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface VBProject extends IInterface {
    public static abstract class VBProjectStub extends Binder implements VBProject {

        private static class VBProjectProxy implements VBProject {
            private IBinder mRemote;

            VBProjectProxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }
        }

        public static VBProject asInterface(IBinder obj) {
            // A null binder gives null instead of a proxy.
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("cn.norvavio.moffice.service.doc.VBProject");
            // A local object of another type is wrapped, not cast.
            if (iin == null || !(iin instanceof VBProject)) {
                return new VBProjectProxy(obj);
            }
            return (VBProject) iin;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean _result;
            switch (code) {
                // interface descriptor query
                case 1598968902:
                    reply.writeString("cn.norvavio.moffice.service.doc.VBProject");
                    _result = true;
                    break;
                default:
                    // Other codes fall through to Binder.onTransact, which returns false for any
                    // it does not handle.
                    _result = super.onTransact(code, data, reply, flags);
                    break;
            }
            return _result;
        }
    }
}
