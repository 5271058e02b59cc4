/*
 * Defines a Binder contract for a spreadsheet workbook service and both of its ends. The
 * client-side Proxy packs each call into a Parcel and sends it through transact. The service-side
 * Stub's onTransact unpacks the same Parcel, calls the abstract method a concrete service
 * supplies, and writes the result back. Both ends share the descriptor string and the TRANSACTION_
 * codes, and the Proxy must write arguments in exactly the order onTransact reads them. Workbook,
 * TestConstRecognisor, TestNumFormatter and TestChart results cross as binder references rather
 * than copies, so the caller receives another remote interface it can call in turn.
 */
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
 * Every method can throw RemoteException because, through the Proxy, it runs as a synchronous
 * Binder call into another process that may fail or die.
 */
public interface WorkbookService extends IInterface {
	public abstract Workbook getWorkbook(String paramString1,
			String paramString2) throws RemoteException;

	public abstract void registerCallback(Workbook callback)
			throws RemoteException;

	public abstract Workbook getWorkbookByName(String name)
			throws RemoteException;

	public abstract Workbook getWorkbookAt(int index) throws RemoteException;

	/**
	 * The Intent is optional: the Proxy sends a presence flag ahead of it, so a null Intent
	 * arrives at the service as null.
	 */
	public abstract Workbook openWorkbook(String path,
			String password, Intent intent) throws RemoteException;

	public abstract Workbook getActiveWorkbook() throws RemoteException;

	public abstract int getWorkbookCount() throws RemoteException;

	public abstract void quit() throws RemoteException;

	public abstract void refresh() throws RemoteException;

	public abstract TestConstRecognisor getRecognisor() throws RemoteException;

	public abstract TestNumFormatter getNumFormatter() throws RemoteException;

	public abstract TestChart getChart() throws RemoteException;

	/**
	 * A concrete service subclasses Stub and implements the abstract methods, and onTransact maps
	 * each incoming code to one of them.
	 */
	public static abstract class Stub extends Binder implements
			WorkbookService {
		/**
		 * Turns a raw IBinder into a WorkbookService. A null binder stays null. A binder that
		 * reports a local WorkbookService under the descriptor is returned as is, so its calls
		 * skip marshalling. Any other binder is wrapped in a Proxy that sends every call through
		 * transact.
		 */
		public static WorkbookService asInterface(IBinder binder) {
			WorkbookService service;
			if (binder == null)
				service = null;
			else {
				IInterface iin = binder
						.queryLocalInterface("cn.norvavio.moffice.service.spreadsheet.Workbooks");
				if ((iin != null)
						&& ((iin instanceof WorkbookService)))
					service = (WorkbookService) iin;
				else
					service = new Proxy(binder);
			}
			return service;
		}

		/**
		 * Runs on the service side for each incoming call. Each case checks the interface token,
		 * reads arguments in the order the matching Proxy method wrote them, and calls the
		 * implementation. It then writes the no-exception header followed by the result, and
		 * returning true tells Binder the code was handled.
		 */
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			boolean result;
			switch (code){
			// Codes this contract doesn't define go to Binder's own handling.
			default:
				result = super.onTransact(code, data, reply, flags);
				break;
			// INTERFACE_TRANSACTION is Binder's standard descriptor query; answering with the
			// descriptor lets a caller check which contract this binder speaks.
			case INTERFACE_TRANSACTION:
				reply.writeString("cn.norvavio.moffice.service.spreadsheet.Workbooks");
				result = true;
				break;
			case TRANSACTION_getWorkbook:
				// enforceInterface throws if the token written by the Proxy's writeInterfaceToken
				// differs from this descriptor, so a transaction meant for another contract is
				// rejected before any argument is read.
				data.enforceInterface("cn.norvavio.moffice.service.spreadsheet.Workbooks");
				Workbook workbook = getWorkbook(data.readString(), data.readString());
				reply.writeNoException();
				// A null result is sent as a null binder, which Workbook.Stub.asInterface in the
				// Proxy turns back into null for the caller.
				if (workbook != null)
					reply.writeStrongBinder(workbook.asBinder());
				else
					reply.writeStrongBinder(null);
				result = true;
				break;
			case TRANSACTION_registerCallback:
				data.enforceInterface("cn.norvavio.moffice.service.spreadsheet.Workbooks");
				// The callback arrives as a binder and is converted with
				// Workbook.Stub.asInterface, so the service gets a Workbook it can call into; a
				// null binder becomes a null callback.
				registerCallback(Workbook.Stub.asInterface(data.readStrongBinder()));
				reply.writeNoException();
				result = true;
				break;
			case TRANSACTION_getWorkbookByName:
				data.enforceInterface("cn.norvavio.moffice.service.spreadsheet.Workbooks");
				Workbook namedWorkbook = getWorkbookByName(data.readString());
				reply.writeNoException();
				if (namedWorkbook != null)
					reply.writeStrongBinder(namedWorkbook.asBinder());
				else
					reply.writeStrongBinder(null);
				result = true;
				break;
			case TRANSACTION_openWorkbook:
				data.enforceInterface("cn.norvavio.moffice.service.spreadsheet.Workbooks");
				// Java evaluates arguments left to right, so the two strings and then the presence
				// flag are read in the order the Proxy wrote them. When the flag is 0, no Intent
				// bytes follow and null is passed. Otherwise Intent.CREATOR rebuilds the Intent
				// from the bytes that follow.
				Workbook openedWorkbook = openWorkbook(data.readString(), data
						.readString(), (data.readInt() != 0) ? Intent.CREATOR
						.createFromParcel(data) : null);
				reply.writeNoException();
				if (openedWorkbook != null)
					reply.writeStrongBinder(openedWorkbook.asBinder());
				else
					reply.writeStrongBinder(null);
				result = true;
				break;
			case TRANSACTION_getActiveWorkbook:
				data.enforceInterface("cn.norvavio.moffice.service.spreadsheet.Workbooks");
				Workbook activeWorkbook = getActiveWorkbook();
				reply.writeNoException();
				if (activeWorkbook != null)
					reply.writeStrongBinder(activeWorkbook.asBinder());
				else
					reply.writeStrongBinder(null);
				result = true;
				break;
			case TRANSACTION_getWorkbookCount:
				data.enforceInterface("cn.norvavio.moffice.service.spreadsheet.Workbooks");
				int count = getWorkbookCount();
				reply.writeNoException();
				// The count travels as a plain int rather than a binder, so the Proxy reads it
				// with readInt.
				reply.writeInt(count);
				result = true;
				break;
			case TRANSACTION_getWorkbookAt:
				data.enforceInterface("cn.norvavio.moffice.service.spreadsheet.Workbooks");
				// The index is passed through unchanged; any range checking is left to the
				// implementation of getWorkbookAt.
				Workbook indexedWorkbook = getWorkbookAt(data.readInt());
				reply.writeNoException();
				if (indexedWorkbook != null)
					reply.writeStrongBinder(indexedWorkbook.asBinder());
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
				// TestConstRecognisor, TestNumFormatter and TestChart results are returned as
				// binders, so the caller talks to each through its own Stub and Proxy pair.
				TestConstRecognisor recognisor = getRecognisor();
				reply.writeNoException();
				if (recognisor != null)
					reply.writeStrongBinder(recognisor.asBinder());
				else
					reply.writeStrongBinder(null);
				result = true;
				break;
			case TRANSACTION_getNumFormatter:
				data.enforceInterface("cn.norvavio.moffice.service.spreadsheet.Workbooks");
				TestNumFormatter numFormatter = getNumFormatter();
				reply.writeNoException();
				if (numFormatter != null)
					reply.writeStrongBinder(numFormatter.asBinder());
				else
					reply.writeStrongBinder(null);
				result = true;
				break;
			case TRANSACTION_getChart:
				data.enforceInterface("cn.norvavio.moffice.service.spreadsheet.Workbooks");
				TestChart chart = getChart();
				reply.writeNoException();
				if (chart != null)
					reply.writeStrongBinder(chart.asBinder());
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
		 * These transaction codes are shared by Stub and Proxy, and each must stay unique and
		 * identical on both sides; a mismatch makes onTransact run a different method or the
		 * default branch. The numbering does not follow declaration order: for example,
		 * openWorkbook is 2 and registerCallback is 11.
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
		 * Client-side implementation that holds the remote binder. Each method obtains two pooled
		 * Parcels and writes the interface token and arguments. It then makes a blocking transact
		 * call and reads the exception header and the result from the reply.
		 */
		private static class Proxy implements WorkbookService {
			private IBinder mRemote;

			Proxy(IBinder remote) {
				this.mRemote = remote;
			}

			public IBinder asBinder() {
				return this.mRemote;
			}

			public Workbook getWorkbook(String paramString1, String paramString2)
					throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data
							.writeInterfaceToken("cn.norvavio.moffice.service.spreadsheet.Workbooks");
					data.writeString(paramString1);
					data.writeString(paramString2);
					// Flags 0 makes this a two-way call, so transact blocks until the service has
					// filled the reply.
					this.mRemote.transact(WorkbookService.Stub.TRANSACTION_getWorkbook, data, reply, 0);
					// readException must run before the result is read. It consumes the header
					// that writeNoException wrote, or rethrows an exception the service reported
					// instead.
					reply.readException();
					Workbook workbook = Workbook.Stub.asInterface(reply
							.readStrongBinder());
					return workbook;
				} finally {
					// Recycling in finally returns both Parcels to the pool even when transact or
					// readException throws.
					reply.recycle();
					data.recycle();
				}
			}

			public void registerCallback(Workbook callback)
					throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data
							.writeInterfaceToken("cn.norvavio.moffice.service.spreadsheet.Workbooks");
					// A null callback is sent as a null binder instead of calling asBinder on
					// null.
					data
							.writeStrongBinder(callback != null ? callback.asBinder() : null);
					this.mRemote.transact(WorkbookService.Stub.TRANSACTION_registerCallback, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			public Workbook getWorkbookByName(String name)
					throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data
							.writeInterfaceToken("cn.norvavio.moffice.service.spreadsheet.Workbooks");
					data.writeString(name);
					this.mRemote.transact(WorkbookService.Stub.TRANSACTION_getWorkbookByName, data, reply, 0);
					reply.readException();
					Workbook workbook = Workbook.Stub.asInterface(reply
							.readStrongBinder());
					return workbook;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			public Workbook getWorkbookAt(int index) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data
							.writeInterfaceToken("cn.norvavio.moffice.service.spreadsheet.Workbooks");
					data.writeInt(index);
					this.mRemote.transact(WorkbookService.Stub.TRANSACTION_getWorkbookAt, data, reply, 0);
					reply.readException();
					Workbook workbook = Workbook.Stub.asInterface(reply
							.readStrongBinder());
					return workbook;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			public Workbook openWorkbook(String path,
					String password, Intent intent)
					throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data
							.writeInterfaceToken("cn.norvavio.moffice.service.spreadsheet.Workbooks");
					data.writeString(path);
					data.writeString(password);
					// The 1 or 0 flag tells onTransact whether Intent bytes follow. For example, a
					// null intent writes just 0, and the service then passes null to openWorkbook.
					if (intent != null) {
						data.writeInt(1);
						intent.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					this.mRemote.transact(WorkbookService.Stub.TRANSACTION_openWorkbook, data, reply, 0);
					reply.readException();
					Workbook workbook = Workbook.Stub.asInterface(reply
							.readStrongBinder());
					return workbook;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			public Workbook getActiveWorkbook() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data
							.writeInterfaceToken("cn.norvavio.moffice.service.spreadsheet.Workbooks");
					this.mRemote.transact(WorkbookService.Stub.TRANSACTION_getActiveWorkbook, data, reply, 0);
					reply.readException();
					Workbook workbook = Workbook.Stub.asInterface(reply
							.readStrongBinder());
					return workbook;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			public int getWorkbookCount() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data
							.writeInterfaceToken("cn.norvavio.moffice.service.spreadsheet.Workbooks");
					this.mRemote.transact(WorkbookService.Stub.TRANSACTION_getWorkbookCount, data, reply, 0);
					reply.readException();
					int i = reply.readInt();
					return i;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			/**
			 * Like refresh, quit sends only the interface token and returns nothing, but it still
			 * waits for the reply so that a service-side exception reaches the caller.
			 */
			public void quit() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data
							.writeInterfaceToken("cn.norvavio.moffice.service.spreadsheet.Workbooks");
					this.mRemote
							.transact(WorkbookService.Stub.TRANSACTION_quit, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			public void refresh() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data
							.writeInterfaceToken("cn.norvavio.moffice.service.spreadsheet.Workbooks");
					this.mRemote.transact(WorkbookService.Stub.TRANSACTION_refresh, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			public TestConstRecognisor getRecognisor() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data
							.writeInterfaceToken("cn.norvavio.moffice.service.spreadsheet.Workbooks");
					this.mRemote.transact(WorkbookService.Stub.TRANSACTION_getRecognisor, data, reply, 0);
					reply.readException();
					TestConstRecognisor recognisor = TestConstRecognisor.Stub
							.asInterface(reply.readStrongBinder());
					return recognisor;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			public TestNumFormatter getNumFormatter() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data
							.writeInterfaceToken("cn.norvavio.moffice.service.spreadsheet.Workbooks");
					this.mRemote.transact(WorkbookService.Stub.TRANSACTION_getNumFormatter, data, reply, 0);
					reply.readException();
					TestNumFormatter numFormatter = TestNumFormatter.Stub
							.asInterface(reply.readStrongBinder());
					return numFormatter;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			public TestChart getChart() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data
							.writeInterfaceToken("cn.norvavio.moffice.service.spreadsheet.Workbooks");
					this.mRemote.transact(WorkbookService.Stub.TRANSACTION_getChart, data, reply, 0);
					reply.readException();
					TestChart chart = TestChart.Stub
							.asInterface(reply.readStrongBinder());
					return chart;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
		}
	}
}
