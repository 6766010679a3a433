/*
 * Holds one service-call log record as a bean: an int id, and string fields for the page number,
 * the owning running-log id, service type, call group and start date. Names mirror the service_log
 * column constants in SSDataBaseUtil; the item_code, input_value and output_value columns listed
 * there have no field here.
 */
package com.samsung.sdsc.sdg.android.javabeen;

/**
 * There is no toString override, so printing an instance shows only the class name and hash code.
 */
public class ServiceLogBeen {
	private int service_log_id;
	private String service_page_number;
	/**
	 * This is a String, while RunningLogBeen stores its id as an int, so linking the two needs a
	 * conversion such as Integer.valueOf.
	 */
	private String service_running_log_id;
	private String service_type;
	private String service_call_group;
	private String service_start_date;
	
	
	public ServiceLogBeen() {
	}


	public ServiceLogBeen(int service_log_id, String service_page_number,
			String service_running_log_id, String service_type,
			String service_call_group, String service_start_date) {
	
		this.service_log_id = service_log_id;
		this.service_page_number = service_page_number;
		this.service_running_log_id = service_running_log_id;
		this.service_type = service_type;
		this.service_call_group = service_call_group;
		this.service_start_date = service_start_date;
	}


	/**
	 * Leaves service_log_id at its default of 0; every other field is taken from the arguments.
	 */
	public ServiceLogBeen(String service_page_number,
			String service_running_log_id, String service_type,
			String service_call_group, String service_start_date) {
	
		this.service_page_number = service_page_number;
		this.service_running_log_id = service_running_log_id;
		this.service_type = service_type;
		this.service_call_group = service_call_group;
		this.service_start_date = service_start_date;
	}


	public String getService_call_group() {
		return service_call_group;
	}


	public int getService_log_id() {
		return service_log_id;
	}


	public String getService_page_number() {
		return service_page_number;
	}


	public String getService_running_log_id() {
		return service_running_log_id;
	}


	public String getService_start_date() {
		return service_start_date;
	}


	public String getService_type() {
		return service_type;
	}


	public void setService_call_group(String service_call_group) {
		this.service_call_group = service_call_group;
	}


	public void setService_log_id(int service_log_id) {
		this.service_log_id = service_log_id;
	}


	public void setService_page_number(String service_page_number) {
		this.service_page_number = service_page_number;
	}


	public void setService_running_log_id(String service_running_log_id) {
		this.service_running_log_id = service_running_log_id;
	}


	public void setService_start_date(String service_start_date) {
		this.service_start_date = service_start_date;
	}


	public void setService_type(String service_type) {
		this.service_type = service_type;
	}

	

	
	
}
