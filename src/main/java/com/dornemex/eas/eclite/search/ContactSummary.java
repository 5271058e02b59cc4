package com.dornemex.eas.eclite.search;

/**
 * A person found by a search: the text that matched, the person's row id and the letters matched
 * in each pinyin syllable.
 */
public class ContactSummary {
	private final String matchedText;
	private final int id;
	private final Integer[] matchPositions;

	public ContactSummary(String matchedText, int id, Integer[] matchPositions) {
		this.matchedText = matchedText;
		this.id = id;
		this.matchPositions = matchPositions;
	}

	public String getMatchedText() {
		return matchedText;
	}

	public int getId() {
		return id;
	}

	public Integer[] getMatchPositions() {
		return matchPositions;
	}
}
