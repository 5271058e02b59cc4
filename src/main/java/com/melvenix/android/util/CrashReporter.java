package com.melvenix.android.util;

import com.dornemex.eas.eclite.ui.EContactApplication;

/**
 * Reports uncaught exceptions.
 */
public class CrashReporter implements Thread.UncaughtExceptionHandler {

    private static CrashReporter instance;

    // default uncaught exception handler, provided by system.
    private Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * Singleton Pattern
     */
    public static CrashReporter getInstance() {
        // The default handler is captured once, at first use, before install replaces it. Calling
        // install again therefore never makes this forward to itself.
        if (instance == null) {
            instance = new CrashReporter();
        }
        return instance;
    }

    /**
     * Handler to catch uncaught exception.
     */
    private CrashReporter() {
        // record default exception handler, provided by system.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    /**
     * Report the crash.
     */
    private void reportCrash(Thread thread, Throwable ex) {
        // A null throwable is not reported.
        if(ex!=null){
        	AnalyticsHelper.reportError(EContactApplication.getContext(), ex);
        }
    }

    /**
     * Install this CrashReporter.
     */
    public void install() {
    	// Installs only when a system default handler existed, so crashes are always passed on to
    	// something.
    	if(defaultHandler!=null){
    		Thread.setDefaultUncaughtExceptionHandler(this);
    	}
    }

    /**
     * Reports the exception, then passes it on to the default handler.
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
    	// Reporting comes before delegation, because the default handler usually ends the process.
    	if(ex!=null){
    		reportCrash(thread, ex);
    	}
    	if(defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
    	}
    }

}
