/*
 * Receiving side of a client's entry interface: transaction 1 returns the OfficeAuthorization
 * binder and transaction 2 returns the OfficeEventListener binder, each produced by the subclass's
 * getter.
 */
package cn.norvavio.moffice.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OfficeServiceClient
extends IInterface {
	
	public abstract class Stub
	extends Binder
	implements OfficeServiceClient {
		
		public Stub() {
			super();
			// As in the other Stubs, this registration lets in-process queryLocalInterface calls
			// return this object.
			attachInterface(this, "cn.norvavio.moffice.client.OfficeServiceClient");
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
				reply.writeString("cn.norvavio.moffice.client.OfficeServiceClient");
				break;
			case 1:
				data.enforceInterface("cn.norvavio.moffice.client.OfficeServiceClient");
				{
					final OfficeAuthorization authorization = getAuthorization();
					reply.writeNoException();
					// A null result from the getter is sent as a null binder, so the caller
					// receives no interface instead of a proxy.
					reply.writeStrongBinder(((authorization != null) ? authorization.asBinder() : null));
				}
				break;
			case 2:
				data.enforceInterface("cn.norvavio.moffice.client.OfficeServiceClient");
				{
					final OfficeEventListener listener = getEventListener();
					reply.writeNoException();
					reply.writeStrongBinder(((listener != null) ? listener.asBinder() : null));
				}
				break;
			}
			return b;
		}
	}
	
	public abstract OfficeAuthorization getAuthorization()
			throws RemoteException;
	
	public abstract OfficeEventListener getEventListener()
			throws RemoteException;
}
