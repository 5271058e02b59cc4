/*
 * Binder glue for a remote hyperlink collection: asInterface returns the local implementation when
 * the binder is in this process, otherwise a Proxy that only exposes the binder, and Stub's
 * onTransact replies to the descriptor query alone.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 *
 * 链接属性
 */
public interface Hyperlinks extends IInterface
{
	public static abstract class Stub extends Binder
	implements Hyperlinks
{
		private static class Proxy
		implements Hyperlinks
	{

		private IBinder mRemote;

		Proxy(IBinder ibinder)
		{
			mRemote = ibinder;
		}

		@Override
		public IBinder asBinder()
		{
			return mRemote;
		}
	}


	/**
	 * 将服务接口转化成服务实现
	 * @param ibinder
	 * @return Hyperlinks
	 */
	public static Hyperlinks asInterface(IBinder ibinder)
	{
		// A null binder yields null, not a Proxy.
		if(ibinder == null)
			return null;
		// This descriptor string must equal the one onTransact writes, or the local lookup and the
		// remote descriptor check disagree.
		IInterface iinterface = ibinder.queryLocalInterface("cn.norvavio.moffice.service.doc.Hyperlinks");
		if(iinterface != null && (iinterface instanceof Hyperlinks))
			return (Hyperlinks)iinterface;
		else
			return new Proxy(ibinder);
	}

	/**
	 * 根据请求代码处理Transaction
	 * @param code
	 * @param data
	 * @param reply
	 * @param flag
	 * @return boolean
	 */
	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flag)
	throws RemoteException
	{
		switch(code){
		case INTERFACE_TRANSACTION:
			reply.writeString("cn.norvavio.moffice.service.doc.Hyperlinks");
			return true;
		}
		// Unrecognized codes are left to Binder's default handling.
		return super.onTransact(code, data, reply, flag);
	}
}
}
