/*
 * Drives Titledialg from InitProjectDirHandler and checks the project folder tree built from the
 * template, comparing it as a compact string built from the saved data.
 */
package com.velnetec.externpoint.handlers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velnetec.externpoint.Ui;
import com.velnetec.externpoint.dialogs.Titledialg;

import java.util.List;
import java.util.TreeMap;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;

class InitProjectDirTest {

	/** The folder tree under an object, as "name{children}" with children sorted by name. */
	static String tree(String uid) throws Exception {
		// Children are TreeMap keys, so they come out sorted and identical subtrees appear once;
		// an object with item_id shows as 'type id', any other by its object_name.
		JsonObject o = Ui.saved(uid);
		TreeMap<String, String> children = new TreeMap<>();
		if (o.has("rel") && o.getAsJsonObject("rel").has("contents"))
			for (JsonElement child : o.getAsJsonObject("rel").getAsJsonArray("contents"))
				children.put(tree(child.getAsString()), "");
		String name = o.getAsJsonObject("props").has("item_id")
				? o.get("type").getAsString() + " " + o.getAsJsonObject("props").get("item_id").getAsString()
				: o.getAsJsonObject("props").get("object_name").getAsString();
		return name + (children.isEmpty() ? "" : children.keySet().toString());
	}

	static String runDialog(String model, String name) throws Exception {
		return Ui.printed(() -> {
			Ui.when(Display.getDefault(), Titledialg.class, (dialog, shell) -> {
				List<Text> fields = Ui.fields(shell);
				// The first OK, with empty fields, posts the missing-product-model error before
				// the fields are filled.
				Ui.press(shell, IDialogConstants.OK_ID);
				fields.get(0).setText(model);
				fields.get(1).setText(name);
				fields.get(2).setText("描述");
				Ui.press(shell, IDialogConstants.OK_ID);
			});
			return Ui.run(new InitProjectDirHandler(), "");
		});
	}

	static String last(String folder) throws Exception {
		// The newest child is the last entry of contents.
		var contents = Ui.saved(folder).getAsJsonObject("rel").getAsJsonArray("contents");
		return contents.get(contents.size() - 1).getAsString();
	}

	@Test
	void buildsTheProjectFolderFromTheTemplateInTheSelectedFolder() throws Exception {
		// Selected folder f4 receives the project; model XM2 gives product id XM20000 under 02
		// 产品设计.
		Ui.data("f4");
		String messages = runDialog("XM2", "新项目");
		assertTrue(messages.contains("[错误] 产品型号为空，请输入产品型号后再试"), messages);
		JsonObject project = Ui.saved(last("f4"));
		assertEquals("CP6_ProjectFolder", project.get("type").getAsString());
		assertEquals("XM2", project.getAsJsonObject("props").get("cp6_ProductModel").getAsString());
		assertEquals("描述", project.getAsJsonObject("props").get("object_desc").getAsString());
		assertEquals("新项目[01 需求, 02 产品设计[CP6_Product XM20000, 图纸], 03 文档[评审]]", tree(last("f4")));
	}

	@Test
	void takenProductIdFallsBackToANewIdInNewstuff() throws Exception {
		// With nothing selected, the project goes into folder f2; PJ1 would give PJ10000, which
		// the sample already uses, so the product takes serial id 000001.
		Ui.data();
		String messages = runDialog("PJ1", "整机项目");
		assertTrue(messages.contains("将根据流水号自动填充。"), messages);
		assertEquals("整机项目[01 需求, 02 产品设计[CP6_Product 000001, 图纸], 03 文档[评审]]", tree(last("f2")));
	}
}
