// Stand-in for Aspose.Cells, on Apache POI (see README); not part of the plug-in.
package com.aspose.cells;

import java.util.ArrayList;
import java.util.List;

import org.apache.poi.xssf.usermodel.XSSFPicture;
import org.apache.poi.xssf.usermodel.XSSFShape;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.xmlbeans.XmlCursor;

/** Stand-in for Aspose.Cells' PictureCollection: the sheet's pictures in drawing order. */
public class PictureCollection {
	private final XSSFSheet sheet;

	PictureCollection(XSSFSheet sheet) {
		this.sheet = sheet;
	}

	static List<XSSFPicture> pictures(XSSFSheet sheet) {
		List<XSSFPicture> pictures = new ArrayList<>();
		for (XSSFShape shape : sheet.createDrawingPatriarch().getShapes())
			if (shape instanceof XSSFPicture)
				pictures.add((XSSFPicture) shape);
		return pictures;
	}

	public int getCount() {
		return pictures(sheet).size();
	}

	public void removeAt(int index) {
		try (XmlCursor cursor = pictures(sheet).get(index).getCTPicture().newCursor()) {
			cursor.toParent();
			cursor.removeXml();
		}
	}
}
