// Stand-in for the Baidu map SDK: a point on the map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.Collections;

public class Marker extends Overlay {
	public Marker(LatLng position) {
		super(Collections.singletonList(position));
	}
}
