/*
 * Makes a SoftEdge both a Binder interface and a Parcelable, so it can travel inside a parcel as a
 * live reference instead of copied data. writeToParcel puts the object's binder into the parcel,
 * and CREATOR turns the binder read back into a SoftEdge through SoftEdgeStub.asInterface. The
 * stub and proxy define no calls beyond asBinder, and onTransact answers only the descriptor
 * query.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface SoftEdge extends IInterface, android.os.Parcelable
{
    /**
     * LineFormat carries a SoftEdge inside a parcel: it crosses as its binder, so the receiver gets
     * a proxy to the same remote object.
     */
    android.os.Parcelable.Creator<SoftEdge> CREATOR = new android.os.Parcelable.Creator<SoftEdge>() {
        public SoftEdge createFromParcel(Parcel source) {
            // A null binder read here gives null from asInterface. A binder belonging to this
            // process can come back as the original object rather than a proxy.
            return SoftEdgeStub.asInterface(source.readStrongBinder());
        }

        public SoftEdge[] newArray(int size) {
            return new SoftEdge[size];
        }
    };

    /**
     * Returns 0 because only a binder is written, with no file descriptors.
     */
    default int describeContents() {
        return 0;
    }

    default void writeToParcel(Parcel dest, int flags) {
        // Writes whatever asBinder returns. For a SoftEdgeProxy that is the remote binder it
        // holds, so sending a proxy on passes along the same remote reference.
        dest.writeStrongBinder(asBinder());
    }

    public static abstract class SoftEdgeStub extends Binder implements SoftEdge
    {
        /**
         * Holds the remote binder. Its asBinder result is also what writeToParcel sends.
         */
        private static class SoftEdgeProxy implements SoftEdge
        {
            private IBinder mRemote;

            SoftEdgeProxy(IBinder iBinder)
            {
                mRemote = iBinder;
            }

            @Override
            public IBinder asBinder()
            {
                return mRemote;
            }
        }

        public static SoftEdge asInterface(IBinder iBinder)
        {
            SoftEdge softEdge;
            if (iBinder == null)
                softEdge = null;
            else {
                IInterface iin = iBinder.queryLocalInterface("cn.norvavio.moffice.service.doc.SoftEdge");
                // A local SoftEdge is returned unchanged. Otherwise the binder is wrapped in a
                // proxy.
                if (iin != null) {
                    if ((iin instanceof SoftEdge)) {
                        softEdge = (SoftEdge)iin;
                    } else {
                        softEdge = new SoftEdgeProxy(iBinder);
                    }
                } else {
                    softEdge = new SoftEdgeProxy(iBinder);
                }
            }
            return softEdge;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString("cn.norvavio.moffice.service.doc.SoftEdge");
            } else {
                // Other codes go to Binder's default handling.
                return super.onTransact(code, data, reply, flags);
            }
            return true;
        }
    }
}
