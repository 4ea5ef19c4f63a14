/*
 * Exports the parts list for the selected BOM line from the sixth template and config entry.
 * Export writes the workbook, removes any same-named dataset, attaches the new one and sets done.
 */
package com.velnetec.externpoint.export;

import com.velnetec.externpoint.commands.ExportCommand;
import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCComponentBOMLine;
import com.teamcenter.rac.kernel.TCException;

public class BiaoZhunJianList extends BaseExport {
	public BiaoZhunJianList() {
		TCComponent level1 = null;
		TCComponent level2 = null;
		try {
			// If the UID lookup fails, level1 stays null, the paths stay null and Export fails.
			level1 = session.stringToComponent(templateUIDs[5]);
		} catch (TCException e) {
			e.printStackTrace();
		}
		// Must be set before InitParam, which builds the output file name from it.
		SAVE_FILE_NAME = "标准件汇总表";
		PAGE_RELATIVE_HEADER_NUM = -3;
		PAGE_ROWS_RANGE_NUM = 44; // 44行为一个单位
		InitParam(level1, level2, 5, SAVE_FILE_NAME + ".xlsx");
		// InitParam must run first, because it fills the template path, config value and output
		// path used here.
		exportCommand = new ExportCommand(templateFilePath, configValue, output, WRITABLE_MAX_ROWS_NUM,
				PAGE_ROWS_RANGE_NUM, PAGE_RELATIVE_HEADER_NUM);
	}

	public void Export() {
		System.out.println("导出零件表!");
		if (targetComponent instanceof TCComponentBOMLine) {
			try {
				exportCommand.Excute((TCComponentBOMLine) targetComponent);
				hangDownDataset((TCComponentBOMLine) targetComponent);
				hangUpDataset((TCComponentBOMLine) targetComponent);
				done = true;
			} catch (TCException e) {
				e.printStackTrace();
			}
		}
	}

}
