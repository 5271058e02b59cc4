package com.google.zxing.l;

/**
 * Told the outcome of a QR code job: c with the job's type (1 generated bitmap, 2 handled text,
 * 3 scanned image, 4 decoded image text) and its result, or bT with a failure message.
 */
public interface b_2 {

    void c(int type, Object result);

    void bT(String message);
}
