package cn.norvavio.moffice.test;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder contract with one call, which returns a DocumentInfo as a binder rather than as parceled
 * data.
 */
public abstract interface TestConstRecognisor extends IInterface {
	public abstract DocumentInfo recognize(String paramString1,
			String paramString2) throws RemoteException;

	public static abstract class Stub extends Binder implements
			TestConstRecognisor {
		public static TestConstRecognisor asInterface(IBinder paramIBinder) {
			TestConstRecognisor localObject;
			if (paramIBinder == null)
				localObject = null;
			else {
				IInterface localInterface = paramIBinder
						.queryLocalInterface("cn.norvavio.moffice.service.test.TestConstRecognisor");
				if ((localInterface != null)
						&& ((localInterface instanceof TestConstRecognisor)))
					localObject = (TestConstRecognisor) localInterface;
				else
					localObject = new Proxy(paramIBinder);
			}
			return localObject;
		}

		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			boolean result;
			switch (code){
			default:
				result = super.onTransact(code, data, reply, flags);
				break;
			case INTERFACE_TRANSACTION:
				reply.writeString("cn.norvavio.moffice.service.test.TestConstRecognisor");
				result = true;
				break;
			case TRANSACTION_recognize:
				data.enforceInterface("cn.norvavio.moffice.service.test.TestConstRecognisor");
				// Both strings are read in the order the Proxy wrote them.
				DocumentInfo localDocumentInfo = recognize(data.readString(),
						data.readString());
				reply.writeNoException();
				// A null result is sent as a null binder, and the caller's asInterface maps it
				// back to null.
				if (localDocumentInfo != null)
					reply.writeStrongBinder(localDocumentInfo.asBinder());
				else
					reply.writeStrongBinder(null);
				result = true;
			}
			return result;
		}

		static final int TRANSACTION_recognize = 1;

		private static class Proxy implements TestConstRecognisor {
			private IBinder mRemote;

			Proxy(IBinder paramIBinder) {
				this.mRemote = paramIBinder;
			}

			public IBinder asBinder() {
				return this.mRemote;
			}

			public DocumentInfo recognize(String paramString1,
					String paramString2) throws RemoteException {
				Parcel localParcel1 = Parcel.obtain();
				Parcel localParcel2 = Parcel.obtain();
				try {
					localParcel1
							.writeInterfaceToken("cn.norvavio.moffice.service.test.TestConstRecognisor");
					localParcel1.writeString(paramString1);
					localParcel1.writeString(paramString2);
					this.mRemote
							.transact(
									TestConstRecognisor.Stub.TRANSACTION_recognize,
									localParcel1, localParcel2, 0);
					localParcel2.readException();
					// The reply carries a binder, so across processes the caller gets a reference
					// to the service's object, not a copy of its data.
					DocumentInfo localDocumentInfo = DocumentInfo.InfoStub
							.asInterface(localParcel2.readStrongBinder());
					return localDocumentInfo;
				} finally {
					localParcel2.recycle();
					localParcel1.recycle();
				}
			}
		}
	}
}
