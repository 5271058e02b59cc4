/*
 * Declares a binder interface with no methods of its own beyond asBinder, written with fully
 * qualified android.os names. Stub.asInterface returns null for a null binder, a ListFormat found
 * locally through queryLocalInterface, or a Proxy that only wraps the binder.
 */
package cn.norvavio.moffice.service.doc;

public interface ListFormat extends android.os.IInterface {
    
    public static abstract class Stub extends android.os.Binder implements ListFormat {
                
                 private static class Proxy implements  ListFormat{
            
                         /**
                          * The only state a Proxy holds; asBinder returns it unchanged, so passing
                          * the proxy on forwards the same remote object.
                          */
                         private android.os.IBinder mRemote;
            
                         Proxy(android.os.IBinder remote) {
                                 mRemote = remote;
                             }
            
                         @Override
                         public android.os.IBinder asBinder() {
                                 return mRemote;
                             }
                    }
                /**
                 * Serves as the queryLocalInterface key and as the reply to INTERFACE_TRANSACTION.
                 */
                private static final java.lang.String DESCRIPTOR = "cn.norvavio.moffice.service.doc.ListFormat";

                public static ListFormat asInterface(android.os.IBinder binder) {
                    if (binder == null) {
                        return null;
                    }
                    android.os.IInterface iin = (android.os.IInterface) binder.queryLocalInterface(
                                                                                    DESCRIPTOR);
                    if ((iin != null) && (iin instanceof ListFormat)) {
                        return (ListFormat) iin;
                    }
                    return new Proxy(binder);
                }

                @Override
                public boolean onTransact(int code, android.os.Parcel data,
                                                     android.os.Parcel reply, int flags)
                    throws android.os.RemoteException {
                    // Only the descriptor query is answered here; any other code goes to Binder's
                    // onTransact, which returns false for codes it does not know.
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
