/*
 * Receives GroupIdChecker's answer: true if the group id exists, false otherwise.
 */
package com.dornemex.eas.eclite.ui;

public interface GroupIdExistCallback {
    void groupIdExist(boolean exists);
}
