// Stand-in for the Baidu map SDK: the result of a walking route search.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class WalkingRouteResult extends SearchResult {
	private List<WalkingRouteLine> routeLines;

	/** The route lines, or null when error is not NO_ERROR. */
	public List<WalkingRouteLine> getRouteLines() {
		return routeLines;
	}

	public void setRouteLines(List<WalkingRouteLine> routeLines) {
		this.routeLines = routeLines;
	}
}
