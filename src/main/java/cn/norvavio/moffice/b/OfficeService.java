package cn.norvavio.moffice.b;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The office suite's service, bound with the action cn.norvavio.moffice.service.ProOfficeService:
 * openDocument opens the document at path (password, then the intent whose extras carry ThirdPackage,
 * OpenMode, UserName ...). The suite implements it; the app holds a proxy from Stub.asInterface.
 */
public interface OfficeService extends IInterface {

	public abstract void openDocument(String path, String password, Intent intent) throws RemoteException;

	public static abstract class Stub extends Binder implements OfficeService {
		private static final String DESCRIPTOR = "cn.norvavio.moffice.service.OfficeService";
		static final int TRANSACTION_openDocument = IBinder.FIRST_CALL_TRANSACTION + 1;

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		/**
		 * The asInterface of this stub: null for a null binder, the local object in the same
		 * process, else a proxy.
		 */
		public static OfficeService asInterface(IBinder binder) {
			if (binder == null) {
				return null;
			}
			IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
			if (iin instanceof OfficeService) {
				return (OfficeService) iin;
			}
			return new Proxy(binder);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;
			case TRANSACTION_openDocument:
				data.enforceInterface(DESCRIPTOR);
				String path = data.readString();
				String password = data.readString();
				Intent intent = data.readInt() != 0 ? Intent.CREATOR.createFromParcel(data) : null;
				openDocument(path, password, intent);
				reply.writeNoException();
				return true;
			}
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements OfficeService {
			private IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			@Override
			public void openDocument(String path, String password, Intent intent) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeString(path);
					data.writeString(password);
					// a leading 1 or 0 tells the stub whether an intent follows
					if (intent != null) {
						data.writeInt(1);
						intent.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					mRemote.transact(TRANSACTION_openDocument, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
		}
	}
}
