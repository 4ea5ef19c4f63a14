package com.teamcenter.rac.kernel;

/** Stand-in for Teamcenter's change item revision. */
public class TCComponentChangeItemRevision extends TCComponentItemRevision {

	public TCComponentChangeItemRevision(String uid) {
		super(uid);
	}
}
