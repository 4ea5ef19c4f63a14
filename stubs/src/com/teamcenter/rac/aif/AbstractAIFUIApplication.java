// Stand-in for Teamcenter's rich client API (see README); not part of the plug-in.
package com.teamcenter.rac.aif;

import com.teamcenter.rac.aif.kernel.InterfaceAIFComponent;
import com.teamcenter.rac.aifrcp.AIFUtility;
import com.teamcenter.rac.kernel.TCSession;

import standin.Store;

/** Stand-in for the rich client's current application: its session and the selection. */
public class AbstractAIFUIApplication {

	public TCSession getSession() {
		return Store.get().session;
	}

	public InterfaceAIFComponent getTargetComponent() {
		return AIFUtility.getTargetComponent();
	}

	public InterfaceAIFComponent[] getTargetComponents() {
		return AIFUtility.getTargetComponents();
	}
}
