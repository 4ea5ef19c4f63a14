/*
 * Lists BOM lines whose unit property contains any string from the CUS_BomCheck_UOM preference,
 * showing five properties of each line. The constructor sets the filter property, match strings
 * and column properties. createDialogArea adds headers and starts the walk from the top line. The
 * two overrides read a line's values and test whether it matches.
 */
package com.velnetec.externpoint.dialogs;

import com.teamcenter.rac.kernel.TCComponentBOMLine;
import com.teamcenter.rac.kernel.TCException;
import com.teamcenter.rac.kernel.TCPreferenceService;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.util.MessageBox;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class UomDialog extends TableDialog {

	public UomDialog(Shell parentShell, TCComponentBOMLine bomLine) {
		super(parentShell, bomLine);
		bomlineFiliterProperty = "bl_rev_cp6_UnitN";

		TCSession tcSession = bomLine.getSession();
		TCPreferenceService preferenceService = tcSession.getPreferenceService();
		String[] uomRawnameStrings = preferenceService.getStringValues("CUS_BomCheck_UOM");
		// If the preference is missing, the constructor stops here, before the column properties
		// are set.
		if (uomRawnameStrings == null || uomRawnameStrings.length == 0) {
			MessageBox.post("读取首选项出错，请检查首选项", "错误", 1);
			return;
		}
		// 获取bom属性页对比数组
		bomlineFiliterArray = new String[uomRawnameStrings.length];
		for (int i = 0; i < uomRawnameStrings.length; i++) {
			bomlineFiliterArray[i] = uomRawnameStrings[i];
		}
		// 获取bom属性页属性字符串数组
		bomlineProperties = new String[] { "bl_item_item_id", "bl_item_object_name", "bl_formatted_parent_name",
				"bl_rev_cp6_UnitN", "bl_rev_cp6_PreferredUnit" };

	}

	@Override
	public int open() {
		// With the preference missing the constructor has shown its message; nothing to list.
		return bomlineProperties == null ? CANCEL : super.open();
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Shell shell = parent.getShell();
		shell.setText("校验单位");
		setTitle("校验单位");
		setMessage("用以下BOM行含百件、吨等单位");
		Control createDialogArea = super.createDialogArea(parent);
		// Five headers, one for each entry of bomlineProperties and in the same order.
		AddTableColumns(new String[] { "物料编码", "物料描述", "父项", "基本单位", "已填写的单位" });

		RecurseBomline(topBomlineObject);

		return createDialogArea;
	}

	@Override
	protected String[] getPropertyToArray(TCComponentBOMLine checkProperBOMLine, String[] properArray) {
		// Entry i holds the value named by properArray[i]. If a read fails, the message is shown
		// and that entry and all later ones stay null. For example, a failure on the third of five
		// leaves the last three null.
		String[] result = new String[properArray.length];

		try {
			for (int i = 0; i < result.length; i++) {
				String property = checkProperBOMLine.getProperty(properArray[i]);
				result[i] = property;
			}
		} catch (TCException e) {
			MessageBox.post(e.getMessage(), "错误", 1);
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected boolean filiter(TCComponentBOMLine checkProperBOMLine, String filiterProperty, String[] checkProperArray) {
		try {
			// Substring test against each match string in turn: with {"A","B"} and value "xB", the
			// second pass returns true. An empty array or a failed read gives false.
			for (int i = 0; i < checkProperArray.length; i++) {
				String property = checkProperBOMLine.getProperty(filiterProperty);
				if (property.contains(checkProperArray[i])) {
					return true;
				}
			}
		} catch (TCException e) {
			MessageBox.post(e.getMessage(), "错误", 1);
			e.printStackTrace();
		}
		return false;
	}

}
