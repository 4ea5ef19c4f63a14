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
