// Stand-in for Teamcenter's rich client API (see README); not part of the plug-in.
package com.teamcenter.rac.common.create;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for Teamcenter's create input: a definition and property values. */
public class CreateInstanceInput implements ICreateInstanceInput {
	private final IBOCreateDefinition definition;
	final Map<String, String> values = new LinkedHashMap<>();

	public CreateInstanceInput(IBOCreateDefinition definition) {
		this.definition = definition;
	}

	public IBOCreateDefinition getCreateDefinition() {
		return definition;
	}

	public void add(String name, Object value) {
		values.put(name, String.valueOf(value));
	}
}
