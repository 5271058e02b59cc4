/*
 * Background task for AsyncExecutor that loads the default emoji groups from assets; its success
 * and failure callbacks do nothing.
 */
package com.melvenix.android.util;

import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;

final class DeleteCallback extends AsyncExecutor.Callback<Object>{

	@Override
	public void run(Object param) throws AbsException
	{
		EmojiManager.loadDefaultEmojis();
	}

	@Override
	public void success(Object param)
	{
	}

	@Override
	public void fail(Object param, AbsException e)
	{
	}

}
