/*
 * Carries one pushed notification as plain string fields: a record ID, a notification ID, title,
 * text, message body and date. Constructors fill different subsets of the fields, and the getters
 * and setters read or replace single fields; nothing is validated or parsed.
 */
package com.samsung.sdsc.sdg.android.javabeen;

import java.io.Serializable;

public class PullServiceMessage implements Serializable{
	/**
	 * Fixed at 1, so serialized instances stay readable across builds as long as the field set
	 * stays compatible.
	 */
	private static final long serialVersionUID = 1L;
	
	private String ID;
	private String notID;
	private String notTitle;
	private String notText;
	private String notMessage;
	private String notDate;

	public PullServiceMessage(){}
	
	/**
	 * Sets only title, text and message; ID, notID and notDate stay null, which toString prints as
	 * "null".
	 */
	public PullServiceMessage(String nottitle,
			String nottext, String notmessage){
		this.notTitle = nottitle;

		this.notText = nottext;
	
		this.notMessage = notmessage;
	}
	
	public PullServiceMessage(String notid,String nottitle,
			String nottext, String notmessage){
		this.notID = notid;
		this.notTitle = nottitle;

		this.notText = nottext;
	
		this.notMessage = notmessage;
	}
	
	/**
	 * Takes no text argument, so notText stays null; the other fields line up with the notid,
	 * nottitle, notmessage and notdate column keys in SSDataBaseUtil, plus the ID.
	 */
	public PullServiceMessage(String id,String notid,String nottitle,
			  String notmessage,String notdate){
		this.ID = id;
		this.notID = notid;
		this.notTitle = nottitle;
	
		this.notMessage = notmessage;
		this.notDate = notdate;
	}
	
	public PullServiceMessage(String id,String notid,String nottitle,
			String nottext, String notmessage,String notdate){
		this.ID = id;
		this.notID = notid;
		this.notTitle = nottitle;

		this.notText = nottext;
	
		this.notMessage = notmessage;
		this.notDate = notdate;
	}

	public String getID() {
		return ID;
	}

	public String getNotDate() {
		return notDate;
	}

	public String getNotID() {
		return notID;
	}

	public String getNotMessage() {
		return notMessage;
	}

	public String getNotText() {
		return notText;
	}

	public String getNotTitle() {
		return notTitle;
	}

	public void setID(String id) {
		ID = id;
	}

	public void setNotDate(String notDate) {
		this.notDate = notDate;
	}

	public void setNotID(String notID) {
		this.notID = notID;
	}

	public void setNotMessage(String notMessage) {
		this.notMessage = notMessage;
	}

	public void setNotText(String notText) {
		this.notText = notText;
	}

	public void setNotTitle(String notTitle) {
		this.notTitle = notTitle;
	}

	@Override
	public String toString() {
		return "PullServiceMessage [ID=" + ID + ", notID=" + notID
				+ ", notTitle=" + notTitle + ", notText=" + notText
				+ ", notMessage=" + notMessage + ", notDate=" + notDate + "]";
	}
	
	
	
	
}
