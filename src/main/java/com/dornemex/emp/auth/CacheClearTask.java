/*
 * Clears the ChatBottomMenuItem cache on whatever thread runs it.
 */
package com.dornemex.emp.auth;

import com.dornemex.eas.eclite.cache.ChatBottomMenuItem;

final class CacheClearTask implements Runnable {
    @Override
    public void run() {
        ChatBottomMenuItem.clear();
    }
}
