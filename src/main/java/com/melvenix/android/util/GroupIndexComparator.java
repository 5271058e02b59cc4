/*
 * Orders emoji groups by descending index: indexes 0 and 3 give 3 - 0 = 3, so index 3 sorts first.
 */
package com.melvenix.android.util;

import java.util.Comparator;

final class GroupIndexComparator implements Comparator<Object>{

	public int compareIndex(EmojiManager.EmojiGroup lhs, EmojiManager.EmojiGroup rhs){
		return rhs.getIndex() - lhs.getIndex();
	}
	
	@Override
	public int compare(Object lhs, Object rhs)
	{
		return compareIndex((EmojiManager.EmojiGroup)lhs, (EmojiManager.EmojiGroup)rhs);
	}

}
