package com.raltetix.rs.update;

public final class UpdateConfig {
	
	String baseUrl;
}
