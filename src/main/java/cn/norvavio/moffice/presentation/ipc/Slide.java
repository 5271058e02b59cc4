package cn.norvavio.moffice.presentation.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import cn.norvavio.moffice.service.doc.ImageFormat;

/**
 * Binder interface for a slide. The descriptor string must be identical in the proxy token, in
 * queryLocalInterface and in every enforceInterface, or calls fail the interface check.
 */
public abstract interface Slide extends IInterface {
	public static abstract class SlideStub extends Binder implements Slide {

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
				Parcel localParcel1 = Parcel.obtain();
				Parcel localParcel2 = Parcel.obtain();
				float f;
				try {
					localParcel1
							.writeInterfaceToken("cn.norvavio.moffice.service.presentation.Slide");
					// Code 2 must equal TRANSACTION_getHeight. getWidth uses 1, so swapping the
					// two would return the wrong dimension with no error.
					this.mRemote.transact(2, localParcel1, localParcel2, 0);
					// Rethrows any exception the stub wrote with its reply before the float is
					// read.
					localParcel2.readException();
					f = localParcel2.readFloat();
				} finally {
					// Recycling in finally returns both pooled parcels even when transact or
					// readException throws.
					localParcel2.recycle();
					localParcel1.recycle();
				}
				return f;
			}

			@Override
			public float getWidth() throws RemoteException {
				Parcel localParcel1 = Parcel.obtain();
				Parcel localParcel2 = Parcel.obtain();
				float f;
				try {
					localParcel1
							.writeInterfaceToken("cn.norvavio.moffice.service.presentation.Slide");
					this.mRemote.transact(1, localParcel1, localParcel2, 0);
					localParcel2.readException();
					f = localParcel2.readFloat();
				} finally {
					localParcel2.recycle();
					localParcel1.recycle();
				}
				return f;
			}

			@Override
			public String search(String paramString1,
					ImageFormat paramImageFormat, int paramInt, float paramFloat)
					throws RemoteException {
				Parcel localParcel1 = Parcel.obtain();
				Parcel localParcel2 = Parcel.obtain();
				try {
					localParcel1
							.writeInterfaceToken("cn.norvavio.moffice.service.presentation.Slide");
					localParcel1.writeString(paramString1);
					// A leading int flags presence: 1 followed by the format's fields, or 0 for
					// null. onTransact reads the same flag before calling CREATOR.
					if (paramImageFormat != null) {
						localParcel1.writeInt(1);
						paramImageFormat.writeToParcel(localParcel1, 0);
					} else {
						localParcel1.writeInt(0);
					}
					// The write order is string, flag, format, int, float. It must match the read
					// order in onTransact, since a Parcel carries no field names.
					localParcel1.writeInt(paramInt);
					localParcel1.writeFloat(paramFloat);
					this.mRemote.transact(3, localParcel1, localParcel2, 0);
					localParcel2.readException();
					String str = localParcel2.readString();
					return str;
				} finally {
					localParcel2.recycle();
					localParcel1.recycle();
				}
			}
		}

		static final int				TRANSACTION_getHeight	= 2;
		static final int				TRANSACTION_getWidth	= 1;

		static final int				TRANSACTION_search	= 3;

		/**
		 * Returns the local object when the binder lives in this process, so calls skip parceling.
		 * Otherwise it wraps the binder in a proxy. A null binder gives null.
		 */
		public static Slide asInterface(IBinder binder) {
			if (binder == null) {
				return null;
			}
			IInterface localIInterface = binder
					.queryLocalInterface("cn.norvavio.moffice.service.presentation.Slide");
			if ((localIInterface != null) && ((localIInterface instanceof Slide))) {
				return (Slide) localIInterface;
			}
			return new SlideProxy(binder);
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			switch (code) {
				// This is answered without enforceInterface; it only reports the descriptor.
				case IBinder.INTERFACE_TRANSACTION:
					reply.writeString("cn.norvavio.moffice.service.presentation.Slide");
					return true;
				case TRANSACTION_getWidth: {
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
					String str1 = data.readString();
					ImageFormat ipcImageFormat;
					if (data.readInt() != 0) {
						ipcImageFormat = ImageFormat.CREATOR.createFromParcel(data);
					} else
						ipcImageFormat = null;
					int searchResult = data.readInt();
					float zoom = data.readFloat();
					String str2 = search(str1,
							ipcImageFormat, searchResult, zoom);
					reply.writeNoException();
					reply.writeString(str2);
					return true;
				}
			}
			// Unknown codes go to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}
	}

	float getHeight() throws RemoteException;

	float getWidth() throws RemoteException;

	String search(String paramString1, ImageFormat paramImageFormat,
			int paramInt, float paramFloat) throws RemoteException;
}
