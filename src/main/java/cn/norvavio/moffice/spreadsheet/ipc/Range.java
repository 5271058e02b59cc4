/*
 * Lets one process read the text of a spreadsheet range held by another through a single getText
 * call. asInterface returns the local Range when the binder is in the same process, otherwise a
 * proxy that sends the call as transaction 1 and reads back an exception status and a string.
 * onTransact on the service side checks the interface token, calls the implementation and writes
 * the no-exception marker followed by the text.
 */
package cn.norvavio.moffice.spreadsheet.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface Range extends IInterface {
	public static abstract class RangeStub extends Binder implements Range {

		private static class RangeProxy implements Range {
			private IBinder	mRemote;

			RangeProxy(IBinder remote) {
				this.mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return this.mRemote;
			}

			@Override
			public String getText() throws RemoteException {
				String result;
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data
							.writeInterfaceToken("cn.norvavio.moffice.service.spreadsheet.Range");
					// Code 1 must equal TRANSACTION_getText; flag 0 blocks until the reply
					// arrives.
					this.mRemote.transact(1, data, reply, 0);
					reply.readException();
					// A null written by onTransact comes back as null here.
					result = reply.readString();
				} finally {
					reply.recycle();
					data.recycle();
				}
				return result;
			}
		}

		static final int				TRANSACTION_getText	= 1;

		/**
		 * Null binder gives null; a local Range is returned as is, otherwise calls go through a
		 * new proxy.
		 */
		public static Range asInterface(IBinder binder) {
			if (binder == null) {
				return null;
			}
			IInterface iin = binder
					.queryLocalInterface("cn.norvavio.moffice.service.spreadsheet.Range");
			if ((iin != null) && ((iin instanceof Range))) {
				return (Range) iin;
			}
			return new RangeProxy(binder);
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			switch (code) {
				case IBinder.INTERFACE_TRANSACTION:
					reply.writeString("cn.norvavio.moffice.service.spreadsheet.Range");
					return true;
				case TRANSACTION_getText: {
					// Rejects the call if the token in data differs from this interface's
					// descriptor.
					data.enforceInterface("cn.norvavio.moffice.service.spreadsheet.Range");
					String text = getText();
					reply.writeNoException();
					reply.writeString(text);
					return true;
				}
			}
			// Other codes go to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}
	}

	String getText() throws RemoteException;
}
