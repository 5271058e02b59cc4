/*
 * Abstract response type that adds nothing to BaseResponse2 except its own name.
 */
package com.dornemex.eas.eclite.support.net;

public abstract class BaseResponse extends BaseResponse2 {
}
