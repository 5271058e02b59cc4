/*
 * Exposes a SmartArt layout over Android Binder: its id, name, category, description and sequence
 * number, plus apply and reset actions. SmartArtLayoutStub.asInterface turns an IBinder into
 * either the in-process object or a SmartArtLayoutProxy. Each proxy call sends only the interface
 * token under its transaction code, then reads back an exception header and, for getters, one
 * string or long. onTransact on the stub checks the token, calls the implementation and writes the
 * reply in that same order. None of these calls take arguments, so the transaction code alone
 * picks the operation.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface SmartArtLayout extends IInterface
{
    void apply() throws RemoteException;

    String getCategory() throws RemoteException;

    String getDescription() throws RemoteException;

    String getId() throws RemoteException;

    String getName() throws RemoteException;

    long getSequence() throws RemoteException;

    void reset() throws RemoteException;

    public static abstract class SmartArtLayoutStub extends Binder implements SmartArtLayout
    {
        private static class SmartArtLayoutProxy implements SmartArtLayout
        {
            private IBinder mRemote;

            SmartArtLayoutProxy(IBinder iBinder)
            {
                mRemote = iBinder;
            }

            @Override
            public void apply() throws RemoteException
            {
                // Parcels are pooled, and the finally block returns both to the pool even if
                // transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    // No arguments follow the token, since apply only triggers an action on the
                    // remote side.
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.SmartArtLayout");
                    mRemote.transact(SmartArtLayoutStub.TRANSACTION_apply, data, reply, 0);
                    // Surfaces a remote failure as an exception here. On success the reply holds
                    // nothing more.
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
            public String getCategory() throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String category;
                try
                {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.SmartArtLayout");
                    mRemote.transact(SmartArtLayoutStub.TRANSACTION_getCategory, data, reply, 0);
                    reply.readException();
                    // readString may yield null if the implementation returned null, because
                    // writeString and readString carry null across.
                    category = reply.readString();
                } finally
                {
                    reply.recycle();
                    data.recycle();
                }
                // The value is copied into a local before the finally block recycles the reply,
                // which is why it is returned after the try.
                return category;
            }

            @Override
            public String getDescription() throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String description;
                try
                {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.SmartArtLayout");
                    mRemote.transact(SmartArtLayoutStub.TRANSACTION_getDescription, data, reply, 0);
                    reply.readException();
                    // Same reply layout as getCategory: the exception header, then one string.
                    description = reply.readString();
                } finally
                {
                    reply.recycle();
                    data.recycle();
                }
                return description;
            }

            @Override
            public String getId() throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String id;
                try
                {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.SmartArtLayout");
                    mRemote.transact(SmartArtLayoutStub.TRANSACTION_getId, data, reply, 0);
                    reply.readException();
                    // The reply string is read after readException has consumed the header.
                    // Reading it first would take the header bytes as string data.
                    id = reply.readString();
                } finally
                {
                    reply.recycle();
                    data.recycle();
                }
                return id;
            }

            @Override
            public String getName() throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String name;
                try
                {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.SmartArtLayout");
                    mRemote.transact(SmartArtLayoutStub.TRANSACTION_getName, data, reply, 0);
                    reply.readException();
                    // Each getter must use its own code. getName is 6 while getId is 5, and
                    // swapping them would return the other field.
                    name = reply.readString();
                } finally
                {
                    reply.recycle();
                    data.recycle();
                }
                return name;
            }

            @Override
            public long getSequence() throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                long l;
                try
                {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.SmartArtLayout");
                    mRemote.transact(SmartArtLayoutStub.TRANSACTION_getSequence, data, reply, 0);
                    reply.readException();
                    // The reply holds the exception header and then an 8-byte long, read with
                    // readLong to match the stub's writeLong.
                    l = reply.readLong();
                } finally
                {
                    reply.recycle();
                    data.recycle();
                }
                return l;
            }

            @Override
            public void reset() throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.SmartArtLayout");
                    // Like apply, reset sends only the token and expects just the exception header
                    // back.
                    mRemote.transact(SmartArtLayoutStub.TRANSACTION_reset, data, reply, 0);
                    reply.readException();
                } finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * The codes are not in member order: for example getCategory is 2 and getSequence is 3.
         * Proxy and stub both use these constants, so they must stay the same on both sides of the
         * connection.
         */
        private static final int TRANSACTION_apply = 1;
        private static final int TRANSACTION_getSequence = 3;
        private static final int TRANSACTION_getCategory = 2;
        private static final int TRANSACTION_getDescription = 4;
        private static final int TRANSACTION_getId = 5;
        private static final int TRANSACTION_getName = 6;
        private static final int TRANSACTION_reset = 7;

        /**
         * Returns null for a null binder. If the binder is local and its queryLocalInterface
         * yields a SmartArtLayout, that object is called directly. Otherwise a proxy is built.
         */
        public static SmartArtLayout asInterface(IBinder iBinder)
        {
            SmartArtLayout smartArtLayout;
            if (iBinder == null)
                smartArtLayout = null;
            else {
                IInterface iin = iBinder.queryLocalInterface("cn.norvavio.moffice.service.doc.SmartArtLayout");
                if (iin != null) {
                    if ((iin instanceof SmartArtLayout)) {
                        smartArtLayout = (SmartArtLayout)iin;
                    } else {
                        smartArtLayout = new SmartArtLayoutProxy(iBinder);
                    }
                } else {
                    smartArtLayout = new SmartArtLayoutProxy(iBinder);
                }
            }
            return smartArtLayout;
        }

        @Override
        public IBinder asBinder()
        {
            // A local implementation is its own binder, so passing it to another process sends
            // this stub, and asInterface there builds a proxy to it.
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException
        {
            // Every branch checks the token before doing any work. Getters write the no-exception
            // header before the value, which is the order the proxy reads.
            if (code == TRANSACTION_reset) {
                data.enforceInterface("cn.norvavio.moffice.service.doc.SmartArtLayout");
                this.reset();
                reply.writeNoException();
            } else if (code == TRANSACTION_getSequence) {
                data.enforceInterface("cn.norvavio.moffice.service.doc.SmartArtLayout");
                // For example, if the implementation returns 42, the reply holds the header and
                // then 42 as a long, and the proxy's getSequence returns 42.
                long l = this.getSequence();
                reply.writeNoException();
                reply.writeLong(l);
            } else if (code == TRANSACTION_getCategory) {
                data.enforceInterface("cn.norvavio.moffice.service.doc.SmartArtLayout");
                String category = this.getCategory();
                reply.writeNoException();
                reply.writeString(category);
            } else if (code == TRANSACTION_getDescription) {
                data.enforceInterface("cn.norvavio.moffice.service.doc.SmartArtLayout");
                String description = this.getDescription();
                reply.writeNoException();
                reply.writeString(description);
            } else if (code == TRANSACTION_getId) {
                data.enforceInterface("cn.norvavio.moffice.service.doc.SmartArtLayout");
                String id = this.getId();
                reply.writeNoException();
                reply.writeString(id);
            } else if (code == TRANSACTION_getName) {
                data.enforceInterface("cn.norvavio.moffice.service.doc.SmartArtLayout");
                String name = this.getName();
                reply.writeNoException();
                reply.writeString(name);
            } else if (code == TRANSACTION_apply) {
                data.enforceInterface("cn.norvavio.moffice.service.doc.SmartArtLayout");
                this.apply();
                // apply and reset write only the header, matching the proxy's lone readException.
                reply.writeNoException();
            } else if (code == INTERFACE_TRANSACTION) {
                // Answers the descriptor query with the string every proxy call writes as its
                // token.
                reply.writeString("cn.norvavio.moffice.service.doc.SmartArtLayout");
            } else {
                // Unknown codes go to Binder's default handling, and its result is returned
                // unchanged.
                return super.onTransact(code, data, reply, flags);
            }
            return true;
        }
    }
}
