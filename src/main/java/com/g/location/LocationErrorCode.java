package com.g.location;

/**
 * Reason code passed to onLocationError, next to an optional message.
 */
public enum LocationErrorCode {
    /*没有权限*/
    NO_PERMISSION,
    /*网络不可用*/
    NET_UNAVAILABLE,
    /*未知错误*/
    UNKNOWN
}
