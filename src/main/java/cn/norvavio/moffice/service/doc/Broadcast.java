/*
 * Binder glue for a remote interface that has no methods of its own. asInterface turns an IBinder
 * into a Broadcast, Stub answers the descriptor query in onTransact, and Proxy only carries the
 * remote binder. DESCRIPTOR is the shared key for both the local lookup and the descriptor reply.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface Broadcast extends IInterface {
	public static abstract class Stub extends Binder implements Broadcast {
		private static final String DESCRIPTOR = "cn.norvavio.moffice.service.doc.Broadcast";

		/**
		 * Cast an IBinder object into an Broadcast interface, generating a
		 * proxy if needed.
		 */
		public static Broadcast asInterface(IBinder obj) {
			if ((obj == null)) {
				return null;
			}
			// Returns the object itself when the binder lives in this process; otherwise a Proxy
			// wraps it.
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof Broadcast))) {
				return ((Broadcast) iin);
			}
			return new Proxy(obj);
		}

		@Override
		public boolean onTransact(int code, Parcel data,
				Parcel reply, int flags) throws RemoteException {
			switch (code) {
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;
			default:
				return super.onTransact(code, data, reply, flags);
			}
		}

		private static class Proxy implements Broadcast {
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
