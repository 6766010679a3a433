package com.raltetix.rs.gate;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

final class TrustAllManager implements X509TrustManager 
{
	final HttpQuery owner;
	
	TrustAllManager(HttpQuery instance)
	{
		owner = instance;
	}
	
	@Override
	public final void checkClientTrusted( X509Certificate[] chain, String authType ) 
	{}
		
	@Override
	public final void checkServerTrusted( X509Certificate[] chain, String authType ) 
	{}
	
	@Override
	public final X509Certificate[] getAcceptedIssuers() 
	{
		return new X509Certificate[ 0 ];
	}
}
