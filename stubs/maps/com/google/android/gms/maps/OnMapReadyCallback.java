/* Stand-in for Google Maps (play-services-maps is not served here): only what MapFragment calls; draws nothing. */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
