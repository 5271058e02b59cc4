// Stand-in for the Agora voice and signalling SDK (io.agora), which no registry serves at this API
// (and whose native libraries run only on devices). It answers as a device that cannot reach the
// Agora service: login, joining a channel and sending a message each report a failure.
package io.agora.rtc;

/**
 * The event handler given to {@link RtcEngineEx}.
 */
public abstract class IRtcEngineEventHandlerEx extends IRtcEngineEventHandler {
}
