/*
 * Tests VerifyUOM using VerifyTempCodeTest's table reader. On bom:r100 the dialog should list the
 * lines whose unit is configured, one row per item id, and copying row 0 should put its id on the
 * clipboard. Other selections only print a message.
 */
package com.velnetec.externpoint.handlers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velnetec.externpoint.Ui;

import java.util.List;

import org.junit.jupiter.api.MethodOrderer.OrderAnnotation;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** The handler opens its own Display on its own thread, so this JVM's main thread opens none. */
@TestMethodOrder(OrderAnnotation.class)
class VerifyUOMTest {

	@Test
	@Order(1)
	void listsLinesWithAConfiguredUnitOncePerId() throws Exception {
		Ui.data("bom:r100");
		Ui.run(new VerifyUOM(), "");
		// Each row ends with "|", so the table has a fifth column that is empty for these lines,
		// and row 0's id GB5783-M8 is what gets copied.
		assertEquals(List.of("GB5783-M8|螺栓|机架|百件|", "PJ10000-0201|齿轮|传动箱|吨|", "T20002|临时轴|传动箱|百件|",
				"GB5783-M8"), VerifyTempCodeTest.tableAndCopy(0));
	}

	@Test
	@Order(2)
	void otherSelectionsOnlyPostTheMessage() throws Exception {
		Ui.data("f4");
		// f4 is not a BOM line, so only printed text containing "[] " is expected.
		assertTrue(Ui.printed(() -> Ui.run(new VerifyUOM(), "")).contains("[] "));
	}
}
