/*
 * Queue entry carrying an int what, a due time and a lazily created string-keyed map, with a
 * static pool capped at 10 that recycle pushes onto.
 */
package com.dornemex.eas.eclite.service;

import java.util.HashMap;
import java.util.Map;

public final class WorkerMessage{
	public int what;
	private static WorkerMessage sPool;
	
	private static Object sPoolSync = new Object();
	private static final int MAX_POOL_SIZE = 10;
	private static int mPoolSize = 0;
	long when;
	WorkerMessage next;
	Map<String,Object> data;
	private Map<String,Object> getData()
	{
		if(data == null)
		{
			data = new HashMap<String,Object>();
		}
		return data;
	}
	
	/**
	 * Resetting when to 0 is what lets enqueueMessage accept this object again instead of
	 * throwing.
	 */
	void clearForReuse() {
        what = 0;
        when = 0;
        data = null;
    }
	
	public Object get(String key)
	{
		 return getData().get(key);
	}
	
	public String getString(String key){
		return (String)getData().get(key);
	}
	
	public void put(String key,Object obj)
	{
		getData().put(key, obj);
	}
	
	public void putString(String key,String value){
		getData().put(key, value);
	}
	
	/**
	 * When the pool already holds 10, the message is simply not pooled.
	 */
	public void recycle() {
        synchronized (sPoolSync) {
            if (mPoolSize < MAX_POOL_SIZE) {
                clearForReuse();
                next = sPool;
                sPool = this;
                mPoolSize++;
            }
        }
    }
	
	@Override
	public String toString() {
		return "{ what=" + what +
				" when=" + when +
				" }";
	}
}
