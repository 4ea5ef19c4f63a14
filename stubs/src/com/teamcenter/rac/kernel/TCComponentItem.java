// Stand-in for Teamcenter's rich client API (see README); not part of the plug-in.
package com.teamcenter.rac.kernel;

import com.teamcenter.rac.aif.kernel.AIFComponentContext;

/** Stand-in for Teamcenter's item: its revisions are the "revision_list" relation. */
public class TCComponentItem extends TCComponent {

	public TCComponentItem(String uid) {
		super(uid);
	}

	public TCComponentItemRevision getLatestItemRevision() throws TCException {
		AIFComponentContext[] revisions = getRelated("revision_list");
		return revisions.length == 0 ? null : (TCComponentItemRevision) revisions[revisions.length - 1].getComponent();
	}
}
