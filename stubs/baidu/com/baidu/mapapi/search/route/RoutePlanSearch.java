// Stand-in for the Baidu map SDK: plans one straight-line-based route per search.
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
import java.util.function.Supplier;

/**
 * Each search gives one route line: distance = great-circle distance times a factor per mode,
 * duration = distance at a speed per mode, and three steps (start 10%, middle 80%, arrive 10%).
 * A null option, node or location gives RESULT_NOT_FOUND; equal start and end give ST_EN_TOO_NEAR.
 * Results go to the listener on the main thread.
 */
public class RoutePlanSearch {
	static final int DRIVING = 0, TRANSIT = 1, WALKING = 2;
	/** Route length over great-circle distance. */
	static final double[] FACTOR = { 1.3, 1.4, 1.2 };
	static final double[] SPEED_KMH = { 40, 20, 5 };
	static final double[] STEP_SHARE = { 0.1, 0.8, 0.1 };
	static final String[][] INSTRUCTIONS = {
			{ "从起点出发，驶入道路", "沿道路行驶", "驶出道路，到达终点" },
			{ "从起点步行至上车站", "乘坐公交车至下车站", "下车后步行到达终点" },
			{ "从起点出发，向前步行", "沿道路步行", "到达终点" } };
	static final String[][] NODE_TITLES = {
			{ "起点", "途经点1", "途经点2", "终点" },
			{ "起点", "上车站", "下车站", "终点" },
			{ "起点", "途经点1", "途经点2", "终点" } };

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
		if (from.getLocation().equals(to.getLocation())) {
			return SearchResult.ERRORNO.ST_EN_TOO_NEAR;
		}
		return SearchResult.ERRORNO.NO_ERROR;
	}

	private static <S extends RouteStep> void plan(RouteLine<S> line, Supplier<S> newStep, int mode,
			PlanNode from, PlanNode to) {
		LatLng a = from.getLocation();
		LatLng b = to.getLocation();
		int distance = (int) Math.round(DistanceUtil.getDistance(a, b) * FACTOR[mode]);
		int duration = (int) Math.round(distance / (SPEED_KMH[mode] / 3.6));

		RouteNode[] nodes = new RouteNode[4];
		double[] at = { 0, STEP_SHARE[0], STEP_SHARE[0] + STEP_SHARE[1], 1 };
		for (int i = 0; i < nodes.length; i++) {
			LatLng p = i == 0 ? a : i == 3 ? b
					: new LatLng(a.latitude + (b.latitude - a.latitude) * at[i],
							a.longitude + (b.longitude - a.longitude) * at[i]);
			nodes[i] = new RouteNode(NODE_TITLES[mode][i], p);
		}

		List<S> steps = new ArrayList<S>();
		int distanceLeft = distance;
		int durationLeft = duration;
		for (int i = 0; i < 3; i++) {
			S step = newStep.get();
			int d = i == 2 ? distanceLeft : (int) Math.round(distance * STEP_SHARE[i]);
			int t = i == 2 ? durationLeft : (int) Math.round(duration * STEP_SHARE[i]);
			distanceLeft -= d;
			durationLeft -= t;
			step.setDistance(d);
			step.setDuration(t);
			step.setInstructions(INSTRUCTIONS[mode][i]);
			step.setEntrace(nodes[i]);
			step.setExit(nodes[i + 1]);
			steps.add(step);
		}
		line.setDistance(distance);
		line.setDuration(duration);
		line.setStarting(nodes[0]);
		line.setTerminal(nodes[3]);
		line.setSteps(steps);
	}
}
