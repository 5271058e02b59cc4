package com.google.zxing.l;

/**
 * Told the outcome of a QR code job: onSuccess with the job's type (1 generated bitmap, 2 handled
 * text, 3 scanned image, 4 decoded image text) and its result, or onFailure with a failure message.
 */
public interface QrCodeJobListener {

    void onSuccess(int type, Object result);

    void onFailure(String message);
}
