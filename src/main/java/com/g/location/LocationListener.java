/*
 * Receives either a location result or an error, each tagged with a LocationError value naming the
 * provider.
 */
package com.g.location;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface LocationListener {
    void onLocationChanged(@NonNull LocationError error, @NonNull LocationResult result);

    void onLocationError(@NonNull LocationError locationError, @NonNull LocationErrorCode errorCode, @Nullable String msg);
}
