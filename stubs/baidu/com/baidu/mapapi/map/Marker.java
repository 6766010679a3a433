// Stand-in for the Baidu map SDK: a titled point on the map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.Collections;

public class Marker extends Overlay {
	private final LatLng position;
	private final String title;

	public Marker(LatLng position, String title) {
		super(Collections.singletonList(position));
		this.position = position;
		this.title = title;
	}

	public LatLng getPosition() {
		return position;
	}

	public String getTitle() {
		return title;
	}
}
