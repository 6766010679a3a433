/*
 * Groups one DeviceInfoBeen with four raw lists, for running, page, service and error log entries.
 * The constructors add lists in that fixed order, so each shorter one leaves the later lists null.
 * Lists are stored by reference, so later changes the caller makes to them show through the
 * getters and toString.
 */
package com.samsung.sdsc.sdg.android.javabeen;

import java.util.List;

public class LogJSONBeen {
	private DeviceInfoBeen deviceInfoBeen;
	/**
	 * Raw List types mean element types are not checked, so readers get Object elements they must
	 * cast.
	 */
	private List runningLogBeens;
	private List pageLogBeens;
	private List serviceLogBeens;
	private List errorLogBeens;

	public LogJSONBeen() {
		super();
	}

	/**
	 * Page, service and error lists stay null with this constructor, so callers reading them must
	 * handle null.
	 */
	public LogJSONBeen(DeviceInfoBeen deviceInfoBeen, List runningLogBeens) {
		super();
		this.deviceInfoBeen = deviceInfoBeen;
		this.runningLogBeens = runningLogBeens;
	}

	public LogJSONBeen(DeviceInfoBeen deviceInfoBeen, List runningLogBeens,
			List pageLogBeens) {
		super();
		this.deviceInfoBeen = deviceInfoBeen;
		this.runningLogBeens = runningLogBeens;
		this.pageLogBeens = pageLogBeens;
	}

	public LogJSONBeen(DeviceInfoBeen deviceInfoBeen, List runningLogBeens,
			List pageLogBeens, List serviceLogBeens) {
		super();
		this.deviceInfoBeen = deviceInfoBeen;
		this.runningLogBeens = runningLogBeens;
		this.pageLogBeens = pageLogBeens;
		this.serviceLogBeens = serviceLogBeens;
	}

	/**
	 * Only this constructor, or the setters, fill every one of the five fields.
	 */
	public LogJSONBeen(DeviceInfoBeen deviceInfoBeen, List runningLogBeens,
			List pageLogBeens, List serviceLogBeens, List errorLogBeens) {
		super();
		this.deviceInfoBeen = deviceInfoBeen;
		this.runningLogBeens = runningLogBeens;
		this.pageLogBeens = pageLogBeens;
		this.serviceLogBeens = serviceLogBeens;
		this.errorLogBeens = errorLogBeens;
	}

	public DeviceInfoBeen getDeviceInfoBeen() {
		return deviceInfoBeen;
	}

	public List getErrorLogBeens() {
		return errorLogBeens;
	}

	public List getPageLogBeens() {
		return pageLogBeens;
	}

	public List getRunningLogBeens() {
		return runningLogBeens;
	}

	public List getServiceLogBeens() {
		return serviceLogBeens;
	}

	public void setDeviceInfoBeen(DeviceInfoBeen deviceInfoBeen) {
		this.deviceInfoBeen = deviceInfoBeen;
	}

	public void setErrorLogBeens(List errorLogBeens) {
		this.errorLogBeens = errorLogBeens;
	}

	public void setPageLogBeens(List pageLogBeens) {
		this.pageLogBeens = pageLogBeens;
	}

	public void setRunningLogBeens(List runningLogBeens) {
		this.runningLogBeens = runningLogBeens;
	}

	public void setServiceLogBeens(List serviceLogBeens) {
		this.serviceLogBeens = serviceLogBeens;
	}

	/**
	 * Each list prints through its own toString, and a list never set prints as null.
	 */
	@Override
	public String toString() {
		return "LogJSONBeen [deviceInfoBeen=" + deviceInfoBeen
				+ ", runningLogBeens=" + runningLogBeens + ", pageLogBeens="
				+ pageLogBeens + ", serviceLogBeens=" + serviceLogBeens
				+ ", errorLogBeens=" + errorLogBeens + "]";
	}

}
