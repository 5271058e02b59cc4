/*
 * When the location view is tapped, opens a map at the message's latitude and longitude, labeled
 * with its feature name. The values are read from the captured message at tap time.
 */
package com.melvenix.android.ui.baseview.impl;

import android.view.View;

import com.melvenix.android.model.Status;

class LocationClickListener implements View.OnClickListener {
    final TimelineItemView owner;
    final Status message;
    
    LocationClickListener(TimelineItemView owner, Status message){
        this.owner = owner;
        this.message = message;
    }
    
    @Override
    public void onClick(View view) {
        owner.openMap(message.latitude, message.longitude, message.featureName);
    }
}
