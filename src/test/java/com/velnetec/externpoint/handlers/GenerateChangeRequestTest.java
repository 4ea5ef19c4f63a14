/*
 * Drives ChangeQuesDialog from GenerateChangeRequest and checks the change request item and
 * revision created in home folder f1 from the typed fields, the department combo and the selected
 * revisions.
 */
package com.velnetec.externpoint.handlers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.velnetec.externpoint.Ui;
import com.velnetec.externpoint.dialogs.ChangeQuesDialog;

import java.nio.file.Files;
import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;

import standin.Store;

class GenerateChangeRequestTest {

	@Test
	void createsTheChangeRequestInTheHomeFolder() throws Exception {
		Ui.data("r121", "r122");
		String[] combos = new String[2];
		String messages = Ui.printed(() -> {
			Ui.when(Display.getDefault(), ChangeQuesDialog.class, (dialog, shell) -> {
				List<Text> fields = Ui.fields(shell);
				fields.get(0).setText("齿轮断裂");
				// Pressing OK with only the first field set posts one message and leaves the
				// dialog open for the second try.
				Ui.press(shell, IDialogConstants.OK_ID); // content still empty
				String[] values = { "齿轮断裂", "更换材料", "热处理", "加厚齿面", "成本上升" };
				for (int i = 0; i < 5; i++)
					fields.get(i).setText(values[i]);
				List<Combo> c = Ui.widgets(shell, Combo.class);
				combos[0] = c.get(0).getText();
				combos[1] = c.get(1).getText();
				Ui.press(shell, IDialogConstants.OK_ID);
			});
			return Ui.run(new GenerateChangeRequest(), "");
		});
		// Dropping every printed line that does not start with '[' leaves only the bracketed
		// lines; exactly one, '[] ', is expected, from the first OK.
		assertEquals("[] \n", messages.replaceAll("(?m)^(?!\\[).*\n", ""));
		assertEquals("|设计部", combos[0] + "|" + combos[1]); // the query has no entry named ""
		var home = Ui.saved("f1").getAsJsonObject("rel").getAsJsonArray("contents");
		// The newest entry of f1's contents is the created item, with id 000001 and the first
		// field as its name.
		JsonObject item = Ui.saved(home.get(home.size() - 1).getAsString());
		assertEquals("ChangeRequest|齿轮断裂|000001", item.get("type").getAsString() + "|"
				+ item.getAsJsonObject("props").get("object_name").getAsString() + "|"
				+ item.getAsJsonObject("props").get("item_id").getAsString());
		JsonObject revision = Ui.saved(item.getAsJsonObject("rel").getAsJsonArray("revision_list").get(0).getAsString());
		assertEquals("ChangeRequestRevision", revision.get("type").getAsString());
		JsonObject props = revision.getAsJsonObject("props");
		for (String[] p : new String[][] { { "cp6_Department", "设计部" }, { "cp6_ProjectName", "" },
				{ "cp6_ProcessInfo", "热处理" }, { "cp6_Solution", "加厚齿面" }, { "cp6_Risk", "成本上升" },
				{ "item_id", "000001" }, { "item_revision_id", "A" } })
			assertEquals(p[1], props.get(p[0]).getAsString(), p[0]);
		// The problem item relation holds both selected revisions, in selection order.
		assertEquals("[\"r121\",\"r122\"]", revision.getAsJsonObject("rel").get("CMHasProblemItem").toString());
	}

	@Test
	void showsAFailedCreation() throws Exception {
		Ui.data();
		// Deleting the ChangeRequest entry from the data file, then reopening the store, makes
		// that type unknown when the item is created.
		Files.writeString(Ui.DATA, Files.readString(Ui.DATA).replace("\"ChangeRequest\": \"ChangeItem\", ", ""));
		Store store = Store.open(Ui.DATA.toString());
		store.selection.add(store.component("r121"));
		String messages = Ui.printed(() -> {
			Ui.when(Display.getDefault(), ChangeQuesDialog.class, (dialog, shell) -> {
				Ui.fields(shell).get(0).setText("齿轮断裂");
				Ui.fields(shell).get(1).setText("更换材料");
				// Cancel runs in finally, so the dialog closes even if OK throws.
				try {
					Ui.press(shell, IDialogConstants.OK_ID);
				} finally {
					Ui.press(shell, IDialogConstants.CANCEL_ID);
				}
			});
			return Ui.run(new GenerateChangeRequest(), "");
		});
		assertTrue(messages.contains("[] unknown type ChangeRequest"));
	}

	@Test
	void refusesASelectionWithANonRevision() throws Exception {
		Ui.data("r121", "f4");
		assertTrue(Ui.printed(() -> Ui.run(new GenerateChangeRequest(), "")).contains("[] 选中的对象中包含非版本对象"));
		// f1 still holds its three sample entries, so nothing was created.
		assertEquals(3, Ui.saved("f1").getAsJsonObject("rel").getAsJsonArray("contents").size());
	}
}
