package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import cn.norvavio.moffice.common.Variant;

/**
 * Remote window interface. Every method is a blocking binder call, and each transaction code must
 * be identical in WindowProxy and in the switch of WindowStub.onTransact.
 */
public interface IWindow extends IInterface {

	IActivePane getActivePane() throws RemoteException;

	boolean isActive() throws RemoteException;
	
	long getHwnd() throws RemoteException;
	
	/**
	 * Returns whatever array the remote side produced, which may be null.
	 */
	long[] getPageNumbers(Variant start) throws RemoteException;
	
	void activate() throws RemoteException;
	
	void scrollTo(int x, int y) throws RemoteException;
	
	void setRangeVisible(Variant range, boolean visible) throws RemoteException;
	
	void resetView() throws RemoteException;
	
	void setZoomBounds(int left, int top, int width, int height) throws RemoteException;
	
	void setBounds(int left, int top, int width, int height) throws RemoteException;
	
	IWindow getActiveWindow() throws RemoteException;
	
	void maximize() throws RemoteException;
	
	void close() throws RemoteException;
	
	Variant getRange(long start, long end) throws RemoteException;
	
	void setRuler(boolean visible) throws RemoteException;
	
	/**
	 * Nineteen arguments in a fixed order. Both the proxy and the stub marshal them in exactly
	 * this sequence, so the list cannot be reordered on one side alone.
	 */
	void setDisplay(boolean screenDisplay, boolean showAll, PrintRangeType printRange,
	        boolean showFieldCodes, int printFrom, int printTo, PrintWhat printWhat, int printRangeModel, int printRangeSeq, PrintPagesType printPagesType,
	        boolean showVerticalRuler, boolean showHorizontalRuler, String sheet, Variant chineseDay, boolean showPageRuler,
	        int pageRulerWidth, int pageRulerHeight,
	        Variant type1, Variant type2) throws RemoteException;
	
	
	
    /**
     * Subclasses supply the IWindow methods and asBinder, which Binder does not provide. This
     * class only unpacks incoming transactions and dispatches them.
     */
    public abstract static class WindowStub extends Binder implements IWindow {

        /**
         * Null in gives null out. A same-process binder attached under the "Window" descriptor is
         * used directly; anything else is wrapped in a WindowProxy that marshals each call.
         */
        public static IWindow asInterface(IBinder paramIBinder) {
            if (paramIBinder == null)
                return null;

            IInterface temp = paramIBinder.queryLocalInterface("cn.norvavio.moffice.service.doc.Window");
            return (temp != null && temp instanceof IWindow) ? (IWindow) temp
                    : new WindowProxy(paramIBinder);
        }

        /**
         * Each case must read arguments in exactly the order the matching proxy method writes
         * them. It must also write the reply in the order the proxy reads it; any drift shifts
         * every later field.
         */
        public boolean onTransact(int paramInt1, Parcel paramParcel1,
                Parcel paramParcel2, int paramInt2)
                throws RemoteException {
            switch (paramInt1) {
                /*
                 * 拦截Binder传过来的命令参数 命令参数在paramParcel1中 命令执行结果写在paramParcel2中 */

                case IBinder.INTERFACE_TRANSACTION:
                    // Answers the framework's descriptor query, so this string must stay identical
                    // to the token checked by enforceInterface and written by writeInterfaceToken.
                    paramParcel2.writeString("cn.norvavio.moffice.service.doc.Window");
                    return true;

				// Code 16 belongs to getActivePane; the proxy sends the same number.
				case 16: {
                    // Rejects a request whose interface token does not match this descriptor
                    // before any argument is read.
                    paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.Window");
                    IActivePane _result = getActivePane();
                    // writeNoException must come before the result, because the proxy calls
                    // readException first and only then reads the payload.
                    paramParcel2.writeNoException();
                    // A null pane is still written, as a null binder, so the reply layout never
                    // changes.
                    paramParcel2.writeStrongBinder((_result != null) ? _result
                            .asBinder() : null);
                    return true;
                }
				
				case 15: {
                    paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.Window");
                    maximize();
                    paramParcel2.writeNoException();
                    return true;
                }
				
				case 14: {
                    paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.Window");
                    int _arg0 = paramParcel1.readInt();
                    int _arg1 = paramParcel1.readInt();
                    int _arg2 = paramParcel1.readInt();
                    int _arg3 = paramParcel1.readInt();
                    setZoomBounds(_arg0, _arg1, _arg2, _arg3);
                    paramParcel2.writeNoException();
                    return true;
                }
				
				case 13: {
                    paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.Window");
                    activate();
                    paramParcel2.writeNoException();
                    return true;
                }
				
				// getRange takes two longs, start before end, and returns an optional Variant.
				case 12: {
                    paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.Window");
                    long _arg0 = paramParcel1.readLong();
                    long _arg1 = paramParcel1.readLong();
                    Variant _result = getRange(_arg0, _arg1);
                    paramParcel2.writeNoException();
                    // Nullable parcelable marker: 1 followed by the object, or 0 alone. The proxy
                    // reads this int before deciding whether to unparcel.
                    if (_result != null) {
                        paramParcel2.writeInt(1);
                        // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, marking this object
                        // as a reply value.
                        _result.writeToParcel(paramParcel2, 1);
                    } else {
                        paramParcel2.writeInt(0);
                    }
                    return true;
                }
				
				case 11: {
					paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.Window");
					// Booleans travel as ints, and any nonzero value counts as true.
					boolean _arg0 = paramParcel1.readInt() != 0;
					boolean _arg1 = paramParcel1.readInt() != 0;
					// Each optional parcelable is preceded by a 0/1 presence int. A 0 yields null,
					// and nothing more is consumed for that slot.
					PrintRangeType _arg2 = paramParcel1.readInt() != 0 ? PrintRangeType.CREATOR.createFromParcel(paramParcel1) : null;
					boolean _arg3 = paramParcel1.readInt() != 0;
					int _arg4 = paramParcel1.readInt();
					int _arg5 = paramParcel1.readInt();
					PrintWhat _arg6 = paramParcel1.readInt() != 0 ? PrintWhat.CREATOR.createFromParcel(paramParcel1) : null;
					int _arg7 = paramParcel1.readInt();
					int _arg8 = paramParcel1.readInt();
					PrintPagesType _arg9 = paramParcel1.readInt() != 0 ? PrintPagesType.CREATOR.createFromParcel(paramParcel1) : null;
					boolean _args10 = paramParcel1.readInt() != 0;
					boolean _args11 = paramParcel1.readInt() != 0;
					// readString yields null when the proxy wrote a null sheet name.
					String _args12 = paramParcel1.readString();
					Variant _args13 = paramParcel1.readInt() != 0 ? Variant.CREATOR.createFromParcel(paramParcel1) : null;
					boolean _args14 = paramParcel1.readInt() != 0;
					int _args15 = paramParcel1.readInt();
					int _args16 = paramParcel1.readInt();
					Variant _args17 = paramParcel1.readInt() != 0 ? Variant.CREATOR.createFromParcel(paramParcel1) : null;
					Variant _args18 = paramParcel1.readInt() != 0 ? Variant.CREATOR.createFromParcel(paramParcel1) : null;
                    // The arguments follow the proxy's write order; for example, _arg4 and _arg5
                    // are printFrom and printTo, and _arg7 and _arg8 are printRangeModel and
                    // printRangeSeq.
                    setDisplay(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6, _arg7, _arg8, _arg9, _args10, _args11, _args12, _args13, _args14, _args15, _args16, _args17, _args18);
                    paramParcel2.writeNoException();
                    return true;
                }
				
				case 10: {
                    paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.Window");
                    int _arg0 = paramParcel1.readInt();
                    int _arg1 = paramParcel1.readInt();
                    scrollTo(_arg0, _arg1);
                    paramParcel2.writeNoException();
                    return true;
                }
				
				// Returns a binder for another window, which the proxy rewraps through
				// WindowStub.asInterface.
				case 9: {
                    paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.Window");
                    IWindow _result = getActiveWindow();
                    paramParcel2.writeNoException();
                    paramParcel2.writeStrongBinder((_result != null) ? _result
                            .asBinder() : null);
                    return true;
                }
				
				case 8: {
                    paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.Window");
                    int _arg0 = paramParcel1.readInt();
                    int _arg1 = paramParcel1.readInt();
                    int _arg2 = paramParcel1.readInt();
                    int _arg3 = paramParcel1.readInt();
                    setBounds(_arg0, _arg1, _arg2, _arg3);
                    paramParcel2.writeNoException();
                    return true;
                }
				
				case 7: {
                    paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.Window");
                    close();
                    paramParcel2.writeNoException();
                    return true;
                }
				
				case 6: {
                    paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.Window");
                    resetView();
                    paramParcel2.writeNoException();
                    return true;
                }
				
				case 5: {
                    paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.Window");
                    Variant _arg0 = paramParcel1.readInt() != 0 ? Variant.CREATOR.createFromParcel(paramParcel1) : null;
                    boolean _arg1 = paramParcel1.readInt() != 0;
                    setRangeVisible(_arg0, _arg1);
                    paramParcel2.writeNoException();
                    return true;
                }
				
				case 4: {
                    paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.Window");
                    Variant _arg0 = paramParcel1.readInt() != 0 ? Variant.CREATOR.createFromParcel(paramParcel1) : null;
                    // The Variant is null when the caller sent the 0 marker.
                    long[] _result = getPageNumbers(_arg0);
                    paramParcel2.writeNoException();
                    // A null array is written as length -1, and the proxy's createLongArray turns
                    // it back into null.
                    paramParcel2.writeLongArray(_result);
                    return true;
                }
				
				case 3: {
                    paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.Window");
                    boolean _arg0 = paramParcel1.readInt() != 0;
                    setRuler(_arg0);
                    paramParcel2.writeNoException();
                    return true;
                }
				
				case 2: {
                    paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.Window");
                    boolean _result = isActive();
                    paramParcel2.writeNoException();
                    // 1 for true, 0 for false; the proxy treats any nonzero value as true.
                    paramParcel2.writeInt((_result ? 1 : 0));
                    return true;
                }
				
                case 1: {
                    paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.Window");
                    long _result = getHwnd();
                    paramParcel2.writeNoException();
                    paramParcel2.writeLong(_result);
                    return true;
                }
                    
            }
            // Codes not handled above fall through to Binder's default handling.
            return super.onTransact(paramInt1, paramParcel1, paramParcel2, paramInt2);
        }

        /**
         * Client side: writes the interface token and arguments, sends them to mRemote, and
         * unmarshals the reply in the order the stub wrote it.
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

            public IActivePane getActivePane()
                    throws RemoteException {
                // Both parcels come from the shared pool. They are recycled in finally even when
                // transact or readException throws, and every proxy method repeats this pattern.
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                IActivePane localObject;
                try {
                    localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.Window");
                    // Flags 0 makes this a two-way call that blocks until the remote side replies.
                    this.mRemote.transact(16, localParcel1, localParcel2, 0);
                    // Rethrows an exception reported by the remote side before any result is read.
                    localParcel2.readException();
                    // The result is taken out before the parcels are recycled; the reply must not
                    // be touched after the finally block.
                    localObject = IActivePane.ActivePaneStub.asInterface(localParcel2.readStrongBinder());
                } finally {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
                return localObject;
            }


            public boolean isActive() throws RemoteException {
            	Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try {
                    localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.Window");
                    this.mRemote.transact(2, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                    return localParcel2.readInt() != 0;
                } finally {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
			}
			
    		
			public long getHwnd() throws RemoteException {
				Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try {
                    localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.Window");
                    this.mRemote.transact(1, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                    return localParcel2.readLong();
                } finally {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
			}

			public long[] getPageNumbers(Variant start) throws RemoteException {
				Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try {
                    localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.Window");
                    // A null start is sent as a lone 0, matching the stub's read in case 4.
                    if (start != null) {
                        localParcel1.writeInt(1);
                        start.writeToParcel(localParcel1, 0);
                    } else {
                        localParcel1.writeInt(0);
                    }
                    this.mRemote.transact(4, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                    return localParcel2.createLongArray();
                } finally {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
			}

			public void activate() throws RemoteException {
				Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try {
                    localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.Window");
                    this.mRemote.transact(13, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                } finally {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
			}

			public void scrollTo(int x, int y) throws RemoteException {
				Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try {
                    localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.Window");
                    localParcel1.writeInt(x);
                    localParcel1.writeInt(y);
                    this.mRemote.transact(10, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                } finally {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
			}


			public void setRangeVisible(Variant range, boolean visible) throws RemoteException {
				Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try {
                    localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.Window");
                    if (range != null) {
                        localParcel1.writeInt(1);
                        range.writeToParcel(localParcel1, 0);
                    } else {
                        localParcel1.writeInt(0);
                    }
                    // Written after the range so the stub reads the Variant first and the boolean
                    // second.
                    localParcel1.writeInt(visible ? 1 : 0);
                    this.mRemote.transact(5, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                } finally {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
			}

			public void resetView() throws RemoteException {
				Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try {
                    localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.Window");
                    this.mRemote.transact(6, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                } finally {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
			}

			public void setZoomBounds(int left, int top, int width, int height) throws RemoteException {
				Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try {
                    localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.Window");
                    localParcel1.writeInt(left);
                    localParcel1.writeInt(top);
                    localParcel1.writeInt(width);
                    localParcel1.writeInt(height);
                    this.mRemote.transact(14, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                } finally {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
			}

			public void setBounds(int left, int top, int width, int height) throws RemoteException {
				Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try {
                    localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.Window");
                    localParcel1.writeInt(left);
                    localParcel1.writeInt(top);
                    localParcel1.writeInt(width);
                    localParcel1.writeInt(height);
                    this.mRemote.transact(8, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                } finally {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
			}

			public IWindow getActiveWindow() throws RemoteException {
				Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                IWindow localObject;
                try {
                    localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.Window");
                    this.mRemote.transact(9, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                    // A null binder in the reply gives a null window, because asInterface maps
                    // null to null.
                    localObject = WindowStub.asInterface(localParcel2.readStrongBinder());
                } finally {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
                return localObject;
			}


			public void maximize() throws RemoteException {
				Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try {
                    localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.Window");
                    this.mRemote.transact(15, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                } finally {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
			}

			public void close() throws RemoteException {
				Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try {
                    localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.Window");
                    this.mRemote.transact(7, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                } finally {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
			}

			public Variant getRange(long start, long end) throws RemoteException {
				Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                Variant localObject;
                try {
                    localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.Window");
                    localParcel1.writeLong(start);
                    localParcel1.writeLong(end);
                    this.mRemote.transact(12, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                    // Reads the 0/1 marker the stub wrote in case 12; 0 means the remote returned
                    // no range.
                    localObject = (localParcel2.readInt() != 0) ? 
                            Variant.CREATOR.createFromParcel(localParcel2) : null;
                } finally {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
                return localObject;
			}

			public void setRuler(boolean visible) throws RemoteException {
				Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try {
                    localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.Window");
                    localParcel1.writeInt(visible ? 1 : 0);
                    this.mRemote.transact(3, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                } finally {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
			}

			/**
			 * This write order fixes the wire format of case 11. Nullable parcelables get a 0/1
			 * marker, booleans become 0/1 ints, and the other values go as they are. Changing the
			 * order on one side misaligns every later field.
			 */
			public void setDisplay(boolean screenDisplay, boolean showAll, PrintRangeType printRange,
			        boolean showField, int printFrom, int printTo, PrintWhat printWhat, int printRangeModel, int printRangeSeq, PrintPagesType printPagesType,
			        boolean showVerticalRuler, boolean showHorizontalRuler, String sheet, Variant chineseDay, boolean showPageRuler, 
			        int pageRulerWidth, int pageRulerHeight, 
			        Variant type1, Variant type2) throws RemoteException {
				Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try {
                    localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.Window");
                    localParcel1.writeInt(screenDisplay ? 1 : 0);
                    localParcel1.writeInt(showAll ? 1 : 0);
                    if (printRange != null) {
                        localParcel1.writeInt(1);
                        printRange.writeToParcel(localParcel1, 0);
                    } else {
                        localParcel1.writeInt(0);
                    }
                    localParcel1.writeInt(showField ? 1 : 0);
                    localParcel1.writeInt(printFrom);
                    localParcel1.writeInt(printTo);
                    if (printWhat != null) {
                        localParcel1.writeInt(1);
                        printWhat.writeToParcel(localParcel1, 0);
                    } else {
                        localParcel1.writeInt(0);
                    }
                    localParcel1.writeInt(printRangeModel);
                    localParcel1.writeInt(printRangeSeq);
                    if (printPagesType != null) {
                        localParcel1.writeInt(1);
                        printPagesType.writeToParcel(localParcel1, 0);
                    } else {
                        localParcel1.writeInt(0);
                    }
                    localParcel1.writeInt(showVerticalRuler ? 1 : 0);
                    localParcel1.writeInt(showHorizontalRuler ? 1 : 0);
                    // writeString accepts null, which the stub's readString returns as null.
                    localParcel1.writeString(sheet);
                    if (chineseDay != null) {
                        localParcel1.writeInt(1);
                        chineseDay.writeToParcel(localParcel1, 0);
                    } else {
                        localParcel1.writeInt(0);
                    }
                    localParcel1.writeInt(showPageRuler ? 1 : 0);
                    localParcel1.writeInt(pageRulerWidth);
                    localParcel1.writeInt(pageRulerHeight);
                    if (type1 != null) {
                        localParcel1.writeInt(1);
                        type1.writeToParcel(localParcel1, 0);
                    } else {
                        localParcel1.writeInt(0);
                    }
                    if (type2 != null) {
                        localParcel1.writeInt(1);
                        type2.writeToParcel(localParcel1, 0);
                    } else {
                        localParcel1.writeInt(0);
                    }
                    this.mRemote.transact(11, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                } finally {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
			}

        }

    }

}
