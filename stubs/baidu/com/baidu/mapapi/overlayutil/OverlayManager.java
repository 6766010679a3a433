// Stand-in for the Baidu map SDK demo overlay helpers: adds a group of overlays to a BaiduMap.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener {
	protected final BaiduMap baiduMap;
	private final List<Overlay> added = new ArrayList<Overlay>();

	public OverlayManager(BaiduMap baiduMap) {
		this.baiduMap = baiduMap;
	}

	/** The overlays this manager draws; empty when it has no data. */
	public abstract List<Overlay> getOverlays();

	/** Replaces this manager's overlays on the map with fresh ones. */
	public final void addToMap() {
		removeFromMap();
		for (Overlay overlay : getOverlays()) {
			baiduMap.addOverlay(overlay);
			added.add(overlay);
		}
	}

	private void removeFromMap() {
		for (Overlay overlay : added) {
			baiduMap.removeOverlay(overlay);
		}
		added.clear();
	}

	/** Centres the map on the added overlays and picks a zoom level that shows them all. */
	public void zoomToSpan() {
		double minLat = 90, maxLat = -90, minLng = 180, maxLng = -180;
		int count = 0;
		for (Overlay overlay : added) {
			for (LatLng p : overlay.getPoints()) {
				minLat = Math.min(minLat, p.latitude);
				maxLat = Math.max(maxLat, p.latitude);
				minLng = Math.min(minLng, p.longitude);
				maxLng = Math.max(maxLng, p.longitude);
				count++;
			}
		}
		if (count == 0) {
			return;
		}
		double span = DistanceUtil.getDistance(new LatLng(minLat, minLng), new LatLng(maxLat, maxLng));
		float zoom = (float) (21 - Math.log(Math.max(span, 50) / 50) / Math.log(2));
		zoom = Math.max(3f, Math.min(21f, zoom));
		MapStatus status = new MapStatus.Builder()
				.target(new LatLng((minLat + maxLat) / 2, (minLng + maxLng) / 2)).zoom(zoom).build();
		baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(status));
	}

	/** Marker taps are not handled; returns false. */
	@Override
	public boolean onMarkerClick(Marker marker) {
		return false;
	}

	/** A route line as a polyline through its step nodes plus start and end markers. */
	static List<Overlay> routeOverlays(RouteLine<? extends RouteStep> line) {
		List<Overlay> overlays = new ArrayList<Overlay>();
		if (line == null || line.getStarting() == null || line.getTerminal() == null) {
			return overlays;
		}
		List<LatLng> points = new ArrayList<LatLng>();
		points.add(line.getStarting().getLocation());
		for (RouteStep step : line.getAllStep()) {
			points.add(step.getExit().getLocation());
		}
		overlays.add(new Overlay(points));
		overlays.add(new Marker(line.getStarting().getLocation()));
		overlays.add(new Marker(line.getTerminal().getLocation()));
		return overlays;
	}
}
