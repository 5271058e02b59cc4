/*
 * Makes Shadow a binder object that can also be written into a Parcel. writeToParcel stores its
 * binder. CREATOR reads the binder back and runs it through Stub.asInterface, so a reader in the
 * same process gets the Stub and one elsewhere gets a Proxy. Stub registers its descriptor in its
 * constructor, which that lookup needs.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface Shadow extends IInterface, Parcelable {
    /**
     * Crosses a parcel as its binder, so the receiver gets a proxy to the same remote object.
     */
    Parcelable.Creator<Shadow> CREATOR = new Parcelable.Creator<Shadow>() {
        @Override
        public Shadow createFromParcel(Parcel source) {
            // A null binder read from the parcel becomes a null Shadow, because asInterface
            // returns null for it.
            return Stub.asInterface(source.readStrongBinder());
        }

        @Override
        public Shadow[] newArray(int size) {
            return new Shadow[size];
        }
    };

    @Override
    default int describeContents() {
        return 0;
    }

    @Override
    default void writeToParcel(Parcel dest, int flags) {
        // A Stub writes itself and a Proxy writes the binder it wraps. Forwarding a received
        // Shadow therefore sends the underlying object, not a new layer.
        dest.writeStrongBinder(asBinder());
    }

    public static abstract class Stub extends Binder implements Shadow {
        private static final String DESCRIPTOR = "cn.norvavio.moffice.service.doc.Shadow";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static Shadow asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // Only an object attached under this descriptor in this process is found here;
            // everything else gets a Proxy.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof Shadow) {
                return (Shadow) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                // The reply to the descriptor query is the same string the constructor attached.
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements Shadow {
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
