/*
 * Defines a cross-process contract for reading and changing the formatting of a line, plus the
 * Binder plumbing that carries each call between processes. A caller turns an IBinder into a
 * LineFormat through Stub.asInterface. That yields either the local implementation or a Proxy.
 * Each Proxy method writes an interface token and its arguments into a Parcel and sends them under
 * a numeric transaction code. On the serving side, Stub.onTransact switches on that code, calls
 * the real implementation and writes the result into the reply. Proxy and Stub must agree on every
 * code and on the exact order of values written and read, because nothing in a parcel labels its
 * fields.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import cn.norvavio.moffice.common.Variant;

/**
 * Every method declares RemoteException. When reached through a Proxy, the transact call can fail,
 * or readException can rethrow an exception that the serving side wrote into the reply.
 */
public abstract interface LineFormat extends IInterface
{
  /**
   * Travels as transaction code 1. The result is a live interface sent as a binder, so the caller
   * gets a handle to an object on the serving side rather than a snapshot rebuilt from bytes.
   */
  public abstract FillFormat getFillFormat()
    throws RemoteException;

  /**
   * Code 2. Like getFillFormat, it is passed as a binder, and the Proxy turns it back into an
   * EffectFormat with EffectFormat.Stub.asInterface.
   */
  public abstract EffectFormat getGlowFormat()
    throws RemoteException;

  /**
   * Code 3. The Border comes back as a parcelable preceded by a presence int, so null is a legal
   * result and is sent as a single 0.
   */
  public abstract Border getBorder()
    throws RemoteException;

  /**
   * Code 4. A null argument is sent as a lone 0 and reaches the implementation as null.
   */
  public abstract void setBorder(Border border)
    throws RemoteException;

  public abstract Fill getFill()
    throws RemoteException;

  public abstract void setFill(Fill fill)
    throws RemoteException;

  public abstract Shadow getShadow()
    throws RemoteException;

  public abstract void setShadow(Shadow shadow)
    throws RemoteException;

  /**
   * Code 9. This is the only value in the interface carried as a 64-bit long; both ends must use
   * writeLong and readLong, or the reply is misread.
   */
  public abstract long getLineWidth()
    throws RemoteException;

  public abstract Glow getGlow()
    throws RemoteException;

  public abstract void setGlow(Glow glow)
    throws RemoteException;

  /**
   * The head getters and setters (codes 12 to 17) reuse the Border, Fill and Shadow parcelables of
   * the plain ones (codes 3 to 8) but have codes of their own, so the two sets stay separate
   * calls.
   */
  public abstract Border getHeadBorder()
    throws RemoteException;

  public abstract void setHeadBorder(Border border)
    throws RemoteException;

  public abstract Fill getHeadFill()
    throws RemoteException;

  public abstract void setHeadFill(Fill fill)
    throws RemoteException;

  public abstract Shadow getHeadShadow()
    throws RemoteException;

  public abstract void setHeadShadow(Shadow shadow)
    throws RemoteException;

  /**
   * Code 18. Like getGlowFormat, it returns an EffectFormat sent as a binder, not as a parcelable.
   */
  public abstract EffectFormat getSoftEdgeFormat()
    throws RemoteException;

  /**
   * Code 19. This interface pairs getTextBoxStart with setTextBoxEnd (code 20); it declares no
   * setTextBoxStart and no getTextBoxEnd, while getTextBox and setTextBox (codes 28 and 29) form a
   * matched pair.
   */
  public abstract TextBox getTextBoxStart()
    throws RemoteException;

  public abstract void setTextBoxEnd(TextBox textBox)
    throws RemoteException;

  /**
   * Code 21. The result is a Variant from the common package, decoded with Variant.CREATOR behind
   * the same presence flag as the other parcelables.
   */
  public abstract Variant getPictureFormat()
    throws RemoteException;

  public abstract TextFrame getTextFrame()
    throws RemoteException;

  public abstract void setTextFrame(TextFrame textFrame)
    throws RemoteException;

  public abstract SoftEdge getSoftEdge()
    throws RemoteException;

  public abstract void setSoftEdge(SoftEdge softEdge)
    throws RemoteException;

  /**
   * Code 26. This int, and getArrowWidth (code 30), are written bare with no presence flag, so
   * there is no null case.
   */
  public abstract int getArrowLength()
    throws RemoteException;

  /**
   * Code 27. The int argument is written straight after the interface token, so the stub reads it
   * as the first value after enforceInterface.
   */
  public abstract void setType(int value)
    throws RemoteException;

  public abstract TextBox getTextBox()
    throws RemoteException;

  public abstract void setTextBox(TextBox textBox)
    throws RemoteException;

  public abstract int getArrowWidth()
    throws RemoteException;

  /**
   * Code 31. Like setType, it sends a single bare int with no presence flag.
   */
  public abstract void setDashStyle(int value)
    throws RemoteException;

  /**
   * Serving-side base class. An implementation extends Stub and supplies the interface methods,
   * and Binder routes each incoming transaction into onTransact, which calls them.
   */
  public static abstract class Stub extends Binder
    implements LineFormat
  {
    /**
     * Returns null for a null binder. queryLocalInterface with this descriptor finds the
     * implementation when it lives in the same process, so calls become direct Java calls with no
     * parceling. The instanceof check rejects an object registered under the descriptor that is
     * not a LineFormat. Any other binder is wrapped in a new Proxy on each call.
     */
    public static LineFormat asInterface(IBinder binder)
    {
      if (binder == null)
        return null;
      IInterface iin = binder.queryLocalInterface("cn.norvavio.moffice.service.doc.LineFormat");
      if ((iin != null) && ((iin instanceof LineFormat)))
        return (LineFormat)iin;
      return new Proxy(binder);
    }

    /**
     * Decodes one call. Each numbered case first runs enforceInterface, which checks the token
     * written by the Proxy's writeInterfaceToken and throws if it differs. The case then calls the
     * implementation and writes writeNoException before any result, so the Proxy's readException
     * finds a clean header. Codes with no case go to Binder's own handling through
     * super.onTransact.
     */
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
      switch (code)
      {
      default:
        return super.onTransact(code, data, reply, flags);
      // interface descriptor query
      case 1598968902:
        // Only the descriptor string is written, with no writeNoException header, unlike every
        // numbered case below.
        reply.writeString("cn.norvavio.moffice.service.doc.LineFormat");
        return true;
      // Getters that return interfaces write the binder from asBinder, or null. The Proxy's
      // readStrongBinder then yields null, and asInterface passes that null back to the caller.
      case 1:
        data.enforceInterface("cn.norvavio.moffice.service.doc.LineFormat");
        FillFormat fillFormat = getFillFormat();
        reply.writeNoException();
        reply.writeStrongBinder(fillFormat != null ? fillFormat.asBinder() : null);
        return true;
      case 2:
        data.enforceInterface("cn.norvavio.moffice.service.doc.LineFormat");
        EffectFormat glowFormat = getGlowFormat();
        reply.writeNoException();
        reply.writeStrongBinder(glowFormat != null ? glowFormat.asBinder() : null);
        return true;
      case 3:
        data.enforceInterface("cn.norvavio.moffice.service.doc.LineFormat");
        // Parcelable results use a presence flag: 1 followed by the object's fields, or a lone 0
        // for null. The flag 1 handed to writeToParcel is
        // Parcelable.PARCELABLE_WRITE_RETURN_VALUE, which marks the object as a return value.
        Border border = getBorder();
        reply.writeNoException();
        if (border != null)
        {
          reply.writeInt(1);
          border.writeToParcel(reply, 1);
          return true;
        }
        reply.writeInt(0);
        return true;
      case 4:
        data.enforceInterface("cn.norvavio.moffice.service.doc.LineFormat");
        // Reads the presence int first. Only when it is nonzero does Border.CREATOR consume the
        // object's fields; on 0, setBorder receives null.
        Border newBorder = data.readInt() != 0 ? Border.CREATOR.createFromParcel(data) : null;
        setBorder(newBorder);
        reply.writeNoException();
        return true;
      case 5:
        data.enforceInterface("cn.norvavio.moffice.service.doc.LineFormat");
        // Same pattern as code 3, with the Fill type.
        Fill fill = getFill();
        reply.writeNoException();
        if (fill != null)
        {
          reply.writeInt(1);
          fill.writeToParcel(reply, 1);
          return true;
        }
        reply.writeInt(0);
        return true;
      case 6:
        data.enforceInterface("cn.norvavio.moffice.service.doc.LineFormat");
        // Mirrors code 4 for Fill. The stub must read exactly what Proxy.setFill wrote, in the
        // same order.
        Fill newFill = data.readInt() != 0 ? Fill.CREATOR.createFromParcel(data) : null;
        setFill(newFill);
        reply.writeNoException();
        return true;
      case 7:
        data.enforceInterface("cn.norvavio.moffice.service.doc.LineFormat");
        Shadow shadow = getShadow();
        reply.writeNoException();
        if (shadow != null)
        {
          reply.writeInt(1);
          shadow.writeToParcel(reply, 1);
          return true;
        }
        reply.writeInt(0);
        return true;
      case 8:
        data.enforceInterface("cn.norvavio.moffice.service.doc.LineFormat");
        Shadow newShadow = data.readInt() != 0 ? Shadow.CREATOR.createFromParcel(data) : null;
        setShadow(newShadow);
        reply.writeNoException();
        return true;
      case 9:
        data.enforceInterface("cn.norvavio.moffice.service.doc.LineFormat");
        // Sent with writeLong, so Proxy.getLineWidth must read it with readLong.
        long lineWidth = getLineWidth();
        reply.writeNoException();
        reply.writeLong(lineWidth);
        return true;
      case 10:
        data.enforceInterface("cn.norvavio.moffice.service.doc.LineFormat");
        Glow glow = getGlow();
        reply.writeNoException();
        if (glow != null)
        {
          reply.writeInt(1);
          glow.writeToParcel(reply, 1);
          return true;
        }
        reply.writeInt(0);
        return true;
      case 11:
        data.enforceInterface("cn.norvavio.moffice.service.doc.LineFormat");
        // Mirrors the other setters. A 0 flag passes null to setGlow, and nothing further is read
        // from data.
        Glow newGlow = data.readInt() != 0 ? Glow.CREATOR.createFromParcel(data) : null;
        setGlow(newGlow);
        reply.writeNoException();
        return true;
      case 12:
        data.enforceInterface("cn.norvavio.moffice.service.doc.LineFormat");
        Border headBorder = getHeadBorder();
        reply.writeNoException();
        if (headBorder != null)
        {
          reply.writeInt(1);
          headBorder.writeToParcel(reply, 1);
          return true;
        }
        reply.writeInt(0);
        return true;
      case 13:
        data.enforceInterface("cn.norvavio.moffice.service.doc.LineFormat");
        // Decoded with the same Border.CREATOR as code 4, but the result is routed to
        // setHeadBorder.
        Border newHeadBorder = data.readInt() != 0 ? Border.CREATOR.createFromParcel(data) : null;
        setHeadBorder(newHeadBorder);
        reply.writeNoException();
        return true;
      case 14:
        data.enforceInterface("cn.norvavio.moffice.service.doc.LineFormat");
        Fill headFill = getHeadFill();
        reply.writeNoException();
        if (headFill != null)
        {
          reply.writeInt(1);
          headFill.writeToParcel(reply, 1);
          return true;
        }
        reply.writeInt(0);
        return true;
      case 15:
        data.enforceInterface("cn.norvavio.moffice.service.doc.LineFormat");
        Fill newHeadFill = data.readInt() != 0 ? Fill.CREATOR.createFromParcel(data) : null;
        setHeadFill(newHeadFill);
        reply.writeNoException();
        return true;
      case 16:
        data.enforceInterface("cn.norvavio.moffice.service.doc.LineFormat");
        Shadow headShadow = getHeadShadow();
        reply.writeNoException();
        if (headShadow != null)
        {
          reply.writeInt(1);
          headShadow.writeToParcel(reply, 1);
          return true;
        }
        reply.writeInt(0);
        return true;
      case 17:
        data.enforceInterface("cn.norvavio.moffice.service.doc.LineFormat");
        Shadow newHeadShadow = data.readInt() != 0 ? Shadow.CREATOR.createFromParcel(data) : null;
        setHeadShadow(newHeadShadow);
        reply.writeNoException();
        return true;
      case 18:
        data.enforceInterface("cn.norvavio.moffice.service.doc.LineFormat");
        // Sent as a binder, like code 2, not as a parcelable.
        EffectFormat softEdgeFormat = getSoftEdgeFormat();
        reply.writeNoException();
        reply.writeStrongBinder(softEdgeFormat != null ? softEdgeFormat.asBinder() : null);
        return true;
      case 19:
        data.enforceInterface("cn.norvavio.moffice.service.doc.LineFormat");
        // Code 19 serves getTextBoxStart, whose result is written with the usual presence flag.
        TextBox textBoxStart = getTextBoxStart();
        reply.writeNoException();
        if (textBoxStart != null)
        {
          reply.writeInt(1);
          textBoxStart.writeToParcel(reply, 1);
          return true;
        }
        reply.writeInt(0);
        return true;
      case 20:
        data.enforceInterface("cn.norvavio.moffice.service.doc.LineFormat");
        // Code 20 decodes a TextBox and hands it to setTextBoxEnd.
        TextBox textBoxEnd = data.readInt() != 0 ? TextBox.CREATOR.createFromParcel(data) : null;
        setTextBoxEnd(textBoxEnd);
        reply.writeNoException();
        return true;
      case 21:
        data.enforceInterface("cn.norvavio.moffice.service.doc.LineFormat");
        // The Variant result uses the same presence flag, and Variant.writeToParcel writes the
        // body.
        Variant pictureFormat = getPictureFormat();
        reply.writeNoException();
        if (pictureFormat != null)
        {
          reply.writeInt(1);
          pictureFormat.writeToParcel(reply, 1);
          return true;
        }
        reply.writeInt(0);
        return true;
      case 22:
        data.enforceInterface("cn.norvavio.moffice.service.doc.LineFormat");
        TextFrame textFrame = getTextFrame();
        reply.writeNoException();
        if (textFrame != null)
        {
          reply.writeInt(1);
          textFrame.writeToParcel(reply, 1);
          return true;
        }
        reply.writeInt(0);
        return true;
      case 23:
        data.enforceInterface("cn.norvavio.moffice.service.doc.LineFormat");
        TextFrame newTextFrame = data.readInt() != 0 ? TextFrame.CREATOR.createFromParcel(data) : null;
        setTextFrame(newTextFrame);
        reply.writeNoException();
        return true;
      case 24:
        data.enforceInterface("cn.norvavio.moffice.service.doc.LineFormat");
        SoftEdge softEdge = getSoftEdge();
        reply.writeNoException();
        if (softEdge != null)
        {
          reply.writeInt(1);
          softEdge.writeToParcel(reply, 1);
          return true;
        }
        reply.writeInt(0);
        return true;
      case 25:
        data.enforceInterface("cn.norvavio.moffice.service.doc.LineFormat");
        SoftEdge newSoftEdge = data.readInt() != 0 ? SoftEdge.CREATOR.createFromParcel(data) : null;
        setSoftEdge(newSoftEdge);
        reply.writeNoException();
        return true;
      case 26:
        data.enforceInterface("cn.norvavio.moffice.service.doc.LineFormat");
        // Written as a bare int; no presence flag precedes it.
        int arrowLength = getArrowLength();
        reply.writeNoException();
        reply.writeInt(arrowLength);
        return true;
      case 27:
        data.enforceInterface("cn.norvavio.moffice.service.doc.LineFormat");
        // The argument is read straight after the token check, matching the writeInt in
        // Proxy.setType.
        setType(data.readInt());
        reply.writeNoException();
        return true;
      case 28:
        data.enforceInterface("cn.norvavio.moffice.service.doc.LineFormat");
        TextBox textBox = getTextBox();
        reply.writeNoException();
        if (textBox != null)
        {
          reply.writeInt(1);
          textBox.writeToParcel(reply, 1);
          return true;
        }
        reply.writeInt(0);
        return true;
      case 29:
        data.enforceInterface("cn.norvavio.moffice.service.doc.LineFormat");
        TextBox newTextBox = data.readInt() != 0 ? TextBox.CREATOR.createFromParcel(data) : null;
        setTextBox(newTextBox);
        reply.writeNoException();
        return true;
      case 30:
        data.enforceInterface("cn.norvavio.moffice.service.doc.LineFormat");
        int arrowWidth = getArrowWidth();
        reply.writeNoException();
        reply.writeInt(arrowWidth);
        return true;
      // This case is empty, so code 31 leaves the switch and runs the lines that follow it. Every
      // other case returns inside the switch, and default returns super's result, so only code 31
      // reaches them.
      case 31:
      }
      data.enforceInterface("cn.norvavio.moffice.service.doc.LineFormat");
      // Reads the single int that Proxy.setDashStyle wrote after the token.
      setDashStyle(data.readInt());
      reply.writeNoException();
      return true;
    }

    private static class Proxy
      implements LineFormat
    {
      /**
       * The binder that every call goes through. asBinder returns it, so passing this proxy into
       * another Binder call sends the same remote reference, not a new one.
       */
      private IBinder mRemote;

      Proxy(IBinder remote)
      {
        this.mRemote = remote;
      }

      @Override
      public IBinder asBinder()
      {
        return this.mRemote;
      }

      @Override
      public int getArrowLength()
        throws RemoteException
      {
        // Each call borrows two parcels from the pool with Parcel.obtain and returns them in
        // finally, so they go back to the pool even when transact or readException throws. Flags 0
        // makes transact a two-way call that waits for the reply.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.LineFormat");
          this.mRemote.transact(26, data, reply, 0);
          // readException rethrows any exception the stub reported. It must run before readInt,
          // because the stub writes its header ahead of the result.
          reply.readException();
          int i = reply.readInt();
          return i;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public int getArrowWidth()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.LineFormat");
          // Code 30 matches the stub case that calls getArrowWidth and writes a bare int.
          this.mRemote.transact(30, data, reply, 0);
          reply.readException();
          int i = reply.readInt();
          return i;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public Border getBorder()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.LineFormat");
          this.mRemote.transact(3, data, reply, 0);
          reply.readException();
          // A 0 flag yields null without touching the rest of the reply; otherwise Border.CREATOR
          // rebuilds the object from the reply's bytes.
          return reply.readInt() != 0 ? Border.CREATOR.createFromParcel(reply) : null;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public FillFormat getFillFormat()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.LineFormat");
          this.mRemote.transact(1, data, reply, 0);
          reply.readException();
          // readStrongBinder may return null, and asInterface passes null through. A binder from
          // the same process comes back as the implementation itself, not a Proxy.
          FillFormat fillFormat = FillFormat.Stub.asInterface(reply.readStrongBinder());
          return fillFormat;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public Fill getFill()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.LineFormat");
          this.mRemote.transact(5, data, reply, 0);
          reply.readException();
          // Code 5. The decoding mirrors the stub's presence-flag write for Fill.
          return reply.readInt() != 0 ? Fill.CREATOR.createFromParcel(reply) : null;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public Glow getGlow()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.LineFormat");
          this.mRemote.transact(10, data, reply, 0);
          reply.readException();
          // Code 10 pairs with stub case 10, which writes the Glow with the presence flag.
          return reply.readInt() != 0 ? Glow.CREATOR.createFromParcel(reply) : null;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public EffectFormat getGlowFormat()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.LineFormat");
          this.mRemote.transact(2, data, reply, 0);
          reply.readException();
          // Code 2 returns a binder, so this yields a proxy to an EffectFormat on the serving side
          // rather than a copied value.
          EffectFormat glowFormat = EffectFormat.Stub.asInterface(reply.readStrongBinder());
          return glowFormat;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public Border getHeadBorder()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.LineFormat");
          this.mRemote.transact(12, data, reply, 0);
          reply.readException();
          // Code 12 reaches getHeadBorder on the serving side, not getBorder, although both return
          // a Border.
          return reply.readInt() != 0 ? Border.CREATOR.createFromParcel(reply) : null;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public Fill getHeadFill()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.LineFormat");
          this.mRemote.transact(14, data, reply, 0);
          reply.readException();
          // Code 14, decoded with Fill.CREATOR, exactly as in getFill.
          return reply.readInt() != 0 ? Fill.CREATOR.createFromParcel(reply) : null;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public Shadow getHeadShadow()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.LineFormat");
          this.mRemote.transact(16, data, reply, 0);
          reply.readException();
          // Code 16, the head counterpart of getShadow's code 7.
          return reply.readInt() != 0 ? Shadow.CREATOR.createFromParcel(reply) : null;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public long getLineWidth()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.LineFormat");
          this.mRemote.transact(9, data, reply, 0);
          reply.readException();
          // A long here matches the stub's writeLong for code 9.
          long l = reply.readLong();
          return l;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public Variant getPictureFormat()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.LineFormat");
          this.mRemote.transact(21, data, reply, 0);
          reply.readException();
          // Variant.CREATOR runs only when the stub wrote 1 before the Variant's fields.
          return reply.readInt() != 0 ? Variant.CREATOR.createFromParcel(reply) : null;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public Shadow getShadow()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.LineFormat");
          this.mRemote.transact(7, data, reply, 0);
          reply.readException();
          // Code 7 pairs with stub case 7.
          return reply.readInt() != 0 ? Shadow.CREATOR.createFromParcel(reply) : null;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public SoftEdge getSoftEdge()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.LineFormat");
          this.mRemote.transact(24, data, reply, 0);
          reply.readException();
          // Code 24. A 0 flag means getSoftEdge returned null on the serving side.
          return reply.readInt() != 0 ? SoftEdge.CREATOR.createFromParcel(reply) : null;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public EffectFormat getSoftEdgeFormat()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.LineFormat");
          this.mRemote.transact(18, data, reply, 0);
          reply.readException();
          // Code 18 returns a binder, like getGlowFormat, decoded through
          // EffectFormat.Stub.asInterface.
          EffectFormat softEdgeFormat = EffectFormat.Stub.asInterface(reply.readStrongBinder());
          return softEdgeFormat;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public TextBox getTextBox()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.LineFormat");
          this.mRemote.transact(28, data, reply, 0);
          reply.readException();
          // Code 28 is distinct from code 19 (getTextBoxStart), although both decode a TextBox.
          return reply.readInt() != 0 ? TextBox.CREATOR.createFromParcel(reply) : null;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public TextBox getTextBoxStart()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.LineFormat");
          this.mRemote.transact(19, data, reply, 0);
          reply.readException();
          // Code 19 reaches getTextBoxStart on the serving side.
          return reply.readInt() != 0 ? TextBox.CREATOR.createFromParcel(reply) : null;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public TextFrame getTextFrame()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.LineFormat");
          this.mRemote.transact(22, data, reply, 0);
          reply.readException();
          // Code 22, decoded with TextFrame.CREATOR behind the presence flag.
          return reply.readInt() != 0 ? TextFrame.CREATOR.createFromParcel(reply) : null;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public void setBorder(Border border)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.LineFormat");
          // The presence flag comes first, then the fields written with flags 0, because this is
          // an argument rather than a return value. A null border sends only 0, which the stub
          // turns back into null.
          if (border != null)
          {
            data.writeInt(1);
            border.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          // Code 4 must match stub case 4. readException still runs, so a failure inside setBorder
          // on the serving side surfaces here as an exception.
          this.mRemote.transact(4, data, reply, 0);
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public void setDashStyle(int value)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.LineFormat");
          // The value follows the token directly, with no presence flag, because an int cannot be
          // null.
          data.writeInt(value);
          this.mRemote.transact(31, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public void setFill(Fill fill)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.LineFormat");
          if (fill != null)
          {
            data.writeInt(1);
            fill.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          // Code 6 pairs with stub case 6, which calls setFill.
          this.mRemote.transact(6, data, reply, 0);
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public void setGlow(Glow glow)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.LineFormat");
          if (glow != null)
          {
            data.writeInt(1);
            glow.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          // Code 11 pairs with stub case 11, which calls setGlow.
          this.mRemote.transact(11, data, reply, 0);
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public void setHeadBorder(Border border)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.LineFormat");
          if (border != null)
          {
            data.writeInt(1);
            border.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          // Code 13 reaches setHeadBorder on the serving side, not setBorder (code 4).
          this.mRemote.transact(13, data, reply, 0);
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public void setHeadFill(Fill fill)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.LineFormat");
          if (fill != null)
          {
            data.writeInt(1);
            fill.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          // Code 15 reaches setHeadFill.
          this.mRemote.transact(15, data, reply, 0);
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public void setHeadShadow(Shadow shadow)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.LineFormat");
          if (shadow != null)
          {
            data.writeInt(1);
            shadow.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          // Code 17 reaches setHeadShadow.
          this.mRemote.transact(17, data, reply, 0);
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public void setShadow(Shadow shadow)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.LineFormat");
          if (shadow != null)
          {
            data.writeInt(1);
            shadow.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          // Code 8 reaches setShadow, the plain counterpart of code 17.
          this.mRemote.transact(8, data, reply, 0);
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public void setSoftEdge(SoftEdge softEdge)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.LineFormat");
          if (softEdge != null)
          {
            data.writeInt(1);
            softEdge.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          // Code 25 pairs with stub case 25, which decodes the SoftEdge with SoftEdge.CREATOR.
          this.mRemote.transact(25, data, reply, 0);
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public void setTextBox(TextBox textBox)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.LineFormat");
          if (textBox != null)
          {
            data.writeInt(1);
            textBox.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          // Code 29 reaches setTextBox, not setTextBoxEnd.
          this.mRemote.transact(29, data, reply, 0);
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public void setTextBoxEnd(TextBox textBox)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.LineFormat");
          if (textBox != null)
          {
            data.writeInt(1);
            textBox.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          // Code 20 reaches setTextBoxEnd on the serving side.
          this.mRemote.transact(20, data, reply, 0);
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public void setTextFrame(TextFrame textFrame)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.LineFormat");
          if (textFrame != null)
          {
            data.writeInt(1);
            textFrame.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          // Code 23 pairs with stub case 23, which decodes the TextFrame.
          this.mRemote.transact(23, data, reply, 0);
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public void setType(int value)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.LineFormat");
          // The value follows the token directly, matching the readInt in stub case 27.
          data.writeInt(value);
          this.mRemote.transact(27, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
    }
  }
}
