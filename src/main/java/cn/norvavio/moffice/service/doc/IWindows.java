package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * No calls are declared, so a binder of this type answers only the descriptor query.
 */
public interface IWindows extends IInterface {

    public static abstract class WindowsStub extends Binder implements
            IWindows {

        /**
         * Returns null for a null binder. Otherwise it returns the local object if the binder was
         * attached under the "Windows" descriptor, or a WindowsProxy if not.
         */
        public static IWindows asInterface(IBinder paramIBinder) {
            if (paramIBinder == null)
                return null;

            IInterface temp = paramIBinder.queryLocalInterface("cn.norvavio.moffice.service.doc.Windows");
            return (temp != null && temp instanceof IWindows) ? (IWindows) temp
                    : new WindowsProxy(paramIBinder);
        }

        public boolean onTransact(int paramInt1, Parcel paramParcel1,
                Parcel paramParcel2, int paramInt2) throws RemoteException {
            switch (paramInt1) {
                /*
                 * 拦截Binder传过来的命令参数 命令参数在paramParcel1中 命令执行结果写在paramParcel2中 */

                case IBinder.INTERFACE_TRANSACTION:
                    // Must match the descriptor passed to queryLocalInterface above.
                    paramParcel2.writeString("cn.norvavio.moffice.service.doc.Windows");
                    return true;

            }
            return super.onTransact(paramInt1, paramParcel1, paramParcel2, paramInt2);
        }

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
