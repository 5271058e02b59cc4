// Stand-in for the community SDK (com.maomao.buluosdk), which no registry serves. It answers as a
// device that cannot reach the community service: opening the community reports a failure.
package com.maomao.buluosdk.exception;

/**
 * Why a request to the community service failed.
 */
public class AbsException extends Exception {

    public AbsException(String message) {
        super(message);
    }
}
