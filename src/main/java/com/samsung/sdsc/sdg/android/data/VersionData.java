/*
 * Plain serializable holder for update details: version name, integer version code, file path,
 * message and state, each read and written through a getter and setter without checks.
 */
package com.samsung.sdsc.sdg.android.data;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class's shape.
 */
public class VersionData implements Serializable {
	private String newname;// 版本名称
	private int newVercode;// 版本号
	private String apppath;// 文件名
	private String appmessage;// 更新升级
	private String state;// 升级状态

	public String getAppmessage() {
		return appmessage;
	}

	public String getApppath() {
		return apppath;
	}

	public int getNewVercode() {
		return newVercode;
	}

	public String getNewname() {
		return newname;
	}

	public String getState() {
		return state;
	}

	public void setAppmessage(String appmessage) {
		this.appmessage = appmessage;
	}

	public void setApppath(String apppath) {
		this.apppath = apppath;
	}

	public void setNewVercode(int newVercode) {
		this.newVercode = newVercode;
	}

	public void setNewname(String newname) {
		this.newname = newname;
	}

	public void setState(String state) {
		this.state = state;
	}
}
