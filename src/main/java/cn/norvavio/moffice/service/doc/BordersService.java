/*
 * Defines a binder interface with one call, fetchBorder, which maps a BorderType to a Border
 * across processes. Callers obtain an implementation from Stub.asInterface. A Proxy parcels the
 * argument and sends TRANSACTION_borders, and on the serving side Stub.onTransact unpacks it in
 * the same order, calls fetchBorder and writes the result back as a binder.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface BordersService extends IInterface {

    Border fetchBorder(BorderType type) throws RemoteException;
    
    abstract class Stub extends Binder implements BordersService {
        
        public static BordersService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A local BordersService is returned as is, so in-process calls skip parceling.
            IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
            if (iface != null && iface instanceof BordersService) {
                return ((BordersService) iface);
            }
            // Any other binder is wrapped, and each call then goes through transact.
            return new Proxy(obj);
        }
        
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
            case INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                return true;
            case TRANSACTION_borders: {
                // Throws unless the caller first wrote the same DESCRIPTOR token, as Proxy does.
                data.enforceInterface(DESCRIPTOR);
                BorderType borderType;
                // A leading int says whether a BorderType follows: nonzero means one was written,
                // and 0 means the caller passed null. This must mirror the Proxy's write order.
                if (data.readInt() != 0) {
                    borderType = BorderType.CREATOR.createFromParcel(data);
                } else {
                    borderType = null;
                }
                Border border = fetchBorder(borderType);
                reply.writeNoException();
                // A null result is sent as a null binder; otherwise the Border's own binder is
                // passed back.
                reply.writeStrongBinder((border != null) ? border.asBinder() : null);
                return true;
            }
            }
            // Codes not handled here fall back to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements BordersService {

            Proxy(IBinder remote) {
                mRemote = remote;
            }
            
            @Override
            public Border fetchBorder (BorderType borderType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The write order must match onTransact: token, then the presence flag, then
                    // the BorderType payload.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (borderType != null) {
                        _data.writeInt(1);
                        borderType.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_borders, _data, _reply, 0);
                    // Rethrows here any exception that the remote side reported in the reply.
                    _reply.readException();
                    return Border.BorderStub.asInterface(_reply.readStrongBinder());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            
            @Override
            public IBinder asBinder() {
                return mRemote;
            }
            
            private IBinder mRemote;
        }
    }
    
    static final String DESCRIPTOR = "cn.norvavio.moffice.service.doc.Borders";
    
    /**
     * This is the only call code, and Proxy and onTransact must agree on it.
     */
    static final int TRANSACTION_borders = IBinder.FIRST_CALL_TRANSACTION;
}
