/*
 * Receiving side of the main event interface: Stub decodes eleven transaction codes into the
 * abstract methods. Their arguments are an app id plus keys, parcelled enums or event parameters,
 * or stream and callback binders. Binder arguments are wrapped with the matching asInterface, so
 * implementations get a Proxy for a remote peer. Every call first writes an empty exception header
 * and then any result, with booleans sent as 1 or 0.
 */
package cn.norvavio.moffice.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OfficeEventListener
extends IInterface {
	
	public abstract class Stub
	extends Binder
	implements OfficeEventListener {
		
		public Stub() {
			super();
			// Registering under the descriptor lets in-process queryLocalInterface calls return
			// this object directly.
			attachInterface(this, "cn.norvavio.moffice.client.OfficeEventListener");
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
				reply.writeString("cn.norvavio.moffice.client.OfficeEventListener");
				break;
			case 1:
				data.enforceInterface("cn.norvavio.moffice.client.OfficeEventListener");
				{
					final String appID = data.readString();
					// Within each case, reads must follow the sender's write order. Here the app
					// id comes before the binder, while case 2 reads the binder first. A null
					// binder reaches setOutputStream as null, because asInterface returns null for
					// it.
					final OfficeOutputStream outputstream = OfficeOutputStream.Stub
							.asInterface(data.readStrongBinder());
					final int result = setOutputStream(appID, outputstream);
					reply.writeNoException();
					reply.writeInt(result);
				}
				break;
			case 2:
				data.enforceInterface("cn.norvavio.moffice.client.OfficeEventListener");
				{
					final OfficeInputStream inputstream = OfficeInputStream.Stub
							.asInterface(data.readStrongBinder());
					final String appID = data.readString();
					final int result = openInputStream(inputstream, appID);
					reply.writeNoException();
					reply.writeInt(result);
				}
				break;
			case 3:
				data.enforceInterface("cn.norvavio.moffice.client.OfficeEventListener");
				{
					// The version int is returned as the implementation reports it, with no check
					// here.
					final int result = getVersion();
					reply.writeNoException();
					reply.writeInt(result);
				}
				break;
			case 4:
				data.enforceInterface("cn.norvavio.moffice.client.OfficeEventListener");
				{
					final String appID = data.readString();
					ActionType action = null;
					// A leading int says whether an ActionType follows: 0 means none was sent, and
					// checkAction receives null. An unknown code makes the creator throw
					// IllegalArgumentException from here.
					if (data.readInt() != 0) {
						action = ActionType.CREATOR.createFromParcel(data);
					}
					final boolean result = checkAction(appID, action);
					reply.writeNoException();
					reply.writeInt(result ? 1 : 0);
				}
				break;
			case 5:
				data.enforceInterface("cn.norvavio.moffice.client.OfficeEventListener");
				{
					final String appID = data.readString();
					final String key = data.readString();
					final boolean result = isSupported(appID, key);
					reply.writeNoException();
					reply.writeInt(result ? 1 : 0);
				}
				break;
			case 6:
				data.enforceInterface("cn.norvavio.moffice.client.OfficeEventListener");
				// A null binder produces a null callback, because
				// AllowChangeCallBack.Stub.asInterface returns null for it.
				setAllowChangeCallBack(AllowChangeCallBack.Stub.asInterface(data.readStrongBinder()));
				reply.writeNoException();
				break;
			case 7:
				data.enforceInterface("cn.norvavio.moffice.client.OfficeEventListener");
				{
					final String appID = data.readString();
					final String key = data.readString();
					final int result = queryStatus(appID, key);
					reply.writeNoException();
					reply.writeInt(result);
				}
				break;
			case 8:
				data.enforceInterface("cn.norvavio.moffice.client.OfficeEventListener");
				{
					final String appID = data.readString();
					EventParams evtParams = null;
					// Uses the same presence flag as the action case: a nonzero int means an
					// EventParams follows in the parcel.
					if (data.readInt() != 0) {
						evtParams = EventParams.CREATOR.createFromParcel(data);
					}
					final boolean result = isEventAllowed(appID, evtParams);
					reply.writeNoException();
					reply.writeInt(result ? 1 : 0);
				}
				break;
			case 9:
				data.enforceInterface("cn.norvavio.moffice.client.OfficeEventListener");
				{
					final String appID = data.readString();
					EventParams evtParams = null;
					if (data.readInt() != 0) {
						evtParams = EventParams.CREATOR.createFromParcel(data);
					}
					final boolean result = handleEvent(appID, evtParams);
					reply.writeNoException();
					reply.writeInt(result ? 1 : 0);
				}
				break;
			case 10:
				data.enforceInterface("cn.norvavio.moffice.client.OfficeEventListener");
				{
					final String appID = data.readString();
					// The second string cannot be named data, because that name already refers to
					// the incoming parcel. It becomes notifyEvent's second argument.
					final String data2 = data.readString();
					// notifyEvent returns nothing, so the reply holds only the exception header.
					notifyEvent(appID, data2);
					reply.writeNoException();
				}
				break;
			case 11:
				data.enforceInterface("cn.norvavio.moffice.client.OfficeEventListener");
				{
					final String appID = data.readString();
					final String key = data.readString();
					// A null result is written as a null string, and the reader gets it back as
					// null.
					final String value = queryValue(appID, key);
					reply.writeNoException();
					reply.writeString(value);
				}
				break;
			}
			return b;
		}
	}
	
	public abstract boolean checkAction(String appID, ActionType action)
			throws RemoteException;
	
	public abstract int getVersion()
			throws RemoteException;
	
	public abstract int openInputStream(OfficeInputStream inputstream, String appID)
			throws RemoteException;
	
	public abstract boolean handleEvent(String appID, EventParams evtParams)
			throws RemoteException;
	
	public abstract boolean isEventAllowed(String appID, EventParams evtParams)
			throws RemoteException;
	
	public abstract boolean isSupported(String appID, String key)
			throws RemoteException;
	
	public abstract int setOutputStream(String appID, OfficeOutputStream outputstream)
			throws RemoteException;
	
	public abstract void notifyEvent(String appID, String data)
			throws RemoteException;
	
	public abstract String queryValue(String appID, String key)
			throws RemoteException;
	
	public abstract int queryStatus(String appID, String key)
			throws RemoteException;
	
	public abstract void setAllowChangeCallBack(AllowChangeCallBack callback)
			throws RemoteException;
}
