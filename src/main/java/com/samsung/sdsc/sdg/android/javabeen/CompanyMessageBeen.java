/*
 * Holds one service entry's name, telephone, address, distance, image URL, longitude, latitude and
 * service code, all as plain strings, with an empty constructor, a full constructor and a getter
 * and setter per field. It implements Serializable, so instances can go through Java object
 * serialization.
 */
package com.samsung.sdsc.sdg.android.javabeen;

import java.io.Serializable;

public class CompanyMessageBeen implements Serializable {
	/**
	 * Fixed serialization version; changing it makes streams written with the old value fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 1L;
	
	private String serviceName;
	private String serviceTel;
	private String serviceAddress;
	private String distance;
	private String imageUrl;
	/**
	 * These two field names are capitalized unlike their lowercase parameters, so the constructor
	 * and setters assign them without this.
	 */
	private String Longitude;
	private String Latitude;
	private String serviceCode;
	public CompanyMessageBeen() {
		super();
	}
	public CompanyMessageBeen(String serviceName, String serviceTel,
			String serviceAddress, String distance, String imageUrl,
			String longitude, String latitude, String serviceCode) {
		super();
		this.serviceName = serviceName;
		this.serviceTel = serviceTel;
		this.serviceAddress = serviceAddress;
		this.distance = distance;
		this.imageUrl = imageUrl;
		Longitude = longitude;
		Latitude = latitude;
		this.serviceCode = serviceCode;
	}
	/**
	 * Distance, like every field here, stays text; this class does no number parsing or
	 * validation.
	 */
	public String getDistance() {
		return distance;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public String getLatitude() {
		return Latitude;
	}
	public String getLongitude() {
		return Longitude;
	}
	public String getServiceAddress() {
		return serviceAddress;
	}
	public String getServiceCode() {
		return serviceCode;
	}
	public String getServiceName() {
		return serviceName;
	}
	public String getServiceTel() {
		return serviceTel;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public void setLatitude(String latitude) {
		Latitude = latitude;
	}
	public void setLongitude(String longitude) {
		Longitude = longitude;
	}
	public void setServiceAddress(String serviceAddress) {
		this.serviceAddress = serviceAddress;
	}
	public void setServiceCode(String serviceCode) {
		this.serviceCode = serviceCode;
	}
	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}
	public void setServiceTel(String serviceTel) {
		this.serviceTel = serviceTel;
	}
	/**
	 * Lists all eight fields in declaration order, printing null for any never set.
	 */
	@Override
	public String toString() {
		return "CompanyMessageBeen [serviceName=" + serviceName
				+ ", serviceTel=" + serviceTel + ", serviceAddress="
				+ serviceAddress + ", distance=" + distance + ", imageUrl="
				+ imageUrl + ", Longitude=" + Longitude + ", Latitude="
				+ Latitude + ", serviceCode=" + serviceCode + "]";
	}
}
