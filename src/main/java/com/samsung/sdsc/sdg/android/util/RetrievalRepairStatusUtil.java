/*
 * Turns a repair status code into a two-element array: a message, and a "display" or "hidden"
 * flag. Codes are compared after trimming, so statusCode must not be null.
 */
package com.samsung.sdsc.sdg.android.util;

/**
 * 查询维修状态
 */
public class RetrievalRepairStatusUtil {
	/**
	 * 解析服务器返回的状态信息
	 * @param statusCode 状态码
	 * @return  statusNoti[0]: 状态信息  statusNoti[1]: 是否展示打电话UI 
	 */
	 public static String [] statusInfo(String statusCode) {
	    	String [] statusNoti = new String[2];
	    	// The six codes ST005 to ST033 all yield the same message with "display". ST035 and
	    	// ST040 share one message, and ST051 and ST052 share another; both pairs are "hidden".
	    	if("ST005".equals(statusCode.trim())) {
	    		statusNoti[0] = "您的申请已受理，工程师会尽快和您联系";
	    		statusNoti[1] = "display";
	    	} else if("ST010".equals(statusCode.trim())) {
	    		statusNoti[0] = "您的申请已受理，工程师会尽快和您联系";
	    		statusNoti[1] = "display";
	    	} else if("ST015".equals(statusCode.trim())) {
	    		statusNoti[0] = "您的申请已受理，工程师会尽快和您联系";
	    		statusNoti[1] = "display";
	    	} else if("ST025".equals(statusCode.trim())) {
	    		statusNoti[0] = "您的申请已受理，工程师会尽快和您联系";
	    		statusNoti[1] = "display";
	    	} else if("ST030".equals(statusCode.trim())) {
	    		statusNoti[0] = "您的申请已受理，工程师会尽快和您联系";
	    		statusNoti[1] = "display";
	    	} else if("ST033".equals(statusCode.trim())) {
	    		statusNoti[0] = "您的申请已受理，工程师会尽快和您联系";
	    		statusNoti[1] = "display";
	    	} else if("ST035".equals(statusCode.trim())) {
	    		statusNoti[0] = "您的申请已经处理完成";
	    		statusNoti[1] = "hidden";
	    	} else if("ST040".equals(statusCode.trim())) {
	    		statusNoti[0] = "您的申请已经处理完成";
	    		statusNoti[1] = "hidden";
	    	} else if("ST051".equals(statusCode.trim())) {
	    		statusNoti[0] ="您的申请已取消 ";
	    		statusNoti[1] = "hidden";
	    	} else if("ST052".equals(statusCode.trim())) {
	    		statusNoti[0] = "您的申请已取消 ";
	    		statusNoti[1] = "hidden";
	    	} else if("E0001".equals(statusCode.trim())) {
	    		statusNoti[0] = "";
	    		statusNoti[1] = "hidden";
	    	} else {
	    		statusNoti[0] = "";
	    		statusNoti[1] = "hidden";
	    	}    
	    	return statusNoti;
	    }
}
