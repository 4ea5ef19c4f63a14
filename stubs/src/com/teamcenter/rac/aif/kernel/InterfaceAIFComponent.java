// Stand-in for Teamcenter's rich client API (see README); not part of the plug-in.
package com.teamcenter.rac.aif.kernel;

import com.teamcenter.rac.kernel.TCException;
import com.teamcenter.rac.kernel.TCSession;

/** Stand-in for Teamcenter's InterfaceAIFComponent: the members the plug-in calls. */
public interface InterfaceAIFComponent {

	String getType();

	String getProperty(String name) throws TCException;

	TCSession getSession();
}
