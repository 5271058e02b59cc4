/*
 * Binder glue for a remote hyperlink: asInterface hands back the same-process object when the
 * binder has one under this descriptor, else a Proxy whose only behavior is returning that binder,
 * and Stub's onTransact answers just the descriptor request.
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
public interface Hyperlink extends IInterface
{

	public static abstract class Stub extends Binder
	implements Hyperlink
{
		private static class Proxy
		implements Hyperlink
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
	 * @return Hyperlink
	 */
	public static Hyperlink asInterface(IBinder ibinder)
	{
		// A null binder gives null instead of a Proxy, so callers must check the result.
		if(ibinder == null)
			return null;
		IInterface iinterface = ibinder.queryLocalInterface("cn.norvavio.moffice.service.doc.Hyperlink");
		// The instanceof check keeps a local object of another type from being cast; such a binder
		// is wrapped in a Proxy instead.
		if(iinterface != null && (iinterface instanceof Hyperlink))
			return (Hyperlink)iinterface;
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
			reply.writeString("cn.norvavio.moffice.service.doc.Hyperlink");
			return true;
		}
		// Codes other than the descriptor query fall back to Binder's default handling.
		return super.onTransact(code, data, reply, flag);
	}
}
}
