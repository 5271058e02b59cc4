package com.dornemex.eas.eclite.search;

import android.util.SparseArray;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * One letter of a syllable. It knows the persons whose name passes through it, in the order they
 * were inserted.
 */
class TrieEntry {
	SparseArray<TrieEntry> children = null;
	private final Set<Integer> persons = new LinkedHashSet<Integer>();

	/**
	 * Adds the letters of syllable from index on below this entry, for the person.
	 */
	void insert(String syllable, int index, int personId) {
		if (index >= syllable.length()) {
			return;
		}
		int key = PinyinUtil.keyOf(syllable.charAt(index));
		if (children == null) {
			children = new SparseArray<TrieEntry>();
		}
		TrieEntry child = children.get(key, null);
		if (child == null) {
			child = new TrieEntry();
			children.put(key, child);
		}
		child.persons.add(personId);
		child.insert(syllable, index + 1, personId);
	}

	/**
	 * The key a MatchSet looks up: the persons under this entry.
	 */
	Set<Integer> getKey() {
		return persons;
	}
}
