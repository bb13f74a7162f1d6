// Stand-in for Google Maps (drawn by Google Play services, which these machines lack): a line on the
// map, holding a copy of its options' points.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {

	private final List<Polyline> map;
	final List<LatLng> points;
	final int color;

	public Polyline(List<Polyline> map, PolylineOptions options) {
		this.map = map;
		this.points = new ArrayList<LatLng>(options.points);
		this.color = options.color;
	}

	public void remove() {
		map.remove(this);
	}
}
