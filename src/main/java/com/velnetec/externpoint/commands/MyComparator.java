package com.velnetec.externpoint.commands;

import java.util.Comparator;

/**
 * Orders DataContainer objects by the natural order of their ids. A null id throws.
 */
class MyComparator implements Comparator<DataContainer> {

	public int compare(DataContainer arg0, DataContainer arg1) {

		return arg0.getId().compareTo(arg1.getId());
	}

}
