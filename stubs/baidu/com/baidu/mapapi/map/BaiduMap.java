// Stand-in for the Baidu map SDK: a map that keeps its status, markers and overlays in lists.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduMap {

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	private MapStatus mapStatus = new MapStatus.Builder().target(new LatLng(39.915, 116.404)).build();
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final List<Marker> markers = new ArrayList<Marker>();
	private OnMarkerClickListener markerClickListener;

	BaiduMap() {
	}

	public void setMapStatus(MapStatusUpdate update) {
		if (update != null && update.mapStatus != null) {
			mapStatus = update.mapStatus;
		}
	}

	public MapStatus getMapStatus() {
		return mapStatus;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public OnMarkerClickListener getOnMarkerClickListener() {
		return markerClickListener;
	}

	/** Adds an overlay; a Marker is also kept in the marker list. */
	public Overlay addOverlay(Overlay overlay) {
		overlays.add(overlay);
		if (overlay instanceof Marker) {
			markers.add((Marker) overlay);
		}
		return overlay;
	}

	public void removeOverlay(Overlay overlay) {
		overlays.remove(overlay);
		markers.remove(overlay);
	}

	/** All overlays, markers included, in the order added. */
	public List<Overlay> getOverlays() {
		return Collections.unmodifiableList(overlays);
	}

	public List<Marker> getMarkers() {
		return Collections.unmodifiableList(markers);
	}

	/** Removes all overlays and markers. */
	public void clear() {
		overlays.clear();
		markers.clear();
	}
}
