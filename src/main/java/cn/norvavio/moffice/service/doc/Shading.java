/*
 * Carries shading calls (texture, background color and foreground color) between processes over
 * Android Binder. A caller turns an IBinder into a Shading with ShadingStub.asInterface and gets
 * either the in-process object or a ShadingProxy. Each proxy method writes the interface token and
 * its arguments into a Parcel, sends them under a transaction code and reads the reply. On the
 * receiving side ShadingStub.onTransact checks the token, reads the arguments in the same order,
 * calls the concrete implementation and writes the result back. Proxy and stub share the
 * TRANSACTION_ codes and the descriptor string, so both sides must agree on them exactly.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface Shading extends IInterface
{
    void applyShading(TextureType texture) throws RemoteException;

    int getBackgroundColor() throws RemoteException;

    int getForegroundColor() throws RemoteException;

    TextureType getShadingInfo() throws RemoteException;

    void setBackgroundColor(int background) throws RemoteException;

    void setForegroundColor(int foreground) throws RemoteException;

    /**
     * Server-side base: a concrete subclass supplies the six Shading methods, and onTransact
     * routes each incoming transaction to one of them.
     */
    public static abstract class ShadingStub extends Binder implements Shading
    {
        private static class ShadingProxy implements Shading
        {
            private IBinder mRemote;

            ShadingProxy(IBinder iBinder)
            {
                mRemote = iBinder;
            }

            @Override
            public void applyShading(TextureType textureType) throws RemoteException
            {
                // Both parcels come from the pool and go back to it in the finally block, so they
                // are recycled whether transact succeeds or throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    // The token must be written first, because the stub's enforceInterface reads
                    // it first and rejects a parcel meant for another interface.
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Shading");
                    // A leading int marks whether a TextureType follows: 1 and then its fields, or
                    // 0 alone for null. The stub reads this flag before it calls CREATOR.
                    if (textureType != null)
                    {
                        data.writeInt(1);
                        textureType.writeToParcel(data, 0);
                    } else
                    {
                        data.writeInt(0);
                    }
                    // Flags 0 makes this a two-way call, so transact returns only after the stub
                    // has written the reply.
                    mRemote.transact(ShadingStub.TRANSACTION_applyShading, data, reply, 0);
                    // Rethrows any exception the remote side recorded in the reply, so remote
                    // failures surface in the caller as exceptions.
                    reply.readException();
                } finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder()
            {
                return mRemote;
            }

            @Override
            public int getBackgroundColor() throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int i;
                try
                {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Shading");
                    mRemote.transact(ShadingStub.TRANSACTION_getBackgroundColor, data, reply, 0);
                    reply.readException();
                    // The color int follows the exception header in the reply, so it can be read
                    // only after readException has consumed that header.
                    i = reply.readInt();
                } finally
                {
                    reply.recycle();
                    data.recycle();
                }
                return i;
            }

            @Override
            public int getForegroundColor() throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int i;
                try
                {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Shading");
                    mRemote.transact(ShadingStub.TRANSACTION_getForegroundColor, data, reply, 0);
                    reply.readException();
                    i = reply.readInt();
                } finally
                {
                    reply.recycle();
                    data.recycle();
                }
                return i;
            }

            @Override
            public TextureType getShadingInfo() throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                TextureType textureType;
                try
                {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Shading");
                    mRemote.transact(ShadingStub.TRANSACTION_getShadingInfo, data, reply, 0);
                    reply.readException();
                    // Mirrors the stub's presence flag: a non-zero int means TextureType data
                    // follows, and 0 means the implementation returned null.
                    if (reply.readInt() != 0)
                        textureType = (TextureType)TextureType.CREATOR.createFromParcel(reply);
                    else
                        textureType = null;
                } finally
                {
                    reply.recycle();
                    data.recycle();
                }
                return textureType;
            }

            @Override
            public void setBackgroundColor(int color) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Shading");
                    // The color goes across as a raw int, and neither side checks its range.
                    data.writeInt(color);
                    mRemote.transact(ShadingStub.TRANSACTION_setBackgroundColor, data, reply, 0);
                    reply.readException();
                } finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setForegroundColor(int color) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Shading");
                    data.writeInt(color);
                    mRemote.transact(ShadingStub.TRANSACTION_setForegroundColor, data, reply, 0);
                    reply.readException();
                } finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * The proxy and onTransact both use these codes, so a code changed on one side only would
         * send calls to the wrong method.
         */
        private static final int TRANSACTION_getShadingInfo = 5;
        private static final int TRANSACTION_setBackgroundColor = 2;
        private static final int TRANSACTION_getBackgroundColor = 1;
        private static final int TRANSACTION_setForegroundColor = 4;
        private static final int TRANSACTION_getForegroundColor = 3;
        private static final int TRANSACTION_applyShading = 6;

        /**
         * Returns null for a null binder. If queryLocalInterface yields a Shading, that object is
         * used directly and nothing is parceled. In every other case calls go through a new
         * ShadingProxy.
         */
        public static Shading asInterface(IBinder iBinder)
        {
            Shading shading;
            if (iBinder == null)
                shading = null;
            else {
                IInterface iin = iBinder.queryLocalInterface("cn.norvavio.moffice.service.doc.Shading");
                if (iin != null) {
                    if ((iin instanceof Shading)) {
                        shading = (Shading)iin;
                    } else {
                        shading = new ShadingProxy(iBinder);
                    }
                } else {
                    shading = new ShadingProxy(iBinder);
                }
            }
            return shading;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException
        {
            // Each branch checks the token, reads the arguments in the order the proxy wrote them,
            // calls the implementation, and writes the no-exception header before any result. That
            // is the layout the proxy reads back.
            if (code == TRANSACTION_getBackgroundColor) {
                data.enforceInterface("cn.norvavio.moffice.service.doc.Shading");
                int i = getBackgroundColor();
                reply.writeNoException();
                reply.writeInt(i);
            } else if (code == TRANSACTION_setForegroundColor) {
                data.enforceInterface("cn.norvavio.moffice.service.doc.Shading");
                setForegroundColor(data.readInt());
                reply.writeNoException();
            } else if (code == TRANSACTION_getForegroundColor) {
                data.enforceInterface("cn.norvavio.moffice.service.doc.Shading");
                int j = getForegroundColor();
                reply.writeNoException();
                reply.writeInt(j);
            } else if (code == TRANSACTION_setBackgroundColor) {
                data.enforceInterface("cn.norvavio.moffice.service.doc.Shading");
                setBackgroundColor(data.readInt());
                reply.writeNoException();
            } else if (code == TRANSACTION_getShadingInfo) {
                data.enforceInterface("cn.norvavio.moffice.service.doc.Shading");
                TextureType _result = this.getShadingInfo();
                reply.writeNoException();
                if (_result != null) {
                    reply.writeInt(1);
                    // The return-value flag tells the TextureType that it is being written as the
                    // result of a call.
                    _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                } else {
                    reply.writeInt(0);
                }
            } else if (code == TRANSACTION_applyShading) {
                data.enforceInterface("cn.norvavio.moffice.service.doc.Shading");
                TextureType _arg0;
                // A non-zero flag means the proxy wrote a TextureType. For example,
                // applyShading(null) sends 0, and the implementation receives null.
                if (data.readInt() != 0)
                    _arg0 = (TextureType)TextureType.CREATOR.createFromParcel(data);
                else
                    _arg0 = null;
                this.applyShading(_arg0);
                reply.writeNoException();
            } else if (code == INTERFACE_TRANSACTION) {
                reply.writeString("cn.norvavio.moffice.service.doc.Shading");
            } else {
                // Any code not listed goes to Binder's default handling, and this method returns
                // whatever that returns.
                return super.onTransact(code, data, reply, flags);
            }
            return true;
        }
    }
}
