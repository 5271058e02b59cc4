/*
 * Defines a binder interface for InlineShape operations across processes, in the usual AIDL
 * layout. A client passes a binder to Stub.asInterface and gets either an InlineShapes object
 * found through queryLocalInterface or a Proxy. Each Proxy method packs a token and its arguments
 * into a Parcel, makes a blocking transact with a per-method code, then reads an exception marker
 * and the result. On the service side Stub.onTransact switches on that code, reads the arguments
 * in the same order, calls the concrete implementation and writes the reply. Proxy writes and
 * onTransact reads must stay in step, field for field.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Through Stub.Proxy every call below is one synchronous binder round trip, so each may throw
 * RemoteException; InlineShape, IRange, SmartArtLayout and InlineShapes values travel as binder
 * references, while primitives and strings are copied into the parcel.
 */
public interface InlineShapes extends IInterface {

     /**
      * Carries only the name string; the reply holds nothing but the exception marker.
      */
     void deleteByName(java.lang.String name) throws RemoteException;

     /**
      * A null scope is sent as a null binder; the returned InlineShape is null whenever the
      * service's implementation returns null.
      */
     InlineShape findShape(java.lang.String key, IRange scope) throws RemoteException;

     InlineShape removeShape(java.lang.String key, IRange scope) throws RemoteException;

     /**
      * Only the scope binder follows the token, so a call with a null scope carries just the token
      * and a null binder.
      */
     InlineShape addShape(IRange scope) throws RemoteException;

     /**
      * Eight values go out in declaration order: two strings, two booleans as ints 1 or 0, the
      * prompt string, the timeout int, the user agent string and the scope binder.
      */
     InlineShape addShapeFromUrl(java.lang.String url, java.lang.String htmlProps,
                                 boolean withFileName, boolean autoLoadImages, java.lang.String prompt,
                                 int timeOut, java.lang.String userAgent, IRange scope) throws RemoteException;

     InlineShape addShapeFromText(java.lang.String text, boolean makeReadOnly,
                                  boolean makeProtected, IRange scope) throws RemoteException;

     /**
      * layout is passed as a binder, so the service receives a reference it can call through
      * rather than a copy.
      */
     InlineShape addShapeWithListener(SmartArtLayout layout, IRange scope) throws RemoteException;

     InlineShape addShapeFromFile(java.lang.String fileName, int linkType,
                   int imageType, java.lang.String text, java.lang.String url,
                   IRange scope) throws RemoteException;

     /**
      * id is written as a 64-bit long; apart from getShapeAt, this is the only lookup keyed by a
      * number rather than a string or range.
      */
     InlineShape getShapeById(long id) throws RemoteException;

     InlineShape getShapeFor(IRange scope) throws RemoteException;

     InlineShape getShapeByName(java.lang.String key, IRange scope) throws RemoteException;

     /**
      * Answered with a plain int read straight from the reply, with no binder wrapping.
      */
     int getShapeType() throws RemoteException;

     /**
      * chartType is the only argument sent by value as a Parcelable: a presence flag and, when
      * present, its own parcel data; the two booleans travel as ints 1 or 0.
      */
     InlineShape getShapeAt(long key, ChartType chartType,
                             int x, int y, int xScale, int yScale, boolean embedLayout,
                             boolean needRefresh) throws RemoteException;

     /**
      * The count comes back as a long, written with writeLong on the service side and read with
      * readLong by Proxy.
      */
     long getCount() throws RemoteException;

     /**
      * Takes and returns nothing, but the round trip still waits for the reply, so an exception
      * raised by the service surfaces here.
      */
     void refresh() throws RemoteException;

     /**
      * The result is unwrapped through this interface's own Stub.asInterface, so it may be a Proxy
      * over another binder.
      */
     InlineShapes getParentShapes() throws RemoteException;
    
    /**
     * Service-side base class: a concrete service extends it and implements the interface methods,
     * and Binder delivers incoming transactions to onTransact, which unpacks the arguments and
     * calls those methods on this object.
     */
    public static abstract class Stub extends Binder implements InlineShapes {
                
                 /**
                  * Client-side implementation used when asInterface gets a binder that does not
                  * resolve to a local InlineShapes; it holds no state besides the remote binder.
                  */
                 private static class Proxy implements  InlineShapes{
            
                         /**
                          * Target of every transact call and the value asBinder hands out, so
                          * passing this proxy to another call forwards the same remote object.
                          */
                         private IBinder mRemote;
            
                         Proxy(IBinder remote) {
                                 mRemote = remote;
                             }
            
                         @Override
                         public void deleteByName(String name) throws RemoteException {
                                 // Both parcels come from the Parcel pool and are recycled in the
                                 // finally block, so they are returned even when transact or
                                 // readException throws.
                                 Parcel _data = Parcel.obtain();
                                 Parcel _reply = Parcel.obtain();
                                 try {
                                         // The token must come first, because onTransact calls
                                         // enforceInterface on it before reading any argument.
                                         _data.writeInterfaceToken(DESCRIPTOR);
                                         _data.writeString(name);
                                         // Flags 0 makes this a two-way call: the thread blocks
                                         // until the service has written its reply.
                                         mRemote.transact(TRANSACTION_deleteByName, _data, _reply, 0);
                                         // Rethrows an exception the service recorded in the
                                         // reply; on success it consumes the no-exception marker
                                         // that precedes any result.
                                         _reply.readException();
                                     } finally {
                                             _reply.recycle();
                                             _data.recycle();
                                         }
                             }
            
                         @Override
                         public InlineShape findShape(String key, IRange scope) throws RemoteException {
                                 Parcel _data = Parcel.obtain();
                                 Parcel _reply = Parcel.obtain();
                                 InlineShape _result;
                                 try {
                                         _data.writeInterfaceToken(DESCRIPTOR);
                                         _data.writeString(key);
                                         // A null scope becomes a null binder; otherwise the
                                         // range's own binder is sent, so the service sees that
                                         // object rather than a copy.
                                         _data.writeStrongBinder((scope != null) ? scope.asBinder() : null);
                                         mRemote.transact(TRANSACTION_findShape, _data, _reply, 0);
                                         _reply.readException();
                                         // The reply's binder, possibly null, is turned back into
                                         // an InlineShape through InlineShape.Stub.asInterface.
                                         _result = InlineShape.Stub.asInterface(_reply.readStrongBinder());
                                     } finally {
                                             _reply.recycle();
                                             _data.recycle();
                                         }
                                 // _result is assigned only inside the try; if anything there
                                 // throws, the exception propagates after the finally block and
                                 // this return is not reached.
                                 return _result;
                             }
            
                         @Override
                         public InlineShape removeShape(String key, IRange scope) throws RemoteException {
                                 Parcel _data = Parcel.obtain();
                                 Parcel _reply = Parcel.obtain();
                                 InlineShape _result;
                                 try {
                                         _data.writeInterfaceToken(DESCRIPTOR);
                                         _data.writeString(key);
                                         _data.writeStrongBinder((scope != null) ? scope.asBinder() : null);
                                         // Same layout as findShape, a key string and then a scope
                                         // binder, but sent under its own code so the service runs
                                         // removeShape instead.
                                         mRemote.transact(TRANSACTION_removeShape, _data, _reply, 0);
                                         _reply.readException();
                                         _result = InlineShape.Stub.asInterface(_reply.readStrongBinder());
                                     } finally {
                                             _reply.recycle();
                                             _data.recycle();
                                         }
                                 return _result;
                             }
            
                         @Override
                         public InlineShape addShape(IRange scope) throws RemoteException {
                                 Parcel _data = Parcel.obtain();
                                 Parcel _reply = Parcel.obtain();
                                 InlineShape _result;
                                 try {
                                         _data.writeInterfaceToken(DESCRIPTOR);
                                         // The scope binder is the only argument after the token;
                                         // the service reads it back with IRange.Stub.asInterface.
                                         _data.writeStrongBinder((scope != null) ? scope.asBinder() : null);
                                         mRemote.transact(TRANSACTION_addShape, _data, _reply, 0);
                                         _reply.readException();
                                         _result = InlineShape.Stub.asInterface(_reply.readStrongBinder());
                                     } finally {
                                             _reply.recycle();
                                             _data.recycle();
                                         }
                                 return _result;
                             }
            
                         @Override
                         public InlineShape addShapeFromUrl(String url, String htmlProps,
                                        boolean withFileName, boolean autoLoadImages, String prompt,
                                        int timeOut, String userAgent, IRange scope) throws RemoteException {
                                 Parcel _data = Parcel.obtain();
                                 Parcel _reply = Parcel.obtain();
                                 InlineShape _result;
                                 try {
                                         _data.writeInterfaceToken(DESCRIPTOR);
                                         _data.writeString(url);
                                         _data.writeString(htmlProps);
                                         // Booleans are written as int 1 or 0 and onTransact maps
                                         // them back with 0 != readInt, so these writes must match
                                         // its reads in order. With withFileName true and
                                         // autoLoadImages false, the parcel holds 1 then 0 at this
                                         // point.
                                         _data.writeInt(((withFileName) ? 1 : 0));
                                         _data.writeInt(((autoLoadImages) ? 1 : 0));
                                         _data.writeString(prompt);
                                         // timeOut is passed through unchanged; neither side
                                         // checks its range here.
                                         _data.writeInt(timeOut);
                                         _data.writeString(userAgent);
                                         _data.writeStrongBinder((scope != null) ? scope.asBinder() : null);
                                         mRemote.transact(TRANSACTION_addShapeFromUrl, _data, _reply, 0);
                                         _reply.readException();
                                         _result = InlineShape.Stub.asInterface(_reply.readStrongBinder());
                                     } finally {
                                             _reply.recycle();
                                             _data.recycle();
                                         }
                                 return _result;
                             }
            
                         @Override
                         public InlineShape addShapeFromText(String text, boolean makeReadOnly,
                                        boolean makeProtected, IRange scope) throws RemoteException {
                                 Parcel _data = Parcel.obtain();
                                 Parcel _reply = Parcel.obtain();
                                 InlineShape _result;
                                 try {
                                         _data.writeInterfaceToken(DESCRIPTOR);
                                         _data.writeString(text);
                                         // makeReadOnly and makeProtected follow the text as ints
                                         // 1 or 0 and are read back in the same order on the
                                         // service side.
                                         _data.writeInt(((makeReadOnly) ? 1 : 0));
                                         _data.writeInt(((makeProtected) ? 1 : 0));
                                         _data.writeStrongBinder((scope != null) ? scope.asBinder() : null);
                                         mRemote.transact(TRANSACTION_addShapeFromText, _data, _reply, 0);
                                         _reply.readException();
                                         _result = InlineShape.Stub.asInterface(_reply.readStrongBinder());
                                     } finally {
                                             _reply.recycle();
                                             _data.recycle();
                                         }
                                 return _result;
                             }
            
                         @Override
                         public InlineShape addShapeWithListener(
                                 SmartArtLayout layout, 
                                 IRange scope) throws RemoteException {
                                 Parcel _data = Parcel.obtain();
                                 Parcel _reply = Parcel.obtain();
                                 InlineShape _result;
                                 try {
                                         _data.writeInterfaceToken(DESCRIPTOR);
                                         // A null layout is sent as a null binder; otherwise the
                                         // service rebuilds it with
                                         // SmartArtLayout.SmartArtLayoutStub.asInterface before it
                                         // reads the scope.
                                         _data.writeStrongBinder((layout != null) ? layout.asBinder() : null);
                                         _data.writeStrongBinder((scope != null) ? scope.asBinder() : null);
                                         mRemote.transact(TRANSACTION_addShapeWithListener, _data, _reply, 0);
                                         _reply.readException();
                                         _result = InlineShape.Stub.asInterface(_reply.readStrongBinder());
                                     } finally {
                                             _reply.recycle();
                                             _data.recycle();
                                         }
                                 return _result;
                             }
            
                         @Override
                         public InlineShape addShapeFromFile(String fileName, int linkType,
                                         int imageType, String text, String url, IRange scope) throws RemoteException {
                                 Parcel _data = Parcel.obtain();
                                 Parcel _reply = Parcel.obtain();
                                 InlineShape _result;
                                 try {
                                         _data.writeInterfaceToken(DESCRIPTOR);
                                         // Wire order is file name, link type, image type, text,
                                         // url, scope; onTransact reads in exactly this sequence,
                                         // so swapping the linkType and imageType writes would
                                         // silently swap them on the service side.
                                         _data.writeString(fileName);
                                         _data.writeInt(linkType);
                                         _data.writeInt(imageType);
                                         _data.writeString(text);
                                         _data.writeString(url);
                                         _data.writeStrongBinder((scope != null) ? scope.asBinder() : null);
                                         mRemote.transact(TRANSACTION_addShapeFromFile, _data, _reply, 0);
                                         _reply.readException();
                                         _result = InlineShape.Stub.asInterface(_reply.readStrongBinder());
                                     } finally {
                                             _reply.recycle();
                                             _data.recycle();
                                         }
                                 return _result;
                             }
            
                         @Override
                         public InlineShape getShapeById(long id) throws RemoteException {
                                 Parcel _data = Parcel.obtain();
                                 Parcel _reply = Parcel.obtain();
                                 InlineShape _result;
                                 try {
                                         _data.writeInterfaceToken(DESCRIPTOR);
                                         // The id is sent as a 64-bit long and read back with
                                         // readLong, so ids beyond the int range survive the trip.
                                         _data.writeLong(id);
                                         mRemote.transact(TRANSACTION_getShapeById, _data, _reply, 0);
                                         _reply.readException();
                                         _result = InlineShape.Stub.asInterface(_reply.readStrongBinder());
                                     } finally {
                                             _reply.recycle();
                                             _data.recycle();
                                         }
                                 return _result;
                             }
            
                         @Override
                         public InlineShape getShapeFor(IRange scope) throws RemoteException {
                                 InlineShape _result;
                                 Parcel _data = Parcel.obtain();
                                 Parcel _reply = Parcel.obtain();
                                 try {
                                         _data.writeInterfaceToken(DESCRIPTOR);
                                         // Only the scope binder is sent, exactly as in addShape,
                                         // but under a different transaction code.
                                         _data.writeStrongBinder((scope != null) ? scope.asBinder() : null);
                                         mRemote.transact(TRANSACTION_getShapeFor, _data, _reply, 0);
                                         _reply.readException();
                                         _result = InlineShape.Stub.asInterface(_reply.readStrongBinder());
                                     } finally {
                                             _reply.recycle();
                                             _data.recycle();
                                         }
                                 return _result;
                             }
            
                         @Override
                         public InlineShape getShapeByName(String key, IRange scope) throws RemoteException {
                                 Parcel _data = Parcel.obtain();
                                 Parcel _reply = Parcel.obtain();
                                 InlineShape _result;
                                 try {
                                         _data.writeInterfaceToken(DESCRIPTOR);
                                         // Writes the key before the scope, as findShape does; the
                                         // two calls differ only in their transaction code.
                                         _data.writeString(key);
                                         _data.writeStrongBinder((scope != null) ? scope.asBinder() : null);
                                         mRemote.transact(TRANSACTION_getShapeByName, _data, _reply, 0);
                                         _reply.readException();
                                         _result = InlineShape.Stub.asInterface(_reply.readStrongBinder());
                                     } finally {
                                             _reply.recycle();
                                             _data.recycle();
                                         }
                                 return _result;
                             }
            
                         @Override
                         public int getShapeType() throws RemoteException {
                                 Parcel _data = Parcel.obtain();
                                 Parcel _reply = Parcel.obtain();
                                 int _result;
                                 try {
                                         _data.writeInterfaceToken(DESCRIPTOR);
                                         mRemote.transact(TRANSACTION_getShapeType, _data, _reply, 0);
                                         _reply.readException();
                                         // The shape type comes back as a bare int after the
                                         // exception marker.
                                         _result = _reply.readInt();
                                     } finally {
                                             _reply.recycle();
                                             _data.recycle();
                                         }
                                 return _result;
                             }
            
                         @Override
                         public InlineShape getShapeAt(long key, ChartType chartType,
                                         int x, int y, int xScale, int yScale, boolean embedLayout,
                                         boolean needRefresh) throws RemoteException {
                                 Parcel _data = Parcel.obtain();
                                 Parcel _reply = Parcel.obtain();
                                 InlineShape _result;
                                 try {
                                         _data.writeInterfaceToken(DESCRIPTOR);
                                         _data.writeLong(key);
                                         // A nullable Parcelable is encoded with a presence flag:
                                         // 1 followed by chartType's own writeToParcel data, or
                                         // just 0. For a null chartType with x = 10 the parcel
                                         // holds key, 0, 10 and so on; onTransact checks the flag
                                         // before calling ChartType.CREATOR, so the following ints
                                         // are not misread.
                                         if ((chartType != null)) {
                                                 _data.writeInt(1);
                                                 // The flags argument 0 is passed to chartType's own
                                                 // writer, which appends its fields directly after
                                                 // the presence flag.
                                                 chartType.writeToParcel(_data, 0);
                                             } else {
                                                     _data.writeInt(0);
                                                 }
                                         _data.writeInt(x);
                                         _data.writeInt(y);
                                         _data.writeInt(xScale);
                                         _data.writeInt(yScale);
                                         // The two booleans are the last fields and travel as ints
                                         // 1 or 0.
                                         _data.writeInt(((embedLayout) ? 1 : 0));
                                         _data.writeInt(((needRefresh) ? 1 : 0));
                                         mRemote.transact(TRANSACTION_getShapeAt, _data, _reply, 0);
                                         _reply.readException();
                                         _result = InlineShape.Stub.asInterface(_reply.readStrongBinder());
                                     } finally {
                                             _reply.recycle();
                                             _data.recycle();
                                         }
                                 return _result;
                             }
            
                         @Override
                         public long getCount() throws RemoteException {
                                 Parcel _data = Parcel.obtain();
                                 Parcel _reply = Parcel.obtain();
                                 long _result;
                                 try {
                                         _data.writeInterfaceToken(DESCRIPTOR);
                                         mRemote.transact(TRANSACTION_getCount, _data, _reply, 0);
                                         _reply.readException();
                                         // readLong here must match the service's writeLong;
                                         // reading an int instead would misread the reply.
                                         _result = _reply.readLong();
                                     } finally {
                                             _reply.recycle();
                                             _data.recycle();
                                         }
                                 return _result;
                             }
            
                         @Override
                         public void refresh() throws RemoteException {
                                 Parcel _data = Parcel.obtain();
                                 Parcel _reply = Parcel.obtain();
                                 try {
                                         _data.writeInterfaceToken(DESCRIPTOR);
                                         // No arguments follow the token, but the call still
                                         // blocks for the reply so that a service-side exception
                                         // can be rethrown.
                                         mRemote.transact(TRANSACTION_refresh, _data, _reply, 0);
                                         _reply.readException();
                                     } finally {
                                             _reply.recycle();
                                             _data.recycle();
                                         }
                             }
            
                         @Override
                         public InlineShapes getParentShapes() throws RemoteException {
                                 Parcel _data = Parcel.obtain();
                                 Parcel _reply = Parcel.obtain();
                                 InlineShapes _result;
                                 try {
                                         _data.writeInterfaceToken(DESCRIPTOR);
                                         mRemote.transact(TRANSACTION_getParentShapes, _data, _reply, 0);
                                         _reply.readException();
                                         // The returned binder is unwrapped with this interface's
                                         // own asInterface, which gives null for a null binder and
                                         // otherwise a local object or a new Proxy.
                                         _result = InlineShapes.Stub.asInterface(_reply.readStrongBinder());
                                     } finally {
                                             _reply.recycle();
                                             _data.recycle();
                                         }
                                 return _result;
                             }
            
                         @Override
                         public IBinder asBinder() {
                                 // Returns the remote binder itself, so a Proxy passed into
                                 // another binder call is sent as the original remote object.
                                 return mRemote;
                             }
                    }
                /**
                 * Every Proxy call writes this as the interface token, onTransact checks it with
                 * enforceInterface, asInterface uses it as the queryLocalInterface key, and it is
                 * the reply to INTERFACE_TRANSACTION; client and service must agree on it.
                 */
                private static final java.lang.String DESCRIPTOR = "cn.norvavio.moffice.service.doc.InlineShapes";

                /**
                 * Each of the sixteen calls has its own offset from FIRST_CALL_TRANSACTION,
                 * covering 0 through 15 with no repeats, though the constants are not declared in
                 * offset order. Proxy and onTransact share these constants, so changing one value
                 * changes the wire protocol for both processes.
                 */
                static final int TRANSACTION_deleteByName = (IBinder.FIRST_CALL_TRANSACTION + 0);

                static final int TRANSACTION_findShape = (IBinder.FIRST_CALL_TRANSACTION + 6);

                static final int TRANSACTION_removeShape = (IBinder.FIRST_CALL_TRANSACTION + 8);

                static final int TRANSACTION_addShape = (IBinder.FIRST_CALL_TRANSACTION + 7);

                static final int TRANSACTION_addShapeFromUrl = (IBinder.FIRST_CALL_TRANSACTION + 9);

                static final int TRANSACTION_addShapeFromText =
                   (IBinder.FIRST_CALL_TRANSACTION + 10);

                static final int TRANSACTION_addShapeWithListener =
                   (IBinder.FIRST_CALL_TRANSACTION + 12);

                static final int TRANSACTION_addShapeFromFile = (IBinder.FIRST_CALL_TRANSACTION + 13);

                static final int TRANSACTION_getShapeById = (IBinder.FIRST_CALL_TRANSACTION + 14);

                static final int TRANSACTION_getShapeFor = (IBinder.FIRST_CALL_TRANSACTION + 15);

                static final int TRANSACTION_getShapeByName = (IBinder.FIRST_CALL_TRANSACTION + 11);

                static final int TRANSACTION_getShapeType = (IBinder.FIRST_CALL_TRANSACTION + 3);

                static final int TRANSACTION_getShapeAt = (IBinder.FIRST_CALL_TRANSACTION + 5);

                static final int TRANSACTION_getCount = (IBinder.FIRST_CALL_TRANSACTION + 2);

                static final int TRANSACTION_refresh = (IBinder.FIRST_CALL_TRANSACTION + 1);

                static final int TRANSACTION_getParentShapes =
                   (IBinder.FIRST_CALL_TRANSACTION + 4);

                /**
                 * Returns null for a null binder. If queryLocalInterface finds an object
                 * registered under DESCRIPTOR that implements InlineShapes, that object is used
                 * directly and calls skip parceling; any other binder gets a fresh Proxy, so its
                 * calls go through transact.
                 */
                public static InlineShapes asInterface(IBinder binder) {
                    if (binder == null) {
                        return null;
                    }
                    IInterface iin = (IInterface) binder.queryLocalInterface(DESCRIPTOR);
                    if ((iin != null) && (iin instanceof InlineShapes)) {
                        return (InlineShapes) iin;
                    }
                    return new Proxy(binder);
                }

                /**
                 * Runs on the service side for each incoming transaction; returning true tells
                 * Binder that the code was handled and the reply is filled.
                 */
                @Override
                public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                    throws RemoteException {
                    switch (code) {
                        // Answers the standard descriptor query without checking a token, which is
                        // how a caller learns this binder's interface name.
                        case INTERFACE_TRANSACTION: {
                            reply.writeString(DESCRIPTOR);
                            return true;
                        }
                        case TRANSACTION_deleteByName: {
                            // enforceInterface reads the token Proxy wrote and throws
                            // SecurityException when it does not match DESCRIPTOR, so no argument
                            // is read from a parcel meant for another interface.
                            data.enforceInterface(DESCRIPTOR);
                            deleteByName(data.readString());
                            // The no-exception marker goes first because Proxy calls readException
                            // before reading any result.
                            reply.writeNoException();
                            return true;
                        }
                        case TRANSACTION_findShape: {
                            data.enforceInterface(DESCRIPTOR);
                            // Java evaluates arguments left to right, so the string is read before
                            // the scope binder, matching Proxy's write order.
                            InlineShape result = this.findShape(data.readString(),
                                                        IRange.Stub.asInterface(
                                                                data.readStrongBinder()));
                            reply.writeNoException();
                            // A null result is written as a null binder, which the client then
                            // passes to InlineShape.Stub.asInterface as a null input.
                            reply.writeStrongBinder((result != null) ? result.asBinder() : null);
                            return true;
                        }
                        case TRANSACTION_removeShape: {
                            data.enforceInterface(DESCRIPTOR);
                            InlineShape result = this.removeShape(data.readString(),
                                                        IRange.Stub.asInterface(
                                                                data.readStrongBinder()));
                            reply.writeNoException();
                            reply.writeStrongBinder((result != null) ? result.asBinder() : null);
                            return true;
                        }
                        case TRANSACTION_addShape: {
                            data.enforceInterface(DESCRIPTOR);
                            InlineShape result = this.addShape(IRange.Stub.asInterface(data.readStrongBinder()));
                            reply.writeNoException();
                            reply.writeStrongBinder((result != null) ? result.asBinder() : null);
                            return true;
                        }
                        case TRANSACTION_addShapeFromUrl: {
                            data.enforceInterface(DESCRIPTOR);
                            // Reads follow Proxy's write order: url, htmlProps, two booleans as
                            // nonzero ints, prompt, the timeout int, userAgent, scope.
                            // Left-to-right argument evaluation is what makes this single
                            // expression read them in that sequence.
                            InlineShape result = this.addShapeFromUrl(data.readString(), data.readString(),
                                                        (0 != data.readInt()),
                                                        (0 != data.readInt()), data.readString(),
                                                        data.readInt(), data.readString(),
                                                        IRange.Stub.asInterface(data.readStrongBinder()));
                            reply.writeNoException();
                            reply.writeStrongBinder((result != null) ? result.asBinder() : null);
                            return true;
                        }
                        case TRANSACTION_addShapeFromText: {
                            data.enforceInterface(DESCRIPTOR);
                            InlineShape result = this.addShapeFromText(data.readString(),
                                                        (0 != data.readInt()),
                                                        (0 != data.readInt()),
                                                        IRange.Stub.asInterface(data.readStrongBinder()));
                            reply.writeNoException();
                            reply.writeStrongBinder((result != null) ? result.asBinder() : null);
                            return true;
                        }
                        case TRANSACTION_addShapeWithListener: {
                            data.enforceInterface(DESCRIPTOR);
                            // The layout binder is read before the scope binder, in the order
                            // Proxy wrote them, and each is wrapped by its own interface's
                            // asInterface.
                            InlineShape result = this.addShapeWithListener(
                                        SmartArtLayout.SmartArtLayoutStub.asInterface(
                                                                data.readStrongBinder()),
                                                        IRange.Stub.asInterface(data.readStrongBinder()));
                            reply.writeNoException();
                            reply.writeStrongBinder((result != null) ? result.asBinder() : null);
                            return true;
                        }
                        case TRANSACTION_addShapeFromFile: {
                            data.enforceInterface(DESCRIPTOR);
                            // The two consecutive readInt calls take linkType and then imageType,
                            // followed by the text and url strings.
                            InlineShape result = this.addShapeFromFile(data.readString(), data.readInt(),
                                                        data.readInt(), data.readString(),
                                                        data.readString(),
                                                        IRange.Stub.asInterface(data.readStrongBinder()));
                            reply.writeNoException();
                            reply.writeStrongBinder((result != null) ? result.asBinder() : null);
                            return true;
                        }
                        case TRANSACTION_getShapeById: {
                            data.enforceInterface(DESCRIPTOR);
                            InlineShape result = this.getShapeById(data.readLong());
                            reply.writeNoException();
                            reply.writeStrongBinder((result != null) ? result.asBinder() : null);
                            return true;
                        }
                        case TRANSACTION_getShapeFor: {
                            data.enforceInterface(DESCRIPTOR);
                            InlineShape result = this.getShapeFor(IRange.Stub.asInterface(data.readStrongBinder()));
                            reply.writeNoException();
                            reply.writeStrongBinder((result != null) ? result.asBinder() : null);
                            return true;
                        }
                        case TRANSACTION_getShapeByName: {
                            data.enforceInterface(DESCRIPTOR);
                            InlineShape result = this.getShapeByName(data.readString(),
                                                        IRange.Stub.asInterface(
                                                                data.readStrongBinder()));
                            reply.writeNoException();
                            reply.writeStrongBinder((result != null) ? result.asBinder() : null);
                            return true;
                        }
                        case TRANSACTION_getShapeType: {
                            data.enforceInterface(DESCRIPTOR);
                            // The int result is written directly after the marker, matching
                            // Proxy's readInt.
                            int result = this.getShapeType();
                            reply.writeNoException();
                            reply.writeInt(result);
                            return true;
                        }
                        case TRANSACTION_getShapeAt: {
                            data.enforceInterface(DESCRIPTOR);
                            // The flag int is read before deciding whether to parse a ChartType;
                            // with flag 0 the ChartType is null and the next int read is x,
                            // exactly as Proxy wrote it.
                            InlineShape result = this.getShapeAt(data.readLong(),
                                                        (0 != data.readInt()) ?
                                                            ChartType.CREATOR.createFromParcel(data) : null,
                                                        data.readInt(), data.readInt(), data.readInt(),
                                                        data.readInt(), (0 != data.readInt()),
                                                        (0 != data.readInt()));
                            reply.writeNoException();
                            reply.writeStrongBinder((result != null) ? result.asBinder() : null);
                            return true;
                        }
                        case TRANSACTION_getCount: {
                            data.enforceInterface(DESCRIPTOR);
                            long result = this.getCount();
                            reply.writeNoException();
                            // writeLong pairs with Proxy's readLong for the count.
                            reply.writeLong(result);
                            return true;
                        }
                        case TRANSACTION_refresh: {
                            data.enforceInterface(DESCRIPTOR);
                            // A void call sends back only the no-exception marker, which Proxy's
                            // readException consumes.
                            this.refresh();
                            reply.writeNoException();
                            return true;
                        }
                        case TRANSACTION_getParentShapes: {
                            data.enforceInterface(DESCRIPTOR);
                            InlineShapes result = this.getParentShapes();
                            reply.writeNoException();
                            reply.writeStrongBinder((result != null) ? result.asBinder() : null);
                            return true;
                        }
                    }
                    // Codes not in the switch go to Binder's own onTransact, which handles the
                    // platform's reserved codes and returns false for unknown ones.
                    return (super.onTransact(code, data, reply, flags));
                }

            }
}
