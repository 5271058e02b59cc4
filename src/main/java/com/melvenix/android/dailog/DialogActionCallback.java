/*
 * Confirm and cancel callbacks that ConfirmDialog's button listeners call after dismissing.
 */
package com.melvenix.android.dailog;

public interface DialogActionCallback {
    void onConfirm();
    void onCancel();
}
