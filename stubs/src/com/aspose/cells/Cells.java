// Stand-in for Aspose.Cells, on Apache POI (see README); not part of the plug-in.
package com.aspose.cells;

import org.apache.poi.ss.usermodel.CellCopyPolicy;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.ss.util.CellReference;
import org.apache.poi.xssf.usermodel.XSSFClientAnchor;
import org.apache.poi.xssf.usermodel.XSSFPicture;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;

/** Stand-in for Aspose.Cells' Cells: the cells of one sheet. */
public class Cells {
	private final XSSFSheet sheet;

	Cells(XSSFSheet sheet) {
		this.sheet = sheet;
	}

	private XSSFRow row(int index) {
		XSSFRow row = sheet.getRow(index);
		return row != null ? row : sheet.createRow(index);
	}

	public Cell get(int row, int column) {
		XSSFRow r = row(row);
		return new Cell(r.getCell(column) != null ? r.getCell(column) : r.createCell(column));
	}

	public Cell get(String name) {
		CellReference reference = new CellReference(name);
		return get(reference.getRow(), reference.getCol());
	}

	/** Copies rows with their values, styles, heights, merged cells and the pictures anchored in them. */
	public void copyRows(Cells source, int sourceRowIndex, int destinationRowIndex, int rowNumber) throws Exception {
		int offset = destinationRowIndex - sourceRowIndex;
		for (int i = 0; i < rowNumber; i++) {
			XSSFRow from = source.sheet.getRow(sourceRowIndex + i);
			if (from != null)
				row(destinationRowIndex + i).copyRowFrom(from,
						new CellCopyPolicy.Builder().mergedRegions(false).build());
		}
		for (CellRangeAddress region : source.sheet.getMergedRegions())
			if (region.getFirstRow() >= sourceRowIndex && region.getLastRow() < sourceRowIndex + rowNumber)
				sheet.addMergedRegionUnsafe(new CellRangeAddress(region.getFirstRow() + offset,
						region.getLastRow() + offset, region.getFirstColumn(), region.getLastColumn()));
		for (XSSFPicture picture : PictureCollection.pictures(source.sheet)) {
			XSSFClientAnchor a = picture.getClientAnchor();
			if (a.getRow1() >= sourceRowIndex && a.getRow1() < sourceRowIndex + rowNumber) {
				int index = sheet.getWorkbook().addPicture(picture.getPictureData().getData(),
						picture.getPictureData().getPictureType());
				sheet.createDrawingPatriarch().createPicture(new XSSFClientAnchor(a.getDx1(), a.getDy1(), a.getDx2(),
						a.getDy2(), a.getCol1(), a.getRow1() + offset, a.getCol2(), a.getRow2() + offset), index);
			}
		}
	}

	/** Clears values, styles and merged cells in the range (both ends included). */
	public void clearRange(int startRow, int startColumn, int endRow, int endColumn) {
		for (int r = startRow; r <= endRow; r++) {
			XSSFRow row = sheet.getRow(r);
			for (int c = startColumn; row != null && c <= endColumn; c++)
				if (row.getCell(c) != null)
					row.removeCell(row.getCell(c));
		}
		for (int i = sheet.getNumMergedRegions() - 1; i >= 0; i--) {
			CellRangeAddress region = sheet.getMergedRegion(i);
			if (region.getFirstRow() >= startRow && region.getLastRow() <= endRow
					&& region.getFirstColumn() >= startColumn && region.getLastColumn() <= endColumn)
				sheet.removeMergedRegion(i);
		}
	}
}
