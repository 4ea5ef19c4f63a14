// Stand-in for Teamcenter's rich client API (see README); not part of the plug-in.
package com.teamcenter.rac.kernel;

import java.util.Map;

/** Stand-in for Teamcenter's folder type. */
public class TCComponentFolderType extends TCComponentType {

	public TCComponentFolderType(String typeName) {
		super(typeName);
	}

	public TCComponentFolder create(String name, String desc, String type) throws TCException {
		return (TCComponentFolder) create(type, Map.of("object_name", name, "object_desc", desc));
	}
}
