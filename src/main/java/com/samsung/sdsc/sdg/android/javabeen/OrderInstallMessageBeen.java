/*
 * Holds an installation order as twenty strings: customer name, telephone and mobile, product
 * group, product and model identifiers, a requested date, and province, city, county, street
 * address and postal code. Product group and product each have name, number and id fields;
 * province has name, number and code; city and county have name and number. Its field set matches
 * OrderRapairMessageBeen except that custReqDate sits where that class has symptom. There is one
 * empty constructor, one full constructor, a getter and setter for every field and a toString.
 */
package com.samsung.sdsc.sdg.android.javabeen;

public class OrderInstallMessageBeen {
	/**
	 * Every field is a String, so numbers, codes and the requested date are kept as text with no
	 * parsing or validation.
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
	 * The requested date is free text; no format is imposed here.
	 */
	private String custReqDate;
	private String provinceName;
	private String provinceNumber;
	private String provinceCode;
	private String city;
	private String cityNumber;
	private String county;
	private String countyNumber;
	private String addr;
	private String postNo;
	public OrderInstallMessageBeen() {
		super();
	}
	/**
	 * Arguments follow field declaration order; because all twenty are String, swapped arguments
	 * compile without error, so callers must match this order exactly.
	 */
	public OrderInstallMessageBeen(String custName, String custTel,
			String custMobile, String prodGroupName, String prodGroupNumber,
			String prodGroupId, String prodName, String prodNumber,
			String prodId, String modelId, String custReqDate,
			String provinceName, String provinceNumber,
			String provinceCode, String city, String cityNumber,
			String county, String countyNumber, String addr, String postNo) {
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
		this.custReqDate = custReqDate;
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
	public String getCustReqDate() {
		return custReqDate;
	}
	/**
	 * Customer accessors lowercase the second word (getCustmobile, getCustname, getCusttel), as do
	 * getPostno and getProvincecode, so JavaBeans introspection sees properties such as custname
	 * rather than custName, and these names differ from OrderRapairMessageBeen's getCustName
	 * style.
	 */
	public String getCustmobile() {
		return custMobile;
	}
	public String getCustname() {
		return custName;
	}
	public String getCusttel() {
		return custTel;
	}
	public String getModelId() {
		return modelId;
	}
	public String getPostno() {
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
	public String getProvinceName() {
		return provinceName;
	}
	public String getProvinceNumber() {
		return provinceNumber;
	}
	/**
	 * Provincecode accessors break the camel case used by getProvinceName and getProvinceNumber,
	 * so code mapping between the order beans must call them by this exact spelling.
	 */
	public String getProvincecode() {
		return provinceCode;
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
	public void setCustReqDate(String custReqDate) {
		this.custReqDate = custReqDate;
	}
	public void setCustmobile(String custmobile) {
		this.custMobile = custmobile;
	}
	public void setCustname(String custname) {
		this.custName = custname;
	}
	public void setCusttel(String custtel) {
		this.custTel = custtel;
	}
	public void setModelId(String modelId) {
		this.modelId = modelId;
	}
	public void setPostno(String postno) {
		this.postNo = postno;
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
	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}
	public void setProvinceNumber(String provinceNumber) {
		this.provinceNumber = provinceNumber;
	}
	public void setProvincecode(String provincecode) {
		this.provinceCode = provincecode;
	}
	/**
	 * Prints every field in declaration order, null for any never set.
	 */
	@Override
	public String toString() {
		return "OrderInstallMessageBeen [custName=" + custName + ", custTel="
				+ custTel + ", custMobile=" + custMobile + ", prodGroupName="
				+ prodGroupName + ", prodGroupNumber=" + prodGroupNumber
				+ ", prodGroupId=" + prodGroupId + ", prodName=" + prodName
				+ ", prodNumber=" + prodNumber + ", prodId=" + prodId
				+ ", modelId=" + modelId + ", custReqDate=" + custReqDate
				+ ", provinceName=" + provinceName + ", provinceNumber="
				+ provinceNumber + ", provinceCode=" + provinceCode + ", city="
				+ city + ", cityNumber=" + cityNumber + ", county=" + county
				+ ", countyNumber=" + countyNumber + ", addr=" + addr
				+ ", postNo=" + postNo + "]";
	}
	
}
