/*
 * Gives SmartDocument an Android Binder stub and proxy that define no calls beyond asBinder.
 * asInterface turns an IBinder into either the in-process SmartDocument or a SmartDocumentProxy.
 * onTransact answers only the descriptor query and hands every other code to Binder.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface SmartDocument extends IInterface
{
    public static abstract class SmartDocumentStub extends Binder implements SmartDocument
    {
        /**
         * Wraps the remote binder. asBinder returns it, and no other calls pass through.
         */
        private static class SmartDocumentProxy implements SmartDocument
        {
            private IBinder mRemote;

            SmartDocumentProxy(IBinder iBinder)
            {
                mRemote = iBinder;
            }

            @Override
            public IBinder asBinder()
            {
                return mRemote;
            }
        }

        public static SmartDocument asInterface(IBinder iBinder)
        {
            SmartDocument smartDocument;
            if (iBinder == null)
                smartDocument = null;
            else {
                IInterface iin = iBinder.queryLocalInterface("cn.norvavio.moffice.service.doc.SmartDocument");
                // The local object is used only when it is a SmartDocument. Otherwise, or when no
                // local interface exists, a proxy is made.
                if (iin != null) {
                    if ((iin instanceof SmartDocument)) {
                        smartDocument = (SmartDocument)iin;
                    } else {
                        smartDocument = new SmartDocumentProxy(iBinder);
                    }
                } else {
                    smartDocument = new SmartDocumentProxy(iBinder);
                }
            }
            return smartDocument;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString("cn.norvavio.moffice.service.doc.SmartDocument");
            } else {
                // No SmartDocument transactions exist, so all other codes fall to Binder's default
                // handling.
                return super.onTransact(code, data, reply, flags);
            }
            return true;
        }
    }
}
