/** Stand-in for the Baidu map SDK's TransitRoutePlanOption: the ends of the route to find. */
package com.baidu.mapapi.search.route;

public class TransitRoutePlanOption {

	PlanNode from;
	PlanNode to;

	public TransitRoutePlanOption from(PlanNode from) {
		this.from = from;
		return this;
	}

	public TransitRoutePlanOption to(PlanNode to) {
		this.to = to;
		return this;
	}

	/** The stand-in's routes are straight lines: the city plays no part. */
	public TransitRoutePlanOption city(String city) {
		return this;
	}
}
