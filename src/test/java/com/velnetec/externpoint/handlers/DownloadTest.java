/*
 * Drives NewOrigNotifyDialog from DownloadHandler on folder f4, setting the folder text directly
 * in place of the folder chooser and ticking file types before pressing OK. Progress is read from
 * the dialog's output text, which shows one 'file -> folder' line per copied file.
 */
package com.velnetec.externpoint.handlers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velnetec.externpoint.Ui;
import com.velnetec.externpoint.dialogs.NewOrigNotifyDialog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;

class DownloadTest {

	@Test
	void copiesTheCheckedTypesIntoTheChosenFolder() throws Exception {
		Ui.data("f4");
		Path out = Files.createDirectories(Ui.DATA.resolveSibling("download"));
		Display display = Display.getDefault();
		List<String> boxes = new ArrayList<>();
		String[] log = new String[1];
		String messages = Ui.printed(() -> {
			Ui.when(display, NewOrigNotifyDialog.class, (dialog, shell) -> {
				Ui.press(shell, IDialogConstants.OK_ID); // no folder yet
				Text folder = null, output = null;
				// Of the bordered texts, the multi-line one is the output and the single-line one
				// is the folder.
				for (Text t : Ui.widgets(shell, Text.class))
					if ((t.getStyle() & SWT.BORDER) != 0)
						if ((t.getStyle() & SWT.MULTI) != 0)
							output = t;
						else
							folder = t;
				folder.setText(out.toString()); // what the folder chooser gives
				for (Button b : Ui.widgets(shell, Button.class))
					if ((b.getStyle() & SWT.CHECK) != 0) {
						boxes.add(b.getText());
						// Ticks PDF and Text only, so frame.pdf and gear.txt are copied and no
						// Excel file is.
						b.setSelection(!b.getText().equals("MSExcelX"));
					}
				Ui.press(shell, IDialogConstants.OK_ID);
				Text shown = output;
				// split drops the trailing empty string, so two lines that each end in a newline
				// give a length of 2.
				Ui.until(display, () -> shown.getText().split("\n").length == 2, () -> {
					log[0] = shown.getText();
					Ui.press(shell, IDialogConstants.CANCEL_ID);
				});
			});
			return Ui.run(new DownloadHandler(), "");
		});
		// The first OK, pressed before the folder was set, posted this error.
		assertTrue(messages.contains("[错误] 文件路径为空"), messages);
		assertEquals(List.of("PDF", "Text", "MSExcelX"), boxes);
		assertEquals("frame.pdf -> " + out + "\ngear.txt -> " + out + "\n", log[0]);
		try (Stream<Path> files = Files.list(out)) {
			assertEquals(List.of("frame.pdf", "gear.txt"), files.map(p -> p.getFileName().toString()).sorted().toList());
		}
	}

	@Test
	void aSecondOkPassesOnlyItsOwnTypes() throws Exception {
		Ui.data("f4");
		Path out = Files.createDirectories(Ui.DATA.resolveSibling("download"));
		Display display = Display.getDefault();
		String[] log = new String[1];
		Ui.when(display, NewOrigNotifyDialog.class, (dialog, shell) -> {
			List<Text> texts = Ui.widgets(shell, Text.class);
			texts.removeIf(t -> (t.getStyle() & SWT.BORDER) == 0); // the folder, then the output
			texts.get(0).setText(out.toString());
			Text shown = texts.get(1);
			List<Button> boxes = Ui.widgets(shell, Button.class);
			// Every button gets setSelection, but only the PDF box ends up checked; the Text pass
			// below does the same.
			boxes.forEach(b -> b.setSelection(b.getText().equals("PDF")));
			Ui.press(shell, IDialogConstants.OK_ID);
			// The second OK waits for the first copy's line and then, with only Text checked, must
			// add gear.txt alone, so two lines in total show that frame.pdf was not copied again.
			Ui.until(display, () -> !shown.getText().isEmpty(), () -> {
				boxes.forEach(b -> b.setSelection(b.getText().equals("Text")));
				Ui.press(shell, IDialogConstants.OK_ID);
				Ui.until(display, () -> shown.getText().split("\n").length == 2, () -> {
					log[0] = shown.getText();
					Ui.press(shell, IDialogConstants.CANCEL_ID);
				});
			});
		});
		Ui.run(new DownloadHandler(), "");
		assertEquals("frame.pdf -> " + out + "\ngear.txt -> " + out + "\n", log[0]);
	}

	@Test
	void refusesOtherTypes() throws Exception {
		Ui.data("d21");
		assertTrue(Ui.printed(() -> Ui.run(new DownloadHandler(), "")).contains("[提示] 选中的对象不是文件夹或版本对象"));
	}
}
