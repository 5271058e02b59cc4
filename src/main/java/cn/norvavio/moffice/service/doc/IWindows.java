/*
 * Binder glue for the Windows remote interface, which declares no calls beyond asBinder.
 * asInterface gives a caller either a local implementation found under the descriptor or a
 * WindowsProxy holding the remote binder, and the stub replies only to the descriptor query.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IWindows extends IInterface {

    public static abstract class WindowsStub extends Binder implements
            IWindows {

        /**
         * A null binder gives null; a local IWindows is returned directly; anything else is
         * wrapped in a WindowsProxy.
         */
        public static IWindows asInterface(IBinder binder) {
            if (binder == null)
                return null;

            IInterface temp = binder.queryLocalInterface("cn.norvavio.moffice.service.doc.Windows");
            return (temp != null && temp instanceof IWindows) ? (IWindows) temp
                    : new WindowsProxy(binder);
        }

        /**
         * Only the descriptor query has a case; other codes go to Binder.onTransact.
         */
        public boolean onTransact(int code, Parcel data,
                Parcel reply, int flags) throws RemoteException {
            switch (code) {
                /*
                 * 拦截Binder传过来的命令参数 命令参数在data中 命令执行结果写在reply中 */

                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString("cn.norvavio.moffice.service.doc.Windows");
                    return true;

            }
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Holds the remote binder and hands it back through asBinder.
         */
        private static class WindowsProxy implements
                IWindows {

            private IBinder mRemote;

            WindowsProxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

        }

    }

}
