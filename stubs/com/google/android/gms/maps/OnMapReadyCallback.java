// Stand-in for Google Maps (drawn by Google Play services, which these machines lack): called members only.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
	void onMapReady(GoogleMap googleMap);
}
