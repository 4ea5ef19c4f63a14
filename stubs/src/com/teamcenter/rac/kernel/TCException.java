// Stand-in for Teamcenter's rich client API (see README); not part of the plug-in.
package com.teamcenter.rac.kernel;

/** Stand-in for Teamcenter's TCException. */
public class TCException extends Exception {

	public TCException(String message) {
		super(message);
	}
}
