/*
 * Binder plumbing for the CanvasShapes remote interface, which declares no calls of its own. The
 * stub answers only the descriptor query, and asInterface gives callers either a local object
 * registered under the descriptor or a proxy around the remote binder.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ICanvasShapes extends IInterface {

    public static abstract class CanvasShapesStub extends Binder implements
            ICanvasShapes {

        /**
         * A null binder gives null. A local object that implements ICanvasShapes is returned
         * directly; any other result is wrapped in a new proxy.
         */
        public static ICanvasShapes asInterface(IBinder binder) {
            if (binder == null)
                return null;

            IInterface temp = binder.queryLocalInterface("cn.norvavio.moffice.service.doc.CanvasShapes");
            return (temp != null && temp instanceof ICanvasShapes) ? (ICanvasShapes) temp
                    : new CanvasShapesProxy(binder);
        }

        /**
         * Only INTERFACE_TRANSACTION is answered here, with the descriptor; every other code goes
         * to Binder.onTransact.
         */
        public boolean onTransact(int code, Parcel data,
                Parcel reply, int flags) throws RemoteException {
            switch (code) {
                /*
                 * 拦截Binder传过来的命令参数 命令参数在data中 命令执行结果写在reply中 */

                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString("cn.norvavio.moffice.service.doc.CanvasShapes");
                    return true;

            }
            return super.onTransact(code, data, reply,
                    flags);
        }

        /**
         * Caller-side wrapper that only keeps the remote binder for asBinder.
         */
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
