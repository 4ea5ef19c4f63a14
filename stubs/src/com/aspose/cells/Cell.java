// Stand-in for Aspose.Cells, on Apache POI (see README); not part of the plug-in.
package com.aspose.cells;

import org.apache.poi.xssf.usermodel.XSSFCell;

/** Stand-in for Aspose.Cells' Cell: a number or a text value. */
public class Cell {
	private final XSSFCell cell;

	Cell(XSSFCell cell) {
		this.cell = cell;
	}

	public void setValue(Object value) {
		if (value instanceof Number)
			cell.setCellValue(((Number) value).doubleValue());
		else if (value == null)
			cell.setBlank();
		else
			cell.setCellValue(value.toString());
	}

	public int getRow() {
		return cell.getRowIndex();
	}

	public int getColumn() {
		return cell.getColumnIndex();
	}
}
