/*
 * Callers post messages with a delay, cancel them by what code, and call shutdown to stop;
 * subclasses handle each message and report results through notifyListeners.
 */
package com.dornemex.eas.eclite.service;

import android.os.SystemClock;

import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.util.DebugLog;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Base thread that takes WorkerMessage commands from a timed queue and hands each one to handleMessage
 * until shut down. The thread starts inside the constructor.
 */
abstract class ServiceWorkerThread extends Thread {

	private List<ServiceListener> listeners;
	private MessageQueue messageQueue;
	private AtomicBoolean running = new AtomicBoolean(true);

	/**
	 * start runs here, so the loop may begin before a subclass's own field initializers and
	 * constructor body finish.
	 */
	ServiceWorkerThread() {
		messageQueue = new MessageQueue();
		listeners = new LinkedList<ServiceListener>();

		setName(getClass().getSimpleName());
		start();
		DebugLog.info("EcLiteService", getName() + " start");
	}

	abstract void handleMessage(WorkerMessage m);

	/**
	 * Removing first keeps one entry per listener and moves a re-added listener to the end.
	 */
	public void addListener(ServiceListener l) {
		removeListener(l);
		listeners.add(l);
	}

	public void removeListener(ServiceListener l) {
		listeners.remove(l);
	}

	public void clearListeners() {
		listeners.clear();
	}

	/**
	 * Only listeners whose type equals the given code are called; an exception from one is logged
	 * and the rest still run.
	 */
	protected void notifyListeners(int type, BaseResponse2 response) {
		for (ServiceListener l : listeners) {
			if (l.getType() == type) {
				try {
					l.callback(response);
				} catch (Exception ex) {
					DebugLog.error("EcLiteService", ex.getMessage(), ex);
				}
			}
		}
	}

	public void postMessage(WorkerMessage m, int delay) {
		// Due time is absolute uptime: delay 100 at uptime 5000 gives 5100.
		messageQueue.enqueueMessage(m, delay + SystemClock.uptimeMillis());
	}

	public void shutdown() {
		DebugLog.info("EcLiteService", getName() + " ondestroy");
		// Clearing the flag stops the loop after its current message, and the negative what queued
		// next ends it at its next read from the queue.
		running.set(false);
		WorkerMessage m = new WorkerMessage();
		m.what = -10;
		messageQueue.enqueueMessage(m, SystemClock.uptimeMillis());
	}

	public void cancelMessages(int what) {
		messageQueue.removeMessages(what);
	}

	@Override
	public void run() {
		while (running.get()) {
			WorkerMessage m = null;
			try {
				m = messageQueue.next();
				if (m.what < 0) {// finish and shutdown
					running.set(false);
					break;
				}
				handleMessage(m);
			} catch (Exception ex) {
				// Exceptions from the queue or a handler are dropped and the loop goes on.
				continue;
			}
		}
		DebugLog.info("EcLiteService", getName() + " stop");
	}
}
