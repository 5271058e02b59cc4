/*
 * Gives SmartArt an Android Binder stub and proxy that define no calls beyond asBinder.
 * asInterface turns an IBinder into either the in-process SmartArt or a SmartArtProxy. onTransact
 * answers only the descriptor query and hands every other code to Binder.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface SmartArt extends IInterface
{
    public static abstract class SmartArtStub extends Binder implements SmartArt
    {
        /**
         * Holds the remote binder. asBinder is the only call this proxy serves.
         */
        private static class SmartArtProxy implements SmartArt
        {
            private IBinder mRemote;

            SmartArtProxy(IBinder iBinder)
            {
                mRemote = iBinder;
            }

            @Override
            public IBinder asBinder()
            {
                return mRemote;
            }
        }

        public static SmartArt asInterface(IBinder iBinder)
        {
            SmartArt smartArt;
            if (iBinder == null)
                smartArt = null;
            else {
                IInterface iin = iBinder.queryLocalInterface("cn.norvavio.moffice.service.doc.SmartArt");
                // A local SmartArt is returned as is. A missing or mismatched local interface gets
                // a proxy.
                if (iin != null) {
                    if ((iin instanceof SmartArt)) {
                        smartArt = (SmartArt)iin;
                    } else {
                        smartArt = new SmartArtProxy(iBinder);
                    }
                } else {
                    smartArt = new SmartArtProxy(iBinder);
                }
            }
            return smartArt;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString("cn.norvavio.moffice.service.doc.SmartArt");
            } else {
                // Every other code falls to Binder's default handling.
                return super.onTransact(code, data, reply, flags);
            }
            return true;
        }
    }
}
