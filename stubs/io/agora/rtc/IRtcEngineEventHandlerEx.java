// Stand-in for the Agora voice and signalling SDK (io.agora), which no registry serves at this API
// (and whose native libraries run only on devices). The voice service can't be had here: login,
// joining and leaving a channel, channel attributes and messages are answered on the main thread
// as the service answers them, with the signed-in person alone in the channel; no voice is carried
// and no other person ever joins or sends.
package io.agora.rtc;

/**
 * The event handler given to {@link RtcEngineEx}.
 */
public abstract class IRtcEngineEventHandlerEx extends IRtcEngineEventHandler {
}
