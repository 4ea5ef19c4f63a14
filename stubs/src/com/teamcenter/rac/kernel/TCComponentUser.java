// Stand-in for Teamcenter's rich client API (see README); not part of the plug-in.
package com.teamcenter.rac.kernel;

/** Stand-in for Teamcenter's user: names from "props", folders and group from "refs". */
public class TCComponentUser extends TCComponent {

	public TCComponentUser(String uid) {
		super(uid);
	}

	public String getUserName() throws TCException {
		return getProperty("user_name");
	}

	public String getUserId() throws TCException {
		return getProperty("user_id");
	}

	public TCComponentFolder getHomeFolder() throws TCException {
		return (TCComponentFolder) getReferenceProperty("home_folder");
	}

	public TCComponentFolder getNewStuffFolder() throws TCException {
		return (TCComponentFolder) getReferenceProperty("newstuff_folder");
	}

	public TCComponentGroup getLoginGroup() throws TCException {
		return (TCComponentGroup) getReferenceProperty("login_group");
	}
}
