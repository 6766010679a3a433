/*
 * Handles taps on the three route-type buttons. Each tap clears the map and builds start and end
 * nodes from the activity's latLngst and latLngen. It colours the tapped button blue and the other
 * two black, then starts the matching search. Results arrive later at the route-plan listener
 * registered on the activity's search.
 */
package com.samsung.sdsc.sdg.android.activity.servicecenter;

import android.graphics.Color;
import android.view.View;

import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.samsung.sdsc.sdg.android.R;

class RouteTypeClickListener implements View.OnClickListener {
		final ServiceMapActivity activity;
		RouteTypeClickListener(ServiceMapActivity activity){
			this.activity = activity;
		}
		@Override
		public void onClick(View v) {
			// Clearing first removes the previous route overlay, so only the new search result is
			// shown when it arrives.
			activity.baiduMap.clear();
			PlanNode stNode = PlanNode.withLocation(activity.latLngst);
			PlanNode enNode = PlanNode.withLocation(activity.latLngen);

			switch (v.getId()) {
			// 公交按钮
			case R.id.button_transitroute:
				activity.button_transitroute.setTextColor(Color.parseColor("#3f81d0"));
				activity.button_walkingroute.setTextColor(Color.BLACK);
				activity.button_drivingroute.setTextColor(Color.BLACK);
				// Transit is the only mode that is given a city; it uses transitCityName, which
				// initialiseLatLng may replace with the stored city.
				activity.mSearch.transitSearch((new TransitRoutePlanOption())
						.from(stNode).city(activity.transitCityName).to(enNode));
				break;
			// 驾车按钮
			case R.id.button_drivingroute:
				activity.button_transitroute.setTextColor(Color.BLACK);
				activity.button_walkingroute.setTextColor(Color.BLACK);
				activity.button_drivingroute.setTextColor(Color.parseColor("#3f81d0"));
				activity.mSearch.drivingSearch((new DrivingRoutePlanOption())
						.from(stNode).to(enNode));
				break;
			// 步行按钮
			case R.id.button_walkingroute:
				activity.button_transitroute.setTextColor(Color.BLACK);
				activity.button_walkingroute.setTextColor(Color.parseColor("#3f81d0"));
				activity.button_drivingroute.setTextColor(Color.BLACK);
				activity.mSearch.walkingSearch((new WalkingRoutePlanOption())
						.from(stNode).to(enNode));
				break;
			// Any other id starts no search, but the map has already been cleared.
			default:
				break;
			}
		}

	}
