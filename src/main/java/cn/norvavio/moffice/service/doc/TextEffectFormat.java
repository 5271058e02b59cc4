/*
 * Lets clients obtain a TextEffectFormat from an IBinder and lets the service answer the binder
 * descriptor query. asInterface returns the in-process object when one of the right type is found
 * and a proxy wrapping the binder otherwise; onTransact writes back the descriptor string that
 * asInterface queries with.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface TextEffectFormat extends IInterface {
    public static abstract class TextEffectFormatStub extends Binder implements TextEffectFormat {

        private static class TextEffectFormatProxy implements TextEffectFormat {
            private IBinder mRemote;

            TextEffectFormatProxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }
        }

        public static TextEffectFormat asInterface(IBinder obj) {
            // A null binder returns null rather than a proxy.
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("cn.norvavio.moffice.service.doc.TextEffectFormat");
            // A missing local object, or one that is not a TextEffectFormat, leads to a proxy
            // instead of a cast.
            if (iin == null || !(iin instanceof TextEffectFormat)) {
                return new TextEffectFormatProxy(obj);
            }
            return (TextEffectFormat) iin;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean _result;
            switch (code) {
                // interface descriptor query
                case 1598968902:
                    reply.writeString("cn.norvavio.moffice.service.doc.TextEffectFormat");
                    _result = true;
                    break;
                default:
                    // All other codes are passed to Binder.onTransact.
                    _result = super.onTransact(code, data, reply, flags);
                    break;
            }
            return _result;
        }
    }
}
