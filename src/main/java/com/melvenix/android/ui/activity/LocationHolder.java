/*
 * Keeps a location's coordinates twice. originalLat and originalLng are fixed at construction,
 * while lat and lng start equal to them and can be changed later.
 */
package com.melvenix.android.ui.activity;

/** Holds a location's coordinates */
class LocationHolder {
    final StatusNewActivity activity;
    
    final double originalLat;
    final double originalLng;
    
    double lat;
    double lng;
    
    LocationHolder(StatusNewActivity a, double lat, double lng) {
        activity = a;
        originalLat = lat;
        originalLng = lng;
        this.lat = originalLat;
        this.lng = originalLng;
    }
}
