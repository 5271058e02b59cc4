/*
 * Deletes the directory at PathConfig.voiceDir on its own thread, without blocking the thread that
 * starts it.
 */
package com.dornemex.eas.eclite.ui;

import java.io.File;

import org.apache.commons.io.FileUtils;

import com.dornemex.eas.eclite.util.PathConfig;

class ApplicationCacheCleanThread extends Thread {
    final EContactApplication application;

    ApplicationCacheCleanThread(EContactApplication application) {
        this.application = application;
    }

    @Override
    public void run() {
        File cacheFile = new File(PathConfig.voiceDir);
        // deleteQuietly removes a directory with its contents and returns false instead of
        // throwing, so a missing path or a failed delete ends run silently.
        FileUtils.deleteQuietly(cacheFile);
    }
}
