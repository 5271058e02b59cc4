/*
 * Binder interface with one call, onAllowChange, which takes no arguments and returns nothing.
 * asInterface turns a binder into either the in-process implementation or a Proxy that sends
 * transaction code 1 with the descriptor token. Stub.onTransact checks that token, calls
 * onAllowChange, then writes an empty success reply.
 */
package cn.norvavio.moffice.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface AllowChangeCallBack
extends IInterface {
	
	public abstract class Stub
	extends Binder
	implements AllowChangeCallBack {
		private static class Proxy
		implements AllowChangeCallBack {
			
			private IBinder mRemote;
			
			Proxy(IBinder remote) {
				mRemote = remote;
			}
			
			public IBinder asBinder() {
				return mRemote;
			}
			
			public void onAllowChange() throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel2 = Parcel.obtain();
				try {
					parcel.writeInterfaceToken("cn.norvavio.moffice.client.AllowChangeCallBack");
					// Flag 0 makes this a blocking two-way call, and readException rethrows any
					// exception the remote side reported.
					mRemote.transact(1, parcel, parcel2, 0);
					parcel2.readException();
				} finally {
					parcel2.recycle();
					parcel.recycle();
				}
			}
		}
		
		public static AllowChangeCallBack asInterface(IBinder binder) {
			AllowChangeCallBack iface = null;
			if (binder == null) {
				iface = null;
			} else {
				// A binder whose local interface is registered under this descriptor is returned
				// directly, with no Proxy and no parcelling.
				final IInterface ii = binder.queryLocalInterface("cn.norvavio.moffice.client.AllowChangeCallBack");
				if (ii != null && ii instanceof AllowChangeCallBack) {
					iface = (AllowChangeCallBack)ii;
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
			// Descriptor query: this case replies with the interface name alone and does not check
			// a token.
			case 1598968902:
				reply.writeString("cn.norvavio.moffice.client.AllowChangeCallBack");
				break;
			case 1:
				data.enforceInterface("cn.norvavio.moffice.client.AllowChangeCallBack");
				onAllowChange();
				reply.writeNoException();
				break;
			}
			return b;
		}
	}
	
	public abstract void onAllowChange()
		throws RemoteException;
}
