// Stand-in for the Baidu location SDK: a location device driven by the system property stub.location.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports the location given by the system property {@code stub.location} = "lat,lng,city"
 * (default {@link #DEFAULT_LOCATION}). The property is read again for every fix.
 *
 * <p>start() posts the first fix to the main looper at once. After each fix the next one is posted
 * scanSpan ms later if the option's scanSpan is at least 1000; otherwise there is no further fix.
 * stop() cancels pending fixes. Listeners are called on the main thread.
 */
public class LocationClient {
	public static final String LOCATION_PROPERTY = "stub.location";
	public static final String DEFAULT_LOCATION = "39.915,116.404,北京市";

	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;
	private boolean pending;

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			pending = false;
			if (!started) {
				return;
			}
			BDLocation location = currentLocation();
			for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
				listener.onReceiveLocation(location);
			}
			scheduleNext();
		}
	};

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	/** Replaces the option. A running client with no fix pending resumes repeating if the new scanSpan is at least 1000. */
	public void setLocOption(LocationClientOption option) {
		this.option = option == null ? new LocationClientOption() : option;
		if (started && !pending) {
			scheduleNext();
		}
	}

	/** Starts fixes. If already started with no fix pending (single-fix mode), posts one more fix. */
	public void start() {
		started = true;
		if (!pending) {
			pending = true;
			handler.post(tick);
		}
	}

	public void stop() {
		started = false;
		pending = false;
		handler.removeCallbacks(tick);
	}

	public boolean isStarted() {
		return started;
	}

	private void scheduleNext() {
		int span = option.scanSpan;
		if (started && span >= 1000) {
			pending = true;
			handler.postDelayed(tick, span);
		}
	}

	/** The location given by the setting; a malformed setting falls back to the default. */
	static BDLocation currentLocation() {
		String value = System.getProperty(LOCATION_PROPERTY, DEFAULT_LOCATION);
		BDLocation location = parse(value);
		if (location == null) {
			System.err.println("Baidu stand-in: bad " + LOCATION_PROPERTY + " \"" + value
					+ "\", using " + DEFAULT_LOCATION);
			location = parse(DEFAULT_LOCATION);
		}
		return location;
	}

	private static BDLocation parse(String value) {
		String[] parts = value.split(",", 3);
		if (parts.length < 2) {
			return null;
		}
		try {
			double lat = Double.parseDouble(parts[0].trim());
			double lng = Double.parseDouble(parts[1].trim());
			String city = parts.length > 2 && !parts[2].trim().isEmpty() ? parts[2].trim() : null;
			return new BDLocation(lat, lng, city);
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
