/*
 * Converts an IBinder into a TablesOfAuthoritiesCategories and serves the descriptor query for it.
 * A caller goes through asInterface, which returns the in-process object when the binder holds one
 * and a proxy otherwise. The stub's onTransact writes back the descriptor that asInterface queries
 * with, so both strings must stay identical.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface TablesOfAuthoritiesCategories extends IInterface {
    public static abstract class TablesOfAuthoritiesCategoriesStub extends Binder implements TablesOfAuthoritiesCategories {

        /**
         * Holds only the remote binder and adds no calls beyond asBinder, since the interface
         * declares none.
         */
        private static class TablesOfAuthoritiesCategoriesProxy implements TablesOfAuthoritiesCategories {
            private IBinder mRemote;

            TablesOfAuthoritiesCategoriesProxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }
        }

        public static TablesOfAuthoritiesCategories asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("cn.norvavio.moffice.service.doc.TablesOfAuthoritiesCategories");
            // A local object of another type is wrapped rather than cast, which avoids a
            // ClassCastException.
            if (iin == null || !(iin instanceof TablesOfAuthoritiesCategories)) {
                return new TablesOfAuthoritiesCategoriesProxy(obj);
            }
            return (TablesOfAuthoritiesCategories) iin;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean _result;
            switch (code) {
                // interface descriptor query
                case 1598968902:
                    reply.writeString("cn.norvavio.moffice.service.doc.TablesOfAuthoritiesCategories");
                    _result = true;
                    break;
                default:
                    // Unknown codes go to Binder.onTransact.
                    _result = super.onTransact(code, data, reply, flags);
                    break;
            }
            return _result;
        }
    }
}
