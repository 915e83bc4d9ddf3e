/*
 * Stand-in for Google Maps (see GoogleMap): the app passes default options only.
 */
package com.google.android.gms.maps;

public final class GoogleMapOptions {
}
