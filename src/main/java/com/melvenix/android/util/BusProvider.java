/*
 * Gives the app one shared event bus, created lazily, and wraps posting, registering and
 * unregistering so that exceptions are logged instead of thrown. post routes events onto the main
 * thread through MainThreadBus, while postSafely posts on the calling thread. The bus is built
 * with ThreadEnforcer.ANY, so the bus itself does not reject calls from other threads.
 */
package com.melvenix.android.util;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;
import com.dornemex.eas.eclite.ui.util.DebugLog;

public final class BusProvider {

    public static void post(Object event) {
        try {
            // Only the exception message is logged; when the event is queued to the main thread,
            // delivery failures happen there later, outside this try.
            getBus().postOnMainThread(event);
        } catch (Exception e) {
            DebugLog.info(e.getMessage());
        }
    }

    public static void postSafely(Object event) {
        try {
            getBus().post(event);
        } catch (Exception e) {
            LogUtil.debug("BusProvider", e.getMessage());
        }
    }

    private static MainThreadBus mainBus = null;
    private static Bus bus = null;

    public static MainThreadBus getBus() {
        if (mainBus == null) {
            mainBus = new MainThreadBus(ThreadEnforcer.ANY);
        }
        return mainBus;
    }

    public static void register(Object subscriber) {
        try {
            getBus().register(subscriber);
        } catch (Exception e) {
            LogUtil.debug("BusProvider", e.getMessage());
        }

    }

    public static void unregister(Object subscriber) {
        try {
            getBus().unregister(subscriber);
        } catch (Exception e) {
            LogUtil.debug("BusProvider", e.getMessage());
        }
    }

    public static class MainThreadBus extends Bus {
        private final Handler mainHandler = new Handler(Looper.getMainLooper());

        public MainThreadBus() {
        }

        public MainThreadBus(ThreadEnforcer enforcer) {
            super(enforcer);
        }

        public void postOnMainThread(final Object event) {
            // On the main looper the event is delivered at once; otherwise it is queued on the
            // main Handler and delivered later.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                super.post(event);
            } else {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        MainThreadBus.this.post(event);
                    }
                });
            }
        }

        /**
         * Same as postOnMainThread.
         */
        public void postSafely(final Object event) {
            postOnMainThread(event);
        }
    }

}
