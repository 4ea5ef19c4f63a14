package com.velnetec.externpoint.export;

import com.velnetec.externpoint.commands.Command;
import com.velnetec.externpoint.utils.CommonUtils;
import com.teamcenter.rac.aif.AbstractAIFUIApplication;
import com.teamcenter.rac.aif.kernel.AIFComponentContext;
import com.teamcenter.rac.aif.kernel.InterfaceAIFComponent;
import com.teamcenter.rac.aifrcp.AIFUtility;
import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCComponentBOMLine;
import com.teamcenter.rac.kernel.TCComponentDataset;
import com.teamcenter.rac.kernel.TCComponentItemRevision;
import com.teamcenter.rac.kernel.TCException;
import com.teamcenter.rac.kernel.TCPreferenceService;
import com.teamcenter.rac.kernel.TCSession;

import java.io.File;

/**
 * Common base for the Excel list exports: reads the selected object and template preferences, then
 * removes, regenerates and reattaches the named dataset.
 */
public abstract class BaseExport {
	/**
	 * Static, so the subclass constructor created last decides the dataset name used by all
	 * instances.
	 */
	protected static String SAVE_FILE_NAME = "Default";
	protected static TCSession session;
	protected TCPreferenceService preferenceService;
	protected Command exportCommand;
	protected String templateFilePath;
	protected String configValue;
	protected String output;
	protected AbstractAIFUIApplication currentApplication;
	protected InterfaceAIFComponent targetComponent;
	protected InterfaceAIFComponent[] targetComponents;
	protected String[] templateUIDs;
	protected String[] configfileUIDs;
	/**
	 * Passed to ExportCommand as the row where writing starts in the template.
	 */
	protected int WRITABLE_MAX_ROWS_NUM = 34; // 模板起始行
	protected int PAGE_ROWS_RANGE_NUM; // 表格最大行数
	protected int PAGE_RELATIVE_HEADER_NUM; // 页眉相对行数
	/**
	 * Set by Export once the dataset is attached; stays false when the export fails.
	 */
	public boolean done;
	
	public BaseExport() {
		session = CommonUtils.getTCSession();
		preferenceService = session.getPreferenceService();
		currentApplication = AIFUtility.getCurrentApplication(); // 获取当前被选中的APP
		targetComponent = currentApplication.getTargetComponent(); // 获取被选中的对象
		targetComponents = currentApplication.getTargetComponents(); // 获取被选中的对象数组
		
		// Both preferences are indexed by the same list number, so template UID i goes with config
		// entry i.
		templateUIDs = preferenceService.getStringValues("CUS_PartsListTemplate_UID"); 
		configStrings = preferenceService.getStringValues("CUS_PartsListExport");

	}

	public abstract void Export();

	/**
	 * 删除该BL对应版本下与导出文件同名的数据集
	 * 
	 * @param bomLine
	 * @throws TCException
	 */
	protected void hangDownDataset(TCComponentBOMLine bomLine) throws TCException {
		// Objects other than datasets attached by IMAN_reference are skipped.
		TCComponentItemRevision itemRevision = bomLine.getItemRevision();
		AIFComponentContext[] related = itemRevision.getRelated("IMAN_reference");
		System.out.println(related.length);
		if (related.length > 0) {
			for (int i = 0; i < related.length; i++) {
				AIFComponentContext aifComponentContext = related[i];
				if (!(aifComponentContext.getComponent() instanceof TCComponentDataset))
					continue;
				TCComponentDataset dataset = (TCComponentDataset) aifComponentContext.getComponent();
				if (dataset.getProperty("object_name").equals(SAVE_FILE_NAME)) {
					// The relation is removed before the delete so the revision is left with no
					// link to the deleted dataset.
					itemRevision.remove("IMAN_reference", dataset);
					dataset.delete();
				}
			}
		}
	}

	/***
	 * 存储数据
	 * 
	 * @param bomLine
	 *            用于存储的bomline
	 * @throws TCException
	 */
	protected void hangUpDataset(TCComponentBOMLine bomLine) throws TCException {
		TCComponentItemRevision itemRevision = bomLine.getItemRevision();
		// Saves the file written to output as an MSExcelX dataset named SAVE_FILE_NAME under
		// IMAN_reference; hangDownDataset, called before it, removes any old dataset with the
		// same name.
		TCComponentDataset createDataset = CommonUtils.createDataset(SAVE_FILE_NAME, "", "MSExcelX");
		createDataset.setFiles(new String[] { output }, new String[] { "excel" });
		itemRevision.add("IMAN_reference", createDataset);

	}

	private String[] configStrings;

	/**
	 * level1 must be a dataset holding an "excel" file; level2 is not used. The output path is the
	 * template's folder plus outputFileName. When level1 is null or its file cannot be read, the
	 * paths stay null and the export command fails on them.
	 */
	protected void InitParam(TCComponent level1, TCComponent level2, int i, String outputFileName) {
		TCComponentDataset tcDataset = (TCComponentDataset) level1;
		try {
			File[] files = tcDataset.getFiles("excel");
			this.templateFilePath = files[0].getAbsolutePath();
			System.out.println(files[0].getAbsolutePath());
			configValue = configStrings[i];
			// Takes everything up to the last separator, e.g. C:\t\a.xlsx with name B.xlsx gives
			// C:\t\B.xlsx.
			output = templateFilePath.substring(0, templateFilePath.lastIndexOf(File.separator) + 1) + outputFileName;
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
