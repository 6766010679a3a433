/*
 * Lets a component hand out its ResultSender session through getSession.
 */
package com.raltetix.rs;

import com.raltetix.rs.callback.ResultSender;

public interface SessionProvider {
	public ResultSender getSession();
}
