/*
 * Lets one process walk spreadsheet cells held by another, asking whether more remain, advancing,
 * and reading the current row and column. asInterface gives the local CellIterator when the binder
 * is in the same process, otherwise a proxy that turns each call into one blocking transaction
 * with a fixed code. The proxy keeps nothing but the remote binder, so any cursor position lives
 * in the implementing object and no order of calls is enforced here. onTransact checks the token,
 * calls the matching method and writes the no-exception marker followed by any result.
 */
package cn.norvavio.moffice.spreadsheet.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface CellIterator extends IInterface {
	public static abstract class CellIteratorStub extends Binder implements CellIterator {

		/**
		 * Caches no iteration state; every call, including repeated getRow or getColumn, is a
		 * separate round trip.
		 */
		private static class CellIteratorProxy implements CellIterator {
			private IBinder	mRemote;

			CellIteratorProxy(IBinder remote) {
				this.mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return this.mRemote;
			}

			@Override
			public int getColumn() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				int itemIndex;
				try {
					data
							.writeInterfaceToken("cn.norvavio.moffice.service.spreadsheet.CellIterator");
					// Code 4 must equal TRANSACTION_getColumn.
					this.mRemote.transact(4, data, reply, 0);
					reply.readException();
					itemIndex = reply.readInt();
				} finally {
					reply.recycle();
					data.recycle();
				}
				return itemIndex;
			}

			@Override
			public int getRow() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				int itemIndex;
				try {
					data
							.writeInterfaceToken("cn.norvavio.moffice.service.spreadsheet.CellIterator");
					// Code 3 must equal TRANSACTION_getRow.
					this.mRemote.transact(3, data, reply, 0);
					reply.readException();
					itemIndex = reply.readInt();
				} finally {
					reply.recycle();
					data.recycle();
				}
				return itemIndex;
			}

			@Override
			public boolean hasNext() throws RemoteException {
				boolean result = false;
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data
							.writeInterfaceToken("cn.norvavio.moffice.service.spreadsheet.CellIterator");
					this.mRemote.transact(1, data, reply, 0);
					reply.readException();
					// The boolean travels as an int; onTransact writes 1 or 0, and any nonzero
					// value is read as true.
					int i = reply.readInt();
					if (i != 0) {
						result = true;
					}
				} finally {
					reply.recycle();
					data.recycle();
				}
				return result;
			}

			@Override
			public void next() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data
							.writeInterfaceToken("cn.norvavio.moffice.service.spreadsheet.CellIterator");
					// Sends only the token and reads back only the exception status, since next
					// returns nothing.
					this.mRemote.transact(2, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
		}

		/**
		 * Shared with the literals in the proxy; both sides must change together.
		 */
		static final int				TRANSACTION_getColumn	= 4;

		static final int				TRANSACTION_getRow	= 3;

		static final int				TRANSACTION_hasNext	= 1;

		static final int				TRANSACTION_next	= 2;

		/**
		 * Returns null for a null binder; a local CellIterator is used directly, otherwise calls
		 * go through a new proxy.
		 */
		public static CellIterator asInterface(IBinder binder) {
			if (binder == null) {
				return null;
			}
			IInterface iin = binder
					.queryLocalInterface("cn.norvavio.moffice.service.spreadsheet.CellIterator");
			if ((iin != null) && ((iin instanceof CellIterator))) {
				return (CellIterator) iin;
			}
			return new CellIteratorProxy(binder);
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			switch (code) {
				case IBinder.INTERFACE_TRANSACTION:
					reply.writeString("cn.norvavio.moffice.service.spreadsheet.CellIterator");
					return true;
				case TRANSACTION_hasNext: {
					// Rejects the call if the first thing in data is not this interface's token.
					data.enforceInterface("cn.norvavio.moffice.service.spreadsheet.CellIterator");
					boolean bool2 = hasNext();
					reply.writeNoException();
					reply.writeInt(bool2 ? 1 : 0);
					return true;
				}
				case TRANSACTION_next: {
					data.enforceInterface("cn.norvavio.moffice.service.spreadsheet.CellIterator");
					// With no return value, writeNoException alone tells the proxy the step
					// succeeded.
					next();
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_getRow: {
					data.enforceInterface("cn.norvavio.moffice.service.spreadsheet.CellIterator");
					int j = getRow();
					reply.writeNoException();
					reply.writeInt(j);
					return true;
				}
				case TRANSACTION_getColumn: {
					data.enforceInterface("cn.norvavio.moffice.service.spreadsheet.CellIterator");
					int i = getColumn();
					reply.writeNoException();
					reply.writeInt(i);
					return true;
				}
			}
			// Codes not listed here go to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}
	}

	int getColumn() throws RemoteException;

	int getRow() throws RemoteException;

	boolean hasNext() throws RemoteException;

	void next() throws RemoteException;
}
