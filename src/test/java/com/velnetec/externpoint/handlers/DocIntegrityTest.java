/*
 * Checks that DocIntegrity prints a prompt and stops when nothing is selected, or when the
 * selection is revision r121 rather than a folder.
 */
package com.velnetec.externpoint.handlers;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velnetec.externpoint.Ui;

import org.junit.jupiter.api.Test;

class DocIntegrityTest {

	@Test
	void refusesNoSelectionAndNonFolders() throws Exception {
		Ui.data();
		assertTrue(Ui.printed(() -> Ui.run(new DocIntegrity(), "")).contains("[提示] 未选中对象"));
		Ui.data("r121");
		assertTrue(Ui.printed(() -> Ui.run(new DocIntegrity(), "")).contains("[提示] 选中的对象不是文件夹"));
	}
}
