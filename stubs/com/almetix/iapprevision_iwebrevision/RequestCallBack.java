// Stand-in for the signature SDK (com.almetix), which no registry serves. Its copyright (licence)
// check always refuses, and its signature server is never reached.
package com.almetix.iapprevision_iwebrevision;

/**
 * Drives a request that may be tried again: repeat tries once more, cancel gives up.
 */
public interface RequestCallBack {

    void repeat();

    void cancel(boolean isForce);
}
