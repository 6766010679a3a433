/*
 * Carries one error log record: an integer id, a running-log id, a page number, input and output
 * values, a message and a date, all but the id as strings. Three constructors cover different
 * field sets: one leaves out the input and output values, one takes every field, and one takes
 * every field but the integer id. Getters and setters are plain field reads and writes with no
 * checks.
 */
package com.samsung.sdsc.sdg.android.javabeen;

public class ErrorLogBeen {
	/**
	 * Keeps the int default 0 when the six-argument constructor or the empty one is used.
	 */
	private int error_log_id;
	private String error_running_log_id;
	private String error_page_number;
	private String error_message;
	/**
	 * The date is plain text; no format is enforced here.
	 */
	private String error_date;
	/**
	 * Input and output values stay null when the five-argument constructor is used.
	 */
	private String input_value;
	private String output_value;
	public ErrorLogBeen() {
		super();
	}
	/**
	 * Leaves out input and output values; error_message precedes error_date in all three
	 * constructors.
	 */
	public ErrorLogBeen(int error_log_id, String error_running_log_id,
			String error_page_number, String error_message, String error_date) {
		super();
		this.error_log_id = error_log_id;
		this.error_running_log_id = error_running_log_id;
		this.error_page_number = error_page_number;
		this.error_message = error_message;
		this.error_date = error_date;
	}
	public ErrorLogBeen(int error_log_id, String error_running_log_id,
			String error_page_number, String input_value,
			String output_value, String error_message, String error_date) {
		super();
		this.error_log_id = error_log_id;
		this.error_running_log_id = error_running_log_id;
		this.error_page_number = error_page_number;
		this.input_value = input_value;
		this.output_value = output_value;
		this.error_message = error_message;
		this.error_date = error_date;
	}
	/**
	 * Takes arguments in the seven-argument constructor's order minus the leading id, so all six
	 * are strings and a swapped pair still compiles.
	 */
	public ErrorLogBeen(String error_running_log_id,
			String error_page_number, String input_value,
			String output_value, String error_message, String error_date) {
		super();
		this.error_running_log_id = error_running_log_id;
		this.error_page_number = error_page_number;
		this.input_value = input_value;
		this.output_value = output_value;
		this.error_message = error_message;
		this.error_date = error_date;
	}
	public String getError_date() {
		return error_date;
	}
	public int getError_log_id() {
		return error_log_id;
	}
	public String getError_message() {
		return error_message;
	}
	public String getError_page_number() {
		return error_page_number;
	}
	public String getError_running_log_id() {
		return error_running_log_id;
	}
	public String getInput_value() {
		return input_value;
	}
	public String getOutput_value() {
		return output_value;
	}
	public void setError_date(String error_date) {
		this.error_date = error_date;
	}
	public void setError_log_id(int error_log_id) {
		this.error_log_id = error_log_id;
	}
	public void setError_message(String error_message) {
		this.error_message = error_message;
	}
	public void setError_page_number(String error_page_number) {
		this.error_page_number = error_page_number;
	}
	public void setError_running_log_id(String error_running_log_id) {
		this.error_running_log_id = error_running_log_id;
	}
	public void setInput_value(String input_value) {
		this.input_value = input_value;
	}
	public void setOutput_value(String output_value) {
		this.output_value = output_value;
	}
}
