// Stand-in for Teamcenter's rich client API (see README); not part of the plug-in.
package com.teamcenter.rac.kernel;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.teamcenter.rac.aif.kernel.AIFComponentContext;
import com.teamcenter.rac.aif.kernel.InterfaceAIFComponent;

import java.util.ArrayList;
import java.util.List;

import standin.Store;

/**
 * Stand-in for Teamcenter's TCComponent: one object of the data file, with its "props", "refs"
 * (references) and "rel" (relations: lists of uids).
 */
public class TCComponent implements InterfaceAIFComponent {
	protected final String uid;

	public TCComponent(String uid) {
		this.uid = uid;
	}

	/** A part of this object to write to. */
	protected JsonObject section(String name) {
		return Store.section(Store.get().obj(uid), name);
	}

	/** A part of this object to read; reading adds nothing to the data file. */
	protected JsonObject part(String name) {
		return Store.part(Store.get().obj(uid), name);
	}

	public String getUid() {
		return uid;
	}

	public TCSession getSession() {
		return Store.get().session;
	}

	public String getType() {
		return Store.text(Store.get().obj(uid), "type");
	}

	public String getProperty(String name) throws TCException {
		String value = Store.text(part("props"), name);
		return value.isEmpty() && name.equals("object_string") ? getProperty("object_name") : value;
	}

	public String getStringProperty(String name) throws TCException {
		return getProperty(name);
	}

	public void setProperty(String name, String value) throws TCException {
		section("props").addProperty(name, value);
		Store.get().save();
	}

	public TCComponent getReferenceProperty(String name) throws TCException {
		return Store.get().component(Store.text(part("refs"), name));
	}

	public AIFComponentContext[] getRelated(String relation) throws TCException {
		return contexts(Store.list(part("rel"), relation));
	}

	/** A revision's (or any other object's) objects in all its relations. */
	public AIFComponentContext[] getChildren() throws TCException {
		JsonArray all = new JsonArray();
		for (String relation : part("rel").keySet())
			all.addAll(part("rel").getAsJsonArray(relation));
		return contexts(all);
	}

	public void add(String relation, TCComponent component) throws TCException {
		add(relation, new TCComponent[] { component });
	}

	public void add(String relation, TCComponent[] components) throws TCException {
		JsonArray list = Store.array(section("rel"), relation);
		for (TCComponent component : components)
			if (component != null)
				list.add(component.uid);
		Store.get().save();
	}

	public void remove(String relation, TCComponent component) throws TCException {
		Store.list(part("rel"), relation).remove(new JsonPrimitive(component.uid));
		Store.get().save();
	}

	public void setRelated(String relation, TCComponent[] components) throws TCException {
		section("rel").remove(relation);
		add(relation, components);
	}

	/** The revisions whose "bom" lists this one. */
	public TCComponent[] whereUsed(short type) throws TCException {
		List<TCComponent> parents = new ArrayList<>();
		for (TCComponent c : Store.get().all())
			for (JsonElement line : Store.list(Store.get().obj(c.uid), "bom"))
				if (Store.text(line.getAsJsonObject(), "rev").equals(uid) && !parents.contains(c))
					parents.add(c);
		return parents.toArray(new TCComponent[0]);
	}

	/**
	 * This is empty in this stub, since every read goes to the data file; in Teamcenter, refresh
	 * reloads the object from the server.
	 */
	public void refresh() throws TCException {
	}

	public void delete() throws TCException {
		Store.get().delete(uid);
	}

	static AIFComponentContext[] contexts(JsonArray uids) {
		List<AIFComponentContext> list = new ArrayList<>();
		for (JsonElement e : uids)
			if (Store.get().component(e.getAsString()) != null)
				list.add(new AIFComponentContext(Store.get().component(e.getAsString())));
		return list.toArray(new AIFComponentContext[0]);
	}
}
