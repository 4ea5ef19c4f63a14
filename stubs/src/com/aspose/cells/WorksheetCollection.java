// Stand-in for Aspose.Cells, on Apache POI (see README); not part of the plug-in.
package com.aspose.cells;

import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/** Stand-in for Aspose.Cells' WorksheetCollection. */
public class WorksheetCollection {
	private final XSSFWorkbook book;

	WorksheetCollection(XSSFWorkbook book) {
		this.book = book;
	}

	public Worksheet get(int index) {
		return new Worksheet(book.getSheetAt(index));
	}
}
