/*
 * Lists the BOM lines under a given top line whose item id begins with t or T, one row per
 * distinct id, showing the id and the object name. The constructor sets the filter property and
 * the properties to read. createDialogArea adds matching headers and then walks the tree from the
 * top line.
 */
package com.velnetec.externpoint.dialogs;

import com.teamcenter.rac.kernel.TCComponentBOMLine;
import com.teamcenter.rac.kernel.TCException;
import com.teamcenter.rac.util.MessageBox;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/***
 * t-开头的标签类
 *
 *
 */
public class TPrefixDialog extends TableDialog {

	public TPrefixDialog(Shell parentShell, TCComponentBOMLine bomLine) {
		super(parentShell,bomLine);	
		bomlineFiliterProperty = "bl_item_item_id";
		bomlineFiliterArray = new String[]
		        {			  
				   "t"
		        };
		bomlineProperties = new String[]
		        {			  
				 "bl_item_item_id",
				 "bl_item_object_name"
		        };
	}

	/**
	 * Create contents of the dialog.
	 * @param parent
	 */
	@Override
	protected Control createDialogArea(Composite parent) {
	   Control ctr = super.createDialogArea(parent);
		parent.getShell().setText("校验临时码");
		setTitle("校验临时码");
		setMessage("该BOM含有以下临时码");
		// Two headers, in the same order as the two entries of bomlineProperties.
		AddTableColumns(new String[]
				{ 
					"物料编码",
			        "物料描述"
				});
		RecurseBomline(topBomlineObject);
		return ctr;
	}

	@Override
	protected String[] getPropertyToArray(TCComponentBOMLine subLine,String[] strs) {	
		// On a read failure the error is shown and the array comes back partly filled, with null
		// from the failing property onward.
		String[] strArray = new String[strs.length];
		try {
			 for (int i = 0; i < strArray.length; i++) {
					String property = subLine.getProperty(strs[i]);
					strArray[i] = property;
				}
				return strArray;
		} catch (TCException e) {
			MessageBox.post(e.getMessage(),"错误",1);
			e.printStackTrace();
		}
		return strArray;
	}

	@Override
	protected boolean filiter(TCComponentBOMLine subBomline, String bomlineProperty, String[] filiterStr) {
		boolean flag = false;	
		try {
			for (int i = 0; i < filiterStr.length; i++) {		
				String property = subBomline.getProperty(bomlineProperty);
				// Lower-casing lets both T and t pass; for example, T1001 passes and AT100 fails
				// because indexOf gives 2. With an empty filter array the loop never runs and the
				// line fails.
				int indexOf = property.toLowerCase().indexOf('t');
				if(indexOf == 0)
				{
					flag = true;
					break;
				}
			}
		} catch (TCException e) {
			MessageBox.post(e.getMessage(), "错误", 1);
			e.printStackTrace();
		}
		return flag;
	}


}
