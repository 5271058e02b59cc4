/*
 * Gives SignatureSet an Android Binder stub and proxy that define no calls beyond asBinder.
 * asInterface turns an IBinder into either the in-process SignatureSet or a SignatureSetProxy.
 * onTransact answers only the descriptor query and hands every other code to Binder.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface SignatureSet extends IInterface
{
    public static abstract class SignatureSetStub extends Binder implements SignatureSet
    {
        /**
         * Keeps the remote binder so that asBinder can hand it back. It carries no other calls.
         */
        private static class SignatureSetProxy implements SignatureSet
        {
            private IBinder mRemote;

            SignatureSetProxy(IBinder iBinder)
            {
                mRemote = iBinder;
            }

            @Override
            public IBinder asBinder()
            {
                return mRemote;
            }
        }

        public static SignatureSet asInterface(IBinder iBinder)
        {
            SignatureSet signatureSet;
            if (iBinder == null)
                signatureSet = null;
            else {
                IInterface iin = iBinder.queryLocalInterface("cn.norvavio.moffice.service.doc.SignatureSet");
                // The in-process object is used only if it is a SignatureSet. Otherwise calls go
                // through a proxy, even when a local interface was found.
                if (iin != null) {
                    if ((iin instanceof SignatureSet)) {
                        signatureSet = (SignatureSet)iin;
                    } else {
                        signatureSet = new SignatureSetProxy(iBinder);
                    }
                } else {
                    signatureSet = new SignatureSetProxy(iBinder);
                }
            }
            return signatureSet;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString("cn.norvavio.moffice.service.doc.SignatureSet");
            } else {
                // All other codes go to Binder's default handling, since SignatureSet defines no
                // transactions.
                return super.onTransact(code, data, reply, flags);
            }
            return true;
        }
    }
}
