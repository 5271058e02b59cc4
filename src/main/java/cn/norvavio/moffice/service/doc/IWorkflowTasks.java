/*
 * Binder glue for the WorkflowTasks remote interface, which declares no calls beyond asBinder.
 * asInterface returns either a local IWorkflowTasks found under the descriptor or a proxy that
 * holds the remote binder, and the stub replies only to the descriptor query.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IWorkflowTasks extends IInterface {

    public static abstract class WorkflowTasksStub extends Binder implements
            IWorkflowTasks {

        /**
         * A null binder gives null; a local match is returned directly; any other result,
         * including an object that does not implement IWorkflowTasks, is wrapped in a new proxy.
         */
        public static IWorkflowTasks asInterface(IBinder binder) {
            if (binder == null)
                return null;

            IInterface temp = binder.queryLocalInterface("cn.norvavio.moffice.service.doc.WorkflowTasks");
            return (temp != null && temp instanceof IWorkflowTasks) ? (IWorkflowTasks) temp
                    : new WorkflowTasksProxy(binder);
        }

        /**
         * Only INTERFACE_TRANSACTION is answered here, with the descriptor; other codes are passed
         * to Binder.onTransact.
         */
        public boolean onTransact(int code, Parcel data,
                Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                /*
                 * 拦截Binder传过来的命令参数 命令参数在data中 命令执行结果写在reply中 */

                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString("cn.norvavio.moffice.service.doc.WorkflowTasks");
                    return true;

            }
            return super.onTransact(code, data, reply,
                    flags);
        }

        /**
         * Caller-side wrapper that only keeps the remote binder for asBinder.
         */
        private static class WorkflowTasksProxy implements
                IWorkflowTasks {

            private IBinder mRemote;

            WorkflowTasksProxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

        }

    }

}
