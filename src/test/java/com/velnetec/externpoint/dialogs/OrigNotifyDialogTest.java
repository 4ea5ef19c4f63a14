/*
 * Drives OrigNotifyDialog for folder f4 on a separate thread and reaches its widgets only through
 * syncExec on that dialog's display.
 */
package com.velnetec.externpoint.dialogs;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.velnetec.externpoint.Ui;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.Test;

/**
 * DocIntegrity's job, run the way its own thread runs it: on the launcher and in the rich client
 * that thread would be a second Display, which SWT on GTK refuses.
 */
class OrigNotifyDialogTest {

	@Test
	void showsTheSoaToolOutputForTheFolder() throws Exception {
		Ui.data();
		AtomicReference<OrigNotifyDialog> dialog = new AtomicReference<>();
		Thread thread = new Thread(() -> {
			dialog.set(new OrigNotifyDialog("f4", true));
			dialog.get().Run();
		});
		thread.start();
		String expected = "PJ10000-01/A: PDF\nPJ10000-0201/A: Text\n";
		String[] shown = { "" };
		// Polls up to 200 times, 100 ms apart, until the dialog's text equals the expected tool
		// output; until the thread has set the dialog, nothing is read.
		for (int i = 0; i < 200 && !shown[0].equals(expected); i++, Thread.sleep(100))
			if (dialog.get() != null)
				dialog.get().getDisplay().syncExec(() -> shown[0] = dialog.get().getText().getText());
		dialog.get().getDisplay().syncExec(() -> dialog.get().getText().getShell().dispose());
		thread.join(10000);
		assertEquals(expected, shown[0]);
	}

	@Test
	void closingTheWindowBeforeTheOutputComesFailsNothing() throws Exception {
		Ui.data();
		List<Throwable> died = new CopyOnWriteArrayList<>();
		// Collects exceptions from any thread that dies, so a failure on the dialog's thread after
		// the window is gone shows up in died.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> died.add(e));
		AtomicReference<OrigNotifyDialog> dialog = new AtomicReference<>();
		Thread thread = new Thread(() -> {
			dialog.set(new OrigNotifyDialog("f4", true));
			dialog.get().Run();
		});
		thread.start();
		while (dialog.get() == null)
			Thread.sleep(10);
		dialog.get().getDisplay().syncExec(() -> dialog.get().getText().getShell().dispose());
		thread.join(10000);
		// Waits up to about 10 s for child processes of this JVM to end, then 500 ms more, before
		// checking that no thread died.
		for (int i = 0; i < 100 && ProcessHandle.current().descendants().count() > 0; i++)
			Thread.sleep(100); // the tool still runs and prints
		Thread.sleep(500);
		assertEquals(List.of(), died);
	}
}
