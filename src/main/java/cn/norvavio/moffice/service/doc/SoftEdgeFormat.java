/*
 * Gives SoftEdgeFormat an Android Binder stub and proxy that define no calls beyond asBinder.
 * asInterface turns an IBinder into either the in-process SoftEdgeFormat or a SoftEdgeFormatProxy.
 * onTransact answers only the descriptor query and hands every other code to Binder.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface SoftEdgeFormat extends IInterface
{
    public static abstract class SoftEdgeFormatStub extends Binder implements SoftEdgeFormat
    {
        /**
         * Holds only the remote binder, which asBinder hands back. No other calls are forwarded.
         */
        private static class SoftEdgeFormatProxy implements SoftEdgeFormat
        {
            private IBinder mRemote;

            SoftEdgeFormatProxy(IBinder iBinder)
            {
                mRemote = iBinder;
            }

            @Override
            public IBinder asBinder()
            {
                return mRemote;
            }
        }

        public static SoftEdgeFormat asInterface(IBinder iBinder)
        {
            SoftEdgeFormat softEdgeFormat;
            if (iBinder == null)
                softEdgeFormat = null;
            else {
                IInterface iin = iBinder.queryLocalInterface("cn.norvavio.moffice.service.doc.SoftEdgeFormat");
                // A local object is used directly only if it is a SoftEdgeFormat. A missing or
                // mismatched local interface leads to a proxy.
                if (iin != null) {
                    if ((iin instanceof SoftEdgeFormat)) {
                        softEdgeFormat = (SoftEdgeFormat)iin;
                    } else {
                        softEdgeFormat = new SoftEdgeFormatProxy(iBinder);
                    }
                } else {
                    softEdgeFormat = new SoftEdgeFormatProxy(iBinder);
                }
            }
            return softEdgeFormat;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString("cn.norvavio.moffice.service.doc.SoftEdgeFormat");
            } else {
                // With no transactions defined, every other code goes to Binder's default
                // handling.
                return super.onTransact(code, data, reply, flags);
            }
            return true;
        }
    }
}
