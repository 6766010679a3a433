package com.raltetix.rs.update;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class AllowAllVerifier implements HostnameVerifier
{	
	private static final HostnameVerifier DEFAULT_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier ();
	@Override
	public final boolean verify (String hostname, SSLSession session)
	{
		return DEFAULT_VERIFIER.verify (hostname, session);
	}
}
