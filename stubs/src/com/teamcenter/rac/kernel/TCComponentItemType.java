// Stand-in for Teamcenter's rich client API (see README); not part of the plug-in.
package com.teamcenter.rac.kernel;

import java.util.Map;

import standin.Store;

/** Stand-in for Teamcenter's item type: an item and its first revision. */
public class TCComponentItemType extends TCComponentType {

	public TCComponentItemType(String typeName) {
		super(typeName);
	}

	public TCComponentItem create(String id, String revId, String type, String name, String desc, TCComponent unit)
			throws TCException {
		if (used(id))
			throw new TCException("item id " + id + " is already used");
		TCComponent item = create(type, Map.of("item_id", id, "object_name", name, "object_desc", desc));
		TCComponent revision = create(Store.get().revisionType(item.getType()),
				Map.of("item_revision_id", revId == null ? "" : revId, "object_desc", desc));
		Store.get().link(item.getUid(), revision.getUid());
		return (TCComponentItem) item;
	}

	/**
	 * Gives the lowest free six-digit id, e.g. 000003; Teamcenter uses its naming rules instead.
	 */
	public String getNewID() throws TCException {
		int n = 1;
		while (used(String.format("%06d", n)))
			n++;
		return String.format("%06d", n);
	}

	private boolean used(String id) throws TCException {
		for (TCComponent c : Store.get().all())
			if (c instanceof TCComponentItem && c.getProperty("item_id").equals(id))
				return true;
		return false;
	}
}
