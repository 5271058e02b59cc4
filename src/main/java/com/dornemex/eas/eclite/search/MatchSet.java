package com.dornemex.eas.eclite.search;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * A set of matched persons. EMPTY stands for a search that has matched nothing yet, so that
 * looking a key up in it gives every person of the key.
 */
class MatchSet {
	static final MatchSet EMPTY = new MatchSet(false);

	final Map<MatchKey, Boolean> matches;

	/**
	 * An ordered set keeps the persons in the order they were added.
	 */
	MatchSet(boolean ordered) {
		matches = ordered ? new LinkedHashMap<MatchKey, Boolean>() : new HashMap<MatchKey, Boolean>();
	}

	/**
	 * The persons of this set that are also among personIds; for EMPTY, all of personIds.
	 */
	MatchSet lookup(Set<Integer> personIds) {
		MatchSet ret = new MatchSet(true);
		if (this == EMPTY) {
			for (Integer id : personIds) {
				ret.matches.put(new MatchKey(id, null), Boolean.TRUE);
			}
		} else {
			for (MatchKey key : matches.keySet()) {
				if (personIds.contains(key.personId)) {
					ret.matches.put(new MatchKey(key.personId, null), Boolean.TRUE);
				}
			}
		}
		return ret;
	}

	boolean isEmpty() {
		return matches.isEmpty();
	}

	/**
	 * Adds every person of persons with the given matched lengths.
	 */
	void add(MatchSet persons, Integer[] positions) {
		for (MatchKey key : persons.matches.keySet()) {
			matches.put(new MatchKey(key.personId, positions), Boolean.TRUE);
		}
	}
}
