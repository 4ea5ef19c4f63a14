// Stand-in for Teamcenter's rich client API (see README); not part of the plug-in.
package com.teamcenter.rac.kernel;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.teamcenter.rac.aif.kernel.AIFComponentContext;

import java.util.ArrayList;
import java.util.List;

import standin.Store;

/**
 * Stand-in for Teamcenter's BOM line: a view of a revision and one entry of its parent's "bom"
 * ({rev, qty, props}); the top line has no entry, and its own properties live on the revision.
 */
public class TCComponentBOMLine extends TCComponent {
	private final TCComponentItemRevision revision;
	private final JsonObject entry;
	private final TCComponentBOMLine parent;

	public TCComponentBOMLine(TCComponentItemRevision revision, JsonObject entry, TCComponentBOMLine parent) {
		super(revision.getUid());
		this.revision = revision;
		this.entry = entry;
		this.parent = parent;
	}

	@Override
	public String getType() {
		return "BOMLine";
	}

	@Override
	public String getProperty(String name) throws TCException {
		switch (name) {
		case "bl_item_item_id":
		case "bl_item_current_id":
			return revision.getProperty("item_id");
		case "bl_item_object_name":
			return revision.getProperty("object_name");
		case "bl_quantity":
			return entry == null ? "" : Store.text(entry, "qty");
		case "bl_formatted_parent_name":
			return parent == null ? "" : parent.revision.getProperty("object_string");
		default:
			if (name.startsWith("bl_rev_"))
				return revision.getProperty(name.substring("bl_rev_".length()));
			return entry == null ? revision.getProperty(name) : Store.text(Store.part(entry, "props"), name);
		}
	}

	@Override
	public void setProperty(String name, String value) throws TCException {
		if (name.startsWith("bl_rev_"))
			revision.setProperty(name.substring("bl_rev_".length()), value);
		else if (entry == null)
			revision.setProperty(name, value);
		else {
			Store.section(entry, "props").addProperty(name, value);
			Store.get().save();
		}
	}

	@Override
	public AIFComponentContext[] getChildren() throws TCException {
		List<AIFComponentContext> children = new ArrayList<>();
		for (JsonElement e : Store.list(Store.get().obj(uid), "bom")) {
			TCComponent child = Store.get().component(Store.text(e.getAsJsonObject(), "rev"));
			children.add(new AIFComponentContext(
					new TCComponentBOMLine((TCComponentItemRevision) child, e.getAsJsonObject(), this)));
		}
		return children.toArray(new AIFComponentContext[0]);
	}

	public int getChildrenCount() throws TCException {
		return getChildren().length;
	}

	public TCComponentBOMLine parent() throws TCException {
		return parent;
	}

	public TCComponentItemRevision getItemRevision() throws TCException {
		return revision;
	}

	/** The stand-in keeps no lists of values. */
	public Object getLOV(String name) {
		return null;
	}
}
