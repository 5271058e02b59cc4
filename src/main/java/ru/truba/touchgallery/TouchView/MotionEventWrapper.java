/*
 * Wraps a MotionEvent behind a small API limited to the first pointer. wrap prefers the
 * TouchMotionEvent subclass and falls back to this base class when loading that subclass throws
 * VerifyError, which the runtime raises when a class refers to methods the running platform lacks.
 */
package ru.truba.touchgallery.TouchView;

import android.view.MotionEvent;

public class MotionEventWrapper {

    protected MotionEvent event;

    protected MotionEventWrapper(MotionEvent event) {
        this.event = event;
    }

    public static MotionEventWrapper wrap(MotionEvent event) {
        MotionEventWrapper eventWrapper = null;

        try {
            eventWrapper =  new TouchMotionEvent(event);
        } catch (VerifyError e) {
            eventWrapper = new MotionEventWrapper(event);
        }

        return eventWrapper;
    }

    private void checkPointerIndex(int pointerIndex) {
        // This base version accepts no index above 0, so asking for a second pointer throws
        // IllegalArgumentException instead of silently returning first-pointer data.
        if(pointerIndex > 0) {
            throw new IllegalArgumentException(
                    "Invalid pointer index for Donut/Cupcake");
        }
    }

    public int getAction() {
        return event.getAction();
    }

    public float getX() {
        return event.getX();
    }

    public float getX(int pointerIndex) {
        checkPointerIndex(pointerIndex);
        return getX();
    }

    public float getY() {
        return event.getY();
    }

    public float getY(int pointerIndex) {
        checkPointerIndex(pointerIndex);
        return getY();
    }
}
