/*
 * Converts an IBinder to a TextRetrievalMode and serves the binder descriptor query. A client
 * calls asInterface, which returns the in-process object when the binder holds one of this type
 * and a proxy around the binder otherwise; the stub's onTransact replies with the descriptor that
 * asInterface uses.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface TextRetrievalMode extends IInterface {
    public static abstract class TextRetrievalModeStub extends Binder implements TextRetrievalMode {

        private static class TextRetrievalModeProxy implements TextRetrievalMode {
            /**
             * The binder this proxy stands for; asBinder returns it unchanged.
             */
            private IBinder mRemote;

            TextRetrievalModeProxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }
        }

        public static TextRetrievalMode asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("cn.norvavio.moffice.service.doc.TextRetrievalMode");
            // The instanceof check sends a local object of any other type down the proxy path
            // instead of into a failing cast.
            if (iin == null || !(iin instanceof TextRetrievalMode)) {
                return new TextRetrievalModeProxy(obj);
            }
            return (TextRetrievalMode) iin;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean _result;
            switch (code) {
                // interface descriptor query
                case 1598968902:
                    reply.writeString("cn.norvavio.moffice.service.doc.TextRetrievalMode");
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
