/*
 * Gives ShapeNodes an Android Binder stub and proxy that define no calls beyond asBinder.
 * asInterface turns an IBinder into either the in-process ShapeNodes or a ShapeNodesProxy.
 * onTransact answers only the descriptor query and hands every other code to Binder.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ShapeNodes extends IInterface
{
    public static abstract class ShapeNodesStub extends Binder implements ShapeNodes
    {
        /**
         * Holds the remote binder, which asBinder returns, and has nothing else to forward.
         */
        private static class ShapeNodesProxy implements ShapeNodes
        {
            private IBinder mRemote;

            ShapeNodesProxy(IBinder iBinder)
            {
                mRemote = iBinder;
            }

            @Override
            public IBinder asBinder()
            {
                return mRemote;
            }
        }

        public static ShapeNodes asInterface(IBinder iBinder)
        {
            ShapeNodes shapeNodes;
            if (iBinder == null)
                shapeNodes = null;
            else {
                IInterface iin = iBinder.queryLocalInterface("cn.norvavio.moffice.service.doc.ShapeNodes");
                // When queryLocalInterface finds nothing, or finds an object that is not a
                // ShapeNodes, the binder is wrapped in a proxy instead.
                if (iin != null) {
                    if ((iin instanceof ShapeNodes)) {
                        shapeNodes = (ShapeNodes)iin;
                    } else {
                        shapeNodes = new ShapeNodesProxy(iBinder);
                    }
                } else {
                    shapeNodes = new ShapeNodesProxy(iBinder);
                }
            }
            return shapeNodes;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString("cn.norvavio.moffice.service.doc.ShapeNodes");
            } else {
                // No transactions are defined here, so all other codes go to Binder's default
                // handling.
                return super.onTransact(code, data, reply, flags);
            }
            return true;
        }
    }
}
