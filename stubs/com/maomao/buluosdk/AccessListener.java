// Stand-in for the community SDK (com.maomao.buluosdk), which no registry serves. It answers as a
// device that cannot reach the community service: opening the community reports a failure.
package com.maomao.buluosdk;

import com.maomao.buluosdk.exception.AbsException;

/**
 * Told when the community cannot be opened.
 */
public interface AccessListener {

    void onFailed(AbsException e);
}
