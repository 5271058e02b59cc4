/*
 * Binder glue for the Words remote interface, which has no calls of its own. asInterface chooses
 * between a local object and a WordsProxy, and the stub replies only to the descriptor query.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IWords extends IInterface {

	public static abstract class WordsStub extends Binder implements IWords {

		/**
		 * Null in gives null out; otherwise the result is a local IWords or a new proxy.
		 */
		public static IWords asInterface(IBinder binder) {
			if (binder == null)
				return null;

			IInterface temp = binder.queryLocalInterface("cn.norvavio.moffice.service.doc.Words");
			return (temp != null && temp instanceof IWords) ? (IWords) temp
					: new WordsProxy(binder);
		}

		/**
		 * Every code except INTERFACE_TRANSACTION goes to Binder.onTransact.
		 */
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			switch (code) {
			case IBinder.INTERFACE_TRANSACTION:
				reply.writeString("cn.norvavio.moffice.service.doc.Words");
				return true;

			}
			return super.onTransact(code, data, reply, flags);
		}

		private static class WordsProxy implements IWords {

			private IBinder mRemote;

			WordsProxy(IBinder remote) {
				this.mRemote = remote;
			}

			public IBinder asBinder() {
				return mRemote;
			}

		}

	}

}
