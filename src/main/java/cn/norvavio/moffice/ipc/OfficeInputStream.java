/*
 * Binder interface for pulling bytes across processes: read fills a caller-supplied byte buffer
 * and int array, and available reports an int. Proxy sends code 1 for read and code 2 for
 * available, and Stub.onTransact maps those codes to the abstract methods. Both arrays travel in
 * both directions, so the caller sees whatever the implementation wrote into them.
 */
package cn.norvavio.moffice.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OfficeInputStream
extends IInterface {
	
	public abstract class Stub
	extends Binder
	implements OfficeInputStream {
		private static class Proxy
		implements OfficeInputStream {
			
			private IBinder mRemote;
			
			Proxy(IBinder remote) {
				mRemote = remote;
			}
			
			public int available() throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel2 = Parcel.obtain();
				try {
					parcel.writeInterfaceToken("cn.norvavio.moffice.client.OfficeInputStream");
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
			
			public int read(byte[] data, int[] size)
					throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel2 = Parcel.obtain();
				try {
					parcel.writeInterfaceToken("cn.norvavio.moffice.client.OfficeInputStream");
					// The buffer is sent with its length and contents, and the receiving side
					// rebuilds an array of the same length with createByteArray.
					parcel.writeByteArray(data);
					parcel.writeIntArray(size);
					mRemote.transact(1, parcel, parcel2, 0);
					parcel2.readException();
					final int result = parcel2.readInt();
					// readByteArray copies the returned bytes into the caller's array in place and
					// throws if the returned length differs from data.length. readIntArray does
					// the same for size.
					parcel2.readByteArray(data);
					parcel2.readIntArray(size);
					return result;
				} finally {
					parcel2.recycle();
					parcel.recycle();
				}
			}
		}
		
		public static OfficeInputStream asInterface(IBinder binder) {
			OfficeInputStream iface = null;
			if (binder == null) {
				iface = null;
			} else {
				final IInterface ii = binder.queryLocalInterface("cn.norvavio.moffice.client.OfficeInputStream");
				if (ii != null && ii instanceof OfficeInputStream) {
					iface = (OfficeInputStream)ii;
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
				reply.writeString("cn.norvavio.moffice.client.OfficeInputStream");
				break;
			case 1:
				data.enforceInterface("cn.norvavio.moffice.client.OfficeInputStream");
				{
					// Fresh arrays carry the caller's values. read may overwrite them, and they
					// are written back after the result in the order the Proxy reads them.
					byte[] outData = data.createByteArray();
					int[] outSize = data.createIntArray();
					final int result = read(outData, outSize);
					reply.writeNoException();
					reply.writeInt(result);
					reply.writeByteArray(outData);
					reply.writeIntArray(outSize);
				}
				break;
			case 2: 
				data.enforceInterface("cn.norvavio.moffice.client.OfficeInputStream");
				{
					// available is called with no arguments, and its int goes back unchanged.
					final int result = available();
					reply.writeNoException();
					reply.writeInt(result);
				}
				break;
			}
			return b;
		}
	}
	
	public abstract int available()
			throws RemoteException;
	
	public abstract int read(byte[] data, int[] size)
			throws RemoteException;
}
