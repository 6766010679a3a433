/*
 * Holds one running-log record as a simple bean: an int id plus string fields for the OS type, run
 * type, network type and start and end dates. Field names mirror the running_log column constants
 * in SSDataBaseUtil, and internet_type matches the column listed there under the device table.
 * Dates stay as unparsed strings.
 */
package com.samsung.sdsc.sdg.android.javabeen;

public class RunningLogBeen {
	/**
	 * This is a primitive int, so an instance built without an id reports 0 rather than null.
	 */
	private int running_log_id;
	private String running_ios_type;
	private String running_type;
	private String internet_type;
	private String start_date;
	private String end_date;
	
	public RunningLogBeen(){}
	
	public RunningLogBeen(int running_log_id, String running_ios_type,
			String running_type, String internet_type, String start_date,
			String end_date) {
		
		this.running_log_id = running_log_id;
		this.running_ios_type = running_ios_type;
		this.running_type = running_type;
		this.internet_type = internet_type;
		this.start_date = start_date;
		this.end_date = end_date;
	}
	
	/**
	 * Omits the id, leaving running_log_id at 0; the other five fields are copied as given,
	 * including nulls.
	 */
	public RunningLogBeen(String running_ios_type,
			String running_type, String internet_type, String start_date,
			String end_date) {
		
		this.running_ios_type = running_ios_type;
		this.running_type = running_type;
		this.internet_type = internet_type;
		this.start_date = start_date;
		this.end_date = end_date;
	}

	public String getEnd_date() {
		return end_date;
	}

	public String getInternet_type() {
		return internet_type;
	}

	public String getRunning_ios_type() {
		return running_ios_type;
	}

	public int getRunning_log_id() {
		return running_log_id;
	}

	public String getRunning_type() {
		return running_type;
	}

	public String getStart_date() {
		return start_date;
	}

	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}

	public void setInternet_type(String internet_type) {
		this.internet_type = internet_type;
	}

	public void setRunning_ios_type(String running_ios_type) {
		this.running_ios_type = running_ios_type;
	}

	public void setRunning_log_id(int running_log_id) {
		this.running_log_id = running_log_id;
	}

	public void setRunning_type(String running_type) {
		this.running_type = running_type;
	}

	public void setStart_date(String start_date) {
		this.start_date = start_date;
	}

	/**
	 * Joins every field into one string; unset strings print as "null" and an unset id prints as
	 * 0.
	 */
	@Override
	public String toString() {
		return "RunningLogBeen [running_log_id=" + running_log_id
				+ ", running_ios_type=" + running_ios_type + ", running_type="
				+ running_type + ", internet_type=" + internet_type
				+ ", start_date=" + start_date + ", end_date=" + end_date + "]";
	}
	
	
	
}
