// Stand-in for Teamcenter's rich client API (see README); not part of the plug-in.
package com.teamcenter.rac.kernel;

import java.util.Map;

/** Stand-in for Teamcenter's dataset type. */
public class TCComponentDatasetType extends TCComponentType {

	public TCComponentDatasetType(String typeName) {
		super(typeName);
	}

	public TCComponentDataset create(String name, String desc, String type) throws TCException {
		return (TCComponentDataset) create(type, Map.of("object_name", name, "object_desc", desc));
	}
}
