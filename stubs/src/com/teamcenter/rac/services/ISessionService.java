// Stand-in for Teamcenter's rich client API (see README); not part of the plug-in.
package com.teamcenter.rac.services;

import com.teamcenter.rac.kernel.TCSession;

/** Stand-in for the rich client's session service. */
public interface ISessionService {

	TCSession getSession(String className);
}
