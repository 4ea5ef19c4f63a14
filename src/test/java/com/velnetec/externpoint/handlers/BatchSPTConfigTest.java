/*
 * Runs BatchSPTConfigHandler on the selected top BOM line r100, then reads the saved data file. It
 * checks that CP6_SPT is 52 on r100 and on its two children that have children of their own, and
 * absent on the leaf and on r110's lines.
 */
package com.velnetec.externpoint.handlers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.google.gson.JsonElement;
import com.velnetec.externpoint.Ui;

import org.junit.jupiter.api.Test;

class BatchSPTConfigTest {

	@Test
	void setsSptOnEveryLineWithChildrenAndLeavesLeaves() throws Exception {
		Ui.data("bom:r100");
		Ui.run(new BatchSPTConfigHandler(), "");
		assertEquals("52", Ui.saved("r100").getAsJsonObject("props").get("CP6_SPT").getAsString());
		String[] expected = { "52", "52", null }; // 机架, 传动箱, the leaf 借用底座
		for (int i = 0; i < 3; i++) {
			// A line with no props object counts as having no CP6_SPT.
			JsonElement spt = Ui.saved("r100").getAsJsonArray("bom").get(i).getAsJsonObject().get("props");
			assertEquals(expected[i], spt == null || !spt.getAsJsonObject().has("CP6_SPT") ? null
					: spt.getAsJsonObject().get("CP6_SPT").getAsString());
		}
		for (JsonElement leaf : Ui.saved("r110").getAsJsonArray("bom"))
			assertFalse(leaf.toString().contains("CP6_SPT"));
	}
}
