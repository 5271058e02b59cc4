/*
 * A remote fill object that is itself Parcelable. Writing it puts its binder in the parcel, and
 * CREATOR turns the binder read back into a Fill through Stub.asInterface. In the process that
 * owns the stub the reader gets the same object; elsewhere it gets a Proxy. The interface declares
 * no calls, so the stub answers only the descriptor query.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface Fill extends IInterface, Parcelable {
    /**
     * Crosses a parcel as its binder, so the receiver gets a proxy to the same remote object.
     */
    Parcelable.Creator<Fill> CREATOR = new Parcelable.Creator<Fill>() {
        @Override
        public Fill createFromParcel(Parcel source) {
            // A null binder in the parcel comes back as null, because asInterface returns null for
            // it.
            return Stub.asInterface(source.readStrongBinder());
        }

        @Override
        public Fill[] newArray(int size) {
            return new Fill[size];
        }
    };

    @Override
    default int describeContents() {
        return 0;
    }

    @Override
    default void writeToParcel(Parcel dest, int flags) {
        // For a Stub, asBinder is the stub itself; for a Proxy it is the wrapped remote binder, so
        // passing a received Fill on forwards the original object.
        dest.writeStrongBinder(asBinder());
    }

    public static abstract class Stub extends Binder implements Fill {
        private static final String DESCRIPTOR = "cn.norvavio.moffice.service.doc.Fill";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static Fill asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof Fill) {
                return (Fill) iin;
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
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements Fill {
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
