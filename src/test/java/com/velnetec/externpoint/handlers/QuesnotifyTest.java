/*
 * Drives QuesnotifyHandler on change request cr1 through its notify dialog. Ui.when registers a
 * callback for when a NotifyDlg opens; the callback reads both tables, sets check marks and
 * presses buttons, and a nested callback fills in the MsgDlg. After the handler returns, the tests
 * check the saved data: an envelope in the checked owners' mailboxes and the CMHasImpactedItem
 * relation of cr1. A selection that is not a change request revision only prints an error.
 */
package com.velnetec.externpoint.handlers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.velnetec.externpoint.Ui;
import com.velnetec.externpoint.dialogs.MsgDlg;
import com.velnetec.externpoint.dialogs.NotifyDlg;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;

import standin.Store;

class QuesnotifyTest {

	/**
	 * Returns the rows as sorted "column1 column2" strings, leaving column 0 out, so the
	 * assertions do not depend on row order.
	 */
	static Set<String> rows(Table table) {
		Set<String> rows = new TreeSet<>();
		for (TableItem item : table.getItems())
			rows.add(item.getText(1) + " " + item.getText(2));
		return rows;
	}

	@Test
	void notifiesCheckedOwnersAndSetsCheckedPartsAsImpacted() throws Exception {
		Ui.data("cr1");
		Display display = Display.getDefault();
		// A lambda cannot assign locals, so the rows seen inside the dialog are stored here and
		// asserted only after Ui.run returns.
		Object[] seen = new Object[2];
		Ui.when(display, NotifyDlg.class, (dialog, shell) -> {
			List<Table> tables = Ui.widgets(shell, Table.class);
			seen[0] = rows(tables.get(0));
			seen[1] = rows(tables.get(1));
			for (Table table : tables)
				for (TableItem item : table.getItems())
					item.setChecked(!item.getText(1).startsWith("王五"));
			// The message dialog opens from the first OK press, so this callback is registered
			// before that press. Fields 0 and 1 become the mail's object_name and object_desc.
			Ui.when(display, MsgDlg.class, (msg, msgShell) -> {
				List<Text> fields = Ui.fields(msgShell);
				fields.get(0).setText("齿轮变更");
				fields.get(1).setText("请确认");
				Ui.press(msgShell, IDialogConstants.OK_ID);
			});
			// The same OK button acts on whichever tab is selected, so the tab is switched before
			// each press.
			CTabFolder tabs = Ui.widgets(shell, CTabFolder.class).get(0);
			tabs.setSelection(0);
			Ui.press(shell, IDialogConstants.OK_ID); // 通知
			tabs.setSelection(1);
			Ui.press(shell, IDialogConstants.OK_ID); // 添加到受影响项
			// Cancel closes the notify dialog after both actions have run.
			Ui.press(shell, IDialogConstants.CANCEL_ID);
		});
		Ui.run(new QuesnotifyHandler(), "");
		// problem items' owners and the owner of their top assembly
		assertEquals(Set.of("张三(zhang) 整机;", "李四(li) 齿轮;", "王五(wang) 电机;"), seen[0]);
		assertEquals(Set.of("张三(zhang) 整机", "李四(li) 齿轮", "王五(wang) 电机"), seen[1]);
		String envelope = Ui.saved("u1").getAsJsonObject("rel").getAsJsonArray("mailbox").get(0).getAsString();
		// u2's mailbox must hold exactly the envelope found in u1's, so one envelope went to both
		// checked receivers.
		assertEquals("[\"" + envelope + "\"]", Ui.saved("u2").getAsJsonObject("rel").get("mailbox").toString());
		assertFalse(Ui.saved("u3").has("rel"));
		JsonObject mail = Ui.saved(envelope);
		// The subject and body typed into the message dialog, and cr1 as the only attachment, must
		// all reach the envelope.
		assertEquals("齿轮变更|请确认|[\"cr1\"]", mail.getAsJsonObject("props").get("object_name").getAsString() + "|"
				+ mail.getAsJsonObject("props").get("object_desc").getAsString() + "|"
				+ mail.getAsJsonObject("rel").get("contents"));
		Set<String> impacted = new TreeSet<>();
		Ui.saved("cr1").getAsJsonObject("rel").getAsJsonArray("CMHasImpactedItem").forEach(e -> impacted.add(e.getAsString()));
		assertEquals(Set.of("r100", "r121"), impacted);
	}

	@Test
	void keepsTheImpactedItemsAlreadyThere() throws Exception {
		Store store = Ui.data("cr1");
		// r130 is linked before the run, so the tab 1 action must append to the relation rather
		// than replace it.
		store.component("cr1").add("CMHasImpactedItem", store.component("r130"));
		Ui.when(Display.getDefault(), NotifyDlg.class, (dialog, shell) -> {
			// No check marks are changed here, so the result also contains r122, the row the first
			// test unchecks.
			Ui.widgets(shell, CTabFolder.class).get(0).setSelection(1);
			Ui.press(shell, IDialogConstants.OK_ID);
			Ui.press(shell, IDialogConstants.CANCEL_ID);
		});
		Ui.run(new QuesnotifyHandler(), "");
		Set<String> impacted = new TreeSet<>();
		Ui.saved("cr1").getAsJsonObject("rel").getAsJsonArray("CMHasImpactedItem").forEach(e -> impacted.add(e.getAsString()));
		assertEquals(Set.of("r100", "r121", "r122", "r130"), impacted);
	}

	@Test
	void refusesOtherTypes() throws Exception {
		Ui.data("r121");
		// r121 is not a change request revision, so the handler refuses it.
		assertTrue(Ui.printed(() -> Ui.run(new QuesnotifyHandler(), "")).contains("[错误] 选中的对象类型不是更改请求对象版本"));
	}
}
