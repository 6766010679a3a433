package com.raltetix.rs.exception;

import com.raltetix.rs.util.AppContext;
import com.raltetix.rtc.lib.scn.R;

/**
 * A gateway or session failure with its error code (20001-20016); the message is the code's text.
 */
public class RsException extends Exception {
	public int retcode;

	public RsException(Object src, int code, Throwable cause) {
		super(String.valueOf(src), cause);
		this.retcode = code;
	}

	public String getMessage() {
		return messageOf(retcode);
	}

	public static String messageOf(int code) {
		int id;
		switch (code) {
		case 20001: id = R.string.rs_err_connno; break;
		case 20003: id = R.string.rs_err_failnetwork; break;
		case 20004: id = R.string.rs_err_wrongphoneno; break;
		case 20010: id = R.string.rs_err_bind; break;
		case 20011: id = R.string.rs_err_reconnfail; break;
		case 20014: id = R.string.rs_err_weberror; break;
		default: id = R.string.rs_err_server;
		}
		return AppContext.getString(id);
	}
}
