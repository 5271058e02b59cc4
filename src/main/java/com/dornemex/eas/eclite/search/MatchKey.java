package com.dornemex.eas.eclite.search;

import java.util.Arrays;

/**
 * A matched person with the number of letters matched in each syllable.
 */
class MatchKey {
	final int personId;
	final Integer[] positions;

	MatchKey(int personId, Integer[] positions) {
		this.personId = personId;
		this.positions = positions;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof MatchKey)) {
			return false;
		}
		MatchKey other = (MatchKey) o;
		return personId == other.personId && Arrays.equals(positions, other.positions);
	}

	@Override
	public int hashCode() {
		return 31 * personId + Arrays.hashCode(positions);
	}
}
