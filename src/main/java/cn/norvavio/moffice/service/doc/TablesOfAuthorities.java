/*
 * Lets a client turn an IBinder into a TablesOfAuthorities and lets the service side answer the
 * binder descriptor query. asInterface prefers an in-process object and otherwise wraps the binder
 * in a proxy, and onTransact replies with the same descriptor string that asInterface looks up.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface TablesOfAuthorities extends IInterface {
    public static abstract class TablesOfAuthoritiesStub extends Binder implements TablesOfAuthorities {

        private static class TablesOfAuthoritiesProxy implements TablesOfAuthorities {
            private IBinder mRemote;

            TablesOfAuthoritiesProxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }
        }

        /**
         * Null yields null; a local object of this type found under the descriptor is returned
         * directly, and anything else gets a proxy.
         */
        public static TablesOfAuthorities asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("cn.norvavio.moffice.service.doc.TablesOfAuthorities");
            if (iin == null || !(iin instanceof TablesOfAuthorities)) {
                return new TablesOfAuthoritiesProxy(obj);
            }
            return (TablesOfAuthorities) iin;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean _result;
            switch (code) {
                // interface descriptor query
                case 1598968902:
                    reply.writeString("cn.norvavio.moffice.service.doc.TablesOfAuthorities");
                    _result = true;
                    break;
                default:
                    // Other codes fall through to Binder.onTransact, which returns false for any
                    // code it does not handle.
                    _result = super.onTransact(code, data, reply, flags);
                    break;
            }
            return _result;
        }
    }
}
