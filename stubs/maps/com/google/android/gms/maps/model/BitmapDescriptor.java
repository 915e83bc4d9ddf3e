/*
 * Stand-in for Google Maps (see com.google.android.gms.maps.GoogleMap): a marker image, by its
 * drawable resource id.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
