/*
 * Time-ordered queue of WorkerMessage objects shared by producer threads and a consumer blocked in
 * next(), with every list change made while holding this queue's lock. enqueueMessage inserts by
 * when and wakes one waiter. next() hands out the head once SystemClock.uptimeMillis reaches its
 * when, and otherwise waits for that time or a notify. removeMessages unlinks and recycles
 * messages by what, and size follows each of these.
 */
package com.dornemex.eas.eclite.service;

import android.os.SystemClock;
import android.util.AndroidRuntimeException;

/**
 * Singly linked list of WorkerMessage sorted by ascending when. All access is synchronized on this
 * queue.
 */
class MessageQueue {
	WorkerMessage head;
	int size = 0;
	
	/**
	 * Unlinks and returns the head only once it is due; callers hold the lock and update size
	 * themselves.
	 */
	final WorkerMessage pollDue(long now){
		WorkerMessage first = this.head;
		if(first == null || now < first.when)
		{
			first = null;
			return first;
		}
		
		this.head=first.next;
		return first;
	}
	
	 final WorkerMessage next() {
	        for (;;) {
	            long now;
	            WorkerMessage msg;
	            synchronized (this) {
	                now = SystemClock.uptimeMillis();

	                msg = pollDue(now);
	                if (msg != null) {
	                	size--;
	                    return msg;
	                }
	            }
	            
	            synchronized (this) {
	                // Sleep until the head message is due, or until a new message is enqueued.
	                try {
						if (head != null) {
						    // If the head became due in the meantime, nextWakeup is at most 0 and
						    // the loop polls again at once, which avoids wait(0), a wait with no
						    // timeout.
						    long nextWakeup = head.when - now;
						    if(nextWakeup > 0)
						    	wait(nextWakeup);
						} else {
						    wait();
						}
					} catch (InterruptedException e) {
					}
	            }
	        }
	    }
	
	final boolean enqueueMessage(WorkerMessage msg, long when) {
		if (msg.when != 0) {
            throw new AndroidRuntimeException(msg
                    + " This message is already in use.");
        }

        synchronized (this) {
        	size++;
            msg.when = when;
            WorkerMessage p = head;
            // A when of 0 goes to the front; equal times go after those already queued, so two
            // messages at 100 leave in the order they were enqueued.
            if (p == null || when == 0 || when < p.when) {
                msg.next = p;
                head = msg;
                this.notify();
            } else {
                WorkerMessage prev = null;
                while (p != null && p.when <= when) {
                    prev = p;
                    p = p.next;
                }
                msg.next = prev.next;
                prev.next = msg;
                this.notify(); 
            }
        }
        return true;
	}
	
	final boolean removeMessages(int what){
		boolean result = false;
        synchronized (this) {
            WorkerMessage p = head;
            while (p != null && p.what == what) {
                WorkerMessage n = head = p.next;
                p.recycle();
                size--;
                p = n;
                result = true;
            }
            while (p != null) {
                WorkerMessage n = p.next;
                if (n != null) {
                    if (n.what == what) {
                        WorkerMessage nn = n.next;
                        n.recycle();
                        p.next = nn;
                        size--;
                        result = true;
                        continue;
                    }
                }
                p = n;
            }
        }
        return result;
	}
	
}
