/*
 * Receives the results of route-plan searches for the three travel modes. On success it passes the
 * first route line to the activity, which rebuilds the step list, then draws that same line on the
 * activity's map and zooms to fit it. On a null result or any error status it shows a short "no
 * result" toast and returns without touching the map. The listener holds no state of its own: it
 * reads the activity's map and context and calls its analyze methods.
 */
package com.samsung.sdsc.sdg.android.activity.servicecenter;

import android.widget.Toast;

import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.overlayutil.TransitRouteOverlay;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;

class RoutePlanResultListener implements OnGetRoutePlanResultListener {
		final ServiceMapActivity activity;
		RoutePlanResultListener(ServiceMapActivity activity){
			this.activity = activity;
		}

		/**
		 * @Description 处理路径獲取的自駕路线数据结果
		 */
		@Override
		public void onGetDrivingRouteResult(DrivingRouteResult result) {

			if (result == null
					|| result.error != SearchResult.ERRORNO.NO_ERROR) {
				Toast.makeText(activity.mCon, "抱歉，未找到结果",
						Toast.LENGTH_SHORT).show();
				return;
			}

			if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
				// 起终点或途经点地址有岐义
			}
			if (result.error == SearchResult.ERRORNO.NO_ERROR) {
				DrivingRouteOverlay overlay = new DrivingRouteOverlay(activity.baiduMap);
				// Making the new overlay the map's marker click listener replaces whichever
				// overlay held that role, so marker taps go to the route drawn last.
				activity.baiduMap.setOnMarkerClickListener(overlay);
				System.out.println("**************************");
				System.out.println(result.getRouteLines());
				// The step list is rebuilt from the first route line, the same one drawn below, so
				// the list and the drawn route always match.
				activity.analyzeDrivingRoute(result.getRouteLines().get(0));
				System.out.println("**************************");
				overlay.setData(result.getRouteLines().get(0));
				overlay.addToMap();
				// zoomToSpan runs after addToMap so the view fits the route that was just added.
				overlay.zoomToSpan();
			}
		}

		/**
		 * @Description 处理路径獲取的公交数据结果
		 */
		@Override
		public void onGetTransitRouteResult(TransitRouteResult result) {

			if (result == null
					|| result.error != SearchResult.ERRORNO.NO_ERROR) {
				Toast.makeText(activity.mCon, "抱歉，未找到结果",
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
				// 起终点或途经点地址有岐义
				
			}
			if (result.error == SearchResult.ERRORNO.NO_ERROR) {
				// This mirrors the driving branch: new overlay, marker listener, step analysis,
				// then drawing.
				TransitRouteOverlay overlay = new TransitRouteOverlay(activity.baiduMap);
				activity.baiduMap.setOnMarkerClickListener(overlay);
				System.out.println("++++++++++++++++++++++++++");
				System.out.println(result.getRouteLines());
				// The loop body runs at most once because of the break, so only the first transit
				// line feeds the step list.
				for (TransitRouteLine routeline : result.getRouteLines()) {
					activity.analyzeTransitRoute(routeline);
					break;
				}
				System.out.println("++++++++++++++++++++++++++");
				// The first line is drawn, matching the line that was analyzed above.
				overlay.setData(result.getRouteLines().get(0));
				overlay.addToMap();
				overlay.zoomToSpan();
				return;
			}
		}

		/**
		 * @Description 处理路径獲取的步行数据结果
		 */
		@Override
		public void onGetWalkingRouteResult(WalkingRouteResult result) {
			if (result == null
					|| result.error != SearchResult.ERRORNO.NO_ERROR) {
				Toast.makeText(activity.mCon, "抱歉，未找到结果",
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
				// 起终点或途经点地址有岐义
				
			}
			if (result.error == SearchResult.ERRORNO.NO_ERROR) {
				// This mirrors the driving branch, using the walking overlay and
				// analyzeWalkingRoute on the first walking line.
				WalkingRouteOverlay overlay = new WalkingRouteOverlay(activity.baiduMap);
				activity.baiduMap.setOnMarkerClickListener(overlay);
				System.out.println("%%%%%%%%%%%%%%%%%%%%%%%%%%");
				System.out.println(result.getRouteLines());
				activity.analyzeWalkingRoute(result.getRouteLines().get(0));
				System.out.println("%%%%%%%%%%%%%%%%%%%%%%%%%%");
				overlay.setData(result.getRouteLines().get(0));			
				overlay.addToMap();
				overlay.zoomToSpan();
			}
		}
	}
