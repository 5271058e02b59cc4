/*
 * Declares a binder interface with no methods of its own beyond asBinder, plus the standard Stub
 * and Proxy scaffolding. Stub.asInterface turns a binder into either a LetterContent found locally
 * or a Proxy that only wraps the binder, and Stub.onTransact answers just the descriptor query.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface LetterContent extends IInterface {
    
    public static abstract class Stub extends Binder implements LetterContent {
                
                 private static class Proxy implements  LetterContent{
            
                         private IBinder mRemote;
            
                         Proxy(IBinder remote) {
                                 mRemote = remote;
                             }
            
                         @Override
                         public IBinder asBinder() {
                                 return mRemote;
                             }
                    }
                /**
                 * Serves as the lookup key in asInterface and as the reply to
                 * INTERFACE_TRANSACTION.
                 */
                private static final java.lang.String DESCRIPTOR = "cn.norvavio.moffice.service.doc.LetterContent";

                /**
                 * A null binder gives null; otherwise the result is a local implementation
                 * registered under DESCRIPTOR or a new Proxy.
                 */
                public static LetterContent asInterface(IBinder binder) {
                    if (binder == null) {
                        return null;
                    }
                    IInterface iin = (IInterface) binder.queryLocalInterface(DESCRIPTOR);
                    if ((iin != null) && (iin instanceof LetterContent)) {
                        return (LetterContent) iin;
                    }
                    return new Proxy(binder);
                }

                @Override
                public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                    throws RemoteException {
                    // Only INTERFACE_TRANSACTION is handled, since the interface declares no
                    // calls; every other code falls through to Binder's default handling.
                    switch (code) {
                        case INTERFACE_TRANSACTION: {
                            reply.writeString(DESCRIPTOR);
                            return true;
                        }
                    }
                    return (super.onTransact(code, data, reply, flags));
                }

            }
}
