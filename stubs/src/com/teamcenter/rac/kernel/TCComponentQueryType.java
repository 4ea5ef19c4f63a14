// Stand-in for Teamcenter's rich client API (see README); not part of the plug-in.
package com.teamcenter.rac.kernel;

import standin.Store;

/** Stand-in for Teamcenter's saved-query type: finds an ImanQuery object by its query_name. */
public class TCComponentQueryType extends TCComponentType {

	public TCComponentQueryType(String typeName) {
		super(typeName);
	}

	public TCComponent find(String name) throws TCException {
		for (TCComponent c : Store.get().all())
			if (c instanceof TCComponentQuery && c.getProperty("query_name").equals(name))
				return c;
		return null;
	}
}
