// Stand-in for the Baidu map SDK: a route from start to end (distance in metres, duration in seconds).
package com.baidu.mapapi.search.core;

import java.util.ArrayList;
import java.util.List;

public class RouteLine<T extends RouteStep> {
	private int distance;
	private int duration;
	private RouteNode starting;
	private RouteNode terminal;
	private List<T> steps = new ArrayList<T>();

	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public RouteNode getStarting() {
		return starting;
	}

	public void setStarting(RouteNode starting) {
		this.starting = starting;
	}

	public RouteNode getTerminal() {
		return terminal;
	}

	public void setTerminal(RouteNode terminal) {
		this.terminal = terminal;
	}

	public List<T> getAllStep() {
		return steps;
	}

	public void setSteps(List<T> steps) {
		this.steps = steps;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "[" + starting + " -> " + terminal + ", " + distance
				+ " m, " + duration + " s, " + steps.size() + " steps]";
	}
}
