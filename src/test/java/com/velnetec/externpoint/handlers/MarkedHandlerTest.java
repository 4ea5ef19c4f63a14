/*
 * Runs MarkedHandler on dataset d30 and checks the saved data afterwards. Two runs in the '我的工作列表'
 * view should leave task t1 with exactly one attached folder named 审核任务, and that folder should
 * hold two renamed copies of d30 with d30's files. In another view, or on dataset d21, which has
 * no task relation, the handler prints an error and attaches nothing.
 */
package com.velnetec.externpoint.handlers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velnetec.externpoint.Ui;

import org.junit.jupiter.api.Test;

class MarkedHandlerTest {

	@Test
	void copiesSelectedDatasetsIntoTheTaskFolderAndReusesIt() throws Exception {
		Ui.data("d30");
		Ui.run(new MarkedHandler(), "我的工作列表");
		// The second run pads the view name with spaces, yet one folder is still expected. So the
		// name must be trimmed and the first run's folder reused rather than a second one created.
		Ui.run(new MarkedHandler(), " 我的工作列表 ");
		JsonArray folders = Ui.saved("t1").getAsJsonObject("rel").getAsJsonArray("root_reference_attachments");
		assertEquals(1, folders.size());
		JsonObject folder = Ui.saved(folders.get(0).getAsString());
		assertEquals("审核任务", folder.getAsJsonObject("props").get("object_name").getAsString());
		JsonArray copies = folder.getAsJsonObject("rel").getAsJsonArray("contents");
		assertEquals(2, copies.size());
		for (JsonElement uid : copies) {
			JsonObject copy = Ui.saved(uid.getAsString());
			// Each copy's name is a fixed prefix followed by a yyyy-MM-dd_HH:mm:ss timestamp, for
			// example 评审意见_张三_批阅_2024-01-31_09:05:07.
			assertTrue(copy.getAsJsonObject("props").get("object_name").getAsString()
					.matches("评审意见_张三_批阅_\\d{4}-\\d\\d-\\d\\d_\\d\\d:\\d\\d:\\d\\d"));
			assertEquals(Ui.saved("d30").get("files"), copy.get("files"));
		}
	}

	@Test
	void refusesOtherViewsAndDatasetsWithoutTask() throws Exception {
		Ui.data("d30");
		// The view name is the second argument of Ui.run, and '我的工作' without '列表' must be refused.
		assertTrue(Ui.printed(() -> Ui.run(new MarkedHandler(), "我的工作")).contains("[错误] 请在'我的工作列表'视图下,使用此功能"));
		Ui.data("d21");
		assertTrue(Ui.printed(() -> Ui.run(new MarkedHandler(), "我的工作列表"))
				.contains("[错误] 没有找到关系fnd0ActuatedInteractiveTsks对象"));
		// Neither refused run may attach a folder to t1.
		assertEquals(0, Ui.saved("t1").getAsJsonObject("rel").getAsJsonArray("root_reference_attachments").size());
	}
}
