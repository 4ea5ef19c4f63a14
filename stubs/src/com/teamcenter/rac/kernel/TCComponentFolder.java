// Stand-in for Teamcenter's rich client API (see README); not part of the plug-in.
package com.teamcenter.rac.kernel;

import com.teamcenter.rac.aif.kernel.AIFComponentContext;

/** Stand-in for Teamcenter's folder: its children are the "contents" relation. */
public class TCComponentFolder extends TCComponent {

	public TCComponentFolder(String uid) {
		super(uid);
	}

	@Override
	public AIFComponentContext[] getChildren() throws TCException {
		return getRelated("contents");
	}
}
