package cn.norvavio.moffice.test;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder contract with a single call. The descriptor "cn.norvavio.moffice.service.test.TestChart" and
 * code 1 must match on both sides.
 */
public interface TestChart extends IInterface {
	public abstract int calculate(String chart, String titles, String data)
			throws RemoteException;

	public static abstract class Stub extends Binder implements
			TestChart {
		public static TestChart asInterface(
				IBinder paramIBinder) {
			TestChart localObject;
			if (paramIBinder == null)
				localObject = null;
			else {
				IInterface localInterface = paramIBinder
						.queryLocalInterface("cn.norvavio.moffice.service.test.TestChart");
				if ((localInterface != null)
						&& ((localInterface instanceof TestChart)))
					localObject = (TestChart) localInterface;
				else
					localObject = new Proxy(
							paramIBinder);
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
				reply.writeString("cn.norvavio.moffice.service.test.TestChart");
				result = true;
				break;
			case TRANSACTION_calculate:
				data.enforceInterface("cn.norvavio.moffice.service.test.TestChart");
				// The three strings are read in the order the Proxy writes them: chart, titles,
				// data.
				int localInt = calculate(data.readString(), data.readString(),
						data.readString());
				reply.writeNoException();
				reply.writeInt(localInt);
				result = true;
			}
			return result;
		}

		static final int TRANSACTION_calculate = 1;

		private static class Proxy implements TestChart {
			private IBinder mRemote;

			Proxy(IBinder paramIBinder) {
				this.mRemote = paramIBinder;
			}

			public IBinder asBinder() {
				return this.mRemote;
			}

			public int calculate(String paramString1, String paramString2,
					String paramString3) throws RemoteException {
				Parcel localParcel1 = Parcel.obtain();
				Parcel localParcel2 = Parcel.obtain();
				try {
					localParcel1
							.writeInterfaceToken("cn.norvavio.moffice.service.test.TestChart");
					localParcel1.writeString(paramString1);
					localParcel1.writeString(paramString2);
					localParcel1.writeString(paramString3);
					// Blocking call. The int result is read only after readException has rethrown
					// any error from the service.
					this.mRemote.transact(
							TestChart.Stub.TRANSACTION_calculate,
							localParcel1, localParcel2, 0);
					localParcel2.readException();
					int i = localParcel2.readInt();
					return i;
				} finally {
					localParcel2.recycle();
					localParcel1.recycle();
				}
			}
		}
	}
}
