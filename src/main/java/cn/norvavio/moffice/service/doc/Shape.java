/*
 * Lets one process read and change a shape object that lives in another process, and reach the
 * objects attached to it, over Android Binder. A caller turns a raw IBinder into a Shape with
 * ShapeStub.asInterface: an object in the same process comes back as itself, and a remote one
 * comes back wrapped in a ShapeProxy. The proxy writes the descriptor token and the arguments into
 * a Parcel and sends them under a fixed integer code with a blocking transact.
 * ShapeStub.onTransact switches on that code, reads the arguments in the same order, calls the
 * concrete implementation and writes a status followed by the result.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import cn.norvavio.moffice.common.Variant;
import cn.norvavio.moffice.variant.ole.OleService;

/**
 * Every method declared here can be reached across processes and declares RemoteException. The
 * list is the whole contract: ShapeProxy forwards each method under its own transaction code, and
 * ShapeStub.onTransact dispatches each code back to the matching method.
 */
public interface Shape extends IInterface
{
    /**
     * Server-side base. A concrete subclass implements the Shape methods, and incoming
     * transactions arrive at onTransact, which decodes them and calls those methods on this same
     * object through this. The class also holds the static asInterface, the one place client code
     * should use to turn a binder into a Shape.
     */
    public static abstract class ShapeStub extends Binder implements Shape
    {
        /**
         * Client-side forwarder for a binder that has no local Shape behind it. It keeps no shape
         * state of its own. Every call is a separate synchronous round trip, so each getter
         * decodes a fresh value from the reply and nothing is cached between calls or across
         * getter and setter.
         */
        private static class ShapeProxy implements Shape
        {
            /**
             * Binder of the remote Shape. All transactions go through it, and asBinder returns it
             * so that this proxy can itself be written into another parcel and still refer to the
             * same remote object.
             */
            private IBinder mRemote;
            
            /**
             * Called only from asInterface, after queryLocalInterface has found no local Shape for
             * the binder.
             */
            ShapeProxy(IBinder remote)
            {
                this.mRemote = remote;
            }

            /**
             * Sends code 96, which case 96 decodes into addAt. The wire order is the token, then
             * start as an int, then for part and then for con a presence int of 1 or 0 followed by
             * that object's fields when it is present. For example, addAt(3, null, x) writes 3, 0,
             * 1 and then x's fields, and the server receives index 3, a null state and a rebuilt
             * copy of x.
             */
            @Override
            public void addAt(int start, MsoTriState part, MsoScaleFrom con) throws RemoteException
            {
                // Both parcels come from the framework's pool. The finally block returns them even
                // when transact or readException throws, so no exit path leaks a parcel.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    // The token lets enforceInterface on the receiving side reject a parcel meant
                    // for some other interface before any argument is read from it.
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    data.writeInt(start);
                    // each parcelable argument is preceded by a presence flag
                    if (part != null)
                    {
                        data.writeInt(1);
                        part.writeToParcel(data, 0);
                    }
                    else
                    {
                        data.writeInt(0);
                    }
                    
                    if (con != null)
                    {
                        data.writeInt(1);
                        con.writeToParcel(data, 0);
                    }
                    else
                    {
                        data.writeInt(0);
                    }
                    // Flags 0 makes the call synchronous: this thread blocks until the server has
                    // run addAt and written the reply.
                    mRemote.transact(96, data, reply, 0);
                    // Rethrows here any exception the server recorded in the reply, so a failed
                    // addAt surfaces in the caller rather than returning as if it had succeeded.
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Parcelable overload on code 7. A null argument goes out as a lone 0, and case 7
             * turns it back into null. An int cannot be null, so a call written as
             * setAutoShapeType(null) binds to this overload and never reaches the int overload on
             * code 80.
             */
            @Override
            public void setAutoShapeType(AutoShapeType autoShapeType)
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data
                            .writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    // The flag comes before the body so that case 7 knows whether to run
                    // AutoShapeType.CREATOR at all. Writing the body without the flag would make
                    // the server read the first field of the body as the flag.
                    if (autoShapeType != null) {
                        data.writeInt(1);
                        autoShapeType.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    this.mRemote.transact(7, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Code 9, decoded by case 9 with the same 1-or-0 presence rule. The remote getter on
             * code 8 returns the style with the same flag-and-body layout, so a value read with it
             * can be sent straight back here.
             */
            @Override
            public void setBackgroundStyle(BackgroundStyle backgroundStyle)
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data
                            .writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    if (backgroundStyle != null) {
                        data.writeInt(1);
                        backgroundStyle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    this.mRemote.transact(9, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Code 91. The interface offers only this setter for TextFrameData and no getter, so
             * the value travels one way and the caller cannot read it back through this interface.
             */
            @Override
            public void setTextFrameData(TextFrameData textFrameData)
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data
                            .writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    if (textFrameData != null) {
                        data.writeInt(1);
                        textFrameData.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    this.mRemote.transact(91, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Code 59, paired with getShapeStyle on code 58. Both directions move MsoShapeStyle as
             * a presence int plus body, so setShapeStyle(getShapeStyle()) round-trips the value,
             * null included.
             */
            @Override
            public void setShapeStyle(MsoShapeStyle msoShapeStyle)
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data
                            .writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    if (msoShapeStyle != null) {
                        data.writeInt(1);
                        msoShapeStyle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    this.mRemote.transact(59, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Code 101. Z-order is sent here as an MsoZOrder parcelable, while getZOrderValue on
             * code 22 returns a plain int and setZPosition on code 23 sends one. These three calls
             * do not share one representation, so callers convert between them themselves.
             */
            @Override
            public void setZOrder(MsoZOrder zOrder)
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data
                            .writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    if (zOrder != null) {
                        data.writeInt(1);
                        zOrder.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    this.mRemote.transact(101, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Code 47, the counterpart of getHorizontalPosition on code 46. Case 47 reads the flag
             * and, only when it is nonzero, rebuilds the position with
             * RelativeHorizontalPosition.CREATOR from the same parcel.
             */
            @Override
            public void setHorizontalPosition(
                    RelativeHorizontalPosition position)
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    if (position != null) {
                        data.writeInt(1);
                        position.writeToParcel(
                                data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    this.mRemote.transact(47, data,
                            reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Code 49, paired with getVerticalSize on code 48. What writeToParcel writes must be
             * exactly what RelativeVerticalSize.CREATOR reads, because the parcel holds raw values
             * with no markers showing where one object ends.
             */
            @Override
            public void setVerticalSize(
                    RelativeVerticalSize size)
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    if (size != null) {
                        data.writeInt(1);
                        size.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    this.mRemote.transact(49, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Code 51, paired with getVerticalPosition on code 50, using the same presence int
             * ahead of the body.
             */
            @Override
            public void setVerticalPosition(
                    RelativeVerticalPosition position)
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    if (position != null) {
                        data.writeInt(1);
                        position.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    this.mRemote.transact(51, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Code 53, paired with getVerticalSizeAlt on code 52. It has its own code because it
             * takes a different parcelable type from setVerticalSize on code 49, and case 53 must
             * know which CREATOR to use.
             */
            @Override
            public void setVerticalSizeAlt(
                    RelativeVerticalSizeAlt size)
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    if (size != null) {
                        data.writeInt(1);
                        size.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    this.mRemote.transact(53, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Code 3, read back by getText on code 2. Strings carry no separate presence flag
             * because Parcel.writeString encodes null itself, so setText(null) reaches the server
             * as null and an empty string stays empty.
             */
            @Override
            public void setText(String text) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    data.writeString(text);
                    this.mRemote.transact(3, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Code 83 carries only the token and expects only a status back. Its effect is
             * whatever the server's apply does, and a failure there comes back through
             * readException.
             */
            @Override
            public void apply() 
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data
                            .writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    this.mRemote.transact(83, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Hands back the remote binder rather than wrapping a new one, so a proxy passed to
             * writeStrongBinder in another call still identifies the same remote shape.
             */
            @Override
            public IBinder asBinder()
            {
                return mRemote;
            }

            /**
             * Code 97, decoded by case 97 into addAtEnd. The layout is identical to addAt on code
             * 96: an int, then two flagged parcelables. Only the code differs, so exchanging the
             * two codes would still decode cleanly but would run the other server method.
             */
            @Override
            public void addAtEnd(int start, MsoTriState part, MsoScaleFrom con) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    data.writeInt(start);
                    if (part != null)
                    {
                        data.writeInt(1);
                        part.writeToParcel(data, 0);
                    }
                    else
                    {
                        data.writeInt(0);
                    }
                    
                    if (con != null)
                    {
                        data.writeInt(1);
                        con.writeToParcel(data, 0);
                    }
                    else
                    {
                        data.writeInt(0);
                    }
                    mRemote.transact(97, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Code 23. A single int follows the token, and case 23 passes it on unchanged, so any
             * int, negative values included, reaches the server with no range check on either
             * side.
             */
            @Override
            public void setZPosition(int value)
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data
                            .writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    data.writeInt(value);
                    this.mRemote.transact(23, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Code 32 sends the alignment as an int. The value is read back with getAlignmentValue
             * on code 79, not through this code.
             */
            @Override
            public void setAlignment(int value)
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data
                            .writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    data.writeInt(value);
                    this.mRemote.transact(32, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Code 71. Visibility is set as an int here but read back as an MsoTriState through
             * getVisibleFlag on code 18.
             */
            @Override
            public void setVisibility(int value)
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data
                            .writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    data.writeInt(value);
                    this.mRemote.transact(71, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Int overload on code 80. Case 80 calls setAutoShapeType(int) on the server, which is
             * a separate implementation method from the parcelable overload on code 7 despite the
             * shared name.
             */
            @Override
            public void setAutoShapeType(int value)
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data
                            .writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    data.writeInt(value);
                    this.mRemote.transact(80, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Code 84, one int and no result. No code in the switch reads this value back.
             */
            @Override
            public void setGroupIndex(int value)
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data
                            .writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    data.writeInt(value);
                    this.mRemote.transact(84, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Code 85, one int. getLockAspectFlag on code 73 returns an MsoTriState rather than an
             * int.
             */
            @Override
            public void setLockAspect(int value)
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data
                            .writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    data.writeInt(value);
                    this.mRemote.transact(85, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Code 86, one int. getHorizontalFlip on code 19 returns an MsoTriState rather than an
             * int.
             */
            @Override
            public void setFlipH(int value)
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data
                            .writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    data.writeInt(value);
                    this.mRemote.transact(86, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Code 87, laid out like code 86. getVerticalFlip uses code 24 and returns an
             * MsoTriState.
             */
            @Override
            public void setFlipV(int value)
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data
                            .writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    data.writeInt(value);
                    this.mRemote.transact(87, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Code 92, one int. The reply carries only the status written by writeNoException.
             */
            @Override
            public void setAdjustment(int value)
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data
                            .writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    data.writeInt(value);
                    this.mRemote.transact(92, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Code 93, one int, which the server's setHorizontalAnchor receives exactly as
             * written.
             */
            @Override
            public void setHorizontalAnchor(int value)
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data
                            .writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    data.writeInt(value);
                    this.mRemote.transact(93, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Code 94. Its layout matches code 93, so the two calls differ only in which server
             * method the stub invokes.
             */
            @Override
            public void setVerticalAnchor(int value)
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data
                            .writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    data.writeInt(value);
                    this.mRemote.transact(94, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Code 5. The server replies with a binder, and DocApplication.Stub.asInterface wraps
             * it, so later calls on the result become transactions of their own rather than reads
             * of a copy.
             */
            @Override
            public DocApplication getApplication()
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data
                            .writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    this.mRemote.transact(5, data, reply, 0);
                    reply.readException();
                    DocApplication docApplication = DocApplication.Stub
                            .asInterface(reply.readStrongBinder());
                    return docApplication;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Code 42. Reads the presence int and builds a Variant with Variant.CREATOR only when
             * it is nonzero; a 0 gives null. getVariantValue on code 74 uses the same reply layout
             * but reaches a different server method, so the two may return different values.
             */
            @Override
            public Variant getValue()
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data
                            .writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    this.mRemote.transact(42, data, reply, 0);
                    reply.readException();
                    int present = reply.readInt();
                    Variant variant;
                    if (present != 0) {
                        variant = Variant.CREATOR
                                .createFromParcel(reply);
                    } else {
                        variant = null;
                    }
                    return variant;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Code 76 with one flagged MsoTriState. removeRange on code 37 has an identical
             * layout, so only the code tells the server which removal to run.
             */
            @Override
            public void removeItem(MsoTriState state)
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data
                            .writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    if (state != null) {
                        data.writeInt(1);
                        state.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    this.mRemote.transact(76, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Code 14. The result is read as a 64-bit long. The proxy and case 14 must both use
             * the long form, because parcels hold raw values with no type markers to catch a
             * mismatch.
             */
            @Override
            public long getSerial()
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data
                            .writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    this.mRemote.transact(14, data, reply, 0);
                    reply.readException();
                    long result = reply.readLong();
                    return result;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Code 89 sends only the token. The call returns once the server's delete has
             * finished, or throws what it threw.
             */
            @Override
            public void delete()
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data
                            .writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    this.mRemote.transact(89, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Code 37, decoded by case 37. A null state is sent as a lone 0 and reaches the
             * server's removeRange as null, leaving the meaning of null to the server.
             */
            @Override
            public void removeRange(MsoTriState state)
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data
                            .writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    if (state != null) {
                        data.writeInt(1);
                        state.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    this.mRemote.transact(37, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Code 20 reads one int, and setHeight on code 21 writes one, so a height read here
             * can be sent back unchanged.
             */
            @Override
            public int getHeight()
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data
                            .writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    this.mRemote.transact(20, data, reply, 0);
                    reply.readException();
                    int result = reply.readInt();
                    return result;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Code 26. The identifier comes back as a long, read only after readException has
             * confirmed success.
             */
            @Override
            public long getID()
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data
                            .writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    this.mRemote.transact(26, data, reply, 0);
                    reply.readException();
                    long result = reply.readLong();
                    return result;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Code 29 returns an int. setLeft uses code 30.
             */
            @Override
            public int getLeft()
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data
                            .writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    this.mRemote.transact(29, data, reply, 0);
                    reply.readException();
                    int result = reply.readInt();
                    return result;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Code 38. readString returns null when the server wrote null, so callers can receive
             * null as well as an empty name.
             */
            @Override
            public String getName()
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data
                            .writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    this.mRemote.transact(38, data, reply, 0);
                    reply.readException();
                    String result = reply.readString();
                    return result;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Code 54 returns an int, paired with setRotation on code 55.
             */
            @Override
            public int getRotation()
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data
                            .writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    this.mRemote.transact(54, data, reply, 0);
                    reply.readException();
                    int result = reply.readInt();
                    return result;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Code 66 returns a string that may be null. setTitle uses code 67.
             */
            @Override
            public String getTitle()
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data
                            .writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    this.mRemote.transact(66, data, reply, 0);
                    reply.readException();
                    String result = reply.readString();
                    return result;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Code 68 returns an int, paired with setTop on code 69.
             */
            @Override
            public int getTop()
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data
                            .writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    this.mRemote.transact(68, data, reply, 0);
                    reply.readException();
                    int result = reply.readInt();
                    return result;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Code 77 returns an int, paired with setWidth on code 78.
             */
            @Override
            public int getWidth()
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data
                            .writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    this.mRemote.transact(77, data, reply, 0);
                    reply.readException();
                    int result = reply.readInt();
                    return result;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Code 15. The fill format comes back as a binder, not a copy: calls on the wrapper
             * from FillFormat.Stub.asInterface go on to the server's object. Case 15 writes a null
             * binder when the server returns no fill format.
             */
            @Override
            public FillFormat getFillFormat()
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data
                            .writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    this.mRemote.transact(15, data, reply, 0);
                    reply.readException();
                    FillFormat fillFormat = FillFormat.Stub
                            .asInterface(reply.readStrongBinder());
                    return fillFormat;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Code 16. The glow format comes back as a binder wrapped by
             * GlowFormat.Stub.asInterface, so it refers to the server's object rather than a copy.
             */
            @Override
            public GlowFormat getGlow()
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data
                            .writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    this.mRemote.transact(16, data, reply, 0);
                    reply.readException();
                    GlowFormat glowFormat = GlowFormat.Stub
                            .asInterface(reply.readStrongBinder());
                    return glowFormat;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Code 33. The result is a binder wrapped by LineFormat.Stub.asInterface, and case 33
             * writes a null binder when the server has no line format.
             */
            @Override
            public LineFormat getLineFormat()
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data
                            .writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    this.mRemote.transact(33, data, reply, 0);
                    reply.readException();
                    LineFormat lineFormat = LineFormat.Stub
                            .asInterface(reply.readStrongBinder());
                    return lineFormat;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Code 45. The reflection format comes back as a binder, wrapped by
             * ReflectionFormat.Stub.asInterface.
             */
            @Override
            public ReflectionFormat getReflection()
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data
                            .writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    this.mRemote.transact(45, data, reply, 0);
                    reply.readException();
                    ReflectionFormat reflectionFormat = ReflectionFormat.Stub
                            .asInterface(reply.readStrongBinder());
                    return reflectionFormat;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Code 107. A boolean crosses as an int: case 107 writes 1 for true and 0 for false,
             * and this side treats any nonzero value as true.
             */
            @Override
            public boolean hasText()
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                // Starts as false so that a zero flag needs no branch of its own.
                boolean result = false;
                try
                {
                    data
                            .writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    this.mRemote.transact(107, data, reply, 0);
                    reply.readException();
                    int flag = reply.readInt();
                    if (flag != 0)
                    {
                        result = true;
                    }
                    return result;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Code 2, paired with setText on code 3. It may return null when the server's getText
             * does.
             */
            @Override
            public String getText()
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data
                            .writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    this.mRemote.transact(2, data, reply, 0);
                    reply.readException();
                    String result = reply.readString();
                    return result;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Code 12. The chart comes back as a binder wrapped by Chart.Stub.asInterface.
             */
            @Override
            public Chart getChart()
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data
                            .writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    this.mRemote.transact(12, data, reply, 0);
                    reply.readException();
                    Chart chart = Chart.Stub.asInterface(reply
                            .readStrongBinder());
                    return chart;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Code 17. The grouped items come back as a binder wrapped by
             * GroupShapes.Stub.asInterface.
             */
            @Override
            public GroupShapes getGroupItems()
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data
                            .writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    this.mRemote.transact(17, data, reply, 0);
                    reply.readException();
                    GroupShapes groupShapes = GroupShapes.Stub
                            .asInterface(reply.readStrongBinder());
                    return groupShapes;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Code 25. The hyperlink comes back as a binder wrapped by Hyperlink.Stub.asInterface.
             */
            @Override
            public Hyperlink getHyperlink()
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data
                            .writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    this.mRemote.transact(25, data, reply, 0);
                    reply.readException();
                    Hyperlink hyperlink = Hyperlink.Stub
                            .asInterface(reply.readStrongBinder());
                    return hyperlink;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Code 41. The OLE format comes back as a binder wrapped by
             * OLEFormat.Stub.asInterface. getOleService on code 102 returns a different interface.
             */
            @Override
            public OLEFormat getOleFormat()
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data
                            .writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    this.mRemote.transact(41, data, reply, 0);
                    reply.readException();
                    OLEFormat oleFormat = OLEFormat.Stub
                            .asInterface(reply.readStrongBinder());
                    return oleFormat;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Code 44. Unlike the binder-valued formats, the image format comes back by value: a
             * presence int, then ImageFormat.CREATOR rebuilds it. Changes made to the returned
             * object stay in this process.
             */
            @Override
            public ImageFormat getImageFormat()
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data
                            .writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    this.mRemote.transact(44, data, reply, 0);
                    reply.readException();
                    int present = reply.readInt();
                    ImageFormat imageFormat;
                    if (present != 0) {
                        imageFormat = ImageFormat.CREATOR
                                .createFromParcel(reply);
                    } else {
                        imageFormat = null;
                    }
                    return imageFormat;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Code 56. The script comes back as a binder wrapped by Script.Stub.asInterface.
             */
            @Override
            public Script getScript()
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data
                            .writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    this.mRemote.transact(56, data, reply, 0);
                    reply.readException();
                    Script script = Script.Stub.asInterface(reply
                            .readStrongBinder());
                    return script;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Code 60. The result is wrapped by SmartArt.SmartArtStub.asInterface, a stub class
             * named differently from the .Stub used by several other getters here.
             */
            @Override
            public SmartArt getSmartArt()
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data
                            .writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    this.mRemote.transact(60, data, reply, 0);
                    reply.readException();
                    SmartArt smartArt = SmartArt.SmartArtStub.asInterface(reply
                            .readStrongBinder());
                    return smartArt;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Code 102. The result is wrapped by OleService.OleStub.asInterface from the
             * variant.ole package.
             */
            @Override
            public OleService getOleService()
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data
                            .writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    this.mRemote.transact(102, data, reply, 0);
                    reply.readException();
                    OleService oleService = OleService.OleStub.asInterface(reply
                            .readStrongBinder());
                    return oleService;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Code 65. The result is wrapped by ThreeDFormat.ThreeDFormatStub.asInterface.
             */
            @Override
            public ThreeDFormat getThreeD()
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data
                            .writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    this.mRemote.transact(65, data, reply, 0);
                    reply.readException();
                    ThreeDFormat threeDFormat = ThreeDFormat.ThreeDFormatStub.asInterface(reply
                            .readStrongBinder());
                    return threeDFormat;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Code 98. The Variant is sent as a presence int plus body, the layout getValue on
             * code 42 reads, so setValue(getValue()) round-trips the value, null included.
             */
            @Override
            public void setValue(Variant variant)
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data
                            .writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    if (variant != null) {
                        data.writeInt(1);
                        variant.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    this.mRemote.transact(98, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Code 36. Returns null when case 36 writes a 0 flag, so callers can tell a missing
             * value from any MsoTriState.
             */
            @Override
            public MsoTriState getAutoSize()
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data
                            .writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    this.mRemote.transact(36, data, reply, 0);
                    reply.readException();
                    int present = reply.readInt();
                    MsoTriState state;
                    if (present != 0) {
                        state = MsoTriState.CREATOR
                                .createFromParcel(reply);
                    } else {
                        state = null;
                    }
                    return state;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Code 40. The nodes come back as a binder wrapped by
             * ShapeNodes.ShapeNodesStub.asInterface.
             */
            @Override
            public ShapeNodes getNodes()
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data
                            .writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    this.mRemote.transact(40, data, reply, 0);
                    reply.readException();
                    ShapeNodes shapeNodes = ShapeNodes.ShapeNodesStub.asInterface(reply
                            .readStrongBinder());
                    return shapeNodes;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Code 43. The result is another Shape, decoded with this interface's own asInterface,
             * so a group in this process comes back as the local object and a null binder comes
             * back as null.
             */
            @Override
            public Shape getGroup()
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data
                            .writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    this.mRemote.transact(43, data, reply, 0);
                    reply.readException();
                    Shape shape = ShapeStub.asInterface(reply
                            .readStrongBinder());
                    return shape;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Code 46, the counterpart of setHorizontalPosition on code 47. Returns a parcelable
             * copy, or null for a 0 flag.
             */
            @Override
            public RelativeHorizontalPosition getHorizontalPosition()
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    this.mRemote.transact(46, data, reply, 0);
                    reply.readException();
                    int present = reply.readInt();
                    RelativeHorizontalPosition position;
                    if (present != 0) {
                        position = RelativeHorizontalPosition.CREATOR.createFromParcel(
                                reply);
                    } else {
                        position = null;
                    }
                    return position;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Code 48 returns a parcelable copy or null, paired with setVerticalSize on code 49.
             */
            @Override
            public RelativeVerticalSize getVerticalSize()
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    this.mRemote.transact(48, data, reply, 0);
                    reply.readException();
                    int present = reply.readInt();
                    RelativeVerticalSize size;
                    if (present != 0) {
                        size = RelativeVerticalSize.CREATOR.createFromParcel(reply);
                    } else {
                        size = null;
                    }
                    return size;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Code 50 returns a parcelable copy or null, paired with setVerticalPosition on code
             * 51.
             */
            @Override
            public RelativeVerticalPosition getVerticalPosition()
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    this.mRemote.transact(50, data, reply, 0);
                    reply.readException();
                    int present = reply.readInt();
                    RelativeVerticalPosition position;
                    if (present != 0) {
                        position = RelativeVerticalPosition.CREATOR.createFromParcel(reply);
                    } else {
                        position = null;
                    }
                    return position;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Code 52 returns a parcelable copy or null, paired with setVerticalSizeAlt on code
             * 53.
             */
            @Override
            public RelativeVerticalSizeAlt getVerticalSizeAlt()
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    this.mRemote.transact(52, data, reply, 0);
                    reply.readException();
                    int present = reply.readInt();
                    RelativeVerticalSizeAlt size;
                    if (present != 0) {
                        size = RelativeVerticalSizeAlt.CREATOR.createFromParcel(reply);
                    } else {
                        size = null;
                    }
                    return size;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Code 57. The shadow format comes back as a binder wrapped by
             * ShadowFormat2.ShadowFormatStub.asInterface.
             */
            @Override
            public ShadowFormat2 getShadowFormat()
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    this.mRemote.transact(57, data, reply, 0);
                    reply.readException();
                    ShadowFormat2 shadowFormat = ShadowFormat2.ShadowFormatStub.asInterface(reply.readStrongBinder());
                    return shadowFormat;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Code 58 returns a parcelable copy or null. The setter on code 59 accepts the same
             * type.
             */
            @Override
            public MsoShapeStyle getShapeStyle()
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    this.mRemote.transact(58, data, reply, 0);
                    reply.readException();
                    int present = reply.readInt();
                    MsoShapeStyle shapeStyle;
                    if (present != 0) {
                        shapeStyle = MsoShapeStyle.CREATOR.createFromParcel(reply);
                    } else {
                        shapeStyle = null;
                    }
                    return shapeStyle;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Code 61. The soft-edge format comes back as a binder wrapped by
             * SoftEdgeFormat.SoftEdgeFormatStub.asInterface.
             */
            @Override
            public SoftEdgeFormat getSoftEdge()
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    this.mRemote.transact(61, data, reply, 0);
                    reply.readException();
                    SoftEdgeFormat softEdgeFormat = SoftEdgeFormat.SoftEdgeFormatStub.asInterface(reply.readStrongBinder());
                    return softEdgeFormat;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Code 62. The result is wrapped by TextEffectFormat.TextEffectFormatStub.asInterface.
             */
            @Override
            public TextEffectFormat getTextEffectFormat()
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    this.mRemote.transact(62, data, reply, 0);
                    reply.readException();
                    TextEffectFormat textEffectFormat = TextEffectFormat.TextEffectFormatStub.asInterface(reply.readStrongBinder());
                    return textEffectFormat;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Code 63. The result is wrapped by TextFrame.Stub.asInterface. getTextFrame2 on code
             * 64 returns a separate TextFrame2 interface.
             */
            @Override
            public TextFrame getTextFrame()
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    this.mRemote.transact(63, data, reply, 0);
                    reply.readException();
                    TextFrame textFrame = TextFrame.Stub.asInterface(reply.readStrongBinder());
                    return textFrame;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Code 64. The result is wrapped by TextFrame2.TextFrame2Stub.asInterface.
             */
            @Override
            public TextFrame2 getTextFrame2()
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    this.mRemote.transact(64, data, reply, 0);
                    reply.readException();
                    TextFrame2 textFrame2 = TextFrame2.TextFrame2Stub.asInterface(reply.readStrongBinder());
                    return textFrame2;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Code 70 returns an int. No code in the switch sets this value.
             */
            @Override
            public int getLayer()
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data
                            .writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    this.mRemote.transact(70, data, reply, 0);
                    reply.readException();
                    int result = reply.readInt();
                    return result;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Code 72 returns a parcelable copy of the shape type, or null.
             */
            @Override
            public MsoShapeType getShapeType()
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    this.mRemote.transact(72, data, reply, 0);
                    reply.readException();
                    int present = reply.readInt();
                    MsoShapeType shapeType;
                    if (present != 0) {
                        shapeType = MsoShapeType.CREATOR.createFromParcel(reply);
                    } else {
                        shapeType = null;
                    }
                    return shapeType;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Code 73 returns an MsoTriState copy or null, while setLockAspect on code 85 takes an
             * int.
             */
            @Override
            public MsoTriState getLockAspectFlag()
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    this.mRemote.transact(73, data, reply, 0);
                    reply.readException();
                    int present = reply.readInt();
                    MsoTriState state;
                    if (present != 0) {
                        state = MsoTriState.CREATOR.createFromParcel(reply);
                    } else {
                        state = null;
                    }
                    return state;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Code 74. The reply layout is the same as getValue on code 42, but case 74 calls
             * getVariantValue, so the two can return different values.
             */
            @Override
            public Variant getVariantValue()
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    this.mRemote.transact(74, data, reply, 0);
                    reply.readException();
                    int present = reply.readInt();
                    Variant variant;
                    if (present != 0) {
                        variant = Variant.CREATOR.createFromParcel(reply);
                    } else {
                        variant = null;
                    }
                    return variant;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Code 75 returns an MsoTriState copy or null.
             */
            @Override
            public MsoTriState getHidden()
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    this.mRemote.transact(75, data, reply, 0);
                    reply.readException();
                    int present = reply.readInt();
                    MsoTriState state;
                    if (present != 0) {
                        state = MsoTriState.CREATOR.createFromParcel(reply);
                    } else {
                        state = null;
                    }
                    return state;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Code 79 returns an int. The setter is setAlignment on code 32.
             */
            @Override
            public int getAlignmentValue()
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data
                            .writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    this.mRemote.transact(79, data, reply, 0);
                    reply.readException();
                    int result = reply.readInt();
                    return result;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Code 81 returns a binder. getWrapType on code 105 instead returns a WrapType as a
             * flag and a body.
             */
            @Override
            public WrapFormat getWrapFormat()
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    // Case 81 writes a null binder when the server returns no wrap format.
                    this.mRemote.transact(81, data, reply, 0);
                    reply.readException();
                    WrapFormat wrapFormat = WrapFormat.WrapFormatStub.asInterface(reply.readStrongBinder());
                    return wrapFormat;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Code 82. The time comes back as a long, read after the status check.
             */
            @Override
            public long getUpdateTime()
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data
                            .writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    this.mRemote.transact(82, data, reply, 0);
                    reply.readException();
                    long result = reply.readLong();
                    return result;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Code 88. The inline shape comes back as a binder wrapped by
             * InlineShape.Stub.asInterface.
             */
            @Override
            public InlineShape getInlineShape()
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data
                            .writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    this.mRemote.transact(88, data, reply, 0);
                    reply.readException();
                    InlineShape inlineShape = InlineShape.Stub
                            .asInterface(reply.readStrongBinder());
                    return inlineShape;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Code 90. The parent is decoded with ShapeStub.asInterface, as getGroup is on code
             * 43, so null stays null and an in-process parent comes back as the local object.
             */
            @Override
            public Shape getParentShape()
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data
                            .writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    this.mRemote.transact(90, data, reply, 0);
                    reply.readException();
                    Shape shape = ShapeStub.asInterface(reply
                            .readStrongBinder());
                    return shape;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Code 95 sends only the token and returns after the server's clearContents completes.
             */
            @Override
            public void clearContents()
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data
                            .writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    this.mRemote.transact(95, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Code 99 sends only the token. This proxy sends each setter as its own transaction
             * when it is called and holds nothing back for commit.
             */
            @Override
            public void commit()
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data
                            .writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    this.mRemote.transact(99, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Code 100. The range comes back as a binder wrapped by ShapeRange.Stub.asInterface.
             */
            @Override
            public ShapeRange getShapeRange()
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data
                            .writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    this.mRemote.transact(100, data, reply, 0);
                    reply.readException();
                    ShapeRange shapeRange = ShapeRange.Stub
                            .asInterface(reply.readStrongBinder());
                    return shapeRange;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Code 1, the lowest code in use. The accessor comes back as a binder wrapped by
             * ShapeAccessor.Stub.asInterface.
             */
            @Override
            public ShapeAccessor getShapeAccessor()
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data
                            .writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    this.mRemote.transact(1, data, reply, 0);
                    reply.readException();
                    ShapeAccessor shapeAccessor = ShapeAccessor.Stub
                            .asInterface(reply.readStrongBinder());
                    return shapeAccessor;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Code 4. The range comes back as a binder wrapped by IRange.Stub.asInterface.
             */
            @Override
            public IRange getRange()
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    mRemote.transact(4, data, reply, 0);
                    reply.readException();
                    IRange range = IRange.Stub.asInterface(reply
                            .readStrongBinder());
                    return range;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Code 6, paired with the parcelable setter on code 7. The flag is read inline in the
             * condition, before the body it guards.
             */
            @Override
            public AutoShapeType getAutoShapeType()
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data
                            .writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    this.mRemote.transact(6, data, reply, 0);
                    reply.readException();
                    AutoShapeType autoShapeType;
                    if (reply.readInt() != 0)
                    {
                        autoShapeType = AutoShapeType.CREATOR
                                .createFromParcel(reply);
                    }
                    else
                    {
                        autoShapeType = null;
                    }
                    return autoShapeType;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Code 8, paired with setBackgroundStyle on code 9. A 0 flag gives null.
             */
            @Override
            public BackgroundStyle getBackgroundStyle()
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data
                            .writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    this.mRemote.transact(8, data, reply, 0);
                    reply.readException();
                    BackgroundStyle backgroundStyle;
                    if (reply.readInt() != 0)
                    {
                        backgroundStyle = BackgroundStyle.CREATOR
                                .createFromParcel(reply);
                    }
                    else
                    {
                        backgroundStyle = null;
                    }
                    return backgroundStyle;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Code 10. The callout comes back as a binder wrapped by
             * CalloutFormat.Stub.asInterface.
             */
            @Override
            public CalloutFormat getCallout()
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data
                            .writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    this.mRemote.transact(10, data, reply, 0);
                    reply.readException();
                    CalloutFormat calloutFormat = CalloutFormat.Stub
                            .asInterface(reply.readStrongBinder());
                    return calloutFormat;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Code 11. The canvas comes back as a binder wrapped by
             * ICanvasShapes.CanvasShapesStub.asInterface.
             */
            @Override
            public ICanvasShapes getCanvas()
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data
                            .writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    this.mRemote.transact(11, data, reply, 0);
                    reply.readException();
                    ICanvasShapes canvasShapes = ICanvasShapes.CanvasShapesStub.asInterface(reply
                            .readStrongBinder());
                    return canvasShapes;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Code 13 returns an MsoTriState copy or null.
             */
            @Override
            public MsoTriState getLockedFlag()
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    this.mRemote.transact(13, data, reply, 0);
                    reply.readException();
                    int present = reply.readInt();
                    MsoTriState state;
                    if (present != 0) {
                        state = MsoTriState.CREATOR
                                .createFromParcel(reply);
                    } else {
                        state = null;
                    }
                    return state;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Code 22 returns an int. setZOrder on code 101 takes an MsoZOrder and setZPosition on
             * code 23 takes an int.
             */
            @Override
            public int getZOrderValue()
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data
                            .writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    this.mRemote.transact(22, data, reply, 0);
                    reply.readException();
                    int result = reply.readInt();
                    return result;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Code 18 returns an MsoTriState copy or null. setVisibility on code 71 takes an int.
             */
            @Override
            public MsoTriState getVisibleFlag()
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    this.mRemote.transact(18, data, reply, 0);
                    reply.readException();
                    int present = reply.readInt();
                    MsoTriState state;
                    if (present != 0) {
                        state = MsoTriState.CREATOR
                                .createFromParcel(reply);
                    } else {
                        state = null;
                    }
                    return state;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Code 19 returns an MsoTriState copy or null. setFlipH on code 86 takes an int.
             */
            @Override
            public MsoTriState getHorizontalFlip()
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    this.mRemote.transact(19, data, reply, 0);
                    reply.readException();
                    int present = reply.readInt();
                    MsoTriState state;
                    if (present != 0) {
                        state = MsoTriState.CREATOR
                                .createFromParcel(reply);
                    } else {
                        state = null;
                    }
                    return state;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Code 24 returns an MsoTriState copy or null. setFlipV on code 87 takes an int.
             */
            @Override
            public MsoTriState getVerticalFlip()
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    this.mRemote.transact(24, data, reply, 0);
                    reply.readException();
                    int present = reply.readInt();
                    MsoTriState state;
                    if (present != 0) {
                        state = MsoTriState.CREATOR
                                .createFromParcel(reply);
                    } else {
                        state = null;
                    }
                    return state;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Code 27 returns a long.
             */
            @Override
            public long getCreated()
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data
                            .writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    this.mRemote.transact(27, data, reply, 0);
                    reply.readException();
                    long result = reply.readLong();
                    return result;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Code 31 returns an int. No code in the switch sets this value.
             */
            @Override
            public int getColumn()
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data
                            .writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    this.mRemote.transact(31, data, reply, 0);
                    reply.readException();
                    int result = reply.readInt();
                    return result;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Code 34 returns a long, written by case 34 with writeLong.
             */
            @Override
            public long getFlagsValue()
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data
                            .writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    this.mRemote.transact(34, data, reply, 0);
                    reply.readException();
                    long result = reply.readLong();
                    return result;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Code 103. The result is wrapped by IPictureFormat.Stub.asInterface. Case 103 spells
             * the type with its full package name, which is the same type.
             */
            @Override
            public IPictureFormat getPictureFormat()
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data
                            .writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    this.mRemote.transact(103, data, reply, 0);
                    reply.readException();
                    IPictureFormat pictureFormat = IPictureFormat.Stub
                            .asInterface(reply.readStrongBinder());
                    return pictureFormat;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Code 104 returns an MsoTriState copy or null.
             */
            @Override
            public MsoTriState getRotated()
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    this.mRemote.transact(104, data, reply, 0);
                    reply.readException();
                    int present = reply.readInt();
                    MsoTriState state;
                    if (present != 0) {
                        state = MsoTriState.CREATOR
                                .createFromParcel(reply);
                    } else {
                        state = null;
                    }
                    return state;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Code 105. A presence int is followed by a WrapType.CREATOR body, and a 0 flag gives
             * null.
             */
            @Override
            public WrapType getWrapType()
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    this.mRemote.transact(105, data, reply, 0);
                    reply.readException();
                    int present = reply.readInt();
                    WrapType wrapType;
                    if (present != 0) {
                        wrapType = WrapType.CREATOR.createFromParcel(reply);
                    } else {
                        wrapType = null;
                    }
                    return wrapType;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Code 106 sends only the token and expects only a status back.
             */
            @Override
            public void refresh()
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data
                            .writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    this.mRemote.transact(106, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Code 108, the highest code in use. It sends only the token.
             */
            @Override
            public void reset()
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data
                            .writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    this.mRemote.transact(108, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Code 21 sends one int. getHeight on code 20 returns the value as an int.
             */
            @Override
            public void setHeight(int value)
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data
                            .writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    data.writeInt(value);
                    this.mRemote.transact(21, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Code 30 sends one int, paired with getLeft on code 29.
             */
            @Override
            public void setLeft(int value)
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data
                            .writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    data.writeInt(value);
                    this.mRemote.transact(30, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Code 39. writeString carries null, so setName(null) reaches the server as null.
             */
            @Override
            public void setName(String name)
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data
                            .writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    data.writeString(name);
                    this.mRemote.transact(39, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Code 55 sends one int, paired with getRotation on code 54.
             */
            @Override
            public void setRotation(int value)
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data
                            .writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    data.writeInt(value);
                    this.mRemote.transact(55, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Code 67. A null title is carried as null, as with setName.
             */
            @Override
            public void setTitle(String title)
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data
                            .writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    data.writeString(title);
                    this.mRemote.transact(67, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Code 69 sends one int, paired with getTop on code 68.
             */
            @Override
            public void setTop(int value)
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data
                            .writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    data.writeInt(value);
                    this.mRemote.transact(69, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Code 78 sends one int, paired with getWidth on code 77.
             */
            @Override
            public void setWidth(int value)
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data
                            .writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    data.writeInt(value);
                    this.mRemote.transact(78, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Code 28. The value goes as a 64-bit long, and case 28 reads it with readLong.
             * Changing either side alone to an int would misread the parcel.
             */
            @Override
            public void setTimestamp(long value)
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data
                            .writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    data.writeLong(value);
                    this.mRemote.transact(28, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Code 35 sends one long, which case 35 reads with readLong.
             */
            @Override
            public void setDuration(long value)
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data
                            .writeInterfaceToken("cn.norvavio.moffice.service.doc.Shape");
                    data.writeLong(value);
                    this.mRemote.transact(35, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
        
        // Returns the local implementation when the binder lives in this process, otherwise a proxy.
        public static Shape asInterface(IBinder binder)
        {
            // A null binder maps to null, so when the server returns no shape, getGroup and
            // getParentShape give null rather than a proxy around nothing.
            if (binder == null) {
                return null;
            }
            // queryLocalInterface finds an object only when a Binder in this process has been
            // registered under this descriptor. For a binder from another process it returns null.
            IInterface iin = binder.queryLocalInterface("cn.norvavio.moffice.service.doc.Shape");
            // The instanceof check keeps a local object registered under this descriptor that is
            // not a Shape from being cast; such a binder falls through to a proxy.
            if ((iin != null) && ((iin instanceof Shape))) {
                return (Shape) iin;
            }
            // Builds a new proxy object around the binder on each call that gets this far.
            return new ShapeProxy(binder);
        }
        
        /**
         * Runs for each incoming call. For a known code it checks the token, reads the arguments
         * in the order the proxy wrote them, calls the implementation and writes writeNoException
         * before any result, because the proxy calls readException first and only then reads the
         * value.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException
        {
            // Case labels run in code order from 1 to 108. A new method needs an unused code both
            // here and in its proxy method.
            switch (code)
            {
                // Result is written as a binder, or as a null binder when the accessor is null,
                // for the proxy to pass to ShapeAccessor.Stub.asInterface.
                case 1:
                {
                    // enforceInterface throws if the token does not match this descriptor, so
                    // nothing is read from a parcel meant for another interface.
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    ShapeAccessor shapeAccessor = getShapeAccessor();
                    // Status first, then the result. Reversing these two writes would make the
                    // proxy read the binder's bytes as the exception header.
                    reply.writeNoException();
                    reply.writeStrongBinder(shapeAccessor != null ? shapeAccessor.asBinder() : null);
                    return true;
                }
                // String results need no presence flag because writeString encodes null.
                case 2:
                {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    String text = getText();
                    reply.writeNoException();
                    reply.writeString(text);
                    return true;
                }
                // Reads the one string setText sent. Only the status is written back.
                case 3:
                {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    String text = data.readString();
                    setText(text);
                    reply.writeNoException();
                    return true;
                }
                // Same pattern as case 1: the result's asBinder, or null when there is no range.
                case 4:
                {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    IRange range = getRange();
                    reply.writeNoException();
                    IBinder binder;
                    if (range != null) {
                        binder = range.asBinder();
                    } else {
                        binder = null;
                    }
                    reply.writeStrongBinder(binder);
                    return true;
                }
                case 5:
                {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    DocApplication docApplication = getApplication();
                    reply.writeNoException();
                    IBinder binder;
                    if (docApplication != null) {
                        binder = docApplication.asBinder();
                    } else {
                        binder = null;
                    }
                    reply.writeStrongBinder(binder);
                    return true;
                }
                // Parcelable results are written as 1 plus the body, or as a lone 0. The flag 1
                // passed to writeToParcel is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, marking the
                // object as a return value.
                case 6:
                {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    AutoShapeType autoShapeType = this.getAutoShapeType();
                    reply.writeNoException();
                    if (autoShapeType != null) {
                        reply.writeInt(1);
                        autoShapeType.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                // Mirrors the proxy's parcelable setAutoShapeType: a nonzero flag means a body
                // follows for AutoShapeType.CREATOR, and 0 means null.
                case 7:
                {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    AutoShapeType autoShapeType;
                    if (data.readInt() != 0) {
                        autoShapeType = AutoShapeType.CREATOR
                                .createFromParcel(data);
                    } else {
                        autoShapeType = null;
                    }
                    setAutoShapeType(autoShapeType);
                    reply.writeNoException();
                    return true;
                }
                // Same result layout as case 6, read by the proxy's getBackgroundStyle.
                case 8:
                {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    BackgroundStyle backgroundStyle = this.getBackgroundStyle();
                    reply.writeNoException();
                    if (backgroundStyle != null) {
                        reply.writeInt(1);
                        backgroundStyle.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                // Decodes the style written by the proxy's setBackgroundStyle, or null for a 0
                // flag.
                case 9:
                {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    BackgroundStyle backgroundStyle;
                    if (data.readInt() != 0) {
                        backgroundStyle = BackgroundStyle.CREATOR
                                .createFromParcel(data);
                    } else {
                        backgroundStyle = null;
                    }
                    this.setBackgroundStyle(backgroundStyle);
                    reply.writeNoException();
                    return true;
                }
                case 10:
                {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    CalloutFormat calloutFormat = getCallout();
                    reply.writeNoException();
                    IBinder binder;
                    if (calloutFormat != null) {
                        binder = calloutFormat.asBinder();
                    } else {
                        binder = null;
                    }
                    reply.writeStrongBinder(binder);
                    return true;
                }
                case 11:
                {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    ICanvasShapes canvasShapes = getCanvas();
                    reply.writeNoException();
                    IBinder binder;
                    if (canvasShapes != null) {
                        binder = canvasShapes.asBinder();
                    } else {
                        binder = null;
                    }
                    reply.writeStrongBinder(binder);
                    return true;
                }
                case 12:
                {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    Chart chart = getChart();
                    reply.writeNoException();
                    IBinder binder;
                    if (chart != null) {
                        binder = chart.asBinder();
                    } else {
                        binder = null;
                    }
                    reply.writeStrongBinder(binder);
                    return true;
                }
                // MsoTriState results use the flag-and-body layout, so a null from getLockedFlag
                // reaches the caller as null.
                case 13:
                {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    MsoTriState lockedFlag = getLockedFlag();
                    reply.writeNoException();
                    if (lockedFlag != null) {
                        reply.writeInt(1);
                        lockedFlag.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                // This case and several below have no braces, so their locals stay in scope for
                // the rest of the switch. A later case, braced or not, cannot declare a local with
                // the same name, which is why setters use names such as newHeight rather than
                // height.
                case 14:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    long serial = getSerial();
                    reply.writeNoException();
                    reply.writeLong(serial);
                    return true;
                case 15:
                {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    FillFormat fillFormat = getFillFormat();
                    reply.writeNoException();
                    IBinder binder;
                    if (fillFormat != null) {
                        binder = fillFormat.asBinder();
                    } else {
                        binder = null;
                    }
                    reply.writeStrongBinder(binder);
                    return true;
                }
                case 16:
                {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    GlowFormat glowFormat = getGlow();
                    reply.writeNoException();
                    IBinder binder;
                    if (glowFormat != null) {
                        binder = glowFormat.asBinder();
                    } else {
                        binder = null;
                    }
                    reply.writeStrongBinder(binder);
                    return true;
                }
                case 17:
                {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    GroupShapes groupShapes = getGroupItems();
                    reply.writeNoException();
                    IBinder binder;
                    if (groupShapes != null) {
                        binder = groupShapes.asBinder();
                    } else {
                        binder = null;
                    }
                    reply.writeStrongBinder(binder);
                    return true;
                }
                case 18:
                {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    MsoTriState visibleFlag = getVisibleFlag();
                    reply.writeNoException();
                    if (visibleFlag != null) {
                        reply.writeInt(1);
                        visibleFlag.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case 19:
                {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    MsoTriState horizontalFlip = getHorizontalFlip();
                    reply.writeNoException();
                    if (horizontalFlip != null) {
                        reply.writeInt(1);
                        horizontalFlip.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                // Int results are written bare after the status, where the proxy's readInt expects
                // them.
                case 20:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    int height = getHeight();
                    reply.writeNoException();
                    reply.writeInt(height);
                    return true;
                // Reads the int the proxy wrote after the token, then returns only a status.
                case 21:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    int newHeight = data.readInt();
                    setHeight(newHeight);
                    reply.writeNoException();
                    return true;
                case 22:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    int zOrderValue = getZOrderValue();
                    reply.writeNoException();
                    reply.writeInt(zOrderValue);
                    return true;
                // Hands the int on to setZPosition without checking its range.
                case 23:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    int zPosition = data.readInt();
                    setZPosition(zPosition);
                    reply.writeNoException();
                    return true;
                case 24:
                {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    MsoTriState verticalFlip = getVerticalFlip();
                    reply.writeNoException();
                    if (verticalFlip != null) {
                        reply.writeInt(1);
                        verticalFlip.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case 25:
                {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    Hyperlink hyperlink = getHyperlink();
                    reply.writeNoException();
                    IBinder binder;
                    if (hyperlink != null) {
                        binder = hyperlink.asBinder();
                    } else {
                        binder = null;
                    }
                    reply.writeStrongBinder(binder);
                    return true;
                }
                // The long goes out with writeLong to match the proxy's readLong.
                case 26:
                {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    long id = getID();
                    reply.writeNoException();
                    reply.writeLong(id);
                    return true;
                }
                case 27:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    long created = getCreated();
                    reply.writeNoException();
                    reply.writeLong(created);
                    return true;
                // Reads a long, matching the proxy's writeLong in setTimestamp.
                case 28:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    long timestamp = data.readLong();
                    setTimestamp(timestamp);
                    reply.writeNoException();
                    return true;
                case 29:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    int left = getLeft();
                    reply.writeNoException();
                    reply.writeInt(left);
                    return true;
                case 30:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    int newLeft = data.readInt();
                    setLeft(newLeft);
                    reply.writeNoException();
                    return true;
                case 31:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    int column = getColumn();
                    reply.writeNoException();
                    reply.writeInt(column);
                    return true;
                case 32:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    int alignment = data.readInt();
                    setAlignment(alignment);
                    reply.writeNoException();
                    return true;
                case 33:
                {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    LineFormat lineFormat = getLineFormat();
                    reply.writeNoException();
                    IBinder binder;
                    if (lineFormat != null) {
                        binder = lineFormat.asBinder();
                    } else {
                        binder = null;
                    }
                    reply.writeStrongBinder(binder);
                    return true;
                }
                // Result goes out as a long; the proxy's getFlagsValue reads it with readLong.
                case 34:
                {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    long flagsValue = this.getFlagsValue();
                    reply.writeNoException();
                    reply.writeLong(flagsValue);
                    return true;
                }
                case 35:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    long duration = data.readLong();
                    setDuration(duration);
                    reply.writeNoException();
                    return true;
                case 36:
                {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    MsoTriState autoSize = getAutoSize();
                    reply.writeNoException();
                    if (autoSize != null) {
                        reply.writeInt(1);
                        autoSize.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                // Decodes the flagged MsoTriState into an object or null before calling
                // removeRange.
                case 37:
                {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    MsoTriState state;
                    if (data.readInt() != 0) {
                        state = MsoTriState.CREATOR
                                .createFromParcel(data);
                    } else {
                        state = null;
                    }
                    removeRange(state);
                    reply.writeNoException();
                    return true;
                }
                case 38:
                {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    String name = getName();
                    reply.writeNoException();
                    reply.writeString(name);
                    return true;
                }
                case 39:
                {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    String name = data.readString();
                    setName(name);
                    reply.writeNoException();
                    return true;
                }
                case 40:
                {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    ShapeNodes shapeNodes = getNodes();
                    reply.writeNoException();
                    IBinder binder;
                    if (shapeNodes != null) {
                        binder = shapeNodes.asBinder();
                    } else {
                        binder = null;
                    }
                    reply.writeStrongBinder(binder);
                    return true;
                }
                // A null OLE format is sent as a null binder.
                case 41:
                {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    OLEFormat oleFormat = getOleFormat();
                    reply.writeNoException();
                    IBinder binder;
                    if (oleFormat != null) {
                        binder = oleFormat.asBinder();
                    } else {
                        binder = null;
                    }
                    reply.writeStrongBinder(binder);
                    return true;
                }
                // Writes the Variant as 1 plus body or as a lone 0, the layout the proxy's
                // getValue reads.
                case 42:
                {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    Variant value = getValue();
                    reply.writeNoException();
                    if (value != null) {
                        reply.writeInt(1);
                        value.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                // The group is itself a Shape, so the caller wraps this binder with
                // ShapeStub.asInterface again.
                case 43:
                {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    Shape group = getGroup();
                    reply.writeNoException();
                    IBinder binder;
                    if (group != null) {
                        binder = group.asBinder();
                    } else {
                        binder = null;
                    }
                    reply.writeStrongBinder(binder);
                    return true;
                }
                // ImageFormat is sent by value here, unlike the binder-valued formats in the
                // surrounding cases.
                case 44:
                {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    ImageFormat imageFormat = getImageFormat();
                    reply.writeNoException();
                    if (imageFormat != null) {
                        reply.writeInt(1);
                        imageFormat.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case 45:
                {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    ReflectionFormat reflectionFormat = getReflection();
                    reply.writeNoException();
                    IBinder binder;
                    if (reflectionFormat != null) {
                        binder = reflectionFormat.asBinder();
                    } else {
                        binder = null;
                    }
                    reply.writeStrongBinder(binder);
                    return true;
                }
                // Cases 46 to 53 alternate getter and setter for the four relative position and
                // size types, each using the presence-flag layout in both directions.
                case 46:
                {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    RelativeHorizontalPosition position = getHorizontalPosition();
                    reply.writeNoException();
                    if (position != null) {
                        reply.writeInt(1);
                        position.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case 47:
                {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    RelativeHorizontalPosition position;
                    if (data.readInt() != 0) {
                        position = RelativeHorizontalPosition.CREATOR.createFromParcel(data);
                    } else {
                        position = null;
                    }
                    setHorizontalPosition(position);
                    reply.writeNoException();
                    return true;
                }
                case 48:
                {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    RelativeVerticalSize size = getVerticalSize();
                    reply.writeNoException();
                    if (size != null) {
                        reply.writeInt(1);
                        size.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case 49:
                {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    RelativeVerticalSize size;
                    if (data.readInt() != 0) {
                        size = RelativeVerticalSize.CREATOR.createFromParcel(data);
                    } else {
                        size = null;
                    }
                    setVerticalSize(size);
                    reply.writeNoException();
                    return true;
                }
                case 50:
                {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    RelativeVerticalPosition position = getVerticalPosition();
                    reply.writeNoException();
                    if (position != null) {
                        reply.writeInt(1);
                        position.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case 51:
                {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    RelativeVerticalPosition position;
                    if (data.readInt() != 0) {
                        position = RelativeVerticalPosition.CREATOR.createFromParcel(data);
                    } else {
                        position = null;
                    }
                    setVerticalPosition(position);
                    reply.writeNoException();
                    return true;
                }
                case 52:
                {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    RelativeVerticalSizeAlt size = getVerticalSizeAlt();
                    reply.writeNoException();
                    if (size != null) {
                        reply.writeInt(1);
                        size.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case 53:
                {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    RelativeVerticalSizeAlt size;
                    if (data.readInt() != 0) {
                        size = RelativeVerticalSizeAlt.CREATOR.createFromParcel(data);
                    } else {
                        size = null;
                    }
                    setVerticalSizeAlt(size);
                    reply.writeNoException();
                    return true;
                }
                // Rotation goes out as a bare int after the status.
                case 54:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    int rotation = getRotation();
                    reply.writeNoException();
                    reply.writeInt(rotation);
                    return true;
                case 55:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    int newRotation = data.readInt();
                    setRotation(newRotation);
                    reply.writeNoException();
                    return true;
                // A null script is sent as a null binder.
                case 56:
                {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    Script script = getScript();
                    reply.writeNoException();
                    IBinder binder;
                    if (script != null) {
                        binder = script.asBinder();
                    } else {
                        binder = null;
                    }
                    reply.writeStrongBinder(binder);
                    return true;
                }
                case 57:
                {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    ShadowFormat2 shadowFormat = getShadowFormat();
                    reply.writeNoException();
                    IBinder binder;
                    if (shadowFormat != null) {
                        binder = shadowFormat.asBinder();
                    } else {
                        binder = null;
                    }
                    reply.writeStrongBinder(binder);
                    return true;
                }
                // Writes the style as 1 plus body or as a lone 0 for the proxy's getShapeStyle.
                case 58:
                {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    MsoShapeStyle shapeStyle = getShapeStyle();
                    reply.writeNoException();
                    if (shapeStyle != null) {
                        reply.writeInt(1);
                        shapeStyle.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                // Decodes the style the proxy's setShapeStyle wrote, or null for a 0 flag.
                case 59:
                {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    MsoShapeStyle shapeStyle;
                    if (data.readInt() != 0) {
                        shapeStyle = MsoShapeStyle.CREATOR.createFromParcel(data);
                    } else {
                        shapeStyle = null;
                    }
                    setShapeStyle(shapeStyle);
                    reply.writeNoException();
                    return true;
                }
                case 60:
                {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    SmartArt smartArt = getSmartArt();
                    reply.writeNoException();
                    IBinder binder;
                    if (smartArt != null) {
                        binder = smartArt.asBinder();
                    } else {
                        binder = null;
                    }
                    reply.writeStrongBinder(binder);
                    return true;
                }
                case 61:
                {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    SoftEdgeFormat softEdgeFormat = getSoftEdge();
                    reply.writeNoException();
                    IBinder binder;
                    if (softEdgeFormat != null) {
                        binder = softEdgeFormat.asBinder();
                    } else {
                        binder = null;
                    }
                    reply.writeStrongBinder(binder);
                    return true;
                }
                case 62:
                {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    TextEffectFormat textEffectFormat = getTextEffectFormat();
                    reply.writeNoException();
                    IBinder binder;
                    if (textEffectFormat != null) {
                        binder = textEffectFormat.asBinder();
                    } else {
                        binder = null;
                    }
                    reply.writeStrongBinder(binder);
                    return true;
                }
                // The text frame is returned as a binder, so the caller operates on the server's
                // object.
                case 63:
                {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    TextFrame textFrame = this.getTextFrame();
                    reply.writeNoException();
                    IBinder binder;
                    if (textFrame != null) {
                        binder = textFrame.asBinder();
                    } else {
                        binder = null;
                    }
                    reply.writeStrongBinder(binder);
                    return true;
                }
                case 64:
                {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    TextFrame2 textFrame2 = this.getTextFrame2();
                    reply.writeNoException();
                    IBinder binder;
                    if (textFrame2 != null) {
                        binder = textFrame2.asBinder();
                    } else {
                        binder = null;
                    }
                    reply.writeStrongBinder(binder);
                    return true;
                }
                case 65:
                {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    ThreeDFormat threeDFormat = this.getThreeD();
                    reply.writeNoException();
                    IBinder binder;
                    if (threeDFormat != null) {
                        binder = threeDFormat.asBinder();
                    } else {
                        binder = null;
                    }
                    reply.writeStrongBinder(binder);
                    return true;
                }
                case 66:
                {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    String title = getTitle();
                    reply.writeNoException();
                    reply.writeString(title);
                    return true;
                }
                case 67:
                {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    String title = data.readString();
                    setTitle(title);
                    reply.writeNoException();
                    return true;
                }
                // Top goes out as a bare int after the status.
                case 68:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    int top = getTop();
                    reply.writeNoException();
                    reply.writeInt(top);
                    return true;
                case 69:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    int newTop = data.readInt();
                    setTop(newTop);
                    reply.writeNoException();
                    return true;
                case 70:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    int layer = getLayer();
                    reply.writeNoException();
                    reply.writeInt(layer);
                    return true;
                // Reads the int sent by setVisibility. The result of getVisibleFlag on code 18 is
                // sent as an MsoTriState instead.
                case 71:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    int visibility = data.readInt();
                    setVisibility(visibility);
                    reply.writeNoException();
                    return true;
                // The shape type is written by value, or as a lone 0 when null.
                case 72:
                {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    MsoShapeType shapeType = getShapeType();
                    reply.writeNoException();
                    if (shapeType != null) {
                        reply.writeInt(1);
                        shapeType.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case 73:
                {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    MsoTriState lockAspectFlag = getLockAspectFlag();
                    reply.writeNoException();
                    if (lockAspectFlag != null) {
                        reply.writeInt(1);
                        lockAspectFlag.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                // Same layout as case 42 but calls getVariantValue.
                case 74:
                {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    Variant variantValue = getVariantValue();
                    reply.writeNoException();
                    if (variantValue != null) {
                        reply.writeInt(1);
                        variantValue.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case 75:
                {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    MsoTriState hidden = getHidden();
                    reply.writeNoException();
                    if (hidden != null) {
                        reply.writeInt(1);
                        hidden.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                // Same decoding as case 37 but calls removeItem.
                case 76:
                {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    MsoTriState state;
                    if (data.readInt() != 0) {
                        state = MsoTriState.CREATOR
                                .createFromParcel(data);
                    } else {
                        state = null;
                    }
                    removeItem(state);
                    reply.writeNoException();
                    return true;
                }
                // Braced, so width stays local to this case.
                case 77:
                {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    int width = getWidth();
                    reply.writeNoException();
                    reply.writeInt(width);
                    return true;
                }
                case 78:
                {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    int newWidth = data.readInt();
                    setWidth(newWidth);
                    reply.writeNoException();
                    return true;
                }
                case 79:
                {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    int alignmentValue = getAlignmentValue();
                    reply.writeNoException();
                    reply.writeInt(alignmentValue);
                    return true;
                }
                // Calls the int overload of setAutoShapeType, while case 7 calls the parcelable
                // one.
                case 80:
                {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    int autoShapeTypeValue = data.readInt();
                    setAutoShapeType(autoShapeTypeValue);
                    reply.writeNoException();
                    return true;
                }
                // A null wrap format goes out as a null binder.
                case 81:
                {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    WrapFormat wrapFormat = getWrapFormat();
                    reply.writeNoException();
                    IBinder binder;
                    if (wrapFormat != null) {
                        binder = wrapFormat.asBinder();
                    } else {
                        binder = null;
                    }
                    reply.writeStrongBinder(binder);
                    return true;
                }
                case 82:
                {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    long updateTime = getUpdateTime();
                    reply.writeNoException();
                    reply.writeLong(updateTime);
                    return true;
                }
                // No arguments to read; only the status is returned after apply.
                case 83:
                {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    apply();
                    reply.writeNoException();
                    return true;
                }
                case 84:
                {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    int groupIndex = data.readInt();
                    setGroupIndex(groupIndex);
                    reply.writeNoException();
                    return true;
                }
                case 85:
                {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    int lockAspect = data.readInt();
                    setLockAspect(lockAspect);
                    reply.writeNoException();
                    return true;
                }
                case 86:
                {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    int flipH = data.readInt();
                    setFlipH(flipH);
                    reply.writeNoException();
                    return true;
                }
                case 87:
                {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    int flipV = data.readInt();
                    setFlipV(flipV);
                    reply.writeNoException();
                    return true;
                }
                case 88:
                {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    InlineShape inlineShape = getInlineShape();
                    reply.writeNoException();
                    IBinder binder;
                    if (inlineShape != null) {
                        binder = inlineShape.asBinder();
                    } else {
                        binder = null;
                    }
                    reply.writeStrongBinder(binder);
                    return true;
                }
                // Unbraced like case 14, but it declares no locals.
                case 89:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    delete();
                    reply.writeNoException();
                    return true;
                // The parent is a Shape and goes out as its binder.
                case 90:
                {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    Shape parentShape = getParentShape();
                    reply.writeNoException();
                    IBinder binder;
                    if (parentShape != null) {
                        binder = parentShape.asBinder();
                    } else {
                        binder = null;
                    }
                    reply.writeStrongBinder(binder);
                    return true;
                }
                // Decodes the flagged TextFrameData written by setTextFrameData.
                case 91:
                {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    TextFrameData textFrameData;
                    if (data.readInt() != 0) {
                        textFrameData = TextFrameData.CREATOR.createFromParcel(data);
                    } else {
                        textFrameData = null;
                    }
                    setTextFrameData(textFrameData);
                    reply.writeNoException();
                    return true;
                }
                case 92:
                {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    int adjustment = data.readInt();
                    setAdjustment(adjustment);
                    reply.writeNoException();
                    return true;
                }
                case 93:
                {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    int horizontalAnchor = data.readInt();
                    setHorizontalAnchor(horizontalAnchor);
                    reply.writeNoException();
                    return true;
                }
                case 94:
                {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    int verticalAnchor = data.readInt();
                    setVerticalAnchor(verticalAnchor);
                    reply.writeNoException();
                    return true;
                }
                case 95:
                {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    this.clearContents();
                    reply.writeNoException();
                    return true;
                }
                // Reads in the proxy's order: index, then the state flag and body, then the
                // scaleFrom flag and body. Reading scaleFrom first would hand MsoTriState bytes to
                // MsoScaleFrom.CREATOR.
                case 96:
                {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    int index = data.readInt();
                    MsoTriState state;
                    if (data.readInt() != 0) {
                        state = MsoTriState.CREATOR.createFromParcel(data);
                    } else {
                        state = null;
                    }
                    MsoScaleFrom scaleFrom;
                    if (data.readInt() != 0) {
                        scaleFrom = MsoScaleFrom.CREATOR.createFromParcel(data);
                    } else {
                        scaleFrom = null;
                    }
                    addAt(index, state, scaleFrom);
                    reply.writeNoException();
                    return true;
                }
                // Same layout as case 96 but calls addAtEnd.
                case 97:
                {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    int index = data.readInt();
                    MsoTriState state;
                    if (data.readInt() != 0) {
                        state = MsoTriState.CREATOR.createFromParcel(data);
                    } else {
                        state = null;
                    }
                    MsoScaleFrom scaleFrom;
                    if (data.readInt() != 0) {
                        scaleFrom = MsoScaleFrom.CREATOR.createFromParcel(data);
                    } else {
                        scaleFrom = null;
                    }
                    addAtEnd(index, state, scaleFrom);
                    reply.writeNoException();
                    return true;
                }
                // Decodes the Variant written by setValue, or null for a 0 flag.
                case 98:
                {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    Variant variant;
                    if (data.readInt() != 0) {
                        variant = Variant.CREATOR.createFromParcel(data);
                    } else {
                        variant = null;
                    }
                    setValue(variant);
                    reply.writeNoException();
                    return true;
                }
                // Only the status is written back after commit.
                case 99:
                {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    this.commit();
                    reply.writeNoException();
                    return true;
                }
                case 100:
                {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    ShapeRange shapeRange = this.getShapeRange();
                    reply.writeNoException();
                    IBinder binder;
                    if (shapeRange != null) {
                        binder = shapeRange.asBinder();
                    } else {
                        binder = null;
                    }
                    reply.writeStrongBinder(binder);
                    return true;
                }
                // Decodes the MsoZOrder written by the proxy's setZOrder.
                case 101:
                {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    MsoZOrder zOrder;
                    if (data.readInt() != 0) {
                        zOrder = MsoZOrder.CREATOR.createFromParcel(data);
                    } else {
                        zOrder = null;
                    }
                    this.setZOrder(zOrder);
                    reply.writeNoException();
                    return true;
                }
                // A null OLE service goes out as a null binder.
                case 102:
                {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    OleService oleService = this.getOleService();
                    reply.writeNoException();
                    IBinder binder;
                    if (oleService != null) {
                        binder = oleService.asBinder();
                    } else {
                        binder = null;
                    }
                    reply.writeStrongBinder(binder);
                    return true;
                }
                // The picture format goes out as a binder, or as null.
                case 103:
                {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    cn.norvavio.moffice.service.doc.IPictureFormat pictureFormat = this.getPictureFormat();
                    reply.writeNoException();
                    IBinder binder;
                    if (pictureFormat != null) {
                        binder = pictureFormat.asBinder();
                    } else {
                        binder = null;
                    }
                    reply.writeStrongBinder(binder);
                    return true;
                }
                case 104:
                {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    MsoTriState rotated = this.getRotated();
                    reply.writeNoException();
                    if (rotated != null) {
                        reply.writeInt(1);
                        rotated.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                // Writes the WrapType by value, which the proxy's getWrapType reads with
                // WrapType.CREATOR.
                case 105:
                {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    WrapType wrapType = this.getWrapType();
                    reply.writeNoException();
                    if (wrapType != null) {
                        reply.writeInt(1);
                        wrapType.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case 106:
                {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    this.refresh();
                    reply.writeNoException();
                    return true;
                }
                // Encodes the boolean as 1 or 0, and the proxy treats any nonzero int as true.
                case 107:
                {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    boolean result = this.hasText();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                // Only the status is written back after reset.
                case 108:
                {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Shape");
                    this.reset();
                    reply.writeNoException();
                    return true;
                }
                // descriptor query from the binder framework
                case INTERFACE_TRANSACTION:
                {
                    // No status header here: the framework's descriptor query reads this string
                    // straight from the reply.
                    reply.writeString("cn.norvavio.moffice.service.doc.Shape");
                    return true;
                }
            }
            // Any code not listed above goes to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }
    }

    /**
     * Proxied on code 96. index, state and scaleFrom travel in that order, and state or scaleFrom
     * may be null.
     */
    public void addAt(int index, MsoTriState state, MsoScaleFrom scaleFrom) throws RemoteException;

    /**
     * Parcelable overload on code 7; the int overload uses code 80.
     */
    public abstract void setAutoShapeType(AutoShapeType autoShapeType)
            throws RemoteException;

    /**
     * Code 9; the value may be null.
     */
    public abstract void setBackgroundStyle(BackgroundStyle backgroundStyle)
            throws RemoteException;

    /**
     * Code 91; there is no getter for this data.
     */
    void setTextFrameData(TextFrameData textFrameData)
            throws RemoteException;

    /**
     * Code 59, read back by getShapeStyle on code 58.
     */
    void setShapeStyle(MsoShapeStyle shapeStyle)
            throws RemoteException;

    /**
     * Code 101; the int forms use codes 22 and 23.
     */
    void setZOrder(MsoZOrder zOrder)
            throws RemoteException;

    /**
     * Code 47; read back on code 46.
     */
    void setHorizontalPosition(
            RelativeHorizontalPosition position)
            throws RemoteException;

    /**
     * Code 49; read back on code 48.
     */
    void setVerticalSize(RelativeVerticalSize size)
            throws RemoteException;

    /**
     * Code 51; read back on code 50.
     */
    void setVerticalPosition(
            RelativeVerticalPosition position)
            throws RemoteException;

    /**
     * Code 53; read back on code 52.
     */
    void setVerticalSizeAlt(RelativeVerticalSizeAlt size)
            throws RemoteException;

    /**
     * Code 3; text may be null.
     */
    public abstract void setText(String text)
            throws RemoteException;

    /**
     * Code 83; no arguments and no result.
     */
    void apply() 
            throws RemoteException;

    /**
     * Code 97, with the same argument layout as addAt.
     */
    public abstract void addAtEnd(int index, MsoTriState state, MsoScaleFrom scaleFrom)
            throws RemoteException;

    /**
     * Code 23; the int is passed through unchanged by proxy and stub.
     */
    public abstract void setZPosition(int i)
            throws RemoteException;

    /**
     * Code 32; read back with getAlignmentValue on code 79.
     */
    public abstract void setAlignment(int i)
            throws RemoteException;

    /**
     * Code 71; read back as an MsoTriState on code 18.
     */
    public abstract void setVisibility(int i)
            throws RemoteException;

    /**
     * Int overload on code 80. A null argument can match only the parcelable overload.
     */
    public abstract void setAutoShapeType(int i)
            throws RemoteException;

    /**
     * Code 84; no getter among the codes.
     */
    public abstract void setGroupIndex(int i)
            throws RemoteException;

    /**
     * Code 85; getLockAspectFlag on code 73 returns an MsoTriState.
     */
    public abstract void setLockAspect(int i)
            throws RemoteException;

    /**
     * Code 86; getHorizontalFlip on code 19 returns an MsoTriState.
     */
    public abstract void setFlipH(int i)
            throws RemoteException;

    /**
     * Code 87; getVerticalFlip on code 24 returns an MsoTriState.
     */
    public abstract void setFlipV(int i)
            throws RemoteException;

    /**
     * Code 92; one int, no result.
     */
    public abstract void setAdjustment(int i)
            throws RemoteException;

    /**
     * Code 93; one int, no result.
     */
    public abstract void setHorizontalAnchor(int i)
            throws RemoteException;

    /**
     * Code 94; one int, no result.
     */
    public abstract void setVerticalAnchor(int i)
            throws RemoteException;

    /**
     * Code 5; the result is an interface that may be backed by another process.
     */
    public abstract DocApplication getApplication()
            throws RemoteException;

    /**
     * Code 42; null when the server returns no value.
     */
    public abstract Variant getValue()
            throws RemoteException;

    /**
     * Code 76; state may be null.
     */
    public abstract void removeItem(MsoTriState state)
            throws RemoteException;

    /**
     * Code 14; returned as a long.
     */
    public abstract long getSerial()
            throws RemoteException;

    /**
     * Code 89; no arguments and no result.
     */
    public abstract void delete()
            throws RemoteException;

    /**
     * Code 37; state may be null.
     */
    public abstract void removeRange(MsoTriState state)
            throws RemoteException;

    /**
     * Code 20; set with setHeight on code 21.
     */
    public abstract int getHeight()
            throws RemoteException;

    /**
     * Code 26; returned as a long.
     */
    public abstract long getID()
            throws RemoteException;

    /**
     * Code 29; set with setLeft on code 30.
     */
    public abstract int getLeft()
            throws RemoteException;

    /**
     * Code 38; may return null.
     */
    public abstract String getName()
            throws RemoteException;

    /**
     * Code 54; set with setRotation on code 55.
     */
    public abstract int getRotation()
            throws RemoteException;

    /**
     * Code 66; may return null.
     */
    public abstract String getTitle()
            throws RemoteException;

    /**
     * Code 68; set with setTop on code 69.
     */
    public abstract int getTop()
            throws RemoteException;

    /**
     * Code 77; set with setWidth on code 78.
     */
    public abstract int getWidth()
            throws RemoteException;

    /**
     * Code 15; returned as a binder, not a copy.
     */
    public abstract FillFormat getFillFormat()
            throws RemoteException;

    public abstract GlowFormat getGlow()
            throws RemoteException;

    public abstract LineFormat getLineFormat()
            throws RemoteException;

    public abstract ReflectionFormat getReflection()
            throws RemoteException;

    /**
     * Code 107; carried as 1 or 0.
     */
    public abstract boolean hasText()
            throws RemoteException;

    /**
     * Code 2; may return null.
     */
    public abstract String getText()
            throws RemoteException;

    public abstract Chart getChart()
            throws RemoteException;

    public abstract GroupShapes getGroupItems()
            throws RemoteException;

    public abstract Hyperlink getHyperlink()
            throws RemoteException;

    public abstract OLEFormat getOleFormat()
            throws RemoteException;

    /**
     * Code 44; returns a parcelable copy, or null.
     */
    public abstract ImageFormat getImageFormat()
            throws RemoteException;

    public abstract Script getScript()
            throws RemoteException;

    SmartArt getSmartArt()
            throws RemoteException;

    OleService getOleService()
            throws RemoteException;

    ThreeDFormat getThreeD()
            throws RemoteException;

    /**
     * Code 98; var may be null.
     */
    void setValue(Variant var)
            throws RemoteException;

    /**
     * Code 36; returns null when the server has no value.
     */
    MsoTriState getAutoSize()
            throws RemoteException;

    ShapeNodes getNodes()
            throws RemoteException;

    /**
     * Code 43; null when the server returns no group.
     */
    Shape getGroup()
            throws RemoteException;

    RelativeHorizontalPosition getHorizontalPosition()
            throws RemoteException;

    RelativeVerticalSize getVerticalSize()
            throws RemoteException;

    RelativeVerticalPosition getVerticalPosition()
            throws RemoteException;

    RelativeVerticalSizeAlt getVerticalSizeAlt()
            throws RemoteException;

    ShadowFormat2 getShadowFormat()
            throws RemoteException;

    /**
     * Code 58; a parcelable copy or null.
     */
    MsoShapeStyle getShapeStyle()
            throws RemoteException;

    SoftEdgeFormat getSoftEdge()
            throws RemoteException;

    TextEffectFormat getTextEffectFormat()
            throws RemoteException;

    TextFrame getTextFrame()
            throws RemoteException;

    TextFrame2 getTextFrame2()
            throws RemoteException;

    /**
     * Code 70; no setter among the codes.
     */
    public abstract int getLayer()
            throws RemoteException;

    /**
     * Code 72; a parcelable copy or null.
     */
    MsoShapeType getShapeType()
            throws RemoteException;

    MsoTriState getLockAspectFlag()
            throws RemoteException;

    /**
     * Code 74; distinct from getValue on code 42.
     */
    Variant getVariantValue()
            throws RemoteException;

    MsoTriState getHidden()
            throws RemoteException;

    /**
     * Code 79; set with setAlignment on code 32.
     */
    int getAlignmentValue()
            throws RemoteException;

    /**
     * Code 81; returned as a binder.
     */
    WrapFormat getWrapFormat()
            throws RemoteException;

    /**
     * Code 82; returned as a long.
     */
    long getUpdateTime()
            throws RemoteException;

    InlineShape getInlineShape()
            throws RemoteException;

    /**
     * Code 90; null when the server returns no parent.
     */
    Shape getParentShape()
            throws RemoteException;

    /**
     * Code 95; no arguments and no result.
     */
    public abstract void clearContents()
            throws RemoteException;

    /**
     * Code 99; no arguments and no result.
     */
    void commit()
            throws RemoteException;

    /**
     * Code 100; returned as a binder.
     */
    public abstract ShapeRange getShapeRange()
            throws RemoteException;

    /**
     * Code 1; returned as a binder.
     */
    public abstract ShapeAccessor getShapeAccessor()
            throws RemoteException;

    /**
     * Code 4; returned as a binder.
     */
    public abstract IRange getRange()
            throws RemoteException;

    /**
     * Code 6; a parcelable copy or null.
     */
    public abstract AutoShapeType getAutoShapeType()
            throws RemoteException;

    /**
     * Code 8; a parcelable copy or null.
     */
    public abstract BackgroundStyle getBackgroundStyle()
            throws RemoteException;

    public abstract CalloutFormat getCallout()
            throws RemoteException;

    public abstract ICanvasShapes getCanvas()
            throws RemoteException;

    /**
     * Code 13; an MsoTriState copy or null.
     */
    public abstract MsoTriState getLockedFlag()
            throws RemoteException;

    /**
     * Code 22; an int, unlike setZOrder on code 101.
     */
    public abstract int getZOrderValue()
            throws RemoteException;

    /**
     * Code 18; an MsoTriState copy or null.
     */
    public abstract MsoTriState getVisibleFlag()
            throws RemoteException;

    public abstract MsoTriState getHorizontalFlip()
            throws RemoteException;

    public abstract MsoTriState getVerticalFlip()
            throws RemoteException;

    /**
     * Code 27; returned as a long.
     */
    public abstract long getCreated()
            throws RemoteException;

    /**
     * Code 31; no setter among the codes.
     */
    public abstract int getColumn()
            throws RemoteException;

    /**
     * Code 34; returned as a long.
     */
    public abstract long getFlagsValue()
            throws RemoteException;

    /**
     * Code 103; returned as a binder.
     */
    public abstract IPictureFormat getPictureFormat()
            throws RemoteException;

    /**
     * Code 104; an MsoTriState copy or null.
     */
    public abstract MsoTriState getRotated()
            throws RemoteException;

    /**
     * Code 105; a parcelable copy or null.
     */
    public abstract WrapType getWrapType()
            throws RemoteException;

    /**
     * Code 106; no arguments and no result.
     */
    public abstract void refresh()
            throws RemoteException;

    /**
     * Code 108; no arguments and no result.
     */
    public abstract void reset()
            throws RemoteException;

    /**
     * Code 21; read back with getHeight on code 20.
     */
    public abstract void setHeight(int i)
            throws RemoteException;

    /**
     * Code 30; read back with getLeft on code 29.
     */
    public abstract void setLeft(int i)
            throws RemoteException;

    /**
     * Code 39; name may be null.
     */
    public abstract void setName(String name)
            throws RemoteException;

    /**
     * Code 55; read back with getRotation on code 54.
     */
    public abstract void setRotation(int i)
            throws RemoteException;

    /**
     * Code 67; title may be null.
     */
    public abstract void setTitle(String title)
            throws RemoteException;

    /**
     * Code 69; read back with getTop on code 68.
     */
    public abstract void setTop(int i)
            throws RemoteException;

    /**
     * Code 78; read back with getWidth on code 77.
     */
    public abstract void setWidth(int i)
            throws RemoteException;

    /**
     * Code 28; sent as a 64-bit long.
     */
    public abstract void setTimestamp(long l)
            throws RemoteException;

    /**
     * Code 35; sent as a 64-bit long.
     */
    public abstract void setDuration(long l)
            throws RemoteException;
}
