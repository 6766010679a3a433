// Stand-in for the Baidu map SDK: start, end and city of a transit route search.
package com.baidu.mapapi.search.route;

public class TransitRoutePlanOption {
	PlanNode from;
	PlanNode to;
	String city;

	public TransitRoutePlanOption from(PlanNode from) {
		this.from = from;
		return this;
	}

	public TransitRoutePlanOption to(PlanNode to) {
		this.to = to;
		return this;
	}

	/** Kept but not used: the stand-in plans across cities too. */
	public TransitRoutePlanOption city(String city) {
		this.city = city;
		return this;
	}
}
