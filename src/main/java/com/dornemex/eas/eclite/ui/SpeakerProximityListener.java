package com.dornemex.eas.eclite.ui;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.media.AudioManager;

/**
 * While a voice message plays, holding the phone to the ear (proximity sensor near) moves the
 * sound to the earpiece; taking it away moves it back to the speaker.
 */
class SpeakerProximityListener implements SensorEventListener {
    final PublicAccountHistoryAdapter owner;

    SpeakerProximityListener(PublicAccountHistoryAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (owner.mAudioManager == null || owner.proximitySensor == null) {
            return;
        }
        boolean near = event.values[0] < owner.proximitySensor.getMaximumRange();
        if (near) {
            owner.mAudioManager.setSpeakerphoneOn(false);
            owner.mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        } else {
            owner.mAudioManager.setMode(AudioManager.MODE_NORMAL);
            owner.mAudioManager.setSpeakerphoneOn(true);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
