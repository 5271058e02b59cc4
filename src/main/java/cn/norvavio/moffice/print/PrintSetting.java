/*
 * Defines a print-settings contract that works across processes over Android Binder, with setters
 * and getters for printer, paper, colour, margins, copies, scaling and similar values. Stub runs
 * in the serving process: onTransact unpacks each incoming transaction by its numeric code, calls
 * the matching abstract method on itself and packs the result into the reply. Proxy, handed out by
 * Stub.asInterface for a remote binder, turns each method call into a transaction with the same
 * code. Both sides must agree on the descriptor string, the code of each method and the order of
 * values in the parcels. A parcelable value is preceded by an int marker (1 present, 0 null),
 * booleans travel as ints, and every reply starts with the exception header before any result.
 */
package cn.norvavio.moffice.print;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 打印设置
 */
public interface PrintSetting extends IInterface {
    /**
     * Sent as transaction code 9, with the name written as a parcel string, so a null name arrives
     * as null on the serving side.
     */
    void setPrinterName(String printerName) throws RemoteException;

    /**
     * Transaction code 17, carried as a parcel string the same way as the printer name.
     */
    void setPaperName(String paperName) throws RemoteException;

    /**
     * Transaction code 31, with the path passed as a plain parcel string and not checked on either
     * side here.
     */
    void setOutputPath(String outputPath) throws RemoteException;

    /**
     * Transaction code 23: a marker int comes first, then ColorMode's own parcel layout, and a
     * null argument arrives as null.
     */
    void setColorMode(ColorMode colorMode) throws RemoteException;

    /**
     * Transaction code 25, using the same marker-then-object encoding as the other parcelable
     * setters.
     */
    void setPaperSource(PaperSource paperSource) throws RemoteException;

    /**
     * Transaction code 3: PrintMargins is written after a 1 marker, or only a 0 marker is written
     * for null.
     */
    void setMargins(PrintMargins margins) throws RemoteException;

    /**
     * Transaction code 1, the lowest code in the table, using the marker-then-object encoding.
     */
    void setDefaultConfig(PrintConfig config) throws RemoteException;

    /**
     * Transaction code 2; returns null when the serving side returned null, which reaches the
     * caller as a 0 marker.
     */
    PrintConfig getDefaultConfig() throws RemoteException;

    /**
     * Transaction code 4, decoded from the reply with PrintMargins.CREATOR only when the marker is
     * non-zero.
     */
    PrintMargins getMargins() throws RemoteException;

    /**
     * Transaction code 6; the int is returned exactly as the serving side produced it.
     */
    int getCopies() throws RemoteException;

    /**
     * Transaction code 8, a plain int with no range check on either side of this file.
     */
    int getOrientation() throws RemoteException;

    /**
     * Transaction code 10; the serving side's string, null included, is passed back unchanged.
     */
    String getPrinterName() throws RemoteException;

    /**
     * Transaction code 12, a plain int.
     */
    int getDuplex() throws RemoteException;

    /**
     * Transaction code 14; the reply int is turned back into a boolean, and any non-zero value
     * counts as true.
     */
    boolean isColor() throws RemoteException;

    /**
     * Transaction code 16, decoded with the same non-zero-is-true rule as the other boolean
     * getters.
     */
    boolean isCollate() throws RemoteException;

    /**
     * Transaction code 18, returned as a parcel string.
     */
    String getPaperName() throws RemoteException;

    /**
     * Transaction code 20, carried as a parcel float.
     */
    float getScale() throws RemoteException;

    /**
     * Transaction code 22, carried as a parcel float.
     */
    float getZoom() throws RemoteException;

    /**
     * Transaction code 24; may be null, which is signalled by a 0 marker in the reply.
     */
    ColorMode getColorMode() throws RemoteException;

    /**
     * Transaction code 26; may be null, which is signalled by a 0 marker in the reply.
     */
    PaperSource getPaperSource() throws RemoteException;

    /**
     * Transaction code 28, a boolean carried as an int.
     */
    boolean isReverse() throws RemoteException;

    /**
     * Transaction code 30, a plain int.
     */
    int getQuality() throws RemoteException;

    /**
     * Transaction code 32, a parcel string.
     */
    String getOutputPath() throws RemoteException;

    /**
     * Transaction code 34, a boolean carried as an int.
     */
    boolean isAutoRotate() throws RemoteException;

    /**
     * Transaction code 35: unlike the pairs in codes 1 to 34, where setters are odd and getters
     * even, this getter has the lower code.
     */
    float getDensity() throws RemoteException;

    /**
     * Transaction code 19; the float is passed through with no bounds check in this file.
     */
    void setScale(float scale) throws RemoteException;

    /**
     * Transaction code 21, a float passed through unchanged.
     */
    void setZoom(float zoom) throws RemoteException;

    /**
     * Transaction code 36, the highest numbered method code.
     */
    void setDensity(float density) throws RemoteException;

    /**
     * Transaction code 13: true is written as 1 and false as 0.
     */
    void setColor(boolean b) throws RemoteException;

    /**
     * Transaction code 15, a boolean encoded as 1 or 0.
     */
    void setCollate(boolean b) throws RemoteException;

    /**
     * Transaction code 27, a boolean encoded as 1 or 0.
     */
    void setReverse(boolean b) throws RemoteException;

    /**
     * Transaction code 33, a boolean encoded as 1 or 0.
     */
    void setAutoRotate(boolean b) throws RemoteException;

    /**
     * Transaction code 5; no range check is made here, so zero or negative counts reach the
     * implementation as given.
     */
    void setCopies(int copies) throws RemoteException;

    /**
     * Transaction code 7, a plain int.
     */
    void setOrientation(int orientation) throws RemoteException;

    /**
     * Transaction code 11, a plain int.
     */
    void setDuplex(int duplex) throws RemoteException;

    /**
     * Transaction code 29, a plain int.
     */
    void setQuality(int quality) throws RemoteException;

    /**
     * Base class for the serving side: a subclass implements the 36 setting methods, and
     * onTransact maps each transaction code onto one of them.
     */
    abstract class Stub extends Binder implements PrintSetting {
        /**
         * Returns null for a null binder. If the binder yields a local PrintSetting under the
         * descriptor, that object is used directly and calls skip parceling. Otherwise every call
         * goes through a Proxy as a transaction.
         */
        public static PrintSetting asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
                return iin != null && iin instanceof PrintSetting ? (PrintSetting)iin : new Proxy(obj);
            }
        }

        /**
         * The Stub is itself the Binder, so it hands out itself; Proxy instead hands out the
         * remote binder it wraps.
         */
        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Every method case first runs enforceInterface, so a caller whose token does not match
         * the descriptor fails before any argument is read. Handled codes return true. For
         * example, Proxy.getCopies arrives as code 6, getCopies() runs, and the reply gets the
         * no-exception header followed by the int.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Starts true and is cleared only in case 15 when the incoming int is 0, so any
            // non-zero value means true, the same rule that cases 13, 27 and 33 apply inline.
            boolean collate = true;
            // These locals are assigned only inside their own case and are not shared between
            // transactions.
            PrintMargins margins;
            PrintConfig defaultConfig;
            PrintMargins currentMargins;
            PrintConfig config;
            PaperSource paperSource;
            switch(code) {
                // The marker int must be read before the object; when it is 0 nothing more is read
                // and setDefaultConfig receives null, so implementations have to accept null.
                case 1:
                    data.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
                    if (data.readInt() != 0) {
                        config = PrintConfig.CREATOR.createFromParcel(data);
                    } else {
                        config = null;
                    }

                    this.setDefaultConfig(config);
                    // Written even for void calls, because Proxy calls readException on every
                    // reply and would misread the parcel without this header.
                    reply.writeNoException();
                    return true;
                // The exception header goes before the marker because Proxy reads the header first
                // and only then reads the marker and the object.
                case 2:
                    data.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
                    defaultConfig = this.getDefaultConfig();
                    reply.writeNoException();
                    if (defaultConfig != null) {
                        reply.writeInt(1);
                        // Return values are written with flag 1, while Proxy writes arguments with
                        // flag 0; how the flag is used is left to the parcelable's writeToParcel.
                        defaultConfig.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                // Same null-marker pattern as case 1, applied to margins.
                case 3:
                    data.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
                    if (data.readInt() != 0) {
                        margins = PrintMargins.CREATOR.createFromParcel(data);
                    } else {
                        margins = null;
                    }

                    this.setMargins(margins);
                    reply.writeNoException();
                    return true;
                // A null result from getMargins becomes a lone 0 marker, which Proxy turns back
                // into null.
                case 4:
                    data.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
                    currentMargins = this.getMargins();
                    reply.writeNoException();
                    if (currentMargins != null) {
                        reply.writeInt(1);
                        currentMargins.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                // The int is forwarded unvalidated, so a negative copy count reaches setCopies
                // unchanged.
                case 5:
                    data.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
                    this.setCopies(data.readInt());
                    reply.writeNoException();
                    return true;
                // The getter result is written only after the exception header, so the reply order
                // matches what Proxy reads.
                case 6:
                    data.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
                    int copies = this.getCopies();
                    reply.writeNoException();
                    reply.writeInt(copies);
                    return true;
                // Orientation is forwarded as a raw int; the meaning of its values is up to the
                // implementation.
                case 7:
                    data.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
                    this.setOrientation(data.readInt());
                    reply.writeNoException();
                    return true;
                case 8:
                    data.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
                    int orientation = this.getOrientation();
                    reply.writeNoException();
                    reply.writeInt(orientation);
                    return true;
                // readString returns null when the caller wrote a null string, so setPrinterName
                // may receive null.
                case 9:
                    data.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
                    this.setPrinterName(data.readString());
                    reply.writeNoException();
                    return true;
                case 10:
                    data.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
                    String printerName = this.getPrinterName();
                    reply.writeNoException();
                    reply.writeString(printerName);
                    return true;
                case 11:
                    data.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
                    this.setDuplex(data.readInt());
                    reply.writeNoException();
                    return true;
                case 12:
                    data.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
                    int duplex = this.getDuplex();
                    reply.writeNoException();
                    reply.writeInt(duplex);
                    return true;
                // Decoded as non-zero-is-true, which matches Proxy writing 1 or 0.
                case 13:
                    data.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
                    this.setColor(data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                // The boolean is written back as 1 or 0 for Proxy to decode.
                case 14:
                    data.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
                    boolean color = this.isColor();
                    reply.writeNoException();
                    reply.writeInt(color ? 1 : 0);
                    return true;
                // Uses the collate local declared at the top instead of an inline comparison; the
                // outcome is the same as in the other boolean setters.
                case 15:
                    data.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
                    if (data.readInt() == 0) {
                        collate = false;
                    }

                    this.setCollate(collate);
                    reply.writeNoException();
                    return true;
                case 16:
                    data.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
                    boolean collating = this.isCollate();
                    reply.writeNoException();
                    reply.writeInt(collating ? 1 : 0);
                    return true;
                case 17:
                    data.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
                    this.setPaperName(data.readString());
                    reply.writeNoException();
                    return true;
                case 18:
                    data.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
                    String paperName = this.getPaperName();
                    reply.writeNoException();
                    reply.writeString(paperName);
                    return true;
                // Floats are read with readFloat to match Proxy's writeFloat, since any other read
                // would misalign the parcel.
                case 19:
                    data.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
                    this.setScale(data.readFloat());
                    reply.writeNoException();
                    return true;
                case 20:
                    data.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
                    float scale = this.getScale();
                    reply.writeNoException();
                    reply.writeFloat(scale);
                    return true;
                case 21:
                    data.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
                    this.setZoom(data.readFloat());
                    reply.writeNoException();
                    return true;
                case 22:
                    data.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
                    float zoom = this.getZoom();
                    reply.writeNoException();
                    reply.writeFloat(zoom);
                    return true;
                // ColorMode is declared inside this case rather than with the other locals, and it
                // follows the same marker-then-object read.
                case 23:
                    data.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
                    ColorMode colorMode;
                    if (data.readInt() != 0) {
                        colorMode = ColorMode.CREATOR.createFromParcel(data);
                    } else {
                        colorMode = null;
                    }

                    this.setColorMode(colorMode);
                    reply.writeNoException();
                    return true;
                // A null ColorMode is sent back as a lone 0 marker.
                case 24:
                    data.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
                    ColorMode currentColorMode = this.getColorMode();
                    reply.writeNoException();
                    if (currentColorMode != null) {
                        reply.writeInt(1);
                        currentColorMode.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                // Same marker check as the other parcelable setters; paperSource is null when the
                // marker is 0.
                case 25:
                    data.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
                    if (data.readInt() != 0) {
                        paperSource = PaperSource.CREATOR.createFromParcel(data);
                    } else {
                        paperSource = null;
                    }

                    this.setPaperSource(paperSource);
                    reply.writeNoException();
                    return true;
                // Mirrors case 24 for PaperSource.
                case 26:
                    data.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
                    PaperSource currentPaperSource = this.getPaperSource();
                    reply.writeNoException();
                    if (currentPaperSource != null) {
                        reply.writeInt(1);
                        currentPaperSource.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                // Decoded as non-zero-is-true.
                case 27:
                    data.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
                    this.setReverse(data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                case 28:
                    data.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
                    boolean reverse = this.isReverse();
                    reply.writeNoException();
                    reply.writeInt(reverse ? 1 : 0);
                    return true;
                // Quality is forwarded as a raw int.
                case 29:
                    data.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
                    this.setQuality(data.readInt());
                    reply.writeNoException();
                    return true;
                case 30:
                    data.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
                    int quality = this.getQuality();
                    reply.writeNoException();
                    reply.writeInt(quality);
                    return true;
                // The path string may be null and is forwarded as received.
                case 31:
                    data.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
                    this.setOutputPath(data.readString());
                    reply.writeNoException();
                    return true;
                case 32:
                    data.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
                    String outputPath = this.getOutputPath();
                    reply.writeNoException();
                    reply.writeString(outputPath);
                    return true;
                // Decoded as non-zero-is-true.
                case 33:
                    data.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
                    this.setAutoRotate(data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                case 34:
                    data.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
                    boolean autoRotate = this.isAutoRotate();
                    reply.writeNoException();
                    reply.writeInt(autoRotate ? 1 : 0);
                    return true;
                // The density getter is code 35 and the setter is 36, the reverse of the odd-set,
                // even-get order of codes 1 to 34; Proxy uses the same two numbers, so both sides
                // must change together.
                case 35:
                    data.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
                    float density = this.getDensity();
                    reply.writeNoException();
                    reply.writeFloat(density);
                    return true;
                case 36:
                    data.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
                    this.setDensity(data.readFloat());
                    reply.writeNoException();
                    return true;
                // Answered without enforceInterface or an exception header, and it writes only the
                // descriptor string, so a caller can learn which interface this binder serves.
                case 1598968902:
                    reply.writeString("cn.norvavio.moffice.service.base.print.PrintSetting");
                    return true;
                // Codes that are not listed fall through to Binder's own handling.
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client side. Each method obtains a request and a reply Parcel, writes the interface
         * token and its arguments, and calls transact with flags 0 so the call waits for the
         * reply. It then calls readException to rethrow any error the serving side reported before
         * reading a result. Both parcels are recycled in finally, so they go back to the pool even
         * when transact or readException throws.
         */
        private static class Proxy implements PrintSetting {
            /**
             * The remote binder that every transaction is sent through; it is set once in the
             * constructor.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            /**
             * Returns the wrapped remote binder, not this, so callers can pass it on or check its
             * identity.
             */
            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            /**
             * The code here, 9, must stay equal to Stub's case for setPrinterName, or the serving
             * side would run a different method.
             */
            @Override
            public void setPrinterName(String name) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    // Must be written first because Stub's enforceInterface reads it before any
                    // argument.
                    data.writeInterfaceToken("cn.norvavio.moffice.service.base.print.PrintSetting");
                    data.writeString(name);
                    // Blocks until the serving side has filled the reply.
                    this.mRemote.transact(9, data, reply, 0);
                    // Rethrows an exception reported by the serving side; on success the void call
                    // needs nothing more from the reply.
                    reply.readException();
                } finally {
                    // Recycled in finally so the pooled parcels are released on both the normal
                    // and the exception path.
                    reply.recycle();
                    data.recycle();
                }

            }

            /**
             * Code 17, paired with Stub case 17.
             */
            @Override
            public void setPaperName(String name) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.base.print.PrintSetting");
                    data.writeString(name);
                    this.mRemote.transact(17, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            /**
             * Code 31, paired with Stub case 31.
             */
            @Override
            public void setOutputPath(String path) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.base.print.PrintSetting");
                    data.writeString(path);
                    this.mRemote.transact(31, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            /**
             * The marker decides what Stub reads next: with 1 it rebuilds a ColorMode from the
             * following bytes, and with 0 it passes null.
             */
            @Override
            public void setColorMode(ColorMode colorMode) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.base.print.PrintSetting");
                    if (colorMode != null) {
                        data.writeInt(1);
                        // Arguments are written with flag 0, unlike the flag 1 Stub uses for
                        // return values.
                        colorMode.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    this.mRemote.transact(23, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            /**
             * Code 25, using the same marker-then-object encoding as setColorMode.
             */
            @Override
            public void setPaperSource(PaperSource paperSource) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.base.print.PrintSetting");
                    if (paperSource != null) {
                        data.writeInt(1);
                        paperSource.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    this.mRemote.transact(25, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            /**
             * Code 3; a null margins argument sends only the 0 marker.
             */
            @Override
            public void setMargins(PrintMargins margins) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.base.print.PrintSetting");
                    if (margins != null) {
                        data.writeInt(1);
                        margins.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    this.mRemote.transact(3, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            /**
             * Code 1; a null config sends only the 0 marker, and Stub then calls
             * setDefaultConfig(null).
             */
            @Override
            public void setDefaultConfig(PrintConfig config) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.base.print.PrintSetting");
                    if (config != null) {
                        data.writeInt(1);
                        config.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    this.mRemote.transact(1, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            /**
             * Reads the marker after readException. A 0 returns null without touching
             * PrintConfig.CREATOR, and a non-zero marker decodes the object from the rest of the
             * reply.
             */
            @Override
            public PrintConfig getDefaultConfig() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                // Assigned inside try and returned after finally, because the reply must be fully
                // read before it is recycled.
                PrintConfig result;
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.base.print.PrintSetting");
                    this.mRemote.transact(2, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = PrintConfig.CREATOR.createFromParcel(reply);
                    } else {
                        result = null;
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * Code 4, decoded the same way as getDefaultConfig.
             */
            @Override
            public PrintMargins getMargins() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                PrintMargins result;
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.base.print.PrintSetting");
                    this.mRemote.transact(4, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = PrintMargins.CREATOR.createFromParcel(reply);
                    } else {
                        result = null;
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }
            /**
             * Code 6. The int follows the exception header in the reply, so it can only be read
             * after readException has succeeded.
             */
            @Override
            public int getCopies() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                int result;
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.base.print.PrintSetting");
                    this.mRemote.transact(6, data, reply, 0);
                    reply.readException();
                    // Read before the finally block recycles the reply.
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * Code 8; the int is returned as sent.
             */
            @Override
            public int getOrientation() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                int result;
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.base.print.PrintSetting");
                    this.mRemote.transact(8, data, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * Code 10; may return null if the serving side returned a null name.
             */
            @Override
            public String getPrinterName() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                String result;
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.base.print.PrintSetting");
                    this.mRemote.transact(10, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * Code 12; the int is returned as sent.
             */
            @Override
            public int getDuplex() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                int result;
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.base.print.PrintSetting");
                    this.mRemote.transact(12, data, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * Code 14; 1 or 0 from Stub becomes true or false, and any other non-zero value also
             * reads as true.
             */
            @Override
            public boolean isColor() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                boolean result;
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.base.print.PrintSetting");
                    this.mRemote.transact(14, data, reply, 0);
                    reply.readException();
                    result = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * Code 16, decoded the same way as isColor.
             */
            @Override
            public boolean isCollate() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                boolean result;
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.base.print.PrintSetting");
                    this.mRemote.transact(16, data, reply, 0);
                    reply.readException();
                    result = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * Code 18, read with readString.
             */
            @Override
            public String getPaperName() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                String result;
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.base.print.PrintSetting");
                    this.mRemote.transact(18, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * Code 20, read with readFloat to match Stub's writeFloat.
             */
            @Override
            public float getScale() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                float result;
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.base.print.PrintSetting");
                    this.mRemote.transact(20, data, reply, 0);
                    reply.readException();
                    result = reply.readFloat();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * Code 22, read with readFloat.
             */
            @Override
            public float getZoom() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                float result;
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.base.print.PrintSetting");
                    this.mRemote.transact(22, data, reply, 0);
                    reply.readException();
                    result = reply.readFloat();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * Code 24; a 0 marker yields null and a 1 marker yields a ColorMode built from the
             * reply.
             */
            @Override
            public ColorMode getColorMode() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                ColorMode result;
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.base.print.PrintSetting");
                    this.mRemote.transact(24, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = ColorMode.CREATOR.createFromParcel(reply);
                    } else {
                        result = null;
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * Code 26, decoded like getColorMode but with PaperSource.CREATOR.
             */
            @Override
            public PaperSource getPaperSource() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                PaperSource result;
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.base.print.PrintSetting");
                    this.mRemote.transact(26, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = PaperSource.CREATOR.createFromParcel(reply);
                    } else {
                        result = null;
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * Code 28; a non-zero reply int means true.
             */
            @Override
            public boolean isReverse() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                boolean result;
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.base.print.PrintSetting");
                    this.mRemote.transact(28, data, reply, 0);
                    reply.readException();
                    result = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * Code 30; the int is returned as sent.
             */
            @Override
            public int getQuality() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                int result;
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.base.print.PrintSetting");
                    this.mRemote.transact(30, data, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * Code 32; may return null.
             */
            @Override
            public String getOutputPath() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                String result;
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.base.print.PrintSetting");
                    this.mRemote.transact(32, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * Code 34; a non-zero reply int means true.
             */
            @Override
            public boolean isAutoRotate() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                boolean result;
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.base.print.PrintSetting");
                    this.mRemote.transact(34, data, reply, 0);
                    reply.readException();
                    result = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * Code 35, one below setDensity's 36, matching Stub's reversed pair.
             */
            @Override
            public float getDensity() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                float result;
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.base.print.PrintSetting");
                    this.mRemote.transact(35, data, reply, 0);
                    reply.readException();
                    result = reply.readFloat();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * Code 19; the float is written unvalidated.
             */
            @Override
            public void setScale(float scale) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.base.print.PrintSetting");
                    data.writeFloat(scale);
                    this.mRemote.transact(19, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            /**
             * Code 21; the float is written unvalidated.
             */
            @Override
            public void setZoom(float zoom) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.base.print.PrintSetting");
                    data.writeFloat(zoom);
                    this.mRemote.transact(21, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            /**
             * Code 36, the last method code in Stub's table.
             */
            @Override
            public void setDensity(float density) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.base.print.PrintSetting");
                    data.writeFloat(density);
                    this.mRemote.transact(36, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            /**
             * Code 13; the boolean is written as 1 or 0 because Parcel is used here with int
             * writes only.
             */
            @Override
            public void setColor(boolean b) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.base.print.PrintSetting");
                    data.writeInt(b ? 1 : 0);
                    this.mRemote.transact(13, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            /**
             * Code 15; Stub decodes it through its collate local, with the same result as the
             * other boolean setters.
             */
            @Override
            public void setCollate(boolean b) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.base.print.PrintSetting");
                    data.writeInt(b ? 1 : 0);
                    this.mRemote.transact(15, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            /**
             * Code 27, encoded as 1 or 0.
             */
            @Override
            public void setReverse(boolean b) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.base.print.PrintSetting");
                    data.writeInt(b ? 1 : 0);
                    this.mRemote.transact(27, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            /**
             * Code 33, encoded as 1 or 0.
             */
            @Override
            public void setAutoRotate(boolean b) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.base.print.PrintSetting");
                    data.writeInt(b ? 1 : 0);
                    this.mRemote.transact(33, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            /**
             * Code 5; whatever int is given, zero or negative included, is sent unchanged.
             */
            @Override
            public void setCopies(int copies) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.base.print.PrintSetting");
                    data.writeInt(copies);
                    this.mRemote.transact(5, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            /**
             * Code 7; the raw int is sent unchanged.
             */
            @Override
            public void setOrientation(int orientation) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.base.print.PrintSetting");
                    data.writeInt(orientation);
                    this.mRemote.transact(7, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            /**
             * Code 11; the raw int is sent unchanged.
             */
            @Override
            public void setDuplex(int duplex) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.base.print.PrintSetting");
                    data.writeInt(duplex);
                    this.mRemote.transact(11, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            /**
             * Code 29, the last setter in Proxy; the raw int is sent unchanged.
             */
            @Override
            public void setQuality(int quality) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.base.print.PrintSetting");
                    data.writeInt(quality);
                    this.mRemote.transact(29, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

        }
    }
}
