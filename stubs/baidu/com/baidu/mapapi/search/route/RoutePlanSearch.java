// Stand-in for the Baidu map SDK: plans one route per search, along a meridian and a parallel.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.Supplier;

/**
 * Each search gives one route line: north or south from the start to the end's latitude, then east or
 * west to the end (one leg when they share one). A step per leg says its heading and length; times are
 * at a speed per mode. A null option, node or location gives RESULT_NOT_FOUND; equal start and end
 * give ST_EN_TOO_NEAR.
 * Results go to the listener on the main thread.
 */
public class RoutePlanSearch {
	static final int DRIVING = 0, TRANSIT = 1, WALKING = 2;
	static final double[] SPEED_KMH = { 40, 20, 5 };
	static final String[] VERBS = { "驾车", "乘公交", "步行" };
	static final String[] HEADINGS = { "北", "东北", "东", "东南", "南", "西南", "西", "西北" };

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetRoutePlanResultListener listener;
	private boolean destroyed;

	private RoutePlanSearch() {
	}

	public static RoutePlanSearch newInstance() {
		return new RoutePlanSearch();
	}

	public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
		this.listener = listener;
	}

	public boolean drivingSearch(DrivingRoutePlanOption option) {
		if (destroyed) {
			return false;
		}
		final DrivingRouteResult result = new DrivingRouteResult();
		result.error = option == null ? SearchResult.ERRORNO.RESULT_NOT_FOUND : check(option.from, option.to);
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			DrivingRouteLine line = new DrivingRouteLine();
			plan(line, DrivingRouteLine.DrivingStep::new, DRIVING, option.from, option.to);
			result.setRouteLines(Collections.singletonList(line));
		}
		deliver(new Runnable() {
			@Override
			public void run() {
				listener.onGetDrivingRouteResult(result);
			}
		});
		return true;
	}

	public boolean transitSearch(TransitRoutePlanOption option) {
		if (destroyed) {
			return false;
		}
		final TransitRouteResult result = new TransitRouteResult();
		result.error = option == null ? SearchResult.ERRORNO.RESULT_NOT_FOUND : check(option.from, option.to);
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			TransitRouteLine line = new TransitRouteLine();
			plan(line, TransitRouteLine.TransitStep::new, TRANSIT, option.from, option.to);
			result.setRouteLines(Collections.singletonList(line));
		}
		deliver(new Runnable() {
			@Override
			public void run() {
				listener.onGetTransitRouteResult(result);
			}
		});
		return true;
	}

	public boolean walkingSearch(WalkingRoutePlanOption option) {
		if (destroyed) {
			return false;
		}
		final WalkingRouteResult result = new WalkingRouteResult();
		result.error = option == null ? SearchResult.ERRORNO.RESULT_NOT_FOUND : check(option.from, option.to);
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			WalkingRouteLine line = new WalkingRouteLine();
			plan(line, WalkingRouteLine.WalkingStep::new, WALKING, option.from, option.to);
			result.setRouteLines(Collections.singletonList(line));
		}
		deliver(new Runnable() {
			@Override
			public void run() {
				listener.onGetWalkingRouteResult(result);
			}
		});
		return true;
	}

	/** Drops results not yet delivered; later searches are refused. */
	public void destroy() {
		destroyed = true;
		handler.removeCallbacksAndMessages(null);
	}

	private void deliver(final Runnable call) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!destroyed && listener != null) {
					call.run();
				}
			}
		});
	}

	private static SearchResult.ERRORNO check(PlanNode from, PlanNode to) {
		if (from == null || to == null || from.getLocation() == null || to.getLocation() == null) {
			return SearchResult.ERRORNO.RESULT_NOT_FOUND;
		}
		if (from.getLocation().latitude == to.getLocation().latitude
				&& from.getLocation().longitude == to.getLocation().longitude) {
			return SearchResult.ERRORNO.ST_EN_TOO_NEAR;
		}
		return SearchResult.ERRORNO.NO_ERROR;
	}

	private static <S extends RouteStep> void plan(RouteLine<S> line, Supplier<S> newStep, int mode,
			PlanNode from, PlanNode to) {
		LatLng a = from.getLocation();
		LatLng b = to.getLocation();
		List<LatLng> points = new ArrayList<LatLng>(Collections.singletonList(a));
		if (a.latitude != b.latitude && a.longitude != b.longitude) {
			points.add(new LatLng(b.latitude, a.longitude));
		}
		points.add(b);

		List<S> steps = new ArrayList<S>();
		RouteNode entrance = new RouteNode("起点", a);
		int distance = 0, duration = 0;
		for (int i = 1; i < points.size(); i++) {
			LatLng p = points.get(i - 1), q = points.get(i);
			int d = (int) Math.round(DistanceUtil.getDistance(p, q));
			int t = (int) Math.round(d / (SPEED_KMH[mode] / 3.6));
			double bearing = Math.toDegrees(Math.atan2((q.longitude - p.longitude)
					* Math.cos(Math.toRadians(p.latitude)), q.latitude - p.latitude));
			S step = newStep.get();
			step.setDistance(d);
			step.setDuration(t);
			step.setInstructions("向" + HEADINGS[(int) Math.round((bearing + 360) / 45) % 8] + VERBS[mode]
					+ (d < 1000 ? d + "米" : String.format(Locale.ROOT, "%.1f公里", d / 1000.0)));
			step.setEntrace(entrance);
			entrance = new RouteNode(i == points.size() - 1 ? "终点" : "途经点" + i, q);
			step.setExit(entrance);
			steps.add(step);
			distance += d;
			duration += t;
		}
		line.setDistance(distance);
		line.setDuration(duration);
		line.setStarting(steps.get(0).getEntrace());
		line.setTerminal(entrance);
		line.setSteps(steps);
	}
}
