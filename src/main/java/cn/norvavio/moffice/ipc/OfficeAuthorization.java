/*
 * Receiving side of a Binder interface with one call, authorize, which Stub subclasses implement.
 * The constructor registers the object under the descriptor so in-process lookups find it.
 * Transaction 1 reads an array length, gives authorize a fresh array of that length to fill, and
 * replies with the int result followed by the array.
 */
package cn.norvavio.moffice.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OfficeAuthorization
extends IInterface {
	
	public abstract class Stub
	extends Binder
	implements OfficeAuthorization {
		
		public Stub() {
			super();
			attachInterface(this, "cn.norvavio.moffice.client.OfficeAuthorization");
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
				reply.writeString("cn.norvavio.moffice.client.OfficeAuthorization");
				break;
			case 1:
				data.enforceInterface("cn.norvavio.moffice.client.OfficeAuthorization");
				{
					final int lr = data.readInt();
					// a negative length means the caller passed no array
					final String[] info = (lr < 0) ? null : new String[lr];
					final int authorized = authorize(info);
					reply.writeNoException();
					reply.writeInt(authorized);
					// The array goes back to the caller in whatever state authorize left it, or as
					// a null array when the length was negative.
					reply.writeStringArray(info);
				}
				break;
			}
			return b;
		}
	}
	
	public abstract int authorize(String[] info)
		throws RemoteException;
}
