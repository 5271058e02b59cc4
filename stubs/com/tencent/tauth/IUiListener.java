// Stand-in for the QQ SDK (com.tencent.tauth / com.tencent.connect), which no registry serves. It
// answers as a device where QQ cannot be reached: a share always reports an error to its listener.
package com.tencent.tauth;

/**
 * Told how a QQ request ended.
 */
public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
