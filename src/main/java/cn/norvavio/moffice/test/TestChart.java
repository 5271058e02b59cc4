/*
 * Lets a client ask another process to compute an int from three strings. The Proxy writes the
 * token and the three strings, and the Stub's onTransact reads them back in the same order. It
 * then calls calculate and writes the int after the no-exception header.
 */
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
		/**
		 * A null binder stays null; a local TestChart found under the descriptor is used directly,
		 * and anything else is wrapped in a Proxy.
		 */
		public static TestChart asInterface(
				IBinder binder) {
			TestChart chart;
			if (binder == null)
				chart = null;
			else {
				IInterface iin = binder
						.queryLocalInterface("cn.norvavio.moffice.service.test.TestChart");
				if ((iin != null)
						&& ((iin instanceof TestChart)))
					chart = (TestChart) iin;
				else
					chart = new Proxy(
							binder);
			}
			return chart;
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
				// The strings are read in the order chart, titles, data, matching the three
				// writeString calls in the Proxy.
				int calculated = calculate(data.readString(), data.readString(),
						data.readString());
				reply.writeNoException();
				reply.writeInt(calculated);
				result = true;
			}
			return result;
		}

		static final int TRANSACTION_calculate = 1;

		private static class Proxy implements TestChart {
			private IBinder mRemote;

			Proxy(IBinder remote) {
				this.mRemote = remote;
			}

			public IBinder asBinder() {
				return this.mRemote;
			}

			/**
			 * The third parameter is named chartData because the local Parcel already uses the
			 * name data.
			 */
			public int calculate(String chart, String titles,
					String chartData) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data
							.writeInterfaceToken("cn.norvavio.moffice.service.test.TestChart");
					data.writeString(chart);
					data.writeString(titles);
					data.writeString(chartData);
					this.mRemote.transact(
							TestChart.Stub.TRANSACTION_calculate,
							data, reply, 0);
					// readException comes before readInt, so an exception from the service is
					// thrown rather than read as the result.
					reply.readException();
					int i = reply.readInt();
					return i;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
		}
	}
}
