/*
 * Lets one process ask a presentation slide for its width, its height and a string produced by a
 * search. asInterface turns an IBinder into either the Slide object itself, when it lives in the
 * caller's process, or a SlideProxy that packs each call into a Parcel and sends it with a numeric
 * code. On the receiving side onTransact checks the interface token, reads the arguments in the
 * order the proxy wrote them, calls the method the service implements, and writes a no-exception
 * marker before the result. Proxy and stub must agree on codes, token string and argument order.
 */
package cn.norvavio.moffice.presentation.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import cn.norvavio.moffice.service.doc.ImageFormat;

public abstract interface Slide extends IInterface {
	public static abstract class SlideStub extends Binder implements Slide {

		/**
		 * Each method obtains two Parcels and recycles both in finally, so they are returned to
		 * the pool even when transact or readException throws.
		 */
		private static class SlideProxy implements Slide {
			private IBinder	mRemote;

			SlideProxy(IBinder remote) {
				this.mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return this.mRemote;
			}

			@Override
			public float getHeight() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				float f;
				try {
					data
							.writeInterfaceToken("cn.norvavio.moffice.service.presentation.Slide");
					// Code 2 must equal TRANSACTION_getHeight; flag 0 makes this a blocking call
					// that waits for the reply.
					this.mRemote.transact(2, data, reply, 0);
					// Rethrows any exception the remote side wrote instead of writeNoException, so
					// the float is read only after a successful call.
					reply.readException();
					f = reply.readFloat();
				} finally {
					reply.recycle();
					data.recycle();
				}
				return f;
			}

			@Override
			public float getWidth() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				float f;
				try {
					data
							.writeInterfaceToken("cn.norvavio.moffice.service.presentation.Slide");
					// Code 1 is TRANSACTION_getWidth; the body matches getHeight except for this
					// number.
					this.mRemote.transact(1, data, reply, 0);
					reply.readException();
					f = reply.readFloat();
				} finally {
					reply.recycle();
					data.recycle();
				}
				return f;
			}

			@Override
			public String search(String query,
					ImageFormat imageFormat, int searchResult, float zoom)
					throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data
							.writeInterfaceToken("cn.norvavio.moffice.service.presentation.Slide");
					data.writeString(query);
					// A null format is sent as a 0 marker with nothing after it, a non-null one as
					// 1 followed by its own fields; onTransact reads the marker first to know
					// whether to call the CREATOR.
					if (imageFormat != null) {
						data.writeInt(1);
						imageFormat.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					data.writeInt(searchResult);
					data.writeFloat(zoom);
					this.mRemote.transact(3, data, reply, 0);
					reply.readException();
					String result = reply.readString();
					return result;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
		}

		/**
		 * The proxy uses these values as literals, so changing one side alone would route calls to
		 * the wrong method.
		 */
		static final int				TRANSACTION_getHeight	= 2;
		static final int				TRANSACTION_getWidth	= 1;

		static final int				TRANSACTION_search	= 3;

		/**
		 * Returns null for a null binder and skips parceling when a local Slide is found;
		 * otherwise every call becomes a transaction through a new proxy.
		 */
		public static Slide asInterface(IBinder binder) {
			if (binder == null) {
				return null;
			}
			IInterface iin = binder
					.queryLocalInterface("cn.norvavio.moffice.service.presentation.Slide");
			if ((iin != null) && ((iin instanceof Slide))) {
				return (Slide) iin;
			}
			return new SlideProxy(binder);
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			switch (code) {
				case IBinder.INTERFACE_TRANSACTION:
					reply.writeString("cn.norvavio.moffice.service.presentation.Slide");
					return true;
				case TRANSACTION_getWidth: {
					// Reads the token the proxy wrote first and rejects the call if it differs.
					data.enforceInterface("cn.norvavio.moffice.service.presentation.Slide");
					float f2 = getWidth();
					reply.writeNoException();
					reply.writeFloat(f2);
					return true;
				}
				case TRANSACTION_getHeight: {
					data.enforceInterface("cn.norvavio.moffice.service.presentation.Slide");
					float f1 = getHeight();
					reply.writeNoException();
					reply.writeFloat(f1);
					return true;
				}
				case TRANSACTION_search: {
					data.enforceInterface("cn.norvavio.moffice.service.presentation.Slide");
					String query = data.readString();
					ImageFormat ipcImageFormat;
					// Read order must mirror the proxy: query, marker, optional ImageFormat,
					// searchResult, then zoom.
					if (data.readInt() != 0) {
						ipcImageFormat = ImageFormat.CREATOR.createFromParcel(data);
					} else
						ipcImageFormat = null;
					int searchResult = data.readInt();
					float zoom = data.readFloat();
					String result = search(query,
							ipcImageFormat, searchResult, zoom);
					reply.writeNoException();
					reply.writeString(result);
					return true;
				}
			}
			// Unknown codes fall through to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}
	}

	float getHeight() throws RemoteException;

	float getWidth() throws RemoteException;

	String search(String query, ImageFormat imageFormat,
			int searchResult, float zoom) throws RemoteException;
}
