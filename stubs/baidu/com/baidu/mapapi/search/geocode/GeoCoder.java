// Stand-in for the Baidu map SDK: geocodes from the gazetteer file stubs/data/gazetteer.json.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Looks addresses up in a gazetteer: a JSON object mapping an address, or a city name, to
 * {"lat":..,"lng":..}. The file is {@link #DEFAULT_GAZETTEER} relative to the working directory
 * (system property {@code stub.gazetteer} overrides it) and is read on every request. The exact
 * address is tried first, then the city. The result goes to the listener on the main thread; if
 * neither is found the error is RESULT_NOT_FOUND and getLocation() is null.
 */
public class GeoCoder {
	public static final String GAZETTEER_PROPERTY = "stub.gazetteer";
	public static final String DEFAULT_GAZETTEER = "stubs/data/gazetteer.json";

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetGeoCoderResultListener listener;
	private boolean destroyed;

	private GeoCoder() {
	}

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	/** Returns false (and delivers nothing) after destroy(). */
	public boolean geocode(GeoCodeOption option) {
		if (destroyed) {
			return false;
		}
		final GeoCodeResult result = new GeoCodeResult();
		LatLng location = null;
		if (option != null) {
			location = lookup(option.city, option.address);
		}
		result.setLocation(location);
		result.error = location == null ? SearchResult.ERRORNO.RESULT_NOT_FOUND
				: SearchResult.ERRORNO.NO_ERROR;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!destroyed && listener != null) {
					listener.onGetGeoCodeResult(result);
				}
			}
		});
		return true;
	}

	/** Drops results not yet delivered; later requests are refused. */
	public void destroy() {
		destroyed = true;
		handler.removeCallbacksAndMessages(null);
	}

	static LatLng lookup(String city, String address) {
		JSONObject gazetteer = readGazetteer();
		if (gazetteer == null) {
			return null;
		}
		LatLng found = point(gazetteer, address);
		return found != null ? found : point(gazetteer, city);
	}

	private static LatLng point(JSONObject gazetteer, String key) {
		if (key == null) {
			return null;
		}
		JSONObject entry = gazetteer.optJSONObject(key.trim());
		if (entry == null || !entry.has("lat") || !entry.has("lng")) {
			return null;
		}
		double lat = entry.optDouble("lat");
		double lng = entry.optDouble("lng");
		return Double.isNaN(lat) || Double.isNaN(lng) ? null : new LatLng(lat, lng);
	}

	private static JSONObject readGazetteer() {
		File file = new File(System.getProperty(GAZETTEER_PROPERTY, DEFAULT_GAZETTEER));
		try {
			return new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
		} catch (Exception e) {
			System.err.println("Baidu stand-in: cannot read gazetteer " + file.getAbsolutePath() + ": " + e);
			return null;
		}
	}
}
