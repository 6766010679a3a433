package com.raltetix.rs.data;

import java.io.Serializable;

/**
 * One support window as the gateway reports it (GateInfo fills it), with its request URLs and
 * booking times.
 */
public final class BookingInfo implements Serializable {
	public String name, description, id, key, businessTime;
	public int status, connectTryMaxMinute, waitNumber, waitMinute, reservationPossible;
	public String urlRequestSave, urlRequestCancel, urlAvailableCheck, urlReservationSave, urlRequestStatus,
			urlCheckViewerReady;
	public ParamData[] businessTimes;
}
