/*
 * Drives BomInfoDialogEx through the handler on the selected BOM line r100 and checks the reports
 * it writes. datasets reads the name and Excel file path of each dataset referenced by r100 from
 * the saved data, and output finds the progress log. Each script is registered with Ui.when before
 * the handler call that opens the dialog, and it runs once the dialog's shell is visible.
 */
package com.velnetec.externpoint.handlers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velnetec.externpoint.Ui;
import com.velnetec.externpoint.dialogs.BomInfoDialogEx;
import com.velnetec.externpoint.export.ChengTaoListExport;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;

class BomInfoExportTest {

	/** name: file path of each dataset under the revision's IMAN_reference, in order. */
	static List<String> datasets(String revision) throws Exception {
		List<String> found = new ArrayList<>();
		for (JsonElement uid : Ui.saved(revision).getAsJsonObject("rel").getAsJsonArray("IMAN_reference")) {
			JsonObject dataset = Ui.saved(uid.getAsString());
			found.add(dataset.getAsJsonObject("props").get("object_name").getAsString() + ":"
					+ dataset.getAsJsonObject("files").getAsJsonArray("excel").get(0).getAsString());
		}
		return found;
	}

	/** The dialog's progress text. */
	static Text output(Shell shell) {
		// The log is the only text with a vertical scroll bar; null means no such text exists.
		for (Text text : Ui.widgets(shell, Text.class))
			if ((text.getStyle() & SWT.V_SCROLL) != 0)
				return text;
		return null;
	}

	@Test
	void exportsEveryCheckedListAndReplacesItOnTheNextRun() throws Exception {
		Ui.data("bom:r100");
		String[] log = new String[1];
		Ui.when(Display.getDefault(), BomInfoDialogEx.class, (dialog, shell) -> {
			Ui.press(shell, 2); // 全选
			Ui.press(shell, 0); // 导出
			// A second export of the same lists; the five datasets asserted below, one per list,
			// show that it replaced the first run's datasets instead of adding more.
			Ui.press(shell, 0);
			log[0] = output(shell).getText();
			Ui.press(shell, 1); // 取消
		});
		Ui.run(new BomInfoExportHandler(), "");
		String folder = Ui.DATA.getParent().resolve("files").toString();
		List<String> expected = new ArrayList<>();
		for (String name : new String[] { "零部件汇总表", "借用件汇总表", "通用件汇总表", "外购件汇总表", "标准件汇总表" })
			expected.add(name + ":" + folder + "/" + name + ".xlsx");
		assertEquals(expected, datasets("r100"));
		assertTrue(log[0].startsWith("正在导出零部件报表...\n零部件报表完成...\n正在导出借用件报表..."), log[0]);
		assertTrue(log[0].endsWith("标准件报表完成...\n全部报表已生成完成！\n******************************\n"), log[0]);
		// Read from column D, index 5 is the first data row, and the trailing empty string marks
		// the end of the data.
		List<String> rows = Ui.sheet(folder + "/零部件汇总表.xlsx", 3);
		assertEquals(List.of("1|PJ10000|整机|1|1", "2|PJ10000-01|机架|1|1|整机", "3|PJ10000-0101|立柱|4|4|机架",
				"4|PJ10000-02|传动箱|2|2|整机", "5|PJ10000-0201|齿轮|3|6|传动箱", ""), rows.subList(5, 11));
		assertEquals(List.of("1|TY-301|通用轴承|2|4", ""), Ui.sheet(folder + "/通用件汇总表.xlsx", 3).subList(5, 7));
	}

	@Test
	void failedListsAreNotReportedAsDoneAndKeepTheOldDataset() throws Exception {
		Ui.data("bom:r100");
		String[] log = new String[1];
		Ui.when(Display.getDefault(), BomInfoDialogEx.class, (dialog, shell) -> {
			Ui.press(shell, 2); // 全选
			Ui.press(shell, 0); // 导出
			// Deleting the template after the first export makes every list of the second export
			// fail.
			Ui.DATA.resolveSibling("files/template44.xlsx").toFile().delete();
			Ui.press(shell, 0);
			log[0] = output(shell).getText();
			Ui.press(shell, 1);
		});
		Ui.run(new BomInfoExportHandler(), "");
		// The first run's success lines come first; the second run logs only a start line per list
		// and then the failure line.
		assertTrue(log[0].endsWith("全部报表已生成完成！\n******************************\n正在导出零部件报表...\n正在导出借用件报表...\n"
				+ "正在导出通用件报表...\n正在导出外购件报表...\n正在导出标准件报表...\n有报表导出失败，请检查！\n"), log[0]);
		assertEquals(5, datasets("r100").size(), "the datasets of the first run stay");
	}

	@Test
	void keyPressInTheOutputAppendsNothing() throws Exception {
		Ui.data("bom:r100");
		List<Throwable> thrown = new ArrayList<>();
		// Collects exceptions caught by the JFace event loop, so a failure in a key listener is
		// seen by the assertion.
		Window.setExceptionHandler(thrown::add);
		String[] log = new String[1];
		Display display = Display.getDefault();
		Ui.when(display, BomInfoDialogEx.class, (dialog, shell) -> {
			// Queued, so Cancel runs only after this callback has sent the key event and read the
			// log.
			display.asyncExec(() -> Ui.press(shell, 1));
			Event key = new Event(); // a real key press: a character, no text
			key.keyCode = key.character = 'a';
			output(shell).notifyListeners(SWT.KeyDown, key);
			log[0] = output(shell).getText();
		});
		Ui.run(new BomInfoExportHandler(), "");
		assertEquals(List.of(), thrown);
		assertEquals("", log[0]);
	}

	@Test
	void kitListUsesItsOwnTemplate() throws Exception {
		Ui.data("bom:r100");
		// Runs the kit-list export directly, without the dialog, on the current selection.
		new ChengTaoListExport().Export();
		String file = Ui.DATA.getParent().resolve("files/成套件汇总表.xlsx").toString();
		assertEquals(List.of("成套件汇总表:" + file), datasets("r100"));
		assertEquals("1|GB-NS-01|垫圈|4|8|传动箱", Ui.sheet(file, 3).get(5));
	}
}
