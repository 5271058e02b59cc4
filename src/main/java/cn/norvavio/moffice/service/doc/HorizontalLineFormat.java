/*
 * Binder plumbing for a remote horizontal line format: asInterface returns the in-process
 * implementation when one is registered under the descriptor, otherwise wraps the binder in a
 * Proxy, and Stub handles only the descriptor query itself.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 *
 * 水平线格式
 */
public interface HorizontalLineFormat extends IInterface
{
	public static abstract class Stub extends Binder
	implements HorizontalLineFormat
{
		private static class Proxy
		implements HorizontalLineFormat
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
	 * @return HorizontalLineFormat
	 */
	public static HorizontalLineFormat asInterface(IBinder ibinder)
	{
		if(ibinder == null)
			return null;
		// The lookup succeeds only for an object attached under this exact descriptor string,
		// which must match the one written back in onTransact.
		IInterface iinterface = ibinder.queryLocalInterface("cn.norvavio.moffice.service.doc.HorizontalLineFormat");
		if(iinterface != null && (iinterface instanceof HorizontalLineFormat))
			return (HorizontalLineFormat)iinterface;
		else
			return new Proxy(ibinder);
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flag)
	throws RemoteException
	{
		switch(code){
		case INTERFACE_TRANSACTION:
			reply.writeString("cn.norvavio.moffice.service.doc.HorizontalLineFormat");
			return true;
		}
		// Codes other than the descriptor query go to Binder's default handling.
		return super.onTransact(code, data, reply, flag);
	}
}
}
