// Stand-in for Teamcenter's rich client API (see README); not part of the plug-in.
package com.teamcenter.rac.kernel;

/** Stand-in for one clause of a saved query. */
public class TCQueryClause {
	private final String entry;
	private final String defaultValue;

	public TCQueryClause(String entry, String defaultValue) {
		this.entry = entry;
		this.defaultValue = defaultValue;
	}

	public String getUserEntryNameDisplay() {
		return entry;
	}

	public String getDefaultValue() {
		return defaultValue;
	}
}
