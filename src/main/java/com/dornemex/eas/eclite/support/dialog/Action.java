/*
 * Abstract action to execute, plus ActionMap, a HashMap from int resource ids to actions whose add
 * returns the map for chaining.
 */
package com.dornemex.eas.eclite.support.dialog;

import java.util.HashMap;

/**
 * 动作
 */
public abstract class Action {

	/**
	 * 执行动作
	 */
	public abstract void execute();

	public static ActionMap create() {
		return new ActionMap();
	}

	public static class ActionMap extends HashMap<Integer, Action> {
		private static final long serialVersionUID = 1L;

		public ActionMap add(int resId, Action action) {
			put(resId, action);
			return this;
		}
	}
}
