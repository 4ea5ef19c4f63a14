package com.teamcenter.rac.kernel;

/** Stand-in for Teamcenter's item revision. */
public class TCComponentItemRevision extends TCComponent {

	public TCComponentItemRevision(String uid) {
		super(uid);
	}
}
