// Stand-in for the Baidu map SDK: the result of a transit route search.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class TransitRouteResult extends SearchResult {
	private List<TransitRouteLine> routeLines;

	/** The route lines, or null when error is not NO_ERROR. */
	public List<TransitRouteLine> getRouteLines() {
		return routeLines;
	}

	public void setRouteLines(List<TransitRouteLine> routeLines) {
		this.routeLines = routeLines;
	}
}
