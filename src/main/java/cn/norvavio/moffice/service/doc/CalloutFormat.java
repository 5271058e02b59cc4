/*
 * Binder interface with no operations beyond identifying itself. asInterface returns the
 * in-process implementation when the binder's descriptor matches, and otherwise wraps the binder
 * in Proxy. The Stub side answers only the interface-descriptor transaction and passes every other
 * code to Binder.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface CalloutFormat extends IInterface {

	public abstract static class Stub extends Binder implements CalloutFormat {

		private static final String DESCRIPTOR = "cn.norvavio.moffice.service.doc.CalloutFormat";

		private static class Proxy implements CalloutFormat{
			
			private IBinder mRemote;
			Proxy(IBinder remote) {
				mRemote = remote;
			}
			public IBinder asBinder() {
				return mRemote;
			}
		}
		
		public static CalloutFormat asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			// A local object is found only if one was attached under this same descriptor;
			// otherwise calls go through the Proxy.
			IInterface i = obj.queryLocalInterface(DESCRIPTOR);
			return ((i != null) && (i instanceof CalloutFormat)) 
					? (CalloutFormat) i: new Proxy(obj);
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply,
				int flags) throws RemoteException {
			switch(code) {
			case INTERFACE_TRANSACTION:
				// Answering INTERFACE_TRANSACTION with DESCRIPTOR lets a caller check which
				// interface the remote binder implements.
				reply.writeString(DESCRIPTOR);
				return true;
			}
			return super.onTransact(code, data, reply, flags);
		}
	}
	
}
