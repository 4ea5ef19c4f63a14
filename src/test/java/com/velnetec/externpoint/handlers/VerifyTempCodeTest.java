/*
 * Tests VerifyTempCode, whose TableDialog opens on a Display that belongs to another thread.
 * tableAndCopy polls that Display and reads the rows, then copies one row through the table's
 * right-click 复制 entry and reads the clipboard. Because it disposes that Display at the end, the
 * tests are run in a fixed order. VerifyUOMTest reuses the same helper.
 */
package com.velnetec.externpoint.handlers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velnetec.externpoint.Ui;
import com.velnetec.externpoint.dialogs.TableDialog;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.junit.jupiter.api.MethodOrderer.OrderAnnotation;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** The handler opens its own Display on its own thread, so this JVM's main thread opens none. */
@TestMethodOrder(OrderAnnotation.class)
class VerifyTempCodeTest {

	/**
	 * Waits for the table dialog on the handler's thread, reads its rows, copies row copyRow by
	 * right-click and 复制, then disposes that Display. Returns the rows and, last, the clipboard.
	 */
	static List<String> tableAndCopy(int copyRow) throws Exception {
		// Widgets may only be touched on their Display's thread, so all reads below go through
		// syncExec.
		Display display = Ui.otherDisplay();
		List<String> result = new ArrayList<>();
		// Tries up to 100 times, 100 ms apart (about 10 s), until something has been read. The
		// sleep sits in the loop's update part, so it runs only after a failed try.
		for (int i = 0; i < 100 && result.isEmpty(); i++, Thread.sleep(100))
			display.syncExec(() -> {
				for (Shell shell : display.getShells())
					if (shell.isVisible() && shell.getData() instanceof TableDialog) {
						Table table = Ui.widgets(shell, Table.class).get(0);
						for (TableItem item : table.getItems()) {
							String row = item.getText(0);
							for (int c = 1; c < table.getColumnCount(); c++)
								row += "|" + item.getText(c);
							result.add(row);
						}
						table.setSelection(copyRow);
						Event select = new Event();
						select.item = table.getItem(copyRow);
						// setSelection fires no event, so the Selection event is sent by hand for
						// listeners that track the chosen row.
						table.notifyListeners(SWT.Selection, select);
						Event right = new Event();
						// Button 3 is the right mouse button; this press is what opens the menu
						// that holds 复制.
						right.button = 3;
						table.notifyListeners(SWT.MouseDown, right);
						Ui.press(table.getShell(), "复制");
						// The clipboard text is appended last, after all the table rows.
						result.add((String) new Clipboard(display).getContents(TextTransfer.getInstance()));
						display.dispose();
					}
			});
		return result;
	}

	@Test
	@Order(1)
	void listsLinesWhoseIdStartsWithTAndCopiesTheId() throws Exception {
		Ui.data("bom:r100");
		Ui.run(new VerifyTempCode(), "");
		// The rows t10001 and TY-301 are also expected, so lowercase ids and ids with other
		// characters after the T are listed too. Row 1 is T20002, which is what lands on the
		// clipboard.
		assertEquals(List.of("t10001|临时垫片", "T20002|临时轴", "TY-301|通用轴承", "T20002"), tableAndCopy(1));
	}

	@Test
	@Order(2)
	void otherSelectionsOnlyPostTheMessage() throws Exception {
		Ui.data("f4");
		// f4 is not a BOM line, so no table is expected, only printed text containing "[] ".
		assertTrue(Ui.printed(() -> Ui.run(new VerifyTempCode(), "")).contains("[] "));
	}
}
