package com.teamcenter.rac.kernel;

/** Stand-in for Teamcenter's TCException. */
public class TCException extends Exception {

	public TCException(String message) {
		super(message);
	}
}
