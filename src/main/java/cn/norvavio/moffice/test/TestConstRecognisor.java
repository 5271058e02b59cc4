/*
 * Binder contract for a recognize call that takes two strings and returns a DocumentInfo object
 * living in the service process. The Proxy writes the token and both strings, and onTransact reads
 * them in the same order. The result travels back as a binder reference, which the Proxy turns
 * into a DocumentInfo through DocumentInfo.InfoStub.asInterface.
 */
package cn.norvavio.moffice.test;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface TestConstRecognisor extends IInterface {
	public abstract DocumentInfo recognize(String paramString1,
			String paramString2) throws RemoteException;

	public static abstract class Stub extends Binder implements
			TestConstRecognisor {
		/**
		 * A null binder stays null; a local TestConstRecognisor found under the descriptor is
		 * returned directly, and otherwise calls go through a Proxy.
		 */
		public static TestConstRecognisor asInterface(IBinder binder) {
			TestConstRecognisor recognisor;
			if (binder == null)
				recognisor = null;
			else {
				IInterface iin = binder
						.queryLocalInterface("cn.norvavio.moffice.service.test.TestConstRecognisor");
				if ((iin != null)
						&& ((iin instanceof TestConstRecognisor)))
					recognisor = (TestConstRecognisor) iin;
				else
					recognisor = new Proxy(binder);
			}
			return recognisor;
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
				DocumentInfo documentInfo = recognize(data.readString(),
						data.readString());
				reply.writeNoException();
				// A null DocumentInfo is sent as a null binder, so the caller receives no object.
				if (documentInfo != null)
					reply.writeStrongBinder(documentInfo.asBinder());
				else
					reply.writeStrongBinder(null);
				result = true;
			}
			return result;
		}

		static final int TRANSACTION_recognize = 1;

		private static class Proxy implements TestConstRecognisor {
			private IBinder mRemote;

			Proxy(IBinder remote) {
				this.mRemote = remote;
			}

			public IBinder asBinder() {
				return this.mRemote;
			}

			public DocumentInfo recognize(String paramString1,
					String paramString2) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data
							.writeInterfaceToken("cn.norvavio.moffice.service.test.TestConstRecognisor");
					data.writeString(paramString1);
					data.writeString(paramString2);
					this.mRemote
							.transact(
									TestConstRecognisor.Stub.TRANSACTION_recognize,
									data, reply, 0);
					reply.readException();
					// The reply holds a binder, so the caller gets an interface to the service's
					// DocumentInfo rather than a copy of its contents.
					DocumentInfo documentInfo = DocumentInfo.InfoStub
							.asInterface(reply.readStrongBinder());
					return documentInfo;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
		}
	}
}
