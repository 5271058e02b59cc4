/*
 * Gives a Variables view of an IBinder and answers the binder descriptor query. asInterface uses
 * the in-process object when the binder holds one of this type, and otherwise a proxy that only
 * stores the binder for asBinder; onTransact replies with the descriptor asInterface looks up.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface Variables extends IInterface {
    public static abstract class VariablesStub extends Binder implements Variables {

        private static class VariablesProxy implements Variables {
            private IBinder mRemote;

            VariablesProxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }
        }

        public static Variables asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // This lookup string and the one written in onTransact are the same descriptor.
            IInterface iin = obj.queryLocalInterface("cn.norvavio.moffice.service.doc.Variables");
            if (iin == null || !(iin instanceof Variables)) {
                return new VariablesProxy(obj);
            }
            return (Variables) iin;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean _result;
            switch (code) {
                // interface descriptor query
                case 1598968902:
                    reply.writeString("cn.norvavio.moffice.service.doc.Variables");
                    // True reports the descriptor query as handled.
                    _result = true;
                    break;
                default:
                    // Other codes go to Binder.onTransact.
                    _result = super.onTransact(code, data, reply, flags);
                    break;
            }
            return _result;
        }
    }
}
