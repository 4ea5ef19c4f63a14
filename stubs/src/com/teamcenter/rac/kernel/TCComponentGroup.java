// Stand-in for Teamcenter's rich client API (see README); not part of the plug-in.
package com.teamcenter.rac.kernel;

/** Stand-in for Teamcenter's group. */
public class TCComponentGroup extends TCComponent {

	public TCComponentGroup(String uid) {
		super(uid);
	}

	public String getLocalizedFullName() throws TCException {
		return getProperty("full_name");
	}
}
