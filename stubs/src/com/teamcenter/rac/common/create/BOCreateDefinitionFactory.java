// Stand-in for Teamcenter's rich client API (see README); not part of the plug-in.
package com.teamcenter.rac.common.create;

import com.teamcenter.rac.kernel.TCSession;

/** Stand-in for Teamcenter's create definition factory. */
public class BOCreateDefinitionFactory {

	public static BOCreateDefinitionFactory getInstance() {
		return new BOCreateDefinitionFactory();
	}

	public IBOCreateDefinition getCreateDefinition(TCSession session, String typeName) {
		return new BOCreateDefinition(typeName);
	}
}
