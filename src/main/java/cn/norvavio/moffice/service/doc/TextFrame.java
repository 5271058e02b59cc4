/*
 * Makes TextFrame a binder object that can also be sent inside a Parcel. Writing stores its
 * binder. Reading takes the binder and resolves it through Stub.asInterface: the reader gets the
 * Stub itself in the same process and a Proxy around the remote binder in another. The Stub
 * constructor attaches the descriptor, and this resolution depends on it.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface TextFrame extends IInterface, Parcelable {
    /**
     * Crosses a parcel as its binder, so the receiver gets a proxy to the same remote object.
     */
    Parcelable.Creator<TextFrame> CREATOR = new Parcelable.Creator<TextFrame>() {
        @Override
        public TextFrame createFromParcel(Parcel source) {
            // A null binder in the parcel gives back a null TextFrame, since asInterface returns
            // null for it.
            return Stub.asInterface(source.readStrongBinder());
        }

        @Override
        public TextFrame[] newArray(int size) {
            return new TextFrame[size];
        }
    };

    @Override
    default int describeContents() {
        return 0;
    }

    @Override
    default void writeToParcel(Parcel dest, int flags) {
        // A Stub writes itself and a Proxy writes the binder it holds. Re-sending a received
        // TextFrame therefore transfers the same remote object rather than wrapping it again.
        dest.writeStrongBinder(asBinder());
    }

    public static abstract class Stub extends Binder implements TextFrame {
        private static final String DESCRIPTOR = "cn.norvavio.moffice.service.doc.TextFrame";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static TextFrame asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // Only a TextFrame Stub attached under this descriptor in this process is returned
            // directly.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof TextFrame) {
                return (TextFrame) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The descriptor query is answered with the constructor's string, and other codes go
            // to the Binder base.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements TextFrame {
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
