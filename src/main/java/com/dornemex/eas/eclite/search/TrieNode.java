package com.dornemex.eas.eclite.search;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

/**
 * One syllable of a name. Its entry holds the letters of the syllable, its children the
 * syllables that follow it. The root has no syllable.
 */
class TrieNode {
	final TrieEntry entry = new TrieEntry();
	SparseArray<TrieNode> children = null;
	private Map<String, TrieNode> bySyllable = null;

	/**
	 * Adds a name given as space separated pinyin syllables, for example "zhang san".
	 */
	void insert(String pinyin, PersonId person) {
		String[] syllables = pinyin.trim().toLowerCase().split("\\s+");
		TrieNode node = this;
		for (String syllable : syllables) {
			if (syllable.length() == 0) {
				continue;
			}
			node = node.child(syllable);
			node.entry.insert(syllable, 0, person.id);
		}
	}

	private TrieNode child(String syllable) {
		if (children == null) {
			children = new SparseArray<TrieNode>();
			bySyllable = new HashMap<String, TrieNode>();
		}
		TrieNode child = bySyllable.get(syllable);
		if (child == null) {
			child = new TrieNode();
			bySyllable.put(syllable, child);
			children.put(children.size(), child);
		}
		return child;
	}
}
