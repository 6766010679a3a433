package com.raltetix.rs.update;

public final class UpdateItem {	
	
	String url;
	String localPath;
	
	boolean skip;

}
