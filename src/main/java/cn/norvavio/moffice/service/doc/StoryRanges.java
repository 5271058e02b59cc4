/*
 * Gives StoryRanges an Android Binder stub and proxy that define no calls beyond asBinder.
 * asInterface turns an IBinder into either the in-process StoryRanges or a StoryRangesProxy.
 * onTransact answers only the descriptor query and hands every other code to Binder.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface StoryRanges extends IInterface
{
    public static abstract class StoryRangesStub extends Binder implements StoryRanges
    {
        /**
         * Keeps the remote binder for asBinder. This proxy forwards no other calls.
         */
        private static class StoryRangesProxy implements StoryRanges
        {
            private IBinder mRemote;

            StoryRangesProxy(IBinder iBinder)
            {
                mRemote = iBinder;
            }

            @Override
            public IBinder asBinder()
            {
                return mRemote;
            }
        }

        public static StoryRanges asInterface(IBinder iBinder)
        {
            StoryRanges storyRanges;
            if (iBinder == null)
                storyRanges = null;
            else {
                IInterface iin = iBinder.queryLocalInterface("cn.norvavio.moffice.service.doc.StoryRanges");
                // The local object is returned only if it is a StoryRanges. In any other case the
                // binder is wrapped in a proxy.
                if (iin != null) {
                    if ((iin instanceof StoryRanges)) {
                        storyRanges = (StoryRanges)iin;
                    } else {
                        storyRanges = new StoryRangesProxy(iBinder);
                    }
                } else {
                    storyRanges = new StoryRangesProxy(iBinder);
                }
            }
            return storyRanges;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString("cn.norvavio.moffice.service.doc.StoryRanges");
            } else {
                // All other codes fall to Binder's default handling.
                return super.onTransact(code, data, reply, flags);
            }
            return true;
        }
    }
}
