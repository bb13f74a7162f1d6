// Stand-in for Google Maps (drawn by Google Play services, which these machines lack): called members only.
package com.google.android.gms.maps.model;

public final class MarkerOptions {

	LatLng position;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}
}
