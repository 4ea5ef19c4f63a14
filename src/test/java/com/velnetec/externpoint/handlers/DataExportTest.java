/*
 * Runs ProgressBarDialog on change request revision cr1 and checks the files it copies and the
 * property sheet it writes into the output folder. Each dialog gets a fresh shell that a Ui.until
 * callback disposes, which lets open return.
 */
package com.velnetec.externpoint.handlers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.teamcenter.rac.kernel.TCComponentChangeItemRevision;
import com.velnetec.externpoint.Ui;
import com.velnetec.externpoint.dialogs.ProgressBarDialog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;

import standin.Store;

class DataExportTest {

	/** From the folder choice on, as DataExportHander goes on with the chosen folder. */
	@Test
	void exportsImplementingRevisionPropertiesAndProblemItemFiles() throws Exception {
		Store store = Ui.data("cr1");
		Path out = Files.createDirectories(Ui.DATA.resolveSibling("export"));
		Shell shell = new Shell();
		Display display = shell.getDisplay();
		String[] seen = new String[1];
		// Fires once the label reads 导出已完成, or after about 20 s, recording the label and progress
		// as 'label selection/maximum' before closing the shell.
		Ui.until(display, () -> Ui.widgets(shell, Label.class).get(0).getText().equals("导出已完成"), () -> {
			ProgressBar bar = Ui.widgets(shell, ProgressBar.class).get(0);
			seen[0] = Ui.widgets(shell, Label.class).get(0).getText() + " " + bar.getSelection() + "/" + bar.getMaximum();
			shell.dispose();
		});
		new ProgressBarDialog(shell, out.toString(), (TCComponentChangeItemRevision) store.selection.get(0)).open();
		assertEquals("导出已完成 2/2", seen[0]);
		assertEquals("Gear drawing PJ10000-0201\n", Files.readString(out.resolve("gear.txt")));
		assertEquals("Motor specification WG-M100\n", Files.readString(out.resolve("motor.txt")));
		// Read from column A, the empty cells between the name and 件 stay as empty fields.
		assertEquals(List.of("CN0001|齿轮加厚|||件"), Ui.sheet(out.resolve("property.xlsx").toString(), 0));
	}

	@Test
	void refusesOtherTypes() throws Exception {
		Ui.data("r121");
		assertTrue(Ui.printed(() -> Ui.run(new DataExportHander(), "")).contains("[错误] 选中的对象不是更改请求版本"));
	}

	/** Runs the export until both problem item files are there. */
	static void export(Store store, Path out) {
		Shell shell = new Shell();
		// Disposing the shell once both copied files exist ends the dialog's open call.
		Ui.until(shell.getDisplay(), () -> Files.exists(out.resolve("gear.txt")) && Files.exists(out.resolve("motor.txt")),
				shell::dispose);
		new ProgressBarDialog(shell, out.toString(), (TCComponentChangeItemRevision) store.selection.get(0)).open();
	}

	@Test
	void aFolderThatDoesNotExistYetGetsTheSheet() throws Exception {
		// Ui.data rebuilds the data folder, so this sibling folder does not exist when the export
		// starts.
		Path out = Ui.DATA.resolveSibling("new");
		export(Ui.data("cr1"), out);
		assertEquals(List.of("CN0001|齿轮加厚|||件"), Ui.sheet(out.resolve("property.xlsx").toString(), 0));
	}

	@Test
	void withoutAnImplementingRevisionOnlyTheFilesAreCopied() throws Exception {
		Store store = Ui.data("cr1");
		// Removing CMImplements from the opened store, not from the file, leaves the request
		// without an implementing revision.
		store.obj("cr1").getAsJsonObject("rel").remove("CMImplements");
		Path out = Files.createDirectories(Ui.DATA.resolveSibling("export"));
		export(store, out);
		assertTrue(Files.exists(out.resolve("gear.txt")) && !Files.exists(out.resolve("property.xlsx")));
	}
}
