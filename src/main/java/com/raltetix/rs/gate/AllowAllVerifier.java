package com.raltetix.rs.gate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class AllowAllVerifier implements HostnameVerifier
{
	final HttpQuery owner;
	
	AllowAllVerifier(HttpQuery instance)
	{
		owner = instance;
	}	
	
	@Override
	public final boolean verify (String hostname, SSLSession session)
	{
		return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
	}
}
