// Stand-in for Teamcenter's rich client API (see README); not part of the plug-in.
package com.teamcenter.rac.ui.common;

import com.teamcenter.rac.kernel.TCSession;

import standin.Store;

/** Stand-in for the rich client's RACUIUtil. */
public class RACUIUtil {

	public static TCSession getTCSession() {
		return Store.get().session;
	}
}
