/*
 * Defines a remote interface for a border's color, width and BorderLike value, plus a binder stub
 * and proxy that carry each call between processes. A caller gets a Border from asInterface or
 * from a parcel. When the object is remote, each proxy method writes the interface token and its
 * arguments, sends them under a fixed transaction code, and reads the reply. On the service side,
 * onTransact checks the token, unpacks the arguments, calls the subclass's method and writes the
 * result after a no-exception marker. Proxy and stub must agree on the codes and on the order in
 * which values are written and read.
 */
package cn.norvavio.moffice.service.doc;

public interface Border extends android.os.IInterface, android.os.Parcelable {
	/**
	 * LineFormat carries a Border inside a parcel: it crosses as its binder, so the receiver gets
	 * a proxy to the same remote object.
	 */
	android.os.Parcelable.Creator<Border> CREATOR = new android.os.Parcelable.Creator<Border>() {
		// Reads back the binder written by writeToParcel and wraps it through asInterface. A
		// reader in the same process can get the original object, and one in another process gets
		// a proxy.
		public Border createFromParcel(android.os.Parcel source) {
			return BorderStub.asInterface(source.readStrongBinder());
		}

		public Border[] newArray(int size) {
			return new Border[size];
		}
	};

	default int describeContents() {
		return 0;
	}

	/**
	 * Writes only the binder, not the color, width or border values, so the receiver fetches those
	 * through calls.
	 */
	default void writeToParcel(android.os.Parcel dest, int flags) {
		dest.writeStrongBinder(asBinder());
	}

	/**
	 * Subclasses supply the six getters and setters, and the stub turns incoming transactions into
	 * calls on them.
	 */
	public static abstract class BorderStub extends android.os.Binder implements
			cn.norvavio.moffice.service.doc.Border {
		private static class BorderProxy implements cn.norvavio.moffice.service.doc.Border {
			private android.os.IBinder mRemote;

			BorderProxy(android.os.IBinder remote) {
				mRemote = remote;
			}

			public android.os.IBinder asBinder() {
				return mRemote;
			}

			public void setBorder(
					cn.norvavio.moffice.service.doc.BorderLike border)
					throws android.os.RemoteException {
				// Both parcels come from the pool and are recycled in finally, so they are
				// returned even when transact or readException throws.
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Border");
					// A leading 1 or 0 tells the receiver whether a BorderLike
					// follows, so null can cross the call.
					if ((border != null)) {
						_data.writeInt(1);
						border.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					mRemote.transact(TRANSACTION_setBorder, _data, _reply, 0);
					// Rethrows any exception the stub recorded in the reply, before anything else
					// is read from it.
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public cn.norvavio.moffice.service.doc.BorderLike getBorder()
					throws android.os.RemoteException {
				cn.norvavio.moffice.service.doc.BorderLike _result;
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Border");
					mRemote.transact(TRANSACTION_getBorder, _data, _reply, 0);
					_reply.readException();
					// Mirrors the stub's getBorder case: 1 means a BorderLike follows and is
					// rebuilt with its CREATOR, and 0 means the remote returned null.
					if ((0 != _reply.readInt())) {
						_result = cn.norvavio.moffice.service.doc.BorderLike.CREATOR
								.createFromParcel(_reply);
					} else {
						_result = null;
					}
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public int getColor() throws android.os.RemoteException {
				int _result;
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Border");
					mRemote.transact(TRANSACTION_getColor, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public float getWidth() throws android.os.RemoteException {
				float _result;
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Border");
					mRemote.transact(TRANSACTION_getWidth, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readFloat();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public void setColor(int color) throws android.os.RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Border");
					_data.writeInt(color);
					mRemote.transact(TRANSACTION_setColor, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public void setWidth(float width) throws android.os.RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Border");
					_data.writeFloat(width);
					mRemote.transact(TRANSACTION_setWidth, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
		}

		/**
		 * Written first in every request and checked by enforceInterface on the stub side, so both
		 * ends must use the same string.
		 */
		private static final java.lang.String DESCRIPTOR = "cn.norvavio.moffice.service.doc.Border";
		/**
		 * Codes are offsets from FIRST_CALL_TRANSACTION: getColor 0, setColor 1, getWidth 2,
		 * setWidth 3, getBorder 4, setBorder 5. The proxy and onTransact share these constants, so
		 * renumbering on one side alone would route calls to the wrong method.
		 */
		static final int TRANSACTION_getBorder = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
		static final int TRANSACTION_getColor = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
		static final int TRANSACTION_getWidth = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
		static final int TRANSACTION_setBorder = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
		static final int TRANSACTION_setColor = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
		static final int TRANSACTION_setWidth = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);

		/**
		 * When queryLocalInterface yields a Border, calls go to it directly without parceling.
		 * Otherwise the binder is wrapped in a proxy, and a null binder gives null.
		 */
		public static cn.norvavio.moffice.service.doc.Border asInterface(android.os.IBinder obj) {
			if ((obj == null)) {
				return null;
			}
			android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof cn.norvavio.moffice.service.doc.Border))) {
				return ((cn.norvavio.moffice.service.doc.Border) iin);
			}
			return new cn.norvavio.moffice.service.doc.Border.BorderStub.BorderProxy(
					obj);
		}

		public boolean onTransact(int code, android.os.Parcel data,
				android.os.Parcel reply, int flags)
				throws android.os.RemoteException {
			// Each case reads arguments in the order the proxy wrote them. It writes the
			// no-exception marker before any result, which is what the proxy's readException
			// expects.
			switch (code) {
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_getColor: {
				data.enforceInterface(DESCRIPTOR);
				int _result = this.getColor();
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_setColor: {
				data.enforceInterface(DESCRIPTOR);
				int _arg0;
				_arg0 = data.readInt();
				this.setColor(_arg0);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_getWidth: {
				data.enforceInterface(DESCRIPTOR);
				float _result = this.getWidth();
				reply.writeNoException();
				reply.writeFloat(_result);
				return true;
			}
			case TRANSACTION_setWidth: {
				data.enforceInterface(DESCRIPTOR);
				float _arg0;
				_arg0 = data.readFloat();
				this.setWidth(_arg0);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_getBorder: {
				data.enforceInterface(DESCRIPTOR);
				cn.norvavio.moffice.service.doc.BorderLike _result = this
						.getBorder();
				reply.writeNoException();
				// Writes the same 1 or 0 presence flag that the proxy reads.
				// PARCELABLE_WRITE_RETURN_VALUE marks the BorderLike as being written as a return
				// value.
				if ((_result != null)) {
					reply.writeInt(1);
					_result.writeToParcel(reply,
							android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
				} else {
					reply.writeInt(0);
				}
				return true;
			}
			case TRANSACTION_setBorder: {
				data.enforceInterface(DESCRIPTOR);
				cn.norvavio.moffice.service.doc.BorderLike _arg0;
				// A 0 flag passes null to setBorder, and any other value rebuilds the BorderLike
				// from the rest of the parcel.
				if ((0 != data.readInt())) {
					_arg0 = cn.norvavio.moffice.service.doc.BorderLike.CREATOR
							.createFromParcel(data);
				} else {
					_arg0 = null;
				}
				this.setBorder(_arg0);
				reply.writeNoException();
				return true;
			}
			}
			// Any code not handled above goes to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}
	}

	public cn.norvavio.moffice.service.doc.BorderLike getBorder()
			throws android.os.RemoteException;

	public int getColor() throws android.os.RemoteException;

	public float getWidth() throws android.os.RemoteException;

	public void setBorder(
			cn.norvavio.moffice.service.doc.BorderLike border)
			throws android.os.RemoteException;

	public void setColor(int color) throws android.os.RemoteException;

	public void setWidth(float width) throws android.os.RemoteException;
}
