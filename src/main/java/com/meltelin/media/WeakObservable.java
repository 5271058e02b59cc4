/*
 * A base class that keeps listeners by weak reference and sends typed events to them. Subclasses
 * implement onDispatch to turn an event and its arguments into a call on one listener, and
 * notifyObservers runs it for each live listener. register, unregister and notifyObservers all
 * prune references whose listener was collected. Listeners therefore receive events only while
 * someone else holds them strongly. All three methods synchronize on the instance, so a subclass's
 * own synchronized methods can notify without extra locking.
 */
package com.meltelin.media;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 简单的自定义观察者框架
 *
 * @param <Client> 客户接口类型
 * @param <Type>   事件类型
 */
public abstract class WeakObservable<Client, Type> {
    /**
     * Iteration still needs the instance lock the methods take, because the synchronized list
     * guards single calls, not a whole traversal.
     */
    protected List<WeakReference<Client>> observers = Collections.synchronizedList(new LinkedList<WeakReference<Client>>());
    /**
     * Created as each subclass instance is built, using the main looper.
     */
    protected Handler mUiHandler = new UiHandler(this, Looper.getMainLooper());

    /**
     * 向观察者分发消息
     *
     * @param client
     * @param event
     * @param args
     */
    protected abstract void onDispatch(Client client, Type event, Object... args);

    /**
     * Listeners are called on the thread that notifies, not through mUiHandler. An exception from
     * one onDispatch is caught outside the loop, so the listeners after it get nothing for that
     * event.
     */
    protected synchronized void notifyObservers(Type event, Object... args) {
        try {
            Iterator<WeakReference<Client>> iterator = observers.iterator();
            while (iterator.hasNext()) {
                WeakReference<Client> weakReference = iterator.next();
                Client client = weakReference.get();
                if (client == null) {
                    // remove from observer if client be null
                    iterator.remove();
                } else {
                    onDispatch(client, event, args);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected abstract void handleUiMessage(Message msg);

    /**
     * Identity comparison keeps one entry per listener, so registering twice is a no-op, and null
     * is ignored.
     */
    public synchronized void register(Client client) {
        if (client == null) {
            return;
        }
        Iterator<WeakReference<Client>> iterator = observers.iterator();
        while (iterator.hasNext()) {
            WeakReference<Client> weakReference = iterator.next();
            Client _client = weakReference.get();
            if (_client == null) {
                // remove from observer if client be null
                iterator.remove();
            } else if (_client == client) {
                return;
            }

        }
        observers.add(new WeakReference<Client>(client));
    }

    /**
     * Removes every entry for the listener, and unregistering one that was never added does
     * nothing.
     */
    public synchronized void unregister(Client client) {
        Iterator<WeakReference<Client>> iterator = observers.iterator();
        while (iterator.hasNext()) {
            WeakReference<Client> weakReference = iterator.next();
            Client _client = weakReference.get();
            if (_client == null) {
                // remove from observer if client be null
                iterator.remove();
            } else if (_client == client) {
                iterator.remove();
            }

        }
    }

    /**
     * Marker type that listener interfaces extend.
     */
    public interface ObservableListener {
    }

}
