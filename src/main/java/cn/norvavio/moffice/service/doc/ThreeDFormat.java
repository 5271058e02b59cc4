/*
 * Lets a client view an IBinder as a ThreeDFormat and lets the service answer the descriptor
 * query. asInterface returns an in-process object of this type if the binder has one, and
 * otherwise a proxy holding the binder; onTransact writes the descriptor asInterface searches for.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ThreeDFormat extends IInterface {
    public static abstract class ThreeDFormatStub extends Binder implements ThreeDFormat {

        private static class ThreeDFormatProxy implements ThreeDFormat {
            private IBinder mRemote;

            ThreeDFormatProxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }
        }

        public static ThreeDFormat asInterface(IBinder obj) {
            // A null binder yields null, not a proxy.
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("cn.norvavio.moffice.service.doc.ThreeDFormat");
            if (iin == null || !(iin instanceof ThreeDFormat)) {
                return new ThreeDFormatProxy(obj);
            }
            return (ThreeDFormat) iin;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean _result;
            switch (code) {
                // interface descriptor query
                case 1598968902:
                    // Has to match the queryLocalInterface string in asInterface.
                    reply.writeString("cn.norvavio.moffice.service.doc.ThreeDFormat");
                    _result = true;
                    break;
                default:
                    // Remaining codes are handled, or rejected with false, by Binder.onTransact.
                    _result = super.onTransact(code, data, reply, flags);
                    break;
            }
            return _result;
        }
    }
}
