// Stand-in for the QQ SDK (com.tencent.tauth / com.tencent.connect), which no registry serves. It
// answers as a device where QQ cannot be reached: a share always reports an error to its listener.
package com.tencent.tauth;

/**
 * Why a QQ request failed.
 */
public class UiError {

    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
