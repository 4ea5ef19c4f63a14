/*
 * Runs ExportCommand on the sample BOM under r100 with the 44-row template and checks the written
 * rows from cell D6 down. Each case appends filter or column terms to a config string, exports to
 * out.xlsx beside the data file and reads the sheet back through Ui.sheet. Numbering, sorting,
 * merging of repeated items, filtering, paging and comma handling are all judged by the text of
 * the cells.
 */
package com.velnetec.externpoint.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.teamcenter.rac.kernel.TCComponentBOMLine;
import com.velnetec.externpoint.Ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;

import standin.Launcher;
import standin.Store;

class ExportCommandTest {
	/**
	 * Starts at the anchor cell D6 and ends with a comma, so a test can append one more term
	 * straight onto it, such as a filter or the parent-name column.
	 */
	static final String COLUMNS = "D6,bl_item_item_id,bl_item_object_name,bl_quantity,$total_quantity,";

	/** Exports the sample BOM with one config to the 44-row template; the rows from D6 on. */
	static List<String> export(String config) throws Exception {
		String out = Ui.DATA.resolveSibling("out.xlsx").toString();
		String template = Ui.DATA.resolveSibling("files/template44.xlsx").toString();
		new ExportCommand(template, config, out, 34, 44, -3)
				.Excute((TCComponentBOMLine) Launcher.select(Store.get(), "bom:r100"));
		// Column index 3 is column D and row index 5 is sheet row 6, so the returned list starts
		// at the first data row of the D6 anchor.
		List<String> rows = Ui.sheet(out, 3);
		return rows.subList(5, rows.size());
	}

	/**
	 * Keeps the second cell of each row, the item id after the sequence number; blank rows and
	 * single-text rows such as template headings have no '|' and are skipped.
	 */
	static List<String> ids(List<String> rows) {
		List<String> ids = new ArrayList<>();
		for (String row : rows)
			if (row.contains("|"))
				ids.add(row.split("\\|")[1]);
		return ids;
	}

	@Test
	void numbersSortsAndMergesSameSiblingsWithTotals() throws Exception {
		Ui.data();
		// The 14 data rows come out in id order, so t10001, with its lowercase letter, sorts last,
		// and index 14 is the first empty row after them.
		List<String> rows = export(COLUMNS + "!bl_item_object_name");
		assertEquals("1|GB-NS-01|垫圈|4|8|传动箱", rows.get(0));
		// 8 + 4 under 机架 make one row; with the 6 under 传动箱 (x2) the total is 24
		assertEquals(List.of("2|GB5783-M8|螺栓|6|24|传动箱", "3|GB5783-M8|螺栓|12|24|机架"), rows.subList(1, 3));
		assertEquals("4|PJ10000|整机|1|1", rows.get(3));
		assertEquals("14|t10001|临时垫片|2|2|机架", rows.get(13));
		assertEquals("", rows.get(14));
	}

	@Test
	void filtersByTopIdAndProperties() throws Exception {
		Ui.data();
		assertEquals(List.of("PJ10000", "PJ10000-01", "PJ10000-0101", "PJ10000-02", "PJ10000-0201"),
				ids(export(COLUMNS + "tp")));
		assertEquals(List.of("GB-NS-01", "GB5783-M8", "GB5783-M8", "PK20000-05", "PK30000-01", "T20002", "TY-301",
				"WG-M100", "t10001"), ids(export(COLUMNS + "~tp")));
		assertEquals(List.of("TY-301"), ids(export(COLUMNS + "bl_rev_cp6_PartType:通用")));
		assertEquals(List.of("PJ10000", "PJ10000-01", "PJ10000-0101", "PJ10000-02", "PJ10000-0201", "PK20000-05",
				"PK30000-01", "T20002", "t10001"), ids(export(COLUMNS + "~bl_rev_cp6_PartType:件")));
		assertEquals(List.of("GB-NS-01", "GB5783-M8", "GB5783-M8"), ids(export(COLUMNS + "bl_rev_cp6_PartType:标准")));
		// every exclude value counts, not only the first
		assertEquals(List.of("GB5783-M8", "GB5783-M8", "TY-301"),
				ids(export(COLUMNS + "bl_rev_cp6_PartType:件:非标:外购")));
	}

	@Test
	void repeatedCurrentIdKeepsOnlyQuantityAndParent() throws Exception {
		Ui.data();
		List<String> rows = export(
				"D6,bl_item_current_id,bl_item_object_name,bl_quantity,!bl_item_object_name,bl_rev_cp6_PartType:标准:非标");
		assertEquals(List.of("1|GB5783-M8|螺栓|6|传动箱", "|||12|机架", ""), rows.subList(0, 3));
	}

	@Test
	void morePartsThanAPageHoldsGoOnANewPageCopiedFromTheFirst() throws Exception {
		// Thirty extra children, PJ10000-910 to PJ10000-939, make 35 top-project items. The 34th,
		// PJ10000-938, is the last on page one, and PJ10000-939 opens page two at index 44, after
		// the copied heading rows 41 to 43.
		Store store = Ui.data();
		for (int i = 10; i < 40; i++) {
			JsonObject line = new JsonObject();
			line.addProperty("rev", store.create("ItemRevision", Map.of("item_id", "PJ10000-9" + i, "object_name", "件" + i)));
			line.addProperty("qty", "1");
			Store.array(store.obj("r100"), "bom").add(line);
		}
		List<String> rows = export(COLUMNS + "tp");
		assertEquals("34|PJ10000-938|件38|1|1", rows.get(33));
		assertEquals("", rows.get(34));
		assertEquals(List.of("明细表", "第  页", "序号|代号|名称|数量|总数量|所属部件"), rows.subList(41, 44));
		assertEquals("35|PJ10000-939|件39|1|1", rows.get(44));
		assertEquals("Velnetec", rows.get(84));
		assertTrue(rows.subList(85, rows.size()).stream().allMatch(String::isEmpty), "the copy below the last page is cleared");
		try (XSSFWorkbook book = new XSSFWorkbook(Ui.DATA.resolveSibling("out.xlsx").toFile())) {
			assertEquals(2, book.getSheetAt(0).getDrawingPatriarch().getShapes().size());
			// two a page, and the two of the cleared copy below the last page: clearing keeps merged cells
			assertEquals(6, book.getSheetAt(0).getNumMergedRegions());
		}
	}

	@Test
	void aCommaInAValueStaysInItsColumn() throws Exception {
		Store store = Ui.data();
		store.obj("r124").getAsJsonObject("props").addProperty("object_name", "通用轴承,6204");
		// The name gets a comma, and the assertion expects it whole in the name cell, with
		// quantity 2 and total 4 still in their own columns.
		assertEquals(List.of("1|TY-301|通用轴承,6204|2|4", ""), export(COLUMNS + "bl_rev_cp6_PartType:通用").subList(0, 2));
	}

	@Test
	void aRepeatedIdInTheLastColumnIsBlanked() throws Exception {
		Ui.data();
		// With the current id as the last column, the second bolt row blanks both name and id but
		// keeps its own quantity 12 and parent 机架.
		List<String> rows = export("D6,bl_item_object_name,bl_quantity,!bl_item_object_name,bl_item_current_id");
		assertEquals(List.of("2|螺栓|6|传动箱|GB5783-M8", "||12|机架"), rows.subList(1, 3));
	}
}
