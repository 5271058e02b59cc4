package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Declares no calls of its own, so a binder of this type only answers the descriptor query handled
 * below.
 */
public interface IWebOptions extends IInterface {

	public static abstract class WebOptionsStub extends Binder implements
	IWebOptions {

		public static IWebOptions asInterface(IBinder paramIBinder) {
			if (paramIBinder == null)
				return null;

			// A same-process binder attached under this descriptor is returned directly; any other
			// binder is wrapped in a proxy.
			IInterface temp = paramIBinder.queryLocalInterface("cn.norvavio.moffice.service.doc.WebOptions");
			return (temp != null && temp instanceof IWebOptions) ? (IWebOptions) temp
					: new WebOptionsProxy(paramIBinder);
		}

		public boolean onTransact(int paramInt1, Parcel paramParcel1,
				Parcel paramParcel2, int paramInt2) throws RemoteException {
			switch (paramInt1) {
			case IBinder.INTERFACE_TRANSACTION:
				paramParcel2.writeString("cn.norvavio.moffice.service.doc.WebOptions");
				return true;

			}
			return super.onTransact(paramInt1, paramParcel1, paramParcel2, paramInt2);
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
