package com.google.zxing.l;

/**
 * A QR code job (generate, decode or handle a code) started when it is built; it reports to the
 * listener given to {@link #a(b_2)}.
 */
public interface a_2 {

    void a(b_2 listener);
}
