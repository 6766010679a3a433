/*
 * Connects the service-center pages to three native screens: the search form
 * (ServiceCenterActivity), the result list (ServiceResultListActivity) and the map
 * (ServiceMapActivity). execute dispatches on the action string and casts cordova.getActivity() to
 * the activity that action belongs to, so each action works only while that activity is in front.
 * Search actions pass form codes to the search activity. The list action turns the list activity's
 * JSON into HTML cards and fills list with one CompanyMessageBeen per card. The map action asks
 * the list activity for a bean by the index the page sends. The five select actions share one
 * timestamp that debounces them together.
 */
package com.samsung.sdsc.sdg.android.plugins;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.samsung.sdsc.sdg.android.activity.servicecenter.ServiceCenterActivity;
import com.samsung.sdsc.sdg.android.activity.servicecenter.ServiceMapActivity;
import com.samsung.sdsc.sdg.android.activity.servicecenter.ServiceResultListActivity;
import com.samsung.sdsc.sdg.android.javabeen.CompanyMessageBeen;
import com.samsung.sdsc.sdg.android.javabeen.ServiceSearchMessage;
import com.samsung.sdsc.sdg.android.util.AccessNetworkStateUtil;
import com.samsung.sdsc.sdg.android.util.ShowGPSDialog;
import com.samsung.sdsc.sdg.android.util.ShowHintMessage;

import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceCenterInternalSkip extends CordovaPlugin implements
		DialogInterface.OnClickListener {
	private static final String SHOWDIALOG = "showdialog";
	private static final String CLOSEDIALOG = "closedialog";
	private static final String COMPANYMESSAGE = "companymessage";
	private static final String SERVICECENTERLIST = "servicecenterlist";
	private static final String SERVICECENTERMAP = "servicecentermap";
	private static final String SERVICECENTERLIST_JSON="servicecenterlistjson";
	private static final String ISGPSOPEN="isgpsopen";
	private static final String PROVINCEDATA = "provincedata";
	private static final String CITYDATA = "citydata";
	private static final String DISTRICTDATA="districtdata";
	private static final String PRODUCTGROUP="productgroup";
	private static final String PRODUCTS="products";
	private static final String SELECTPROVINCE="selectprovince";
	private static final String SELECTCITY="selectcity";
	private static final String SELECTDISTRICT="selectdistrict";
	private static final String SELECTDPRODUCTGROUP="selectdproductgroup";
	private static final String SELECTPRODUCTS="selectproducts";
	private static final String ACTIVATIONBUTTONS="activationbuttons";
	private static final String LOCATIONBAIDU="locationbaidu";
	
	/**
	 * Time of the last accepted select action. All five select actions share it, so a city choice
	 * made within 1500 ms of a province choice is dropped.
	 */
	private long batterTime = 0;
	/**
	 * Built by the search activity from the five codes of the most recent servicecenterlist call.
	 */
	private ServiceSearchMessage searchMessage;
	public ServiceCenterInternalSkip() {
		batterTime = 0;
	}

	ServiceCenterActivity searchActivity;
	CallbackContext callbackContext;
	ServiceResultListActivity listActivity;
	ServiceMapActivity mapActivity;
	/**
	 * setHtmlMessage fills this and hands it to the list activity. Nothing in this class removes
	 * entries, so each servicecenterlistjson call appends to the beans left by earlier calls on
	 * the same plugin instance.
	 */
	List list=new ArrayList();

	@Override
	public boolean execute(String action, JSONArray args,CallbackContext callbackContext) throws JSONException {
			if (SERVICECENTERLIST.equals(action)) {
				
				searchActivity=(ServiceCenterActivity)cordova.getActivity();
				// Argument order is type, province, city, district, product group, then the
				// longitude and latitude strings. Non-numeric codes throw NumberFormatException, not JSONException.
				int 	type=Integer.valueOf(args.getString(0).trim());
				int province=Integer.valueOf(args.getString(1).trim());
				int city=Integer.valueOf(args.getString(2).trim());
				int district=Integer.valueOf(args.getString(3).trim());
				int productgruop=Integer.valueOf(args.getString(4).trim());
				String longitude=args.getString(5).trim();
				String latitude=args.getString(6).trim();
				System.out.println(type+","+province+","+city+","+district+","+productgruop);
				// The search message and arr carry the same five codes in argument order.
				// Longitude and latitude are passed on as the trimmed strings the page sent.
				searchMessage= searchActivity.getInputMessage(type,province,city,district,productgruop);
					int arr[]=new int[5];
					arr[0]=type;
					arr[1]=province;
					arr[2]=city;
					arr[3]=district;
					arr[4]=productgruop;
				searchActivity.getSearchResultList(searchMessage,arr,longitude,latitude);	
			} else if (SERVICECENTERMAP.equals(action)) {
				listActivity=(ServiceResultListActivity)cordova.getActivity();
				System.out.println("==SERVICECENTERMAP=============="+args.getString(0));
				// args[0] is a decimal index into the result list; a non-numeric value throws
				// NumberFormatException rather than JSONException.
				CompanyMessageBeen companyMessageBeen=listActivity.getCompanyMessage(Integer.valueOf(args.getString(0).trim()));
				
				Intent intent = new Intent(listActivity,ServiceMapActivity.class);
				intent.putExtra("url", "file:///android_asset/www/sub_pages/1-2-3_service_center_nav.html");
				intent.putExtra("CompanyMessageBeen", companyMessageBeen);
				// The "province" extra is added only after a search has set the static
				// ServiceCenterActivity.searchMessage, and it holds that message's getCity()
				// value.
				if (ServiceCenterActivity.searchMessage!=null) {
					intent.putExtra("province", ServiceCenterActivity.searchMessage.getCity());
				}
				cordova.startActivityForResult(this, intent, 200);
				
			}else if(SERVICECENTERLIST_JSON.equals(action)){
				listActivity=(ServiceResultListActivity)cordova.getActivity();
				
				// setHtmlMessage has to run before setListResult, because parsing the JSON is what
				// fills list.
				String strCh=setHtmlMessage(listActivity.getJson());	
				listActivity.setListResult(list);
				callbackContext.success(strCh);
				return false;
			}else if (PROVINCEDATA.equals(action)) {
				searchActivity=(ServiceCenterActivity)cordova.getActivity();
				// Names are copied in order, so element i of the reply is str[i]; an empty array
				// produces an empty JSON array.
				String str[]=searchActivity.provinceNames();
				JSONArray arg =new JSONArray();
				for(int i=0;i<str.length;i++){
					arg.put(i,str[i]);
				}
				System.out.println(arg.toString());
				callbackContext.success(arg);
				return true;
			}else if (CITYDATA.equals(action)) {
				// args[0] is the province code as a decimal string. The city names come back in
				// the order cityNames returns them.
				int provinceCode = Integer.valueOf(args.getString(0));
				searchActivity=(ServiceCenterActivity)cordova.getActivity();
				String cityNms[]=searchActivity.cityNames(provinceCode);
				JSONArray arg =new JSONArray();
				for(int i=0;i<cityNms.length;i++){
					arg.put(i,cityNms[i]);
				}
				callbackContext.success(arg);
				return false;
			}else if (DISTRICTDATA.equals(action)) {
				System.out.println("DISTRICTDATA");
				// args[0] is the city code as a decimal string, parsed the same way as in the
				// citydata branch.
				int cityCode = Integer.valueOf(args.getString(0));
				searchActivity=(ServiceCenterActivity)cordova.getActivity();
				String districtNms[]=searchActivity.districtNames(cityCode);
				JSONArray arg =new JSONArray();
				for(int i=0;i<districtNms.length;i++){
					arg.put(i,districtNms[i]);
				}
				callbackContext.success(arg);
				return false;
			}else if (PRODUCTGROUP.equals(action)) {
				System.out.println("PRODUCTGROUP+++++++++==");
				searchActivity=(ServiceCenterActivity)cordova.getActivity();
				
				String[] strings=searchActivity.productGorup();
				JSONArray array=new JSONArray();
				for(int i=0;i<strings.length;i++){
					array.put(i,strings[i]);
					System.out.println(strings[i]);
				}
				System.out.println(array.toString());
				callbackContext.success(array);
				return true;
			}else if (PRODUCTS.equals(action)) {
				// args[0] is the product-group code. The product names are copied index by index,
				// as in the other list branches.
				int productgroupCode = Integer.valueOf(args.getString(0));
				searchActivity=(ServiceCenterActivity)cordova.getActivity();
				
				String[] strings=searchActivity.products(productgroupCode);
				JSONArray array=new JSONArray();
				for(int i=0;i<strings.length;i++){
					array.put(i,strings[i]);
				}
				callbackContext.success(array);
				return false;
			}else if (COMPANYMESSAGE.equals(action)) {
				mapActivity=(ServiceMapActivity)cordova.getActivity();
				CompanyMessageBeen temp=mapActivity.getCompanyMessage();
				// The reply array holds longitude, latitude, the info-panel HTML and the overlay
				// HTML, in that order. The coordinates are sent as stored, without truncation.
				String overlapInfo=setMapHtmlOverlapInfo(temp);
				String companyInfo=setMapHtmlCompanyInfo(temp);
				JSONObject jsonObject=new JSONObject();
				jsonObject.put("imageUrl",temp.getImageUrl());
				jsonObject.put("Longitude",intercept(temp.getLongitude(), 6));
				jsonObject.put("Latitude", intercept(temp.getLatitude(), 6));
				jsonObject.put("serviceCode",temp.getServiceCode());
				JSONArray array=new JSONArray();
				array.put(0, temp.getLongitude());
				array.put(1, temp.getLatitude());
				array.put(2, companyInfo);
				array.put(3, overlapInfo);
				System.out.println(jsonObject.toString());
				callbackContext.success(array);
				return false;
			}
			else if (CLOSEDIALOG.equals(action)) {
				searchActivity=(ServiceCenterActivity)cordova.getActivity();
				searchActivity.closeLoading();
				System.out.println(args.getString(0));
				// Any value other than the exact string "true" shows the failure dialog. The
				// loading indicator is closed in both cases.
				if(!args.getString(0).equals("true")){
					ShowHintMessage.showDialog("抱歉，定位失败！", cordova.getActivity(), true);
				}
			} else if (SHOWDIALOG.equals(action)) {
				searchActivity=(ServiceCenterActivity)cordova.getActivity();
				searchActivity.showDialogProgress();
			}else if (ISGPSOPEN.equals(action)) {
				searchActivity=(ServiceCenterActivity)cordova.getActivity();
				// The network is checked before GPS. The page gets a success callback only when
				// both are available. The other two paths show a dialog and send no callback.
				if (AccessNetworkStateUtil.isNetworkAvailable(searchActivity.getContext())) {
					if (ShowGPSDialog.isGpsOpen(searchActivity.getContext())) {
						searchActivity.showDialogProgress();
						callbackContext.success();
						return false;
					} else {
						ShowGPSDialog
								.showDialog(
										"你还没有开启GPS定位功能,暂时无法使用服务中心查询功能,请先开启GPS定位功能,点击\"确定\"按钮跳转到开启GPS页面！",
										searchActivity);
					}
				} else {
					ShowHintMessage.showDialog("没有可用的网络，请检查网络连接，谢谢！", searchActivity, true);
				}
			 }else if(SELECTPROVINCE.equals(action)){
				// ignore calls that follow the previous selection within 1.5 seconds
				if (System.currentTimeMillis() - batterTime >= 1500) {
					batterTime = System.currentTimeMillis();
					searchActivity=(ServiceCenterActivity)cordova.getActivity();
					searchActivity.getProvinceData(4);
				}
				
			}else if(SELECTCITY.equals(action)){
				// Uses the same shared window as selectprovince, so this choice is dropped if any
				// select action was accepted in the last 1500 ms.
				if (System.currentTimeMillis() - batterTime >= 1500) {
					batterTime = System.currentTimeMillis();
					searchActivity=(ServiceCenterActivity)cordova.getActivity();
					searchActivity.getCityData(5);
				}
			}else if(SELECTDISTRICT.equals(action)){
				if (System.currentTimeMillis() - batterTime >= 1500) {
					batterTime = System.currentTimeMillis();
					searchActivity=(ServiceCenterActivity)cordova.getActivity();
					searchActivity.getdistrictData(6);
				}
			}else if(SELECTDPRODUCTGROUP.equals(action)){
				if (System.currentTimeMillis() - batterTime >= 1500) {
					batterTime = System.currentTimeMillis();
					searchActivity=(ServiceCenterActivity)cordova.getActivity();
					searchActivity.getProductGroupData(7);
				}
			}else if(SELECTPRODUCTS.equals(action)){
				if (System.currentTimeMillis() - batterTime >= 1500) {
					batterTime = System.currentTimeMillis();
					searchActivity=(ServiceCenterActivity)cordova.getActivity();
					searchActivity.getProductsData(8);
				}
			}else if(ACTIVATIONBUTTONS.equals(action)){
				System.out.println("ACTIVATIONBUTTONS");
				searchActivity=(ServiceCenterActivity)cordova.getActivity();
				 searchActivity.activationButtons();
			}else if(LOCATIONBAIDU.equals(action)){
				searchActivity=(ServiceCenterActivity)cordova.getActivity();
				 searchActivity.InitLocation(2);
			}else{
				return false;
			}
		return true;
	}
	

	/**
	 * Truncates rather than rounds, keeping bit digits after the first dot. For "116.4073945" with
	 * bit 6, the dot is at 3 and 3 + 6 < 11, so the result is substring(0, 10) = "116.407394".
	 * Strings with no dot, or with bit or fewer decimals, come back unchanged.
	 */
	public String intercept(String num, int bit) {
		String tempStr = num;
		int pos = tempStr.indexOf(".");
		if (pos != -1 && (pos + bit) < tempStr.length()) {
			tempStr = tempStr.substring(0, pos + bit + 1);
		}
		return tempStr;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 判断which 等于按下哪个按钮
		switch (which) {
		// 如果which为-1，按下的是确定按钮
		case DialogInterface.BUTTON_POSITIVE:
			Intent intent = new Intent(
					android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
			// Uses searchActivity as set by an earlier execute call; it stays null until one of
			// the search-form actions has run on this instance.
			searchActivity.startActivity(intent);
			break;
		// 如果是-2，按下的是取消按钮
		case DialogInterface.BUTTON_NEGATIVE:
			break;
		case DialogInterface.BUTTON_NEUTRAL: // 这个事件我们不做任何处理
			break;
		}

	}
	
	/**
	 * Builds one sc_info card for each entry of "serviceList" and adds a matching bean to list. A
	 * missing key throws before that entry's bean is created, so after the catch the HTML and the
	 * list cover the same earlier entries, aligned by index. Input that cannot be parsed at all
	 * yields an empty string.
	 */
	public String setHtmlMessage(String strJson){
		 StringBuffer buffer=new StringBuffer();
		 String servicesCenterName="";
		 String servicesCenterPhone="";
		 String servicesCenterAdress="";
		 String servicesCenterDistance="";
		 String serviceCode="";
		 String imageUrl="";
		 String longitude="";
		 String latitude="";
				 	try {
		            JSONObject personJsonObject =new JSONObject(strJson);
		            JSONArray personJsonArray=personJsonObject.getJSONArray("serviceList");
		            for(int j=0;j<personJsonArray.length();j++){
		            JSONObject temp=personJsonArray.getJSONObject(j);
		            servicesCenterName=temp.getString("serviceName");
		            servicesCenterPhone=temp.getString("serviceTel");
		            servicesCenterAdress=temp.getString("serviceAddress");
		            servicesCenterDistance=temp.getString("distance");
		            imageUrl=temp.getString("imageUrl");
		            longitude=temp.getString("longitude");
		            latitude=temp.getString("latitude");
		            serviceCode=temp.getString("serviceCode");
					CompanyMessageBeen temps=new CompanyMessageBeen(servicesCenterName,servicesCenterPhone,servicesCenterAdress,servicesCenterDistance,imageUrl,longitude,latitude,serviceCode);
					list.add(temps);
					System.out.println(temps.toString());
					System.out.println("serviceCode: "+serviceCode);
					buffer.append("<div class=\"sc_info\">");
					buffer.append("<div class=\"photo\" style='width:138px;height:138px; background:url(../images/sub/img/sc.png)'>");
					// The image file name is the escaped serviceCode.
					buffer.append("<img src=\"https://images.example:9001/ss/resources/images/ASCimgs/"+htmlText(serviceCode)+".jpg\" title=\"暂无图片\">");
					// A non-empty distance gets a " km" suffix; an empty distance is written
					// without a unit.
					if (servicesCenterDistance!= null && !servicesCenterDistance.equals("")) {
						buffer.append("<span>" + htmlText(servicesCenterDistance) + " km</span>");
					} else {
						buffer.append("<span>" + htmlText(servicesCenterDistance) + "</span>");
					}
					buffer.append("</div>");
		            buffer.append("<div class=\"info\">");
		            buffer.append("<p class=\"sc_name\">"+htmlText(servicesCenterName)+"</p>");
		            buffer.append("<div class=\"contact_info\">");
		            buffer.append("<span>地址："+"</span>");
		            buffer.append("<p>"+htmlText(servicesCenterAdress)+"</p>");
		            buffer.append("</div>");
		            buffer.append("<div class=\"contact_info\">");
		            buffer.append("<span>电话："+"</span>");
		            buffer.append("<p>"+htmlText(servicesCenterPhone)+"</p>");
		            buffer.append("</div>");
		            buffer.append("</div>");
		           
		            buffer.append("<ul class=\"contact\">");
	                buffer.append("<li class=\"contact_btn\"><a href=\"#\"  title=\"致电\" class=\"call\"><span contenteditable=\"false\">致电</span></a></li>");
	                buffer.append("<li class=\"contact_btn\"><a href=\"#\"   title=\"短信接收\" class=\"sms\"><span contenteditable=\"false\">短信接收</span></a></li>");
	                buffer.append("<li class=\"contact_btn short\"><a href=\"#\"   title=\"导航\" class=\"nav\"><span contenteditable=\"false\">导航</span></a></li>");
	                buffer.append("</ul>");
		            
		            
		            buffer.append("</div>");
		            }
		        } catch (JSONException ex) {
		            ex.printStackTrace();
		        }
		 return buffer.toString();
	}
	
	/**
	 * Info-panel markup for one center; each field passes through htmlText before it is inserted.
	 */
	public String setMapHtmlCompanyInfo(CompanyMessageBeen companyMessageBeen){
				 StringBuffer buffer=new StringBuffer();
				 buffer.append("<div class=\"photo\">");
				 buffer.append("<img src=\"../images/sub/img/sc.png\" title=\"服务中心\">");
				 buffer.append("<span>"+htmlText(companyMessageBeen.getDistance())+"</span>");
				 buffer.append("</div>");
				 buffer.append("<div class=\"info\">");
				 buffer.append("<p class=\"sc_name\">"+htmlText(companyMessageBeen.getServiceName())+"</p>");
				 buffer.append("<div class=\"contact_info\">");
				 buffer.append("<p>"+htmlText(companyMessageBeen.getServiceAddress())+"</p>");
				 buffer.append("</div>");
				 buffer.append("<div class=\"contact_info\">");
				 buffer.append("<span>电话："+"</span>");
				 buffer.append("<p>"+htmlText(companyMessageBeen.getServiceTel())+"</p>");
				 buffer.append("</div>");
				 buffer.append("</div>");
				 
				 return buffer.toString();
	}
	
	/**
	 * Overlay markup showing name, telephone and address on separate lines, each escaped.
	 */
	public String setMapHtmlOverlapInfo(CompanyMessageBeen companyMessageBeen) {
		StringBuffer buffer = new StringBuffer();
		buffer.append("<div style=\"margin:0;line-height:20px;padding:2px;\">");
		buffer.append("<img src=\"../images/sub/img/sc.png\" alt=\"\" style=\"float:right;zoom:1;overflow:hidden;width:100px;height:100px;margin-left:3px;\"/>");
		buffer.append("名称："+htmlText(companyMessageBeen.getServiceName())+"<br/>电话："+htmlText(companyMessageBeen.getServiceTel())+"<br/>地址："+htmlText(companyMessageBeen.getServiceAddress()));
		buffer.append("</div>");
		return buffer.toString();
	}

	/**
	 * Escapes markup characters so field text cannot break the generated HTML. A null value
	 * becomes the text "null" through String.valueOf.
	 */
	private static String htmlText(Object value) {
		return TextUtils.htmlEncode(String.valueOf(value));
	}
}
