/*
 * Holds a repair order as twenty strings: customer name, telephone and mobile, product group,
 * product and model identifiers, a symptom text, and province, city, county, street address and
 * postal code. Its fields line up with OrderInstallMessageBeen except that symptom takes the place
 * of that class's custReqDate. Unlike that class, its accessors keep the fields' camel case
 * (getCustName, getPostNo, getProvinceCode), so code copying between the two must use each class's
 * own method names. There is an empty constructor, a full constructor, a getter and setter for
 * every field and a toString.
 */
package com.samsung.sdsc.sdg.android.javabeen;

public class OrderRapairMessageBeen {
	/**
	 * All fields are plain strings; numbers and codes are neither parsed nor checked here.
	 */
	private String custName;
	private String custTel;
	private String custMobile;
	private String prodGroupName;
	private String prodGroupNumber;
	private String prodGroupId;
	private String prodName;
	private String prodNumber;
	private String prodId;
	private String modelId;
	/**
	 * The only field this class has that OrderInstallMessageBeen lacks; it is free text and comes
	 * eleventh in the constructor.
	 */
	private String symptom;
	private String provinceName;
	private String provinceNumber;
	private String provinceCode;
	private String city;
	private String cityNumber;
	private String county;
	private String countyNumber;
	private String addr;
	private String postNo;
	public OrderRapairMessageBeen() {
		super();
	}
	/**
	 * Arguments follow field declaration order; with twenty String parameters, a swapped pair
	 * still compiles, so callers must keep this exact order.
	 */
	public OrderRapairMessageBeen(String custName, String custTel,
			String custMobile, String prodGroupName, String prodGroupNumber,
			String prodGroupId, String prodName, String prodNumber,
			String prodId, String modelId, String symptom, String provinceName,
			String provinceNumber, String provinceCode, String city,
			String cityNumber, String county, String countyNumber, String addr,
			String postNo) {
		super();
		this.custName = custName;
		this.custTel = custTel;
		this.custMobile = custMobile;
		this.prodGroupName = prodGroupName;
		this.prodGroupNumber = prodGroupNumber;
		this.prodGroupId = prodGroupId;
		this.prodName = prodName;
		this.prodNumber = prodNumber;
		this.prodId = prodId;
		this.modelId = modelId;
		this.symptom = symptom;
		this.provinceName = provinceName;
		this.provinceNumber = provinceNumber;
		this.provinceCode = provinceCode;
		this.city = city;
		this.cityNumber = cityNumber;
		this.county = county;
		this.countyNumber = countyNumber;
		this.addr = addr;
		this.postNo = postNo;
	}
	public String getAddr() {
		return addr;
	}
	public String getCity() {
		return city;
	}
	public String getCityNumber() {
		return cityNumber;
	}
	public String getCounty() {
		return county;
	}
	public String getCountyNumber() {
		return countyNumber;
	}
	/**
	 * Accessors here are camel case throughout, so JavaBeans introspection sees properties such as
	 * custMobile and postNo.
	 */
	public String getCustMobile() {
		return custMobile;
	}
	public String getCustName() {
		return custName;
	}
	public String getCustTel() {
		return custTel;
	}
	public String getModelId() {
		return modelId;
	}
	public String getPostNo() {
		return postNo;
	}
	public String getProdGroupId() {
		return prodGroupId;
	}
	public String getProdGroupName() {
		return prodGroupName;
	}
	public String getProdGroupNumber() {
		return prodGroupNumber;
	}
	public String getProdId() {
		return prodId;
	}
	public String getProdName() {
		return prodName;
	}
	public String getProdNumber() {
		return prodNumber;
	}
	/**
	 * Province code, name and number are set independently; nothing keeps them consistent with
	 * each other.
	 */
	public String getProvinceCode() {
		return provinceCode;
	}
	public String getProvinceName() {
		return provinceName;
	}
	public String getProvinceNumber() {
		return provinceNumber;
	}
	public String getSymptom() {
		return symptom;
	}
	public void setAddr(String addr) {
		this.addr = addr;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public void setCityNumber(String cityNumber) {
		this.cityNumber = cityNumber;
	}
	public void setCounty(String county) {
		this.county = county;
	}
	public void setCountyNumber(String countyNumber) {
		this.countyNumber = countyNumber;
	}
	public void setCustMobile(String custMobile) {
		this.custMobile = custMobile;
	}
	public void setCustName(String custName) {
		this.custName = custName;
	}
	public void setCustTel(String custTel) {
		this.custTel = custTel;
	}
	public void setModelId(String modelId) {
		this.modelId = modelId;
	}
	public void setPostNo(String postNo) {
		this.postNo = postNo;
	}
	public void setProdGroupId(String prodGroupId) {
		this.prodGroupId = prodGroupId;
	}
	public void setProdGroupName(String prodGroupName) {
		this.prodGroupName = prodGroupName;
	}
	public void setProdGroupNumber(String prodGroupNumber) {
		this.prodGroupNumber = prodGroupNumber;
	}
	public void setProdId(String prodId) {
		this.prodId = prodId;
	}
	public void setProdName(String prodName) {
		this.prodName = prodName;
	}
	public void setProdNumber(String prodNumber) {
		this.prodNumber = prodNumber;
	}
	public void setProvinceCode(String provinceCode) {
		this.provinceCode = provinceCode;
	}
	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}
	public void setProvinceNumber(String provinceNumber) {
		this.provinceNumber = provinceNumber;
	}
	public void setSymptom(String symptom) {
		this.symptom = symptom;
	}
	/**
	 * Prints all twenty fields in declaration order, null for any never set.
	 */
	@Override
	public String toString() {
		return "OrderRapairMessageBeen [custName=" + custName + ", custTel="
				+ custTel + ", custMobile=" + custMobile + ", prodGroupName="
				+ prodGroupName + ", prodGroupNumber=" + prodGroupNumber
				+ ", prodGroupId=" + prodGroupId + ", prodName=" + prodName
				+ ", prodNumber=" + prodNumber + ", prodId=" + prodId
				+ ", modelId=" + modelId + ", symptom=" + symptom
				+ ", provinceName=" + provinceName + ", provinceNumber="
				+ provinceNumber + ", provinceCode=" + provinceCode + ", city="
				+ city + ", cityNumber=" + cityNumber + ", county=" + county
				+ ", countyNumber=" + countyNumber + ", addr=" + addr
				+ ", postNo=" + postNo + "]";
	}
	
}
