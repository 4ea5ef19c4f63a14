// Stand-in for Teamcenter's rich client API (see README); not part of the plug-in.
package com.teamcenter.rac.kernel;

import standin.Store;

/** Stand-in for Teamcenter's preference service: the data file's "preferences". */
public class TCPreferenceService {

	public String[] getStringValues(String name) {
		return Store.get().preference(name);
	}

	public String getStringValue(String name) {
		String[] values = getStringValues(name);
		return values == null || values.length == 0 ? null : values[0];
	}
}
