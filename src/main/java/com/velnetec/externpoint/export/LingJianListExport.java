package com.velnetec.externpoint.export;

import com.velnetec.externpoint.commands.ExportCommand;
import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCComponentBOMLine;
import com.teamcenter.rac.kernel.TCException;

/**
 * Exports list 1 to the dataset named 零部件汇总表 using 44-row pages.
 */
public class LingJianListExport extends BaseExport {
	public LingJianListExport() {
		TCComponent level1 = null;
		TCComponent level2 = null;
		try {
			// If the lookup fails, level1 stays null, the paths stay null and Export fails.
			level1 = session.stringToComponent(templateUIDs[1]);
		} catch (TCException e) {
			e.printStackTrace();
		}
		SAVE_FILE_NAME = "零部件汇总表";
		InitParam(level1, level2, 1, SAVE_FILE_NAME + ".xlsx");
		// The header sits 3 rows above each 44-row page; both values go only to ExportCommand.
		PAGE_RELATIVE_HEADER_NUM = -3;
		PAGE_ROWS_RANGE_NUM = 44; // 44行为一个单位
		exportCommand = new ExportCommand(templateFilePath, configValue, output, WRITABLE_MAX_ROWS_NUM,
				PAGE_ROWS_RANGE_NUM, PAGE_RELATIVE_HEADER_NUM);
	}

	public void Export() {
		System.out.println("导出零件表!");
		if (targetComponent instanceof TCComponentBOMLine) {
			try {
				// Write the workbook, remove the old dataset, then attach it; any TCException
				// stops the rest of the steps.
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
