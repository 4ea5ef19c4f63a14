// Stand-in for Teamcenter's rich client API (see README); not part of the plug-in.
package com.teamcenter.rac.kernel;

/** Stand-in for Teamcenter's item revision. */
public class TCComponentItemRevision extends TCComponent {

	public TCComponentItemRevision(String uid) {
		super(uid);
	}
}
