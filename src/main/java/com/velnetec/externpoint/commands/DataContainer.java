package com.velnetec.externpoint.commands;

/**
 * One exported BOM line: its item id and the comma-joined column values.
 */
class DataContainer {

	private String id;
	/**
	 * The getter returns this builder itself, not a copy, so appending through it changes this
	 * line.
	 */
	private StringBuilder builder;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public StringBuilder getBuilder() {
		return builder;
	}

	public void setBuilder(StringBuilder builder) {
		this.builder = builder;
	}

}
