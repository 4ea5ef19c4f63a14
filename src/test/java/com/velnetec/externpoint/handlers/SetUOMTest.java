/*
 * Tests the unit dialog that SetUOMHandler opens as a SwtDialog. On BOM line r100 the combo offers
 * 台, 套 and 件, and the chosen unit is written to the revision's cp6_PreferredUnit property. When
 * the dialog is built directly with no line, the combo is empty and an error line is printed.
 */
package com.velnetec.externpoint.handlers;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velnetec.externpoint.Ui;
import com.velnetec.externpoint.dialogs.SwtDialog;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;

class SetUOMTest {

	@Test
	void writesTheChosenOptionalUnitToTheRevision() throws Exception {
		Ui.data("bom:r100");
		String[][] items = new String[1][];
		Ui.when(Display.getDefault(), SwtDialog.class, (dialog, shell) -> {
			Combo combo = Ui.widgets(shell, Combo.class).get(0);
			items[0] = combo.getItems();
			// Index 1 of {台, 套, 件} is 套, which is the value asserted on r100 below.
			combo.select(1);
			Ui.press(shell, IDialogConstants.OK_ID);
		});
		Ui.run(new SetUOMHandler(), "");
		assertArrayEquals(new String[] { "台", "套", "件" }, items[0]);
		assertEquals("套", Ui.saved("r100").getAsJsonObject("props").get("cp6_PreferredUnit").getAsString());
	}

	@Test
	void opensWithNoLineAsItsPreviewDoes() throws Exception {
		// Starts at -1 so that, if the callback never ran, the check against 0 fails.
		int[] count = { -1 };
		Ui.when(Display.getDefault(), SwtDialog.class, (dialog, shell) -> {
			count[0] = Ui.widgets(shell, Combo.class).get(0).getItemCount();
			Ui.press(shell, IDialogConstants.CANCEL_ID);
		});
		// The dialog is opened directly with null as its line, not through the handler, and its
		// printed output must begin with the error tag.
		String messages = Ui.printed(() -> new SwtDialog(new Shell(Display.getDefault()), null).open());
		assertEquals(0, count[0]);
		assertTrue(messages.startsWith("[错误] "));
	}
}
