/*
 * Binder contract for formatting numbers in another process, with two calls that each return a
 * string. The Proxy writes the token and arguments, and the Stub's onTransact reads them back in
 * the same order before calling the implementation. The codes are numbered out of declaration
 * order, with format as 1 and formatValue as 2, so both sides must use the constants rather than
 * positions.
 */
package cn.norvavio.moffice.test;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface TestNumFormatter extends IInterface {
	public abstract String formatValue(String paramString1,
			String paramString2, int paramInt) throws RemoteException;

	public abstract String format(double paramDouble, String paramString,
			int paramInt, boolean paramBoolean) throws RemoteException;

	public static abstract class Stub extends Binder implements
			TestNumFormatter {
		/**
		 * A null binder stays null; a local TestNumFormatter found under the descriptor is used
		 * directly, and otherwise a Proxy marshals each call.
		 */
		public static TestNumFormatter asInterface(IBinder binder) {
			TestNumFormatter formatter;
			if (binder == null)
				formatter = null;
			else {
				IInterface iin = binder
						.queryLocalInterface("cn.norvavio.moffice.service.test.TestNumFormatter");
				if ((iin != null)
						&& ((iin instanceof TestNumFormatter)))
					formatter = (TestNumFormatter) iin;
				else
					formatter = new Proxy(binder);
			}
			return formatter;
		}

		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			boolean result;
			switch (code){
			default:
				result = super.onTransact(code, data, reply, flags);
				break;
			case INTERFACE_TRANSACTION:
				reply.writeString("cn.norvavio.moffice.service.test.TestNumFormatter");
				result = true;
				break;
			case TRANSACTION_formatValue:
				data.enforceInterface("cn.norvavio.moffice.service.test.TestNumFormatter");
				String formattedValue = formatValue(data.readString(), data.readString(),
						data.readInt());
				reply.writeNoException();
				reply.writeString(formattedValue);
				result = true;
				break;
			case TRANSACTION_format:
				data.enforceInterface("cn.norvavio.moffice.service.test.TestNumFormatter");
				// Reads the double, the string and the int, then rebuilds the boolean from a
				// second int. Any nonzero value is true, so the Proxy's 1 becomes true and its 0
				// becomes false.
				String formattedNumber = format(data.readDouble(), data.readString(),
						data.readInt(), (data.readInt() != 0) ? true : false);
				reply.writeNoException();
				reply.writeString(formattedNumber);
				result = true;
			}
			return result;
		}

		static final int TRANSACTION_formatValue = 2;
		static final int TRANSACTION_format = 1;

		private static class Proxy implements TestNumFormatter {
			private IBinder mRemote;

			Proxy(IBinder remote) {
				this.mRemote = remote;
			}

			public IBinder asBinder() {
				return this.mRemote;
			}

			/**
			 * The two strings and then the int are written in that order, matching the reads in
			 * the formatValue case of onTransact.
			 */
			public String formatValue(String paramString1, String paramString2,
					int paramInt) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data
							.writeInterfaceToken("cn.norvavio.moffice.service.test.TestNumFormatter");
					data.writeString(paramString1);
					data.writeString(paramString2);
					data.writeInt(paramInt);
					this.mRemote
							.transact(
									TestNumFormatter.Stub.TRANSACTION_formatValue,
									data, reply, 0);
					reply.readException();
					String formatted = reply.readString();
					return formatted;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			public String format(double paramDouble, String paramString,
					int paramInt, boolean paramBoolean) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data
							.writeInterfaceToken("cn.norvavio.moffice.service.test.TestNumFormatter");
					data.writeDouble(paramDouble);
					data.writeString(paramString);
					data.writeInt(paramInt);
					// The flag is sent as an int, 1 for true and 0 for false, and decoded by the
					// nonzero test in onTransact.
					data.writeInt(paramBoolean ? 1 : 0);
					this.mRemote
							.transact(TestNumFormatter.Stub.TRANSACTION_format,
									data, reply, 0);
					// readException runs before readString, so a service-side exception is thrown
					// rather than returned as text. The string read is whatever format's
					// implementation produced, written after writeNoException.
					reply.readException();
					String formatted = reply.readString();
					return formatted;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
		}
	}
}
