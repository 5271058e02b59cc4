/*
 * Gives clients a TablesOfFigures view of an IBinder and answers the binder descriptor query on
 * the service side. asInterface uses the local object when the binder carries one of this type and
 * a proxy otherwise; onTransact replies with the descriptor asInterface looks up.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface TablesOfFigures extends IInterface {
    public static abstract class TablesOfFiguresStub extends Binder implements TablesOfFigures {

        private static class TablesOfFiguresProxy implements TablesOfFigures {
            /**
             * The binder supplied at construction, returned unchanged by asBinder.
             */
            private IBinder mRemote;

            TablesOfFiguresProxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }
        }

        public static TablesOfFigures asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("cn.norvavio.moffice.service.doc.TablesOfFigures");
            // The instanceof test keeps a local object of another interface from being cast; it
            // gets a proxy instead.
            if (iin == null || !(iin instanceof TablesOfFigures)) {
                return new TablesOfFiguresProxy(obj);
            }
            return (TablesOfFigures) iin;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean _result;
            switch (code) {
                // interface descriptor query
                case 1598968902:
                    reply.writeString("cn.norvavio.moffice.service.doc.TablesOfFigures");
                    _result = true;
                    break;
                default:
                    // Other codes are left to Binder.onTransact.
                    _result = super.onTransact(code, data, reply, flags);
                    break;
            }
            return _result;
        }
    }
}
