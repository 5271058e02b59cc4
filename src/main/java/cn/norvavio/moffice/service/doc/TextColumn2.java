/*
 * Turns an IBinder into a TextColumn2 and serves the descriptor query for it. asInterface hands
 * back the local object when the binder holds one of this type, and otherwise a proxy whose only
 * member returns the binder. onTransact writes the descriptor asInterface uses and defers all
 * other codes to Binder.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface TextColumn2 extends IInterface {
    public static abstract class TextColumn2Stub extends Binder implements TextColumn2 {

        private static class TextColumn2Proxy implements TextColumn2 {
            private IBinder mRemote;

            TextColumn2Proxy(IBinder remote) {
                // Kept so asBinder can return it.
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }
        }

        public static TextColumn2 asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // The lookup string is the same descriptor onTransact returns.
            IInterface iin = obj.queryLocalInterface("cn.norvavio.moffice.service.doc.TextColumn2");
            if (iin == null || !(iin instanceof TextColumn2)) {
                return new TextColumn2Proxy(obj);
            }
            return (TextColumn2) iin;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean _result;
            switch (code) {
                // interface descriptor query
                case 1598968902:
                    reply.writeString("cn.norvavio.moffice.service.doc.TextColumn2");
                    // True marks the transaction as handled, with the descriptor in the reply.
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
