/*
 * Groups the inputs of a service search as nine strings: a location (province, city, district,
 * province code, zip code) and a product choice (product group, product and their codes).
 * Instances are filled either all at once through the nine-argument constructor or field by field
 * through setters. Nothing is checked or derived.
 */
package com.samsung.sdsc.sdg.android.javabeen;

/**
 * Unlike PullServiceMessage and UpdateVersionMessageBeen, it does not implement Serializable, so
 * Java serialization rejects it as it stands.
 */
public class ServiceSearchMessage {
	private String province;
	private String city;
	private String district;
	private String provincecode;
	private String productgroup;
	private String product;
	private String productgroupcode;
	private String productcode;
	private String zipCode;

	
	public ServiceSearchMessage(){} 
	
	
	/**
	 * All nine parameters are Strings, so passing them in the wrong order still compiles; note
	 * that provincecode follows district, and the two codes follow the product names.
	 */
	public ServiceSearchMessage(String province, String city, String district,
			String provincecode, String productgroup, String product,
			String productgroupcode, String productcode,
			String zipCode) {
		
		this.province = province;
		this.city = city;
		this.district = district;
		this.provincecode = provincecode;
		this.productgroup = productgroup;
		this.product = product;
		this.productgroupcode = productgroupcode;
		this.productcode = productcode;
		this.zipCode = zipCode;
	}


	public String getCity() {
		return city;
	}


	public String getDistrict() {
		return district;
	}


	public String getProduct() {
		return product;
	}


	public String getProductcode() {
		return productcode;
	}


	public String getProductgroup() {
		return productgroup;
	}


	public String getProductgroupcode() {
		return productgroupcode;
	}


	public String getProvince() {
		return province;
	}


	public String getProvincecode() {
		return provincecode;
	}


	public String getZipCode() {
		return zipCode;
	}


	public void setCity(String city) {
		this.city = city;
	}


	public void setDistrict(String district) {
		this.district = district;
	}


	public void setProduct(String product) {
		this.product = product;
	}


	public void setProductcode(String productcode) {
		this.productcode = productcode;
	}


	public void setProductgroup(String productgroup) {
		this.productgroup = productgroup;
	}


	public void setProductgroupcode(String productgroupcode) {
		this.productgroupcode = productgroupcode;
	}


	public void setProvince(String province) {
		this.province = province;
	}


	public void setProvincecode(String provincecode) {
		this.provincecode = provincecode;
	}


	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}


	/**
	 * Lists all nine fields in declaration order and prints "null" for any field never set.
	 */
	@Override
	public String toString() {
		return "ServiceSearchMessage [province=" + province + ", city=" + city
				+ ", district=" + district + ", provincecode=" + provincecode
				+ ", productgroup=" + productgroup + ", product=" + product
				+ ", productgroupcode=" + productgroupcode + ", productcode="
				+ productcode + ", zipCode=" + zipCode + "]";
	}
	
	
	
}
