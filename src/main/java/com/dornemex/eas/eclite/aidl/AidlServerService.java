/*
 * Server side of a Binder call that looks up a PersonInfo by openId. A concrete Stub subclass
 * supplies getPersonInfo, and onTransact reads the string argument, calls it, and writes the
 * result back as a presence flag followed by the parcelled fields.
 */
package com.dornemex.eas.eclite.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface AidlServerService extends IInterface {

	public PersonInfo getPersonInfo(String openId) throws RemoteException;

	abstract class Stub extends Binder implements AidlServerService {

		public Stub() {
			attachInterface(this, "com.dornemex.eas.eclite.aidlservice.IaidlServerService");

		}

		public IBinder asBinder() {
			return this;
		}

		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
				case INTERFACE_TRANSACTION:
					reply.writeString("com.dornemex.eas.eclite.aidlservice.IaidlServerService");
					return true;
				case TRANSACTION_getPersonInfo:
					data.enforceInterface("com.dornemex.eas.eclite.aidlservice.IaidlServerService");
					String openId = data.readString();
					PersonInfo person = this.getPersonInfo(openId);
					reply.writeNoException();
					// The reply carries 1 and then the fields when a person is found, or only 0
					// for null, so the caller must read the int before unparcelling.
					if (person != null) {
						reply.writeInt(1);
						person.writeToParcel(reply, 1);
					} else {
						reply.writeInt(0);
					}
					return true;
			}
			return super.onTransact(code, data, reply, flags);
		}
	}

	static final int TRANSACTION_getPersonInfo = IBinder.FIRST_CALL_TRANSACTION + 0;
}
