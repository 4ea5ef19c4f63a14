// Stand-in for Aspose.Cells, on Apache POI (see README); not part of the plug-in.
package com.aspose.cells;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/** Stand-in for Aspose.Cells' Workbook, handed on to Apache POI (.xlsx). */
public class Workbook {
	final XSSFWorkbook book;

	public Workbook() {
		book = new XSSFWorkbook();
		book.createSheet();
	}

	public Workbook(String path) throws Exception {
		try (InputStream in = new FileInputStream(path)) {
			book = new XSSFWorkbook(in);
		}
	}

	public WorksheetCollection getWorksheets() {
		return new WorksheetCollection(book);
	}

	public void save(String path) throws Exception {
		try (OutputStream out = new FileOutputStream(path)) {
			book.write(out);
		}
	}
}
