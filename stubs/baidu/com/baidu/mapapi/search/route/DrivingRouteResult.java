// Stand-in for the Baidu map SDK: the result of a driving route search.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class DrivingRouteResult extends SearchResult {
	private List<DrivingRouteLine> routeLines;

	/** The route lines, or null when error is not NO_ERROR. */
	public List<DrivingRouteLine> getRouteLines() {
		return routeLines;
	}

	public void setRouteLines(List<DrivingRouteLine> routeLines) {
		this.routeLines = routeLines;
	}
}
