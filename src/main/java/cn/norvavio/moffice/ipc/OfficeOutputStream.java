/*
 * Binder interface for pushing bytes across processes: write sends a byte array with a start and a
 * size and gets an int back, and getWritableSize returns an int. Proxy uses code 1 for write and
 * code 2 for getWritableSize, and Stub.onTransact maps those codes to the abstract methods. Unlike
 * the input stream, the byte array travels one way only.
 */
package cn.norvavio.moffice.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OfficeOutputStream
extends IInterface {
	
	public abstract class Stub
	extends Binder
	implements OfficeOutputStream {
		private static class Proxy
		implements OfficeOutputStream {
			
			private IBinder mRemote;
			
			Proxy(IBinder remote) {
				mRemote = remote;
			}
			
			public int getWritableSize() throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel2 = Parcel.obtain();
				try {
					parcel.writeInterfaceToken("cn.norvavio.moffice.client.OfficeOutputStream");
					// Code 2 must match the Stub's getWritableSize case.
					mRemote.transact(2, parcel, parcel2, 0);
					parcel2.readException();
					return parcel2.readInt();
				} finally {
					parcel2.recycle();
					parcel.recycle();
				}
			}
			
			public IBinder asBinder() {
				return mRemote;
			}
			
			public int write(byte[] data, int start, int size)
					throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel2 = Parcel.obtain();
				try {
					parcel.writeInterfaceToken("cn.norvavio.moffice.client.OfficeOutputStream");
					// The whole array is sent whatever start and size are; the implementation of
					// write decides which slice to use.
					parcel.writeByteArray(data);
					parcel.writeInt(start);
					parcel.writeInt(size);
					mRemote.transact(1, parcel, parcel2, 0);
					parcel2.readException();
					return parcel2.readInt();
				} finally {
					parcel2.recycle();
					parcel.recycle();
				}
			}
		}
		
		public static OfficeOutputStream asInterface(IBinder binder) {
			OfficeOutputStream iface = null;
			if (binder == null) {
				iface = null;
			} else {
				// A binder registered in this process under the descriptor is returned directly,
				// so calls on it skip parcelling.
				final IInterface ii = binder.queryLocalInterface("cn.norvavio.moffice.client.OfficeOutputStream");
				if (ii != null && ii instanceof OfficeOutputStream) {
					iface = (OfficeOutputStream)ii;
				} else {
					iface = new Proxy(binder);
				}
			}
			return iface;
		}
		
		public IBinder asBinder() {
			return this;
		}
		
		public boolean onTransact(int code, Parcel data, Parcel reply,
				int flags) throws RemoteException {
			boolean b = true;
			switch (code) {
			default:
				b = super.onTransact(code, data, reply, flags);
				break;
			case 1598968902:
				reply.writeString("cn.norvavio.moffice.client.OfficeOutputStream");
				break;
			case 1:
				data.enforceInterface("cn.norvavio.moffice.client.OfficeOutputStream");
				{
					// Reads follow the Proxy's write order: array, then start, then size. Changing
					// one side without the other shifts every value.
					final byte[] buffer = data.createByteArray();
					final int offset = data.readInt();
					final int size = data.readInt();
					final int result = write(buffer, offset, size);
					reply.writeNoException();
					reply.writeInt(result);
				}
				break;
			case 2: 
				data.enforceInterface("cn.norvavio.moffice.client.OfficeOutputStream");
				{
					final int result = getWritableSize();
					reply.writeNoException();
					reply.writeInt(result);
				}
				break;
			}
			return b;
		}
	}
	
	public abstract int write(byte[] data, int start, int size)
			throws RemoteException;
	
	public abstract int getWritableSize()
			throws RemoteException;
}
