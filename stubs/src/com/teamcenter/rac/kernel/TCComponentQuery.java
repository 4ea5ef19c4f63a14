// Stand-in for Teamcenter's rich client API (see README); not part of the plug-in.
package com.teamcenter.rac.kernel;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.Store;

/**
 * Stand-in for a saved query: "clauses" [{entry, prop, default}] and a "target" type; execute
 * gives the target-type objects whose clause props match (";" separates alternatives).
 */
public class TCComponentQuery extends TCComponent {

	public TCComponentQuery(String uid) {
		super(uid);
	}

	public TCQueryClause[] describe() throws TCException {
		List<TCQueryClause> clauses = new ArrayList<>();
		for (JsonElement e : Store.list(Store.get().obj(uid), "clauses"))
			clauses.add(new TCQueryClause(Store.text(e.getAsJsonObject(), "entry"),
					Store.text(e.getAsJsonObject(), "default")));
		return clauses.toArray(new TCQueryClause[0]);
	}

	public TCComponent[] execute(String[] entries, String[] values) throws TCException {
		String target = Store.text(Store.get().obj(uid), "target");
		List<TCComponent> found = new ArrayList<>();
		for (TCComponent c : Store.get().all()) {
			boolean match = c.getType().equals(target);
			// Values must match exactly here. Teamcenter queries also accept * wildcards, which
			// this stub does not.
			for (int i = 0; match && i < entries.length; i++)
				match = Arrays.asList(values[i].split(";")).contains(c.getProperty(prop(entries[i])));
			if (match)
				found.add(c);
		}
		return found.toArray(new TCComponent[0]);
	}

	private String prop(String entry) {
		for (JsonElement e : Store.list(Store.get().obj(uid), "clauses"))
			if (Store.text(e.getAsJsonObject(), "entry").equals(entry))
				return Store.text(e.getAsJsonObject(), "prop");
		return entry;
	}
}
