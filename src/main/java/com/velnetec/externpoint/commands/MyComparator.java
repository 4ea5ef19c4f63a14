/*
 * Orders DataContainer objects by ascending getId using its compareTo.
 */
package com.velnetec.externpoint.commands;

import java.util.Comparator;

class MyComparator implements Comparator<DataContainer> {

	public int compare(DataContainer o1, DataContainer o2) {

		return o1.getId().compareTo(o2.getId());
	}

}
