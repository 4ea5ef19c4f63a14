// Stand-in for Aspose.Cells, on Apache POI (see README); not part of the plug-in.
package com.aspose.cells;

import org.apache.poi.xssf.usermodel.XSSFSheet;

/** Stand-in for Aspose.Cells' Worksheet. */
public class Worksheet {
	private final XSSFSheet sheet;

	Worksheet(XSSFSheet sheet) {
		this.sheet = sheet;
	}

	public Cells getCells() {
		return new Cells(sheet);
	}

	public PictureCollection getPictures() {
		return new PictureCollection(sheet);
	}
}
