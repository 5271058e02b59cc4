/*
 * Connects an IBinder to the Template interface. asInterface returns the in-process object when
 * one of this type is found under the descriptor, and otherwise a proxy holding the binder;
 * onTransact answers the descriptor query with that same string.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface Template extends IInterface {
    public static abstract class TemplateStub extends Binder implements Template {

        private static class TemplateProxy implements Template {
            private IBinder mRemote;

            TemplateProxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }
        }

        public static Template asInterface(IBinder obj) {
            // Null in, null out: no proxy is built for a missing binder.
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("cn.norvavio.moffice.service.doc.Template");
            if (iin == null || !(iin instanceof Template)) {
                return new TemplateProxy(obj);
            }
            return (Template) iin;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean _result;
            switch (code) {
                // interface descriptor query
                case 1598968902:
                    // Kept equal to the descriptor passed to queryLocalInterface in asInterface.
                    reply.writeString("cn.norvavio.moffice.service.doc.Template");
                    _result = true;
                    break;
                default:
                    // Codes other than the descriptor query go to Binder.onTransact, which returns
                    // false for ones it does not handle.
                    _result = super.onTransact(code, data, reply, flags);
                    break;
            }
            return _result;
        }
    }
}
