package com.velnetec.externpoint.export;

import com.velnetec.externpoint.commands.ExportCommand;
import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCComponentBOMLine;
import com.teamcenter.rac.kernel.TCException;

/**
 * Exports list 0, the kit list, using 45-row pages instead of 44.
 */
public class ChengTaoListExport extends BaseExport {
	public ChengTaoListExport() {
		TCComponent level1 = null;
		TCComponent level2 = null;
		try {
			// If the lookup fails, level1 stays null, the paths stay null and Export fails.
			level1 = session.stringToComponent(templateUIDs[0]);
		} catch (TCException e) {
			e.printStackTrace();
		} 
		SAVE_FILE_NAME = "成套件汇总表"; 
		InitParam(level1, level2, 0, SAVE_FILE_NAME + ".xlsx");
		// These are set after InitParam and before ExportCommand, which is the only thing that
		// reads them.
		PAGE_RELATIVE_HEADER_NUM = -3;
		PAGE_ROWS_RANGE_NUM = 45; // 45行为一个单位  
		exportCommand = new ExportCommand(templateFilePath, configValue, output, WRITABLE_MAX_ROWS_NUM,
				PAGE_ROWS_RANGE_NUM, PAGE_RELATIVE_HEADER_NUM);
	}

	public void Export() {
		System.out.println("导出成套表!");
		if (targetComponent instanceof TCComponentBOMLine) {
			try {
				// Delete the old dataset after the export so the new one created next is the only
				// one with this name.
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
