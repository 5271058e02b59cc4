/*
 * Binder glue for the WebOptions remote interface, which has no calls of its own. asInterface
 * turns a binder into a local object or a proxy, and the stub replies only to the descriptor
 * query.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IWebOptions extends IInterface {

	public static abstract class WebOptionsStub extends Binder implements
	IWebOptions {

		/**
		 * Returns null for a null binder, the local IWebOptions when one is found under the
		 * descriptor, and otherwise a new proxy.
		 */
		public static IWebOptions asInterface(IBinder binder) {
			if (binder == null)
				return null;

			IInterface temp = binder.queryLocalInterface("cn.norvavio.moffice.service.doc.WebOptions");
			return (temp != null && temp instanceof IWebOptions) ? (IWebOptions) temp
					: new WebOptionsProxy(binder);
		}

		/**
		 * Codes other than INTERFACE_TRANSACTION are handled by Binder.onTransact.
		 */
		public boolean onTransact(int code, Parcel data,
				Parcel reply, int flags) throws RemoteException {
			switch (code) {
			case IBinder.INTERFACE_TRANSACTION:
				reply.writeString("cn.norvavio.moffice.service.doc.WebOptions");
				return true;

			}
			return super.onTransact(code, data, reply, flags);
		}

		private static class WebOptionsProxy implements
		IWebOptions {

			private IBinder mRemote;

			WebOptionsProxy(IBinder remote) {
				this.mRemote = remote;
			}

			public IBinder asBinder() {
				return mRemote;
			}
		}

	}

}
