/*
 * Carries window commands across a Binder connection. A caller holds a WindowProxy, which writes
 * the interface token and the arguments into a Parcel, sends them under a fixed transaction code
 * and reads the reply. On the other side, WindowStub.onTransact maps the code to an IWindow
 * method, reads the arguments back in the same order and writes a no-exception marker followed by
 * any result. The proxy and the stub share three things that must stay in step: the code numbers,
 * the descriptor string and the order of fields. Nullable Parcelable values travel behind an int
 * flag, 1 when present and 0 when null.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import cn.norvavio.moffice.common.Variant;

public interface IWindow extends IInterface {

	/**
	 * Transaction code 16; the reply holds a strong binder, which is null when there is no pane.
	 */
	IActivePane getActivePane() throws RemoteException;

	/**
	 * Code 2; the result travels as an int, 1 or 0.
	 */
	boolean isActive() throws RemoteException;
	
	/**
	 * Code 1; the reply is a single long.
	 */
	long getHwnd() throws RemoteException;
	
	/**
	 * Code 4; start is sent behind a presence flag, and a null array in the reply comes back as
	 * null.
	 */
	long[] getPageNumbers(Variant start) throws RemoteException;
	
	/**
	 * Code 13, with no arguments and no result.
	 */
	void activate() throws RemoteException;
	
	/**
	 * Code 10; x is written before y.
	 */
	void scrollTo(int x, int y) throws RemoteException;
	
	/**
	 * Code 5; the range is sent behind a presence flag, then visible as 1 or 0.
	 */
	void setRangeVisible(Variant range, boolean visible) throws RemoteException;
	
	void resetView() throws RemoteException;
	
	/**
	 * Code 14. setBounds sends the same four ints in the same order under code 8, so the code
	 * number alone tells the two calls apart.
	 */
	void setZoomBounds(int left, int top, int width, int height) throws RemoteException;
	
	void setBounds(int left, int top, int width, int height) throws RemoteException;
	
	/**
	 * Code 9; the returned binder is wrapped again through WindowStub.asInterface.
	 */
	IWindow getActiveWindow() throws RemoteException;
	
	/**
	 * Code 15, with no arguments and no result.
	 */
	void maximize() throws RemoteException;
	
	/**
	 * Code 7, with no arguments and no result.
	 */
	void close() throws RemoteException;
	
	/**
	 * Code 12; start and end travel as two longs, and the Variant comes back behind a presence
	 * flag.
	 */
	Variant getRange(long start, long end) throws RemoteException;
	
	/**
	 * Code 3; visible is sent as 1 or 0.
	 */
	void setRuler(boolean visible) throws RemoteException;
	
	/**
	 * Code 11, the largest message: 19 values in declaration order. Booleans travel as ints, the
	 * four Parcelable kinds travel behind presence flags, and sheet travels as a Parcel string.
	 */
	void setDisplay(boolean screenDisplay, boolean showAll, PrintRangeType printRange,
	        boolean showFieldCodes, int printFrom, int printTo, PrintWhat printWhat, int printRangeModel, int printRangeSeq, PrintPagesType printPagesType,
	        boolean showVerticalRuler, boolean showHorizontalRuler, String sheet, Variant chineseDay, boolean showPageRuler,
	        int pageRulerWidth, int pageRulerHeight,
	        Variant type1, Variant type2) throws RemoteException;
	
	
	
    /**
     * Server-side base class: a subclass supplies the IWindow methods, and onTransact turns
     * incoming parcels into calls on them.
     */
    public abstract static class WindowStub extends Binder implements IWindow {

        /**
         * Null in gives null out. An IWindow found locally under the descriptor is returned as is;
         * anything else is wrapped in a WindowProxy.
         */
        public static IWindow asInterface(IBinder binder) {
            if (binder == null)
                return null;

            IInterface temp = binder.queryLocalInterface("cn.norvavio.moffice.service.doc.Window");
            return (temp != null && temp instanceof IWindow) ? (IWindow) temp
                    : new WindowProxy(binder);
        }

        /**
         * Every method case first checks the interface token with enforceInterface, then reads
         * arguments in the exact order the proxy wrote them. It calls the method, then writes
         * writeNoException before any result, because the proxy calls readException before reading
         * the result.
         */
        public boolean onTransact(int code, Parcel data,
                Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                /*
                 * 拦截Binder传过来的命令参数 命令参数在data中 命令执行结果写在reply中 */

                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString("cn.norvavio.moffice.service.doc.Window");
                    return true;

				// A null pane is written as a null binder, which the proxy turns back into null.
				case 16: {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Window");
                    IActivePane _result = getActivePane();
                    reply.writeNoException();
                    reply.writeStrongBinder((_result != null) ? _result
                            .asBinder() : null);
                    return true;
                }
				
				case 15: {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Window");
                    maximize();
                    reply.writeNoException();
                    return true;
                }
				
				// The four ints are read as left, top, width, height, which matches the proxy's
				// write order.
				case 14: {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Window");
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    int _arg2 = data.readInt();
                    int _arg3 = data.readInt();
                    setZoomBounds(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    return true;
                }
				
				case 13: {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Window");
                    activate();
                    reply.writeNoException();
                    return true;
                }
				
				// A non-null result is preceded by 1 and written with
				// PARCELABLE_WRITE_RETURN_VALUE (value 1); a null result is only the int 0, so the
				// proxy reads nothing after it.
				case 12: {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Window");
                    long _arg0 = data.readLong();
                    long _arg1 = data.readLong();
                    Variant _result = getRange(_arg0, _arg1);
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
				
				case 11: {
					data.enforceInterface("cn.norvavio.moffice.service.doc.Window");
					// Any nonzero int is read as true. Each Parcelable slot first reads its flag;
					// for example, a flag of 0 for printRange yields null and consumes nothing
					// more, so the next read is showFieldCodes.
					boolean _arg0 = data.readInt() != 0;
					boolean _arg1 = data.readInt() != 0;
					PrintRangeType _arg2 = data.readInt() != 0 ? PrintRangeType.CREATOR.createFromParcel(data) : null;
					boolean _arg3 = data.readInt() != 0;
					int _arg4 = data.readInt();
					int _arg5 = data.readInt();
					PrintWhat _arg6 = data.readInt() != 0 ? PrintWhat.CREATOR.createFromParcel(data) : null;
					int _arg7 = data.readInt();
					int _arg8 = data.readInt();
					PrintPagesType _arg9 = data.readInt() != 0 ? PrintPagesType.CREATOR.createFromParcel(data) : null;
					boolean _args10 = data.readInt() != 0;
					boolean _args11 = data.readInt() != 0;
					// Read with readString, matching the proxy's writeString, so a null sheet
					// arrives as null.
					String _args12 = data.readString();
					Variant _args13 = data.readInt() != 0 ? Variant.CREATOR.createFromParcel(data) : null;
					boolean _args14 = data.readInt() != 0;
					int _args15 = data.readInt();
					int _args16 = data.readInt();
					Variant _args17 = data.readInt() != 0 ? Variant.CREATOR.createFromParcel(data) : null;
					Variant _args18 = data.readInt() != 0 ? Variant.CREATOR.createFromParcel(data) : null;
                    setDisplay(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6, _arg7, _arg8, _arg9, _args10, _args11, _args12, _args13, _args14, _args15, _args16, _args17, _args18);
                    reply.writeNoException();
                    return true;
                }
				
				case 10: {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Window");
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    scrollTo(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
				
				case 9: {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Window");
                    IWindow _result = getActiveWindow();
                    reply.writeNoException();
                    reply.writeStrongBinder((_result != null) ? _result
                            .asBinder() : null);
                    return true;
                }
				
				case 8: {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Window");
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    int _arg2 = data.readInt();
                    int _arg3 = data.readInt();
                    setBounds(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    return true;
                }
				
				case 7: {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Window");
                    close();
                    reply.writeNoException();
                    return true;
                }
				
				case 6: {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Window");
                    resetView();
                    reply.writeNoException();
                    return true;
                }
				
				case 5: {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Window");
                    // The Variant is read only when its flag is nonzero; the boolean is always
                    // read after that flag.
                    Variant _arg0 = data.readInt() != 0 ? Variant.CREATOR.createFromParcel(data) : null;
                    boolean _arg1 = data.readInt() != 0;
                    setRangeVisible(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
				
				case 4: {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Window");
                    Variant _arg0 = data.readInt() != 0 ? Variant.CREATOR.createFromParcel(data) : null;
                    long[] _result = getPageNumbers(_arg0);
                    reply.writeNoException();
                    // writeLongArray writes a length of -1 for a null array, so the proxy's
                    // createLongArray returns null.
                    reply.writeLongArray(_result);
                    return true;
                }
				
				case 3: {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Window");
                    boolean _arg0 = data.readInt() != 0;
                    setRuler(_arg0);
                    reply.writeNoException();
                    return true;
                }
				
				case 2: {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Window");
                    boolean _result = isActive();
                    reply.writeNoException();
                    // True is written as 1 and false as 0, matching the proxy's nonzero test.
                    reply.writeInt((_result ? 1 : 0));
                    return true;
                }
				
                case 1: {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Window");
                    long _result = getHwnd();
                    reply.writeNoException();
                    reply.writeLong(_result);
                    return true;
                }
                    
            }
            // Codes with no case here, including any code above 16, go to Binder.onTransact.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client side of IWindow: each method packs its arguments, calls transact on mRemote and
         * unpacks the reply.
         */
        private static class WindowProxy implements
                IWindow {

            private IBinder mRemote;

            WindowProxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * The same pattern is used by every proxy method. It obtains two parcels, writes the
             * token and the arguments, calls transact, checks for a remote exception, reads the
             * result, and recycles both parcels in finally, even when transact throws.
             */
            public IActivePane getActivePane()
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                IActivePane result;
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Window");
                    // Flags 0 make this a two-way call, so the thread blocks until the stub has
                    // written the reply.
                    this.mRemote.transact(16, data, reply, 0);
                    // Rethrows any exception the stub reported; it must come before the result is
                    // read, because the exception marker is first in the reply.
                    reply.readException();
                    // An IActivePane is produced from the returned binder by
                    // IActivePane.ActivePaneStub.asInterface.
                    result = IActivePane.ActivePaneStub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }


            public boolean isActive() throws RemoteException {
            	Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Window");
                    this.mRemote.transact(2, data, reply, 0);
                    reply.readException();
                    // Mirrors the stub, which writes 1 for true.
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
			}
			
    		
			public long getHwnd() throws RemoteException {
				Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Window");
                    this.mRemote.transact(1, data, reply, 0);
                    reply.readException();
                    // The result is read before finally recycles the reply, so returning from
                    // inside try is safe.
                    return reply.readLong();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
			}

			public long[] getPageNumbers(Variant start) throws RemoteException {
				Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Window");
                    // The presence flag lets the stub tell a null start from a real value before
                    // it tries to read a Variant.
                    if (start != null) {
                        data.writeInt(1);
                        start.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    this.mRemote.transact(4, data, reply, 0);
                    reply.readException();
                    // Yields null when the stub wrote a null array.
                    return reply.createLongArray();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
			}

			public void activate() throws RemoteException {
				Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Window");
                    this.mRemote.transact(13, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
			}

			public void scrollTo(int x, int y) throws RemoteException {
				Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Window");
                    // Written as x then y, the same order the stub reads _arg0 and _arg1.
                    data.writeInt(x);
                    data.writeInt(y);
                    this.mRemote.transact(10, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
			}


			public void setRangeVisible(Variant range, boolean visible) throws RemoteException {
				Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Window");
                    if (range != null) {
                        data.writeInt(1);
                        range.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Written after the range slot, so the stub reads the flag (and the Variant,
                    // if any) before this boolean.
                    data.writeInt(visible ? 1 : 0);
                    this.mRemote.transact(5, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
			}

			public void resetView() throws RemoteException {
				Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Window");
                    this.mRemote.transact(6, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
			}

			public void setZoomBounds(int left, int top, int width, int height) throws RemoteException {
				Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Window");
                    // Order left, top, width, height; code 14 routes the call to setZoomBounds,
                    // not setBounds.
                    data.writeInt(left);
                    data.writeInt(top);
                    data.writeInt(width);
                    data.writeInt(height);
                    this.mRemote.transact(14, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
			}

			public void setBounds(int left, int top, int width, int height) throws RemoteException {
				Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Window");
                    data.writeInt(left);
                    data.writeInt(top);
                    data.writeInt(width);
                    data.writeInt(height);
                    // Code 8 selects setBounds on the stub side.
                    this.mRemote.transact(8, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
			}

			public IWindow getActiveWindow() throws RemoteException {
				Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                IWindow result;
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Window");
                    this.mRemote.transact(9, data, reply, 0);
                    reply.readException();
                    // A null binder gives a null window; otherwise the result is a local IWindow
                    // or a new WindowProxy.
                    result = WindowStub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
			}


			public void maximize() throws RemoteException {
				Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Window");
                    this.mRemote.transact(15, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
			}

			public void close() throws RemoteException {
				Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Window");
                    this.mRemote.transact(7, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
			}

			public Variant getRange(long start, long end) throws RemoteException {
				Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                Variant result;
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Window");
                    data.writeLong(start);
                    data.writeLong(end);
                    this.mRemote.transact(12, data, reply, 0);
                    reply.readException();
                    // Reads the Variant only after a flag of 1, mirroring the stub's getRange
                    // case.
                    result = (reply.readInt() != 0) ? 
                            Variant.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
			}

			public void setRuler(boolean visible) throws RemoteException {
				Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Window");
                    data.writeInt(visible ? 1 : 0);
                    this.mRemote.transact(3, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
			}

			/**
			 * The parameter called showField here is the same slot as showFieldCodes in the
			 * interface. The write order below must match the stub's read order slot by slot, or
			 * every later value shifts.
			 */
			public void setDisplay(boolean screenDisplay, boolean showAll, PrintRangeType printRange,
			        boolean showField, int printFrom, int printTo, PrintWhat printWhat, int printRangeModel, int printRangeSeq, PrintPagesType printPagesType,
			        boolean showVerticalRuler, boolean showHorizontalRuler, String sheet, Variant chineseDay, boolean showPageRuler, 
			        int pageRulerWidth, int pageRulerHeight, 
			        Variant type1, Variant type2) throws RemoteException {
				Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Window");
                    // Booleans go out as 1 or 0; the stub reads them back with a nonzero test.
                    data.writeInt(screenDisplay ? 1 : 0);
                    data.writeInt(showAll ? 1 : 0);
                    // A null printRange costs a single 0; otherwise 1 is written, followed by the
                    // object's own fields.
                    if (printRange != null) {
                        data.writeInt(1);
                        printRange.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeInt(showField ? 1 : 0);
                    data.writeInt(printFrom);
                    data.writeInt(printTo);
                    if (printWhat != null) {
                        data.writeInt(1);
                        printWhat.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeInt(printRangeModel);
                    data.writeInt(printRangeSeq);
                    if (printPagesType != null) {
                        data.writeInt(1);
                        printPagesType.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeInt(showVerticalRuler ? 1 : 0);
                    data.writeInt(showHorizontalRuler ? 1 : 0);
                    // Sent as a Parcel string, so null survives the round trip.
                    data.writeString(sheet);
                    if (chineseDay != null) {
                        data.writeInt(1);
                        chineseDay.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeInt(showPageRuler ? 1 : 0);
                    data.writeInt(pageRulerWidth);
                    data.writeInt(pageRulerHeight);
                    if (type1 != null) {
                        data.writeInt(1);
                        type1.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (type2 != null) {
                        data.writeInt(1);
                        type2.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Code 11 selects the setDisplay case in the stub.
                    this.mRemote.transact(11, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
			}

        }

    }

}
