/*
 * Bridges an IBinder and the TablesOfContents interface. asInterface returns the in-process
 * implementation when queryLocalInterface finds one of the right type, and otherwise a proxy that
 * only keeps the binder for asBinder. The stub's onTransact answers the descriptor transaction
 * with the string asInterface searches for and hands every other code to Binder.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface TablesOfContents extends IInterface {
    public static abstract class TablesOfContentsStub extends Binder implements TablesOfContents {

        private static class TablesOfContentsProxy implements TablesOfContents {
            private IBinder mRemote;

            TablesOfContentsProxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }
        }

        public static TablesOfContents asInterface(IBinder obj) {
            // A null binder gives a null interface, never a proxy around null.
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("cn.norvavio.moffice.service.doc.TablesOfContents");
            if (iin == null || !(iin instanceof TablesOfContents)) {
                return new TablesOfContentsProxy(obj);
            }
            return (TablesOfContents) iin;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean _result;
            switch (code) {
                // interface descriptor query
                case 1598968902:
                    reply.writeString("cn.norvavio.moffice.service.doc.TablesOfContents");
                    // Returning true tells the binder layer the code was handled and the reply is
                    // filled.
                    _result = true;
                    break;
                default:
                    _result = super.onTransact(code, data, reply, flags);
                    break;
            }
            return _result;
        }
    }
}
