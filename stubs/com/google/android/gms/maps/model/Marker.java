// Stand-in for Google Maps (drawn by Google Play services, which these machines lack): a marker on the map.
package com.google.android.gms.maps.model;

public final class Marker {

	LatLng position;

	public Marker(MarkerOptions options) {
		this.position = options.position;
	}

	public void setPosition(LatLng position) {
		this.position = position;
	}
}
