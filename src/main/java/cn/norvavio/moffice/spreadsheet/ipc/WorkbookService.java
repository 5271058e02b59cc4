package cn.norvavio.moffice.spreadsheet.ipc;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import cn.norvavio.moffice.test.TestChart;
import cn.norvavio.moffice.test.TestConstRecognisor;
import cn.norvavio.moffice.test.TestNumFormatter;

/**
 * Binder contract for the workbook service. Both sides must agree on the descriptor string, the
 * transaction codes and the order of values in each parcel. A change made on one side only breaks
 * every call between them.
 */
public interface WorkbookService extends IInterface {
	public abstract Workbook getWorkbook(String paramString1,
			String paramString2) throws RemoteException;

	public abstract void registerCallback(Workbook paramBaseCallback)
			throws RemoteException;

	public abstract Workbook getWorkbookByName(String paramString)
			throws RemoteException;

	public abstract Workbook getWorkbookAt(int paramInt) throws RemoteException;

	public abstract Workbook openWorkbook(String paramString1,
			String paramString2, Intent paramIntent) throws RemoteException;

	public abstract Workbook getActiveWorkbook() throws RemoteException;

	public abstract int getWorkbookCount() throws RemoteException;

	public abstract void quit() throws RemoteException;

	public abstract void refresh() throws RemoteException;

	public abstract TestConstRecognisor getRecognisor() throws RemoteException;

	public abstract TestNumFormatter getNumFormatter() throws RemoteException;

	public abstract TestChart getChart() throws RemoteException;

	public static abstract class Stub extends Binder implements
			WorkbookService {
		/**
		 * Returns null for a null binder. When the binder lives in this process,
		 * queryLocalInterface yields the implementation itself and calls skip parceling. Otherwise
		 * calls go through a Proxy.
		 */
		public static WorkbookService asInterface(IBinder paramIBinder) {
			WorkbookService localObject;
			if (paramIBinder == null)
				localObject = null;
			else {
				IInterface localInterface = paramIBinder
						.queryLocalInterface("cn.norvavio.moffice.service.spreadsheet.Workbooks");
				if ((localInterface != null)
						&& ((localInterface instanceof WorkbookService)))
					localObject = (WorkbookService) localInterface;
				else
					localObject = new Proxy(paramIBinder);
			}
			return localObject;
		}

		/**
		 * Each case reads arguments in exactly the order the matching Proxy method wrote them.
		 * Reading out of order shifts every later value.
		 */
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			boolean result;
			switch (code){
			// Codes not listed here go to Binder, which returns false for codes it does not
			// handle.
			default:
				result = super.onTransact(code, data, reply, flags);
				break;
			// Answers a descriptor query with the bare string, with no token check and no
			// exception header.
			case INTERFACE_TRANSACTION:
				reply.writeString("cn.norvavio.moffice.service.spreadsheet.Workbooks");
				result = true;
				break;
			case TRANSACTION_getWorkbook:
				// Throws SecurityException if the caller's token is not this descriptor, before
				// any argument is read.
				data.enforceInterface("cn.norvavio.moffice.service.spreadsheet.Workbooks");
				Workbook localWorkbook = getWorkbook(data.readString(), data.readString());
				// The exception header must precede the result, because the Proxy calls
				// readException before it reads the value.
				reply.writeNoException();
				// A null workbook is sent as a null binder, which asInterface on the caller turns
				// back into null.
				if (localWorkbook != null)
					reply.writeStrongBinder(localWorkbook.asBinder());
				else
					reply.writeStrongBinder(null);
				result = true;
				break;
			case TRANSACTION_registerCallback:
				data.enforceInterface("cn.norvavio.moffice.service.spreadsheet.Workbooks");
				// A null binder from the caller reaches registerCallback as null.
				registerCallback(Workbook.Stub.asInterface(data.readStrongBinder()));
				reply.writeNoException();
				result = true;
				break;
			case TRANSACTION_getWorkbookByName:
				data.enforceInterface("cn.norvavio.moffice.service.spreadsheet.Workbooks");
				Workbook localWorkbook1 = getWorkbookByName(data.readString());
				reply.writeNoException();
				if (localWorkbook1 != null)
					reply.writeStrongBinder(localWorkbook1.asBinder());
				else
					reply.writeStrongBinder(null);
				result = true;
				break;
			case TRANSACTION_openWorkbook:
				data.enforceInterface("cn.norvavio.moffice.service.spreadsheet.Workbooks");
				// The int is a presence flag. Nonzero means an Intent follows; zero means the
				// caller passed null and nothing else is read.
				Workbook localWorkbook2 = openWorkbook(data.readString(), data
						.readString(), (data.readInt() != 0) ? Intent.CREATOR
						.createFromParcel(data) : null);
				reply.writeNoException();
				if (localWorkbook2 != null)
					reply.writeStrongBinder(localWorkbook2.asBinder());
				else
					reply.writeStrongBinder(null);
				result = true;
				break;
			case TRANSACTION_getActiveWorkbook:
				data.enforceInterface("cn.norvavio.moffice.service.spreadsheet.Workbooks");
				Workbook localWorkbook3 = getActiveWorkbook();
				reply.writeNoException();
				if (localWorkbook3 != null)
					reply.writeStrongBinder(localWorkbook3.asBinder());
				else
					reply.writeStrongBinder(null);
				result = true;
				break;
			case TRANSACTION_getWorkbookCount:
				data.enforceInterface("cn.norvavio.moffice.service.spreadsheet.Workbooks");
				int localInt = getWorkbookCount();
				reply.writeNoException();
				reply.writeInt(localInt);
				result = true;
				break;
			case TRANSACTION_getWorkbookAt:
				data.enforceInterface("cn.norvavio.moffice.service.spreadsheet.Workbooks");
				Workbook localWorkbook4 = getWorkbookAt(data.readInt());
				reply.writeNoException();
				if (localWorkbook4 != null)
					reply.writeStrongBinder(localWorkbook4.asBinder());
				else
					reply.writeStrongBinder(null);
				result = true;
				break;
			case TRANSACTION_refresh:
				data.enforceInterface("cn.norvavio.moffice.service.spreadsheet.Workbooks");
				refresh();
				reply.writeNoException();
				result = true;
				break;
			case TRANSACTION_getRecognisor:
				data.enforceInterface("cn.norvavio.moffice.service.spreadsheet.Workbooks");
				TestConstRecognisor localTestConstRecognisor = getRecognisor();
				reply.writeNoException();
				if (localTestConstRecognisor != null)
					reply.writeStrongBinder(localTestConstRecognisor.asBinder());
				else
					reply.writeStrongBinder(null);
				result = true;
				break;
			case TRANSACTION_getNumFormatter:
				data.enforceInterface("cn.norvavio.moffice.service.spreadsheet.Workbooks");
				TestNumFormatter localTestNumFormatter = getNumFormatter();
				reply.writeNoException();
				if (localTestNumFormatter != null)
					reply.writeStrongBinder(localTestNumFormatter.asBinder());
				else
					reply.writeStrongBinder(null);
				result = true;
				break;
			case TRANSACTION_getChart:
				data.enforceInterface("cn.norvavio.moffice.service.spreadsheet.Workbooks");
				TestChart localTestChart = getChart();
				reply.writeNoException();
				if (localTestChart != null)
					reply.writeStrongBinder(localTestChart.asBinder());
				else
					reply.writeStrongBinder(null);
				result = true;
				break;
			case TRANSACTION_quit:
				data.enforceInterface("cn.norvavio.moffice.service.spreadsheet.Workbooks");
				quit();
				reply.writeNoException();
				result = true;
			}
			return result;
		}

		/**
		 * Wire codes shared with the Proxy and every remote client. They are not in declaration
		 * order: registerCallback is 11 and getWorkbookByName is 12. Renumbering any code breaks
		 * callers built against the old value.
		 */
		static final int TRANSACTION_getWorkbook = 1;
		static final int TRANSACTION_registerCallback = 11;
		static final int TRANSACTION_getWorkbookByName = 12;
		static final int TRANSACTION_openWorkbook = 2;
		static final int TRANSACTION_getActiveWorkbook = 3;
		static final int TRANSACTION_getWorkbookCount = 4;
		static final int TRANSACTION_getWorkbookAt = 5;
		static final int TRANSACTION_refresh = 6;
		static final int TRANSACTION_getRecognisor = 7;
		static final int TRANSACTION_getNumFormatter = 8;
		static final int TRANSACTION_getChart = 9;
		static final int TRANSACTION_quit = 10;

		/**
		 * Client side, used when the service lives in another process. Every method obtains a
		 * request and a reply parcel and recycles both in finally, so they go back to the pool
		 * even when transact or readException throws.
		 */
		private static class Proxy implements WorkbookService {
			private IBinder mRemote;

			Proxy(IBinder paramIBinder) {
				this.mRemote = paramIBinder;
			}

			public IBinder asBinder() {
				return this.mRemote;
			}

			public Workbook getWorkbook(String paramString1, String paramString2)
					throws RemoteException {
				Parcel localParcel1 = Parcel.obtain();
				Parcel localParcel2 = Parcel.obtain();
				try {
					// The token must be written first, because the Stub checks it before reading
					// any argument.
					localParcel1
							.writeInterfaceToken("cn.norvavio.moffice.service.spreadsheet.Workbooks");
					localParcel1.writeString(paramString1);
					localParcel1.writeString(paramString2);
					// Flags 0 makes this a blocking call that waits for the service to reply.
					this.mRemote.transact(WorkbookService.Stub.TRANSACTION_getWorkbook, localParcel1, localParcel2, 0);
					// Rethrows any exception the service wrote into the reply. The result is read
					// only after this succeeds.
					localParcel2.readException();
					Workbook localWorkbook = Workbook.Stub.asInterface(localParcel2
							.readStrongBinder());
					return localWorkbook;
				} finally {
					localParcel2.recycle();
					localParcel1.recycle();
				}
			}

			public void registerCallback(Workbook paramBaseCallback)
					throws RemoteException {
				Parcel localParcel1 = Parcel.obtain();
				Parcel localParcel2 = Parcel.obtain();
				try {
					localParcel1
							.writeInterfaceToken("cn.norvavio.moffice.service.spreadsheet.Workbooks");
					// Sends a null binder when no callback is given.
					localParcel1
							.writeStrongBinder(paramBaseCallback != null ? paramBaseCallback.asBinder() : null);
					this.mRemote.transact(WorkbookService.Stub.TRANSACTION_registerCallback, localParcel1, localParcel2, 0);
					localParcel2.readException();
				} finally {
					localParcel2.recycle();
					localParcel1.recycle();
				}
			}

			public Workbook getWorkbookByName(String paramString)
					throws RemoteException {
				Parcel localParcel1 = Parcel.obtain();
				Parcel localParcel2 = Parcel.obtain();
				try {
					localParcel1
							.writeInterfaceToken("cn.norvavio.moffice.service.spreadsheet.Workbooks");
					localParcel1.writeString(paramString);
					this.mRemote.transact(WorkbookService.Stub.TRANSACTION_getWorkbookByName, localParcel1, localParcel2, 0);
					localParcel2.readException();
					Workbook localWorkbook = Workbook.Stub.asInterface(localParcel2
							.readStrongBinder());
					return localWorkbook;
				} finally {
					localParcel2.recycle();
					localParcel1.recycle();
				}
			}

			public Workbook getWorkbookAt(int paramInt) throws RemoteException {
				Parcel localParcel1 = Parcel.obtain();
				Parcel localParcel2 = Parcel.obtain();
				try {
					localParcel1
							.writeInterfaceToken("cn.norvavio.moffice.service.spreadsheet.Workbooks");
					localParcel1.writeInt(paramInt);
					this.mRemote.transact(WorkbookService.Stub.TRANSACTION_getWorkbookAt, localParcel1, localParcel2, 0);
					localParcel2.readException();
					Workbook localWorkbook = Workbook.Stub.asInterface(localParcel2
							.readStrongBinder());
					return localWorkbook;
				} finally {
					localParcel2.recycle();
					localParcel1.recycle();
				}
			}

			public Workbook openWorkbook(String paramString1,
					String paramString2, Intent paramIntent)
					throws RemoteException {
				Parcel localParcel1 = Parcel.obtain();
				Parcel localParcel2 = Parcel.obtain();
				try {
					localParcel1
							.writeInterfaceToken("cn.norvavio.moffice.service.spreadsheet.Workbooks");
					localParcel1.writeString(paramString1);
					localParcel1.writeString(paramString2);
					// Writes 1 followed by the Intent, or only 0 for null. The Stub reads this
					// flag to decide whether to unparcel an Intent.
					if (paramIntent != null) {
						localParcel1.writeInt(1);
						paramIntent.writeToParcel(localParcel1, 0);
					} else {
						localParcel1.writeInt(0);
					}
					this.mRemote.transact(WorkbookService.Stub.TRANSACTION_openWorkbook, localParcel1, localParcel2, 0);
					localParcel2.readException();
					Workbook localWorkbook = Workbook.Stub.asInterface(localParcel2
							.readStrongBinder());
					return localWorkbook;
				} finally {
					localParcel2.recycle();
					localParcel1.recycle();
				}
			}

			public Workbook getActiveWorkbook() throws RemoteException {
				Parcel localParcel1 = Parcel.obtain();
				Parcel localParcel2 = Parcel.obtain();
				try {
					localParcel1
							.writeInterfaceToken("cn.norvavio.moffice.service.spreadsheet.Workbooks");
					this.mRemote.transact(WorkbookService.Stub.TRANSACTION_getActiveWorkbook, localParcel1, localParcel2, 0);
					localParcel2.readException();
					Workbook localWorkbook = Workbook.Stub.asInterface(localParcel2
							.readStrongBinder());
					return localWorkbook;
				} finally {
					localParcel2.recycle();
					localParcel1.recycle();
				}
			}

			public int getWorkbookCount() throws RemoteException {
				Parcel localParcel1 = Parcel.obtain();
				Parcel localParcel2 = Parcel.obtain();
				try {
					localParcel1
							.writeInterfaceToken("cn.norvavio.moffice.service.spreadsheet.Workbooks");
					this.mRemote.transact(WorkbookService.Stub.TRANSACTION_getWorkbookCount, localParcel1, localParcel2, 0);
					localParcel2.readException();
					// The count arrives as a plain int after the exception header.
					int i = localParcel2.readInt();
					return i;
				} finally {
					localParcel2.recycle();
					localParcel1.recycle();
				}
			}

			public void quit() throws RemoteException {
				Parcel localParcel1 = Parcel.obtain();
				Parcel localParcel2 = Parcel.obtain();
				try {
					localParcel1
							.writeInterfaceToken("cn.norvavio.moffice.service.spreadsheet.Workbooks");
					this.mRemote
							.transact(WorkbookService.Stub.TRANSACTION_quit, localParcel1, localParcel2, 0);
					localParcel2.readException();
				} finally {
					localParcel2.recycle();
					localParcel1.recycle();
				}
			}

			public void refresh() throws RemoteException {
				Parcel localParcel1 = Parcel.obtain();
				Parcel localParcel2 = Parcel.obtain();
				try {
					localParcel1
							.writeInterfaceToken("cn.norvavio.moffice.service.spreadsheet.Workbooks");
					this.mRemote.transact(WorkbookService.Stub.TRANSACTION_refresh, localParcel1, localParcel2, 0);
					localParcel2.readException();
				} finally {
					localParcel2.recycle();
					localParcel1.recycle();
				}
			}

			public TestConstRecognisor getRecognisor() throws RemoteException {
				Parcel localParcel1 = Parcel.obtain();
				Parcel localParcel2 = Parcel.obtain();
				try {
					localParcel1
							.writeInterfaceToken("cn.norvavio.moffice.service.spreadsheet.Workbooks");
					this.mRemote.transact(WorkbookService.Stub.TRANSACTION_getRecognisor, localParcel1, localParcel2, 0);
					localParcel2.readException();
					TestConstRecognisor localTestConstRecognisor = TestConstRecognisor.Stub
							.asInterface(localParcel2.readStrongBinder());
					return localTestConstRecognisor;
				} finally {
					localParcel2.recycle();
					localParcel1.recycle();
				}
			}

			public TestNumFormatter getNumFormatter() throws RemoteException {
				Parcel localParcel1 = Parcel.obtain();
				Parcel localParcel2 = Parcel.obtain();
				try {
					localParcel1
							.writeInterfaceToken("cn.norvavio.moffice.service.spreadsheet.Workbooks");
					this.mRemote.transact(WorkbookService.Stub.TRANSACTION_getNumFormatter, localParcel1, localParcel2, 0);
					localParcel2.readException();
					TestNumFormatter localTestNumFormatter = TestNumFormatter.Stub
							.asInterface(localParcel2.readStrongBinder());
					return localTestNumFormatter;
				} finally {
					localParcel2.recycle();
					localParcel1.recycle();
				}
			}

			public TestChart getChart() throws RemoteException {
				Parcel localParcel1 = Parcel.obtain();
				Parcel localParcel2 = Parcel.obtain();
				try {
					localParcel1
							.writeInterfaceToken("cn.norvavio.moffice.service.spreadsheet.Workbooks");
					this.mRemote.transact(WorkbookService.Stub.TRANSACTION_getChart, localParcel1, localParcel2, 0);
					localParcel2.readException();
					TestChart localTestChart = TestChart.Stub
							.asInterface(localParcel2.readStrongBinder());
					return localTestChart;
				} finally {
					localParcel2.recycle();
					localParcel1.recycle();
				}
			}
		}
	}
}
