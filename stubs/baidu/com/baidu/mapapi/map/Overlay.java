// Stand-in for the Baidu map SDK: something drawn on the map, given by its points.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Overlay {
	private final List<LatLng> points;

	public Overlay(List<LatLng> points) {
		this.points = new ArrayList<LatLng>(points);
	}

	public List<LatLng> getPoints() {
		return Collections.unmodifiableList(points);
	}
}
