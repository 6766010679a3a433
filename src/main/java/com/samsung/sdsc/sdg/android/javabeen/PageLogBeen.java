/*
 * Carries one page log record: an integer id, a running-log id, a page number and start and end
 * dates kept as strings. One constructor sets all five fields; the other leaves page_log_id at the
 * int default 0.
 */
package com.samsung.sdsc.sdg.android.javabeen;

public class PageLogBeen {
	private int page_log_id;
	/**
	 * Stored as a string beside the int record id, the same split ErrorLogBeen uses for its
	 * running-log id.
	 */
	private String page_running_log_id;
	private String page_number;
	/**
	 * Start and end dates are plain text, neither compared nor checked, so an end before the start
	 * is accepted.
	 */
	private String page_start_date;
	private String page_end_date;
	public PageLogBeen() {
		super();
	}
	public PageLogBeen(int page_log_id, String page_running_log_id,
			String page_number, String page_start_date, String page_end_date) {
		super();
		this.page_log_id = page_log_id;
		this.page_running_log_id = page_running_log_id;
		this.page_number = page_number;
		this.page_start_date = page_start_date;
		this.page_end_date = page_end_date;
	}

	/**
	 * Takes the full constructor's arguments minus the leading id.
	 */
	public PageLogBeen(String page_running_log_id,
			String page_number, String page_start_date, String page_end_date) {
		super();
		this.page_running_log_id = page_running_log_id;
		this.page_number = page_number;
		this.page_start_date = page_start_date;
		this.page_end_date = page_end_date;
	}
	public String getPage_end_date() {
		return page_end_date;
	}
	public int getPage_log_id() {
		return page_log_id;
	}
	public String getPage_number() {
		return page_number;
	}
	public String getPage_running_log_id() {
		return page_running_log_id;
	}
	public String getPage_start_date() {
		return page_start_date;
	}
	public void setPage_end_date(String page_end_date) {
		this.page_end_date = page_end_date;
	}
	public void setPage_log_id(int page_log_id) {
		this.page_log_id = page_log_id;
	}
	public void setPage_number(String page_number) {
		this.page_number = page_number;
	}
	public void setPage_running_log_id(String page_running_log_id) {
		this.page_running_log_id = page_running_log_id;
	}
	public void setPage_start_date(String page_start_date) {
		this.page_start_date = page_start_date;
	}
	/**
	 * Prints page_log_id even while it is still 0, and null for unset strings.
	 */
	@Override
	public String toString() {
		return "PageLogBeen [page_log_id=" + page_log_id
				+ ", page_running_log_id=" + page_running_log_id
				+ ", page_number=" + page_number + ", page_start_date="
				+ page_start_date + ", page_end_date=" + page_end_date + "]";
	}
	
}
