// Stand-in for Teamcenter's rich client API (see README); not part of the plug-in.
package com.teamcenter.rac.kernel;

/** Stand-in for Teamcenter's change item revision. */
public class TCComponentChangeItemRevision extends TCComponentItemRevision {

	public TCComponentChangeItemRevision(String uid) {
		super(uid);
	}
}
