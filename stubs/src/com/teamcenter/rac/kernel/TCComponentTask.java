// Stand-in for Teamcenter's rich client API (see README); not part of the plug-in.
package com.teamcenter.rac.kernel;

/** Stand-in for Teamcenter's workflow task. */
public class TCComponentTask extends TCComponent {

	public TCComponentTask(String uid) {
		super(uid);
	}

	public String getName() throws TCException {
		return getProperty("object_name");
	}
}
