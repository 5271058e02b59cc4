/*
 * Maps an IBinder to the TextFrame2 interface and answers the descriptor query for it. asInterface
 * prefers the in-process object of this type and otherwise builds a proxy that stores the binder
 * and returns it from asBinder; onTransact replies with the descriptor string asInterface looks
 * up.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface TextFrame2 extends IInterface {
    public static abstract class TextFrame2Stub extends Binder implements TextFrame2 {

        private static class TextFrame2Proxy implements TextFrame2 {
            private IBinder mRemote;

            TextFrame2Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }
        }

        public static TextFrame2 asInterface(IBinder obj) {
            // No proxy is made for a null binder.
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("cn.norvavio.moffice.service.doc.TextFrame2");
            if (iin == null || !(iin instanceof TextFrame2)) {
                return new TextFrame2Proxy(obj);
            }
            return (TextFrame2) iin;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean _result;
            switch (code) {
                // interface descriptor query
                case 1598968902:
                    // Same string as in asInterface.
                    reply.writeString("cn.norvavio.moffice.service.doc.TextFrame2");
                    _result = true;
                    break;
                default:
                    // Every other code goes to Binder.onTransact, which returns false for codes it
                    // does not handle.
                    _result = super.onTransact(code, data, reply, flags);
                    break;
            }
            return _result;
        }
    }
}
