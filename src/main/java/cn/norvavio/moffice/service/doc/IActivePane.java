/*
 * Joins IActivePane to Binder through ActivePaneStub, a service-side base that registers its
 * descriptor on construction. asInterface maps a received IBinder to the local stub in the same
 * process, or to a Proxy holding the remote binder in another. The interface transaction replies
 * with the descriptor so a remote caller can check what it is talking to.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IActivePane extends IInterface {
    public static abstract class ActivePaneStub extends Binder implements IActivePane {
        /**
         * Shared by attachInterface, the local lookup and the transaction reply; changing it on
         * one side alone stops the match.
         */
        private static final String DESCRIPTOR = "cn.norvavio.moffice.service.doc.IActivePane";

        public ActivePaneStub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IActivePane asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // This succeeds only for a binder created here as an ActivePaneStub.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IActivePane) {
                return (IActivePane) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only the descriptor query is handled here; other codes go to the Binder base class.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IActivePane {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }
        }
    }
}
