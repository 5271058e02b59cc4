package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Declares no calls, so the stub below only answers the descriptor query.
 */
public interface IWords extends IInterface {

	public static abstract class WordsStub extends Binder implements IWords {

		public static IWords asInterface(IBinder paramIBinder) {
			if (paramIBinder == null)
				return null;

			// A local object is used only if it was attached under this exact descriptor; any
			// other binder gets a WordsProxy.
			IInterface temp = paramIBinder.queryLocalInterface("cn.norvavio.moffice.service.doc.Words");
			return (temp != null && temp instanceof IWords) ? (IWords) temp
					: new WordsProxy(paramIBinder);
		}

		public boolean onTransact(int paramInt1, Parcel paramParcel1, Parcel paramParcel2, int paramInt2)
				throws RemoteException {
			switch (paramInt1) {
			case IBinder.INTERFACE_TRANSACTION:
				paramParcel2.writeString("cn.norvavio.moffice.service.doc.Words");
				return true;

			}
			return super.onTransact(paramInt1, paramParcel1, paramParcel2, paramInt2);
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
