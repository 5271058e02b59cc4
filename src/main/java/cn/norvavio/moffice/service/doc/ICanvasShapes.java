package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Declares no calls; a binder of this type answers only the descriptor query.
 */
public interface ICanvasShapes extends IInterface {

    public static abstract class CanvasShapesStub extends Binder implements
            ICanvasShapes {

        /**
         * Null in gives null out. A local binder attached under the "CanvasShapes" descriptor is
         * returned as is; any other binder is wrapped in a CanvasShapesProxy.
         */
        public static ICanvasShapes asInterface(IBinder paramIBinder) {
            if (paramIBinder == null)
                return null;

            IInterface temp = paramIBinder.queryLocalInterface("cn.norvavio.moffice.service.doc.CanvasShapes");
            return (temp != null && temp instanceof ICanvasShapes) ? (ICanvasShapes) temp
                    : new CanvasShapesProxy(paramIBinder);
        }

        public boolean onTransact(int paramInt1, Parcel paramParcel1,
                Parcel paramParcel2, int paramInt2) throws RemoteException {
            switch (paramInt1) {
                /*
                 * 拦截Binder传过来的命令参数 命令参数在paramParcel1中 命令执行结果写在paramParcel2中 */

                case IBinder.INTERFACE_TRANSACTION:
                    // Has to match the descriptor used by asInterface, or lookups of the local
                    // object fail.
                    paramParcel2.writeString("cn.norvavio.moffice.service.doc.CanvasShapes");
                    return true;

            }
            return super.onTransact(paramInt1, paramParcel1, paramParcel2,
                    paramInt2);
        }

        private static class CanvasShapesProxy implements
                ICanvasShapes {

            private IBinder mRemote;

            CanvasShapesProxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

        }

    }

}
