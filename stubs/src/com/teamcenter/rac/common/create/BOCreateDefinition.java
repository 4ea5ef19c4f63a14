// Stand-in for Teamcenter's rich client API (see README); not part of the plug-in.
package com.teamcenter.rac.common.create;

import java.util.List;

import standin.Store;

/** Stand-in for Teamcenter's create definition of one type. */
public class BOCreateDefinition implements IBOCreateDefinition {
	private final String typeName;

	public BOCreateDefinition(String typeName) {
		this.typeName = typeName;
	}

	public String getTypeName() {
		return typeName;
	}

	/** For an item type, "revision" gives the definition of its revision type. */
	public List<IBOCreateDefinition> getSecondaryCreateDefinition(String name) {
		String kind = Store.get().kind(typeName);
		if (!name.equals("revision") || !("Item".equals(kind) || "ChangeItem".equals(kind)))
			return null;
		return List.of(new BOCreateDefinition(Store.get().revisionType(typeName)));
	}
}
