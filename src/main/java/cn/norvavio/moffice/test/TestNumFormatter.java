package cn.norvavio.moffice.test;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Two calls. format uses code 1 and formatValue uses code 2, the reverse of their declaration
 * order.
 */
public abstract interface TestNumFormatter extends IInterface {
	public abstract String formatValue(String paramString1,
			String paramString2, int paramInt) throws RemoteException;

	public abstract String format(double paramDouble, String paramString,
			int paramInt, boolean paramBoolean) throws RemoteException;

	public static abstract class Stub extends Binder implements
			TestNumFormatter {
		public static TestNumFormatter asInterface(IBinder paramIBinder) {
			TestNumFormatter localObject;
			if (paramIBinder == null)
				localObject = null;
			else {
				IInterface localInterface = paramIBinder
						.queryLocalInterface("cn.norvavio.moffice.service.test.TestNumFormatter");
				if ((localInterface != null)
						&& ((localInterface instanceof TestNumFormatter)))
					localObject = (TestNumFormatter) localInterface;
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
				reply.writeString("cn.norvavio.moffice.service.test.TestNumFormatter");
				result = true;
				break;
			case TRANSACTION_formatValue:
				data.enforceInterface("cn.norvavio.moffice.service.test.TestNumFormatter");
				String str3 = formatValue(data.readString(), data.readString(),
						data.readInt());
				reply.writeNoException();
				// A null result is allowed, because writeString and readString carry null across.
				reply.writeString(str3);
				result = true;
				break;
			case TRANSACTION_format:
				data.enforceInterface("cn.norvavio.moffice.service.test.TestNumFormatter");
				// Arguments are read as a double, a string, an int, and then an int for the
				// boolean, where any nonzero value means true.
				String str2 = format(data.readDouble(), data.readString(),
						data.readInt(), (data.readInt() != 0) ? true : false);
				reply.writeNoException();
				reply.writeString(str2);
				result = true;
			}
			return result;
		}

		/**
		 * These are wire values. Swapping them would deliver format's arguments to formatValue.
		 */
		static final int TRANSACTION_formatValue = 2;
		static final int TRANSACTION_format = 1;

		private static class Proxy implements TestNumFormatter {
			private IBinder mRemote;

			Proxy(IBinder paramIBinder) {
				this.mRemote = paramIBinder;
			}

			public IBinder asBinder() {
				return this.mRemote;
			}

			public String formatValue(String paramString1, String paramString2,
					int paramInt) throws RemoteException {
				Parcel localParcel1 = Parcel.obtain();
				Parcel localParcel2 = Parcel.obtain();
				try {
					localParcel1
							.writeInterfaceToken("cn.norvavio.moffice.service.test.TestNumFormatter");
					localParcel1.writeString(paramString1);
					localParcel1.writeString(paramString2);
					localParcel1.writeInt(paramInt);
					this.mRemote
							.transact(
									TestNumFormatter.Stub.TRANSACTION_formatValue,
									localParcel1, localParcel2, 0);
					localParcel2.readException();
					String str = localParcel2.readString();
					return str;
				} finally {
					localParcel2.recycle();
					localParcel1.recycle();
				}
			}

			public String format(double paramDouble, String paramString,
					int paramInt, boolean paramBoolean) throws RemoteException {
				Parcel localParcel1 = Parcel.obtain();
				Parcel localParcel2 = Parcel.obtain();
				try {
					localParcel1
							.writeInterfaceToken("cn.norvavio.moffice.service.test.TestNumFormatter");
					localParcel1.writeDouble(paramDouble);
					localParcel1.writeString(paramString);
					localParcel1.writeInt(paramInt);
					// The boolean travels as int 1 or 0, matching the Stub's nonzero test.
					localParcel1.writeInt(paramBoolean ? 1 : 0);
					this.mRemote
							.transact(TestNumFormatter.Stub.TRANSACTION_format,
									localParcel1, localParcel2, 0);
					localParcel2.readException();
					String str = localParcel2.readString();
					return str;
				} finally {
					localParcel2.recycle();
					localParcel1.recycle();
				}
			}
		}
	}
}
