/*
 * Base for engines that run HttpTask work. It holds the executor, the running list, the optional
 * interceptor and the cancelOnError flag, which subclasses use, plus one id counter for the whole
 * process. The submit overloads and the alias methods (execute, send, enqueue, cancel, stopTask
 * and others) all end in the abstract six-argument submit, cancelById or cancelByContext that a
 * subclass implements. createDefault returns a SerialHttpEngine, and create returns a
 * ConcurrentHttpEngine. A task calls onTaskFinished when it ends, so the engine can free its slot.
 */
package com.melvenix.android.network;

import android.content.Context;

import com.melvenix.android.network.body.RequestInterceptor;
import com.melvenix.android.network.body.TransferListener;
import com.melvenix.android.network.request.ChainedRequest;

import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class HttpEngine {

	/**
	 * Static, so ids never repeat across engines within the process; the first id handed out is 0.
	 */
	private static AtomicInteger idGenerator = new AtomicInteger();
	protected ExecutorService executor;
	protected boolean cancelOnError = false;
	protected LinkedList<HttpTask> runningTasks;
	protected RequestInterceptor interceptor;

	protected HttpEngine() {
	}

	public static HttpEngine createDefault() {
		return new SerialHttpEngine();
	}

	public static int nextId() {
		return idGenerator.getAndIncrement();
	}

	public static HttpEngine create(int maxConcurrent) {
		return new ConcurrentHttpEngine(maxConcurrent);
	}

	public int submit(ChainedRequest packet, Context context,
			ResponseCallback<?> responseCallback) {
		// Goes through the five-argument overload, so the task gets priority 1.
		return submit(packet, context, responseCallback, null, null);
	}

	public int submit(ChainedRequest packet, Context context,
			ResponseCallback<?> responseCallback, int progress) {
		// The int given here is passed on as the task priority.
		return submit(packet, context, asChainCallback(responseCallback), null, null, progress);
	}

	public int submit(ChainedRequest packet, Context context,
			ResponseCallback<?> responseCallback,
			TransferListener uploadListener, TransferListener downloadListener) {
		// Default priority 1, which is also the priority a new HttpTask starts with.
		return submit(packet, context, asChainCallback(responseCallback), uploadListener,
				downloadListener, 1);
	}

	/**
	 * A callback is typed by the request class it is written for; the task hands it the request
	 * it was submitted with (the last one of a chain), which is of that class.
	 */
	@SuppressWarnings("unchecked")
	private static ResponseCallback<ChainedRequest> asChainCallback(ResponseCallback<?> callback) {
		return (ResponseCallback<ChainedRequest>) callback;
	}

	// The other names callers submit and cancel with.

	public int execute(ChainedRequest packet, Context context,
			ResponseCallback<?> responseCallback) {
		return submit(packet, context, responseCallback);
	}

	public int execute(ChainedRequest packet, Context context,
			ResponseCallback<?> responseCallback,
			TransferListener uploadListener, TransferListener downloadListener) {
		return submit(packet, context, responseCallback, uploadListener, downloadListener);
	}

	public int execute(ChainedRequest packet, Context context,
			ResponseCallback<?> responseCallback, int taskPriority) {
		return submit(packet, context, responseCallback, taskPriority);
	}

	public int send(ChainedRequest packet, Context context,
			ResponseCallback<?> responseCallback) {
		return submit(packet, context, responseCallback);
	}

	public int sendRequest(ChainedRequest packet, Context context,
			ResponseCallback<?> responseCallback) {
		return submit(packet, context, responseCallback);
	}

	public int enqueue(ChainedRequest packet, Context context,
			ResponseCallback<?> responseCallback) {
		return submit(packet, context, responseCallback);
	}

	public int submitRequest(ChainedRequest packet, Context context,
			ResponseCallback<?> responseCallback,
			TransferListener uploadListener, TransferListener downloadListener) {
		return submit(packet, context, responseCallback, uploadListener, downloadListener);
	}

	public boolean cancel(int id, boolean mayInterruptIfRunning) {
		return cancelById(id, mayInterruptIfRunning);
	}

	public boolean cancelRequest(int id, boolean mayInterruptIfRunning) {
		return cancelById(id, mayInterruptIfRunning);
	}

	public boolean stopTask(int id, boolean mayInterruptIfRunning) {
		return cancelById(id, mayInterruptIfRunning);
	}

	public void cancelRequests(Context context, boolean mayInterruptIfRunning) {
		cancelByContext(context, mayInterruptIfRunning);
	}

	/**
	 * Each overload above ends here, with the callback cast to the chain type and a priority.
	 */
	public abstract int submit(ChainedRequest packet, Context context,
			ResponseCallback<ChainedRequest> responseCallback,
			TransferListener uploadListener, TransferListener downloadListener,
			int taskPriority);

	/**
	 * ConcurrentHttpEngine applies the interceptor at submit, so it must be set before a request
	 * is submitted to affect it.
	 */
	public void setInterceptor(RequestInterceptor i) {
		interceptor = i;
	}

	protected abstract void startTask(HttpTask task);

	public abstract void onTaskFinished(HttpTask task, boolean result);

	/**
	 * Implementations return whether the task was in the running list; ConcurrentHttpEngine uses
	 * that to decide whether a slot was freed.
	 */
	protected abstract boolean removeRunning(HttpTask task);

	public abstract void cancelAll();

	@Override
	protected void finalize() throws Throwable {
		// Cancels every task when the garbage collector finalizes the engine.
		cancelAll();
		super.finalize();
	}

	public abstract void cancelByContext(Context context, boolean cancelRunning);

	public abstract boolean cancelById(int id, boolean mayInterruptIfRunning);
}
