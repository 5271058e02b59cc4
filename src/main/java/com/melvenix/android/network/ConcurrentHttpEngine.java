/*
 * Runs HTTP tasks on a fixed pool of 1 to 15 threads and keeps at most that many tasks in
 * runningTasks; the rest wait in four lists indexed by priority 0 to 3, and 3 is taken first.
 * submit builds an HttpTask, clamps its priority and shows each request of the chain to the
 * interceptor. It then starts the task if a slot is free and nothing waits at its priority or
 * above, and queues it otherwise. onTaskFinished frees the slot and starts the next waiting task.
 * cancelById and cancelByContext take tasks out of runningTasks themselves and start the
 * replacements. runningTasks and priorityQueues are guarded by synchronizing on each collection.
 */
package com.melvenix.android.network;

import android.content.Context;

import com.melvenix.android.network.body.TransferListener;
import com.melvenix.android.network.config.DebugLog;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.network.request.ChainedRequest;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.concurrent.Executors;

public class ConcurrentHttpEngine extends HttpEngine {

	private int maxConcurrent = 0;
	private LinkedList<ArrayList<HttpTask>> priorityQueues;

	public ConcurrentHttpEngine(int maxTaskNum) {
		// Accepts 1 through 15; 0 or 16 throws.
		if (maxTaskNum > 15 || maxTaskNum <= 0) {
			String err = String.format(
					"maxTaskNum exception,The maxTaskNum of "
							+ "value should be in 0 and %d.",
					15);
			throw new RuntimeException(err);
		}
		maxConcurrent = maxTaskNum;
		// The pool size equals the running limit, so each running task can have a thread.
		executor = Executors.newFixedThreadPool(maxConcurrent);
		runningTasks = new LinkedList<HttpTask>();
		priorityQueues = new LinkedList<ArrayList<HttpTask>>();
		// One list per priority, with the index equal to the priority.
		for (int i = 0; i < 4; i++) {
			priorityQueues.add(new ArrayList<HttpTask>());
		}

	}

	/**
	 * Scans from priority 3 down and returns the oldest task at the highest level. For example,
	 * with tasks waiting at 1 and 3, the first one queued at 3 is returned.
	 */
	private HttpTask pollNextQueued() {
		synchronized (priorityQueues) {
			for (int i = 3; i >= 0; i--) {
				ArrayList<HttpTask> queues = priorityQueues.get(i);
				if (queues.size() > 0) {
					return queues.remove(0);
				}
			}
			return null;
		}

	}

	private void enqueueByPriority(HttpTask task) {
		priorityQueues.get(task.getPriority()).add(task);
	}

	/**
	 * True when nothing waits at this priority or above. For example, a new task at priority 1
	 * while a task waits at 2 gives false, so the new task is queued behind it.
	 */
	private boolean isQueueEmptyFrom(int priority) {
		for (int i = priority; i <= 3; i++) {
			ArrayList<HttpTask> queues = priorityQueues.get(i);
			if (queues.size() > 0)
				return false;
		}
		return true;
	}

	private HttpTask findRunningById(int id) {
		synchronized (runningTasks) {
			for (HttpTask taskItem : runningTasks) {
				if ((taskItem.mId == id))
					return taskItem;
			}
		}
		return null;
	}

	private HttpTask findQueuedById(int id) {
		synchronized (priorityQueues) {
			for (int i = 0; i < 4; i++) {
				ArrayList<HttpTask> queues = priorityQueues.get(i);
				for (HttpTask taskItem : queues) {
					if ((taskItem.mId == id))
						return taskItem;
				}
			}
		}
		return null;
	}

	@Override
	public int submit(ChainedRequest packet, Context context,
			ResponseCallback<ChainedRequest> responseCallback,
			TransferListener uploadListener, TransferListener downloadListener,
			int priority) {
		// Without a context no task is created; the callback gets a failure with id -1, and -1 is
		// returned.
		if (context == null) {
			if (responseCallback != null) {
				responseCallback.onFailure(-1, packet,
						new AbsException("context cant not be null!"));
			}
			return -1;
		}
		HttpTask task = new HttpTask(nextId(), packet, this, context,
				responseCallback, uploadListener, downloadListener);

		if (packet.headers != null && !packet.headers.isEmpty()) {
			task.setHeaders(packet.headers);
		}

		// Clamps into 0 to 3; for example, 7 becomes 3 and -2 becomes 0.
		task.setPriority(Math.max(0,
				Math.min(priority, 3)));

		if (interceptor != null) {
			// The interceptor is called once per request of the chain, in order, each time with
			// the same task.
			do {
				interceptor.intercept(this, packet, task);
				packet = packet.getNext();
			} while (packet != null);
		}

		// Decided and queued under the queues' lock, so a task finishing meanwhile either leaves
		// the slot free here or finds this task in the queue.
		synchronized (priorityQueues) {
			if ((runningTasks.size() < maxConcurrent)
					&& isQueueEmptyFrom(task.getPriority())) {
				startTask(task);
			} else {
				enqueueByPriority(task);
			}
		}

		DebugLog.w("GJConcurrentHttpEngineManager", "hashCode:"
				+ context.hashCode() + " class:"
				+ context.getClass().getSimpleName());
		return task.getId();
	}

	@Override
	protected void startTask(HttpTask task) {
		synchronized (runningTasks) {
			runningTasks.add(task);
		}
		task.executeOn(executor);
	}

	@Override
	public void onTaskFinished(HttpTask task, boolean result) {
		// The removal result tells whether the task held a slot; queued or already removed tasks
		// give false.
		boolean wasRunning = removeRunning(task);
		// When cancelOnError is set and the task's final code is 400, 404 or 408, every task is
		// cancelled and nothing new is started.
		if (!task.isRetryableCode(task.getResponseCode())
				&& cancelOnError) {
			cancelAll();
			return;
		}

		// A task that was only waiting freed no slot, so it starts nothing.
		HttpTask nextTask = wasRunning ? pollNextQueued() : null;
		if (nextTask != null) {
			startTask(nextTask);
		}
	}

	@Override
	protected boolean removeRunning(HttpTask task) {
		synchronized (runningTasks) {
			return runningTasks.remove(task);
		}
	}

	protected boolean removeQueued(HttpTask task) {
		// Finds the task's list by its current priority.
		return priorityQueues.get(task.getPriority()).remove(task);
	}

	@Override
	public void cancelAll() {
		synchronized (runningTasks) {
			for (int i = 0; i < runningTasks.size(); i++) {
				runningTasks.get(i).cancel(true);
			}
			runningTasks.clear();
		}
		for (int i = 0; i < 4; i++) {
			ArrayList<HttpTask> queues = priorityQueues.get(i);
			for (int k = 0; k < queues.size(); k++) {
				queues.get(k).cancel(true);
			}
			queues.clear();
		}
	}

	@Override
	protected void finalize() throws Throwable {
		cancelAll();
		super.finalize();
	}

	@Override
	public void cancelByContext(Context context, boolean mayInterruptIfRunning) {
		// Counts the running tasks removed here. Tasks match when their context's hashCode equals
		// the given one.
		int freed = 0;
		synchronized (runningTasks) {
			// The loop walks backwards so remove(i) doesn't shift entries it has not visited yet;
			// the queue loop below does the same.
			for (int i = runningTasks.size() - 1; i >= 0; i--) {
				HttpTask taskItem = runningTasks.get(i);
				if (taskItem.getContext().hashCode() == context.hashCode()) {
					taskItem.cancel(mayInterruptIfRunning);
					runningTasks.remove(i);
					freed++;
				}
			}
		}

		synchronized (priorityQueues) {
			for (int i = 0; i < 4; i++) {
				ArrayList<HttpTask> queues = priorityQueues.get(i);
				int N = queues.size();
				for (int k = N - 1; k >= 0; k--) {
					HttpTask taskItem = queues.get(k);
					if (taskItem.getContext().hashCode() == context.hashCode()) {
						taskItem.cancel(mayInterruptIfRunning);
						queues.remove(k);
					}
				}
			}
		}

		// onTaskFinished finds these tasks not running, so the slots they freed start the next
		// waiting tasks here.
		HttpTask nextTask;
		// Starts at most one waiting task per freed slot, and stops early when all queues are
		// empty.
		while (freed-- > 0 && (nextTask = pollNextQueued()) != null) {
			startTask(nextTask);
		}
	}

	@Override
	public boolean cancelById(int id, boolean mayInterruptIfRunning) {
		boolean result = false;
		HttpTask taskItem = findRunningById(id);
		if (taskItem != null) {
			// The slot is freed here, so onTaskFinished finds the task not running: the next
			// waiting task is started here instead.
			HttpTask nextTask = removeRunning(taskItem) ? pollNextQueued() : null;
			result = taskItem.cancel(mayInterruptIfRunning);
			if (nextTask != null) {
				startTask(nextTask);
			}
			return result;
		}

		taskItem = findQueuedById(id);
		if (taskItem != null) {
			// A queued task held no slot, so nothing is started in its place.
			removeQueued(taskItem);
			result = taskItem.cancel(mayInterruptIfRunning);
		}
		return result;

	}

}
