// Stand-in for the Baidu map SDK: a map that keeps its status and overlays.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	private MapStatus mapStatus = new MapStatus.Builder().target(new LatLng(39.915, 116.404)).build();
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private OnMarkerClickListener markerClickListener;

	BaiduMap() {
	}

	public void setMapStatus(MapStatusUpdate update) {
		if (update != null && update.mapStatus != null) {
			mapStatus = update.mapStatus;
		}
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public Overlay addOverlay(Overlay overlay) {
		overlays.add(overlay);
		return overlay;
	}

	public void removeOverlay(Overlay overlay) {
		overlays.remove(overlay);
	}

	/** Removes all overlays. */
	public void clear() {
		overlays.clear();
	}
}
