/*
 * Checks VerifyUOM when the CUS_BomCheck_UOM preference is missing. The data file is rewritten to
 * rename that key, the handler runs on bom:r100, and stdout is captured. The test expects exactly
 * the preference error line, with no uncaught exception on any thread.
 */
package com.velnetec.externpoint.handlers;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.velnetec.externpoint.Ui;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import standin.Launcher;
import standin.Store;

/** Apart from VerifyUOMTest, in a JVM of its own: the handler's thread opens its own Display. */
class VerifyUOMPreferenceTest {

	@Test
	void missingPreferenceShowsItsMessageAndOpensNothing() throws Exception {
		Ui.data();
		// Renaming the key removes the preference while the file stays valid JSON.
		Files.writeString(Ui.DATA, Files.readString(Ui.DATA).replace("\"CUS_BomCheck_UOM\"", "\"unused\""));
		Store store = Store.open(Ui.DATA.toString());
		store.selection.add(Launcher.select(store, "bom:r100"));
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// The output is captured as UTF-8 so that the Chinese message compares equal.
		System.setOut(new PrintStream(buffer, true, StandardCharsets.UTF_8));
		List<Throwable> uncaught = new ArrayList<>();
		// Exceptions on the handler's own thread would not fail this test, so they are collected
		// here and asserted to be empty.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
		try {
			Ui.run(new VerifyUOM(), "");
			// Waits up to about 10 s for the first output, then 2 s more, so that any later line
			// or exception is caught before the checks.
			for (int i = 0; i < 100 && buffer.size() == 0; i++)
				Thread.sleep(100);
			Thread.sleep(2000);
		} finally {
			// Restores stdout even when the run throws.
			System.setOut(out);
		}
		assertEquals("[错误] 读取首选项出错，请检查首选项", buffer.toString(StandardCharsets.UTF_8).trim());
		assertEquals(List.of(), uncaught);
	}
}
