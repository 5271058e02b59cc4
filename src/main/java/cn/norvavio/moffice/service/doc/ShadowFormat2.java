/*
 * Gives ShadowFormat2 an Android Binder stub and proxy that define no calls beyond asBinder.
 * asInterface turns an IBinder into either the in-process ShadowFormat2 or a ShadowFormatProxy.
 * onTransact answers only the descriptor query and hands every other code to Binder.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ShadowFormat2 extends IInterface
{
    public static abstract class ShadowFormatStub extends Binder implements ShadowFormat2
    {
        /**
         * Holds the remote binder. With no interface methods, asBinder is all this proxy exposes.
         */
        private static class ShadowFormatProxy implements ShadowFormat2
        {
            private IBinder mRemote;

            ShadowFormatProxy(IBinder iBinder)
            {
                mRemote = iBinder;
            }

            @Override
            public IBinder asBinder()
            {
                return mRemote;
            }
        }

        public static ShadowFormat2 asInterface(IBinder iBinder)
        {
            ShadowFormat2 shadowFormat;
            if (iBinder == null)
                shadowFormat = null;
            else {
                // The descriptor here is "cn.norvavio.moffice.service.doc.ShadowFormat", the same
                // string onTransact reports. Both must change together.
                IInterface iin = iBinder.queryLocalInterface("cn.norvavio.moffice.service.doc.ShadowFormat");
                // A local object that is a ShadowFormat2 is returned unchanged. Anything else,
                // including a null from queryLocalInterface, is wrapped in a proxy.
                if (iin != null) {
                    if ((iin instanceof ShadowFormat2)) {
                        shadowFormat = (ShadowFormat2)iin;
                    } else {
                        shadowFormat = new ShadowFormatProxy(iBinder);
                    }
                } else {
                    shadowFormat = new ShadowFormatProxy(iBinder);
                }
            }
            return shadowFormat;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString("cn.norvavio.moffice.service.doc.ShadowFormat");
            } else {
                // Every other code goes to Binder's default handling, since this interface defines
                // no transactions of its own.
                return super.onTransact(code, data, reply, flags);
            }
            return true;
        }
    }
}
