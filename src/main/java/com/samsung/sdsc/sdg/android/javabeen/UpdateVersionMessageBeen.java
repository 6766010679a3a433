/*
 * Describes an available app update as seven strings: app name, APK name, version name and code, a
 * message, a path and a state. It is Serializable with a fixed version id. Its getters and setters
 * only store and return values without interpreting them.
 */
package com.samsung.sdsc.sdg.android.javabeen;

import java.io.Serializable;

public class UpdateVersionMessageBeen implements Serializable{
	private static final long serialVersionUID = 1L;

	private String appname;
	private String apkname;
	private String verName;
	/**
	 * The version code is held as text, so comparing version codes numerically needs parsing
	 * first; compared as strings, "10" sorts before "9".
	 */
	private String verCode;
	private String appmessage;
	private String apppath;
	private String state;

	/**
	 * The argument order matches the field order; all seven are Strings, so the compiler does not
	 * catch a swap.
	 */
	public UpdateVersionMessageBeen(String appname, String apkname,
			String verName, String verCode, String appmessage,
			String apppath, String state) {
		super();
		this.appname = appname;
		this.apkname = apkname;
		this.verName = verName;
		this.verCode = verCode;
		this.appmessage = appmessage;
		this.apppath = apppath;
		this.state = state;
	}



/**
 * Leaves every field null.
 */
public UpdateVersionMessageBeen() {
	super();
}


	public String getApkname() {
		return apkname;
	}


	public String getAppmessage() {
		return appmessage;
	}


	public String getAppname() {
		return appname;
	}


	public String getApppath() {
		return apppath;
	}


	public String getState() {
		return state;
	}


	public String getVerCode() {
		return verCode;
	}


	public String getVerName() {
		return verName;
	}


	public void setApkname(String apkname) {
		this.apkname = apkname;
	}


	public void setAppmessage(String appmessage) {
		this.appmessage = appmessage;
	}


	public void setAppname(String appname) {
		this.appname = appname;
	}


	public void setApppath(String apppath) {
		this.apppath = apppath;
	}


	public void setState(String state) {
		this.state = state;
	}


	public void setVerCode(String verCode) {
		this.verCode = verCode;
	}


	public void setVerName(String verName) {
		this.verName = verName;
	}


	@Override
	public String toString() {
		return "UpdateVersionMessageBeen [appname=" + appname + ", apkname="
				+ apkname + ", verName=" + verName + ", verCode=" + verCode
				+ ", appmessage=" + appmessage + ", apppath=" + apppath
				+ ", state=" + state + "]";
	}


	
	
	
	
}
