package com.dornemex.eas.eclite.search;

/**
 * A pending step of a search: match the input from start on against the syllable of node.
 * matchLength is how many letters matched in the syllable before, matchSet the persons matched
 * so far and parent the step that led here.
 */
class SearchState {
	final SearchState parent;
	final TrieNode node;
	final int start;
	final int matchLength;
	final MatchSet matchSet;
	final int depth;

	SearchState(SearchState parent, TrieNode node, int start, int matchLength, MatchSet matchSet, int depth) {
		this.parent = parent;
		this.node = node;
		this.start = start;
		this.matchLength = matchLength;
		this.matchSet = matchSet;
		this.depth = depth;
	}
}
