package com.melvenix.android.model2;

/**
 * Connection state of the push task: status 1 connecting, 2 connected; label holds the failure
 * reason, detail the close reason.
 */
public class TaskStatus {
    public int status;
    public int retryCount;
    public String label;
    public String detail;
}
