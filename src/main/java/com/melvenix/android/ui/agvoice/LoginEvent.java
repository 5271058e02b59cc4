/*
 * Holds one login state change as a type code, plus the fd and error code that are set by the
 * constructors or setters.
 */
package com.melvenix.android.ui.agvoice;

public class LoginEvent {
    public static final int TYPE_LOGOUT = 0;
    public static final int TYPE_LOGIN_SUCCESS = 1;
    public static final int TYPE_RECONNECTING = 2;
    public static final int TYPE_RECONNECTED = 3;
    public static final int TYPE_LOGIN_FAILED = -1;
    /**
     * Remains 0 unless the three-argument constructor or setEcode supplies it. fd works the same
     * way with the two- and three-argument constructors.
     */
    private int ecode;
    private int fd;
    private int type;

    public LoginEvent(int type) {
        this.type = type;
    }

    public LoginEvent(int type, int fd) {
        this.fd= fd;
        this.type = type;
    }

    public LoginEvent(int type, int fd, int ecode) {
        this.type = type;
        this.fd = fd;
        this.ecode = ecode;
    }

    public int getEcode() {
        return ecode;
    }

    public int getFd() {
        return fd;
    }

    public int getType() {
        return type;
    }

    public void setEcode(int ecode) {
        this.ecode = ecode;
    }

    public void setFd(int fd) {
        this.fd = fd;
    }

    public void setType(int type) {
        this.type = type;
    }
}
