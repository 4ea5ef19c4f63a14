// Stand-in for Teamcenter's rich client API (see README); not part of the plug-in.
package com.teamcenter.rac.aifrcp;

import com.teamcenter.rac.aif.AbstractAIFUIApplication;
import com.teamcenter.rac.aif.kernel.InterfaceAIFComponent;

import standin.Store;

/** Stand-in for the rich client's AIFUtility: the selection the launcher was given. */
public class AIFUtility {

	public static InterfaceAIFComponent getTargetComponent() {
		return Store.get().selection.isEmpty() ? null : Store.get().selection.get(0);
	}

	public static InterfaceAIFComponent[] getTargetComponents() {
		return Store.get().selection.toArray(new InterfaceAIFComponent[0]);
	}

	public static AbstractAIFUIApplication getCurrentApplication() {
		return new AbstractAIFUIApplication();
	}
}
