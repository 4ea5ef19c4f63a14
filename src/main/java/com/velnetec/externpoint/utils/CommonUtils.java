/*
 * Gets the current Teamcenter session from the running rich-client application and uses it to
 * create datasets, looking up the type component named by type and creating the dataset under that
 * same type name.
 */
package com.velnetec.externpoint.utils;

import com.teamcenter.rac.aifrcp.AIFUtility;
import com.teamcenter.rac.kernel.TCComponentDataset;
import com.teamcenter.rac.kernel.TCComponentDatasetType;
import com.teamcenter.rac.kernel.TCException;
import com.teamcenter.rac.kernel.TCSession;

public class CommonUtils {

	public static TCSession getTCSession() {
		return (TCSession) AIFUtility.getCurrentApplication().getSession();
	}

	/**
	 * 新建指定类型的数据集
	 */
	public static TCComponentDataset createDataset(String name, String desc, String type) throws TCException {
		TCComponentDatasetType datasetType = (TCComponentDatasetType) getTCSession().getTypeComponent(type);
		return datasetType.create(name, desc, type);
	}

}
