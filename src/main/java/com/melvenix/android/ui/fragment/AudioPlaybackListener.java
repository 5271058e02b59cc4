/*
 * Handles the end of voice playback in a session screen. It clears the player state and stops the
 * voice animation of the message that just played. When playback ended without error, it starts
 * the next unread voice message after that one in the list. Errors go through the same end handler
 * with hasError set, so the animation is still reset but playback does not move on. It uses the
 * activity's audio player, message adapter and list view, and calls the activity's playVoice to
 * start the next clip.
 */
package com.melvenix.android.ui.fragment;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.melvenix.android.media.AudioPlayer.PlaybackCallback;
import com.melvenix.android.model.ChatSession2;
import com.melvenix.android.ui.adapter.SessionMessageAdapter;
import com.melvenix.android.ui.view.MessageViewPool;

class AudioPlaybackListener implements PlaybackCallback {

    final SessionFragmentActivity activity;

    AudioPlaybackListener(SessionFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlayEnd(MediaPlayer player, boolean hasError, String path, View targetView, Object data) {
        ImageView myImageView = null;
        ImageView otherImageView = null;
        // The player state is reset first, so it is cleared even when data is null and the rest of
        // the method is skipped.
        activity.audioPlayer.resetState();
        if (data != null) {
            ChatSession2 audioMessage = (ChatSession2)data;
            audioMessage.mSign = ChatSession2.SignType.NORMAL;
            SessionMessageAdapter messageAdapter = activity.messageList.adapter;
            ListView listView = activity.messageList.listView;

            // refresh previously item
            if (null != targetView) {
                // The view is animated only when its tag still equals the played path, so a
                // recycled row now showing another message keeps its own animation.
                if (path.equals(targetView.getTag())) {
                    MessageViewPool.playVoiceAnimation((ImageView)targetView, false, audioMessage);
                }
            }
            else {
                // With no target view, the row is looked up in the list; it is null when the
                // message is scrolled off screen, and then nothing is redrawn.
                View view = messageAdapter.findViewForMessage(listView, audioMessage);

                if(null != view){
                    MessageViewPool.playVoiceAnimation(MessageViewPool.findMeVoiceImage(view, audioMessage), false, audioMessage);
                }
            }

            if(!hasError){
                // play next audio message when current finished
                int i = messageAdapter.indexOf(audioMessage);
                // A message no longer in the adapter has no successor, so playback does not move
                // on.
                if(i < 0){
                    return;
                }
                ChatSession2 nextMessage = null;
                // The loop looks for the first later message whose attachment type has bit 2 set
                // and that is still unread. nextMessage is reset to null on each miss, so it stays
                // null when no message matches.
                for (int j = i + 1; j < messageAdapter.getCount(); j++) {
                    nextMessage = messageAdapter.getMessageAt(j);
                    if((nextMessage.mAttachmentType & 2) > 0
                            && nextMessage.mUnread){
                        break;
                    }
                    else{
                        nextMessage = null;
                    }
                }

                if(null != nextMessage && ((nextMessage.mAttachmentType & 2) > 0
                        && nextMessage.mUnread)){
                    // The image views are found only when the next message's row is on screen;
                    // otherwise playVoice gets nulls for both.
                    final View startView = messageAdapter.findViewForMessage(listView, nextMessage);
                    if(null != startView){
                        myImageView = MessageViewPool.findMeVoiceImage(startView, nextMessage);
                        otherImageView = MessageViewPool.findOtherVoiceImage(startView, nextMessage);
                    }
                    activity.playVoice(nextMessage, myImageView, otherImageView);
                }
            }
        }
    }

    @Override
    public boolean onPlayError(MediaPlayer player, int what, int extra, String path, View view, Object data) {
        // An error reuses onPlayEnd with hasError true, which stops the animation but does not
        // start the next message.
        onPlayEnd(player, true, path, view, data);
        return false;
    }

}
