package com.dornemex.eas.eclite.search;

/**
 * Row id of a person in PersonCacheItem, as stored in the trie.
 */
class PersonId {
	final int id;

	PersonId(int id) {
		this.id = id;
	}
}
