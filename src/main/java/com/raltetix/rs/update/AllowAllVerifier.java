package com.raltetix.rs.update;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

final class AllowAllVerifier implements HostnameVerifier
{	
	@Override
	public final boolean verify (String hostname, SSLSession session)
	{
		return true;
	}
}
