// Stand-in for Teamcenter's rich client API (see README); not part of the plug-in.
package com.teamcenter.rac.kernel;

import java.util.Map;

import standin.Store;

/** Stand-in for Teamcenter's TCComponentType: a type name that creates objects of its type. */
public class TCComponentType {
	protected final String typeName;

	public TCComponentType(String typeName) {
		this.typeName = typeName;
	}

	protected TCComponent create(String type, Map<String, String> props) {
		return Store.get().component(Store.get().create(type == null || type.isEmpty() ? typeName : type, props));
	}
}
