// Stand-in for the Baidu map SDK: makes MapStatusUpdate objects.
package com.baidu.mapapi.map;

public class MapStatusUpdateFactory {
	private MapStatusUpdateFactory() {
	}

	public static MapStatusUpdate newMapStatus(MapStatus mapStatus) {
		return new MapStatusUpdate(mapStatus);
	}
}
