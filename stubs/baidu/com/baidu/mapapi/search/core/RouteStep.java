// Stand-in for the Baidu map SDK: one step of a route line (distance in metres, duration in seconds).
package com.baidu.mapapi.search.core;

public class RouteStep {
	private int distance;
	private int duration;
	private String instructions;
	private RouteNode entrace;
	private RouteNode exit;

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

	public String getInstructions() {
		return instructions;
	}

	public void setInstructions(String instructions) {
		this.instructions = instructions;
	}

	/** Where the step starts (the spelling is the one the app calls). */
	public RouteNode getEntrace() {
		return entrace;
	}

	public void setEntrace(RouteNode entrace) {
		this.entrace = entrace;
	}

	public RouteNode getExit() {
		return exit;
	}

	public void setExit(RouteNode exit) {
		this.exit = exit;
	}
}
