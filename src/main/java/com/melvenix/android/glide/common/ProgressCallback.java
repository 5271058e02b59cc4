/*
 * Receives download progress; ProgressDispatcher divides its computed percentage by the weight.
 */
package com.melvenix.android.glide.common;

public interface ProgressCallback {
    float getWeight();

    void updateProgress(long bytesRead, long expectedLength);
}
