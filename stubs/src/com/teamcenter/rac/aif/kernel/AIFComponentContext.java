// Stand-in for Teamcenter's rich client API (see README); not part of the plug-in.
package com.teamcenter.rac.aif.kernel;

/** Stand-in for Teamcenter's AIFComponentContext: one related or child object. */
public class AIFComponentContext {
	private final InterfaceAIFComponent component;

	public AIFComponentContext(InterfaceAIFComponent component) {
		this.component = component;
	}

	public InterfaceAIFComponent getComponent() {
		return component;
	}
}
