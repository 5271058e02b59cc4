/*
 * Drives panning, pinch zoom and tap handling for a TouchImageView by reading and writing the
 * view's shared gesture state: mode, the current and saved matrices, the start and last points,
 * the current scale and the bounds. A down event saves the matrix and enters drag mode, and a
 * second pointer that is far enough away enters zoom mode. Move events then translate or rescale
 * the matrix, and up events test for single and double taps. When the view has a
 * ScaleGestureDetector, that detector sees each event first and the manual pinch branch is
 * skipped.
 */
package ru.truba.touchgallery.TouchView;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.util.Timer;

class ImageTouchListener implements View.OnTouchListener {
    final TouchImageView imageView;

    ImageTouchListener(TouchImageView touchImageView) {
        imageView = touchImageView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent rawEvent) {
        // The wrapper is what the view's spacing and midpoint helpers receive; here only the
        // primary pointer's coordinates and the action are read from it.
        MotionEventWrapper event = MotionEventWrapper.wrap(rawEvent);
        PointF curr;
        // The scale detector gets the raw event before any local handling, and its presence alone
        // disables the manual pinch branch below.
        if (imageView.scaleDetector != null) {
            ((ScaleGestureDetector) imageView.scaleDetector).onTouchEvent(rawEvent);
        }
        // updateTranslation runs on every event before the switch, ahead of the translateX and
        // translateY checks in the zoom branch.
        imageView.updateTranslation();
        curr = new PointF(event.getX(), event.getY());
        // mode: 0 = none, 1 = drag, 2 = zoom
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // A fresh touch records the point twice. lastPoint tracks the step-by-step drag
                // deltas, while startPoint stays fixed for the tap test on release.
                imageView.touchReleased = false;
                imageView.savedMatrix.set(imageView.matrix);
                imageView.lastPoint.set(event.getX(), event.getY());
                imageView.startPoint.set(imageView.lastPoint);
                imageView.mode = 1;
                break;
            case MotionEvent.ACTION_MOVE:
                imageView.touchReleased = false;
                if (imageView.mode == 1) {
                    PointF last = imageView.lastPoint;
                    float deltaX = curr.x - last.x;
                    float deltaY = curr.y - last.y;
                    long currTime = System.currentTimeMillis();
                    // Velocity is the distance moved divided by the milliseconds since the
                    // previous move, damped by 0.9; for example, 20 pixels over 10 ms gives 1.8.
                    imageView.velocity = (float) imageView.distance(curr, last) / (currTime - imageView.lastDragTime) * 0.9f;
                    imageView.lastDragTime = currTime;
                    // The delta goes to checkAndTranslate, and lastPoint then advances, so the
                    // next move measures only its own step.
                    imageView.checkAndTranslate(deltaX, deltaY);
                    imageView.lastDelta.set(deltaX, deltaY);
                    imageView.lastPoint.set(curr.x, curr.y);
                } else if (imageView.scaleDetector == null && imageView.mode == 2) {
                    float newDist = imageView.spacing(event);
                    // A pinch step is applied only with at least two pointers and a spacing change
                    // between 10 and 50 inclusive. A smaller change leaves oldDistance untouched
                    // so it can build up over later moves, and a larger one is skipped.
                    if (rawEvent.getPointerCount() >= 2 && !(10f > Math.abs(imageView.oldDistance - newDist))
                            && !(Math.abs(imageView.oldDistance - newDist) > 50f)) {
                        // The scale is relative to the last applied spacing: going from 200 to 230
                        // gives 1.15, and currentScale is multiplied by that.
                        float scale = newDist / imageView.oldDistance;
                        imageView.oldDistance = newDist;
                        float currScale = imageView.currentScale;
                        imageView.currentScale *= scale;
                        // Clamping recomputes the step from the scale before this step, so the
                        // matrix lands exactly on the limit. At 3.5 with a maxScale of 4 and a
                        // step of 1.2, the raw 4.2 clamps to 4 and the step becomes 4/3.5, about
                        // 1.143.
                        if (imageView.currentScale > imageView.maxScale) {
                            imageView.currentScale = imageView.maxScale;
                            scale = imageView.maxScale / currScale;
                        } else if (imageView.currentScale < imageView.minScale) {
                            imageView.currentScale = imageView.minScale;
                            scale = imageView.minScale / currScale;
                        }
                        imageView.calculateBounds();
                        // When the scaled image fits inside the view in width or in height, the
                        // zoom pivots on the view centre rather than on the fingers.
                        if ((imageView.imageWidth * imageView.currentScale <= imageView.width)
                                || (imageView.imageHeight * imageView.currentScale <= imageView.height)) {
                            imageView.matrix.postScale(scale, scale, imageView.width / 2.0f,
                                    imageView.height / 2.0f);

                            // Shrinking in the fitting case re-centres the image.
                            if (scale < 1) {
                                imageView.updateTranslation();
                                if (scale < 1) {
                                    imageView.centerImage();
                                }
                            }
                        } else {
                            // Otherwise the zoom pivots on the finger midpoint. After a shrink,
                            // the translation is pulled back so translateX stays between -right
                            // and 0 and translateY between -bottom and 0, which keeps a gap from
                            // opening at an edge.
                            PointF mid = imageView.midPoint(event);
                            imageView.matrix.postScale(scale, scale, mid.x, mid.y);
                            imageView.updateTranslation();

                            if (scale < 1) {
                                if (imageView.translateX < -imageView.right) {
                                    imageView.matrix.postTranslate(
                                            -(imageView.translateX + imageView.right), 0);
                                } else if (imageView.translateX > 0) {
                                    imageView.matrix.postTranslate(-imageView.translateX, 0);
                                }
                                if (imageView.translateY < -imageView.bottom) {
                                    imageView.matrix.postTranslate(0,
                                            -(imageView.translateY + imageView.bottom));
                                } else if (imageView.translateY > 0) {
                                    imageView.matrix.postTranslate(0, -imageView.translateY);
                                }
                            }
                        }
                        imageView.onScaleUpdated();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Release ends any drag or zoom. A tap is a release within 10 pixels of the down
                // point on both axes, with the distances truncated to int first.
                imageView.touchReleased = true;
                imageView.mode = 0;
                int xDiff = (int) Math.abs(event.getX() - imageView.startPoint.x);
                int yDiff = (int) Math.abs(event.getY() - imageView.startPoint.y);
                if (xDiff < 10 && yDiff < 10) {
                    long curTime = System.currentTimeMillis();
                    // a second tap within 600 ms toggles the zoom, otherwise a single tap is scheduled
                    if (curTime - imageView.lastTapTime <= 600) {
                        // Cancelling the pending timer stops the single-tap task that the first
                        // tap scheduled.
                        if (imageView.tapTimer != null) {
                            imageView.tapTimer.cancel();
                        }
                        // A double tap toggles the zoom: a scale of exactly 1 jumps to maxScale
                        // about the view centre, and any other scale returns to minScale.
                        // postScale multiplies the existing matrix, so the ratio of target to
                        // current scale is applied; at 1 with a maxScale of 3, that ratio is 3.
                        if (imageView.currentScale == 1) {
                            float targetScale = imageView.maxScale / imageView.currentScale;
                            imageView.matrix.postScale(targetScale, targetScale, imageView.width / 2.0f, imageView.height / 2.0f);
                            imageView.currentScale = imageView.maxScale;
                        } else {
                            imageView.matrix.postScale(imageView.minScale / imageView.currentScale, imageView.minScale
                                    / imageView.currentScale, imageView.width / 2.0f, imageView.height / 2.0f);
                            imageView.currentScale = imageView.minScale;
                        }
                        imageView.calculateBounds();
                        imageView.checkAndTranslate(0, 0);
                        // Resetting lastTapTime makes a third tap start a new pair instead of
                        // toggling again.
                        imageView.lastTapTime = 0;
                    } else {
                        // On a first tap the time is recorded, and SingleTapTask runs 300 ms later
                        // on the Timer's own thread unless a second tap cancels it first.
                        imageView.lastTapTime = curTime;
                        imageView.tapTimer = new Timer();
                        imageView.tapTimer.schedule(imageView.new SingleTapTask(), 300);
                    }
                    // At the minimum scale a tap also re-centres the image, which covers the
                    // zoom-out branch above.
                    if (imageView.currentScale == imageView.minScale) {
                        imageView.centerImage();
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting one of several fingers drops to mode 0, so the remaining finger does not
                // pan until a new down event. The velocity is cleared and the spacing is measured
                // again.
                imageView.mode = 0;
                imageView.velocity = 0f;
                imageView.savedMatrix.set(imageView.matrix);
                imageView.oldDistance = imageView.spacing(event);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                imageView.oldDistance = imageView.spacing(event);
                // Zoom mode starts only when the pointers are more than 10 apart; closer pointers
                // leave the mode unchanged, so a drag already in progress continues.
                if (imageView.oldDistance > 10f) {
                    imageView.savedMatrix.set(imageView.matrix);
                    imageView.setMidPoint(imageView.zoomCenter, event);
                    imageView.mode = 2;
                }
                break;
        }
        // The matrix is applied and the view redrawn after every event, even an action the switch
        // does not handle. Returning false reports the event as not consumed.
        imageView.setImageMatrix(imageView.matrix);
        imageView.invalidate();

        return false;
    }
}
