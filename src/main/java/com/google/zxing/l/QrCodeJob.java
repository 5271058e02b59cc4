package com.google.zxing.l;

/**
 * A QR code job (generate, decode or handle a code) started when it is built; it reports to the
 * listener given to {@link #setListener(QrCodeJobListener)}.
 */
public interface QrCodeJob {

    void setListener(QrCodeJobListener listener);
}
