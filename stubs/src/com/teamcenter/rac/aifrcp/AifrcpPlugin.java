// Stand-in for Teamcenter's rich client API (see README); not part of the plug-in.
package com.teamcenter.rac.aifrcp;

import com.teamcenter.rac.services.ISessionService;

import standin.Store;

/** Stand-in for the rich client's plug-in class: its session service. */
public class AifrcpPlugin {

	public static ISessionService getSessionService() {
		return name -> Store.get().session;
	}
}
