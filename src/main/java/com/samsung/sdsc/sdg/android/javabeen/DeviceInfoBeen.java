/*
 * Carries one device record: an integer device_id plus item code, brand, model, ios_type,
 * ios_version and first-setting date as strings. Two constructors differ only in whether device_id
 * is supplied, and the empty constructor sets nothing. LogJSONBeen holds one instance of this type
 * next to its log lists, and toString prints every field in a fixed order.
 */
package com.samsung.sdsc.sdg.android.javabeen;

public class DeviceInfoBeen {
	private int device_id;
	private String item_code;
	private String device_brand;
	private String device_model;
	private String ios_type;
	private String ios_version;
	/**
	 * The date is kept as a string; no format is checked here.
	 */
	private String setting_fst_date;
	public DeviceInfoBeen() {
		super();
	}
	public DeviceInfoBeen(int device_id, String item_code, String device_brand,
			String device_model, String ios_type, String ios_version,
			String setting_fst_date) {
		super();
		this.device_id = device_id;
		this.item_code = item_code;
		this.device_brand = device_brand;
		this.device_model = device_model;
		this.ios_type = ios_type;
		this.ios_version = ios_version;
		this.setting_fst_date = setting_fst_date;
	}
	/**
	 * Same field set as the full constructor without device_id, which then keeps the int default 0
	 * until setDevice_id is called.
	 */
	public DeviceInfoBeen(String item_code, String device_brand,
			String device_model, String ios_type, String ios_version,
			String setting_fst_date) {
		super();
		this.item_code = item_code;
		this.device_brand = device_brand;
		this.device_model = device_model;
		this.ios_type = ios_type;
		this.ios_version = ios_version;
		this.setting_fst_date = setting_fst_date;
	}
	public String getDevice_brand() {
		return device_brand;
	}
	public int getDevice_id() {
		return device_id;
	}
	public String getDevice_model() {
		return device_model;
	}
	public String getIos_type() {
		return ios_type;
	}
	public String getIos_version() {
		return ios_version;
	}
	/**
	 * Item code is stored as given; empty or null values are not rejected by this class.
	 */
	public String getItem_code() {
		return item_code;
	}
	public String getSetting_fst_date() {
		return setting_fst_date;
	}
	public void setDevice_brand(String device_brand) {
		this.device_brand = device_brand;
	}
	public void setDevice_id(int device_id) {
		this.device_id = device_id;
	}
	public void setDevice_model(String device_model) {
		this.device_model = device_model;
	}
	public void setIos_type(String ios_type) {
		this.ios_type = ios_type;
	}
	public void setIos_version(String ios_version) {
		this.ios_version = ios_version;
	}
	public void setItem_code(String item_code) {
		this.item_code = item_code;
	}
	public void setSetting_fst_date(String setting_fst_date) {
		this.setting_fst_date = setting_fst_date;
	}
	/**
	 * Prints device_id even when it is still the default 0, and null for any string field never
	 * set.
	 */
	@Override
	public String toString() {
		return "DeviceInfoBeen [device_id=" + device_id + ", item_code="
				+ item_code + ", device_brand=" + device_brand
				+ ", device_model=" + device_model + ", ios_type=" + ios_type
				+ ", ios_version=" + ios_version + ", setting_fst_date="
				+ setting_fst_date + "]";
	}
	
	
}
