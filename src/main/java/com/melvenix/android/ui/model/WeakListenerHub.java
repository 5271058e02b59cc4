/*
 * Base for event hubs that keep listeners through weak references, so a registered client can
 * still be garbage-collected. fireEvent walks the list and calls the subclass's dispatchEvent for
 * each live client, pruning cleared references on the way; register and unregister prune the same
 * way. All three are synchronized on the hub, so dispatch runs under its lock. mUiHandler sends
 * main-looper messages to handleUiMessage.
 */
package com.melvenix.android.ui.model;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public abstract class WeakListenerHub<Client extends Object, Type> {
	protected List<WeakReference<Client>> listeners = new LinkedList<WeakReference<Client>>();
	protected Handler mUiHandler = new HubHandler(this, Looper.getMainLooper());

	protected abstract void dispatchEvent(Client client, Type type,
			Object... args);

	protected synchronized void fireEvent(Type type, Object... args) {
		for (Iterator<WeakReference<Client>> li = listeners.iterator(); li
				.hasNext();) {
			Client l = li.next().get();
			if (l == null) {
				li.remove();
			} else {
				dispatchEvent(l, type, args);
			}
		}
	}

	protected abstract void handleUiMessage(Message msg);

	public synchronized void register(Client client) {
		if (client == null) {
			return;
		}
		Client r;
		for (Iterator<WeakReference<Client>> li = listeners.iterator(); li
				.hasNext();) {
			r = li.next().get();
			if (r == null) {
				li.remove();
			} else if (r == client) {
				return;
			}
		}
		listeners.add(new WeakReference<Client>(client));
	}

	public synchronized void unregister(Client client) {
		Client r;
		for (Iterator<WeakReference<Client>> li = listeners.iterator(); li
				.hasNext();) {
			r = li.next().get();
			if (r == null) {
				li.remove();
			} else if (r == client) {
				li.remove();
			}
		}
	}
}
