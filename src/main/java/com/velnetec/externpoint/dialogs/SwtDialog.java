/*
 * Dialog that lets the user pick a unit for one BOM line and writes the choice back to that line.
 * createDialogArea reads the item revision's comma-separated cp6_OptionalUnit property through
 * getDes, lists its entries in a read-only combo and selects the first. Pressing OK stores the
 * combo text in the line's bl_rev_cp6_PreferredUnit property and closes the window.
 */
package com.velnetec.externpoint.dialogs;

import com.teamcenter.rac.kernel.TCComponentBOMLine;
import com.teamcenter.rac.kernel.TCComponentItemRevision;
import com.teamcenter.rac.kernel.TCException;
import com.teamcenter.rac.util.MessageBox;

import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class SwtDialog extends Dialog {
	
	public static void main(String[] args) {
		new SwtDialog(new Shell(),null).open();
	}
	/**
	 * BOM line the choices are read from and the result is written to; it is set once in the
	 * constructor.
	 */
	private TCComponentBOMLine line;
	/**
	 * Create the dialog.
	 * @param parentShell
	 */
	public SwtDialog(Shell parentShell,TCComponentBOMLine inLine) {
		super(parentShell);
		line = inLine;
	}

	private Combo combo;
	/**
	 * Create contents of the dialog.
	 * @param parent
	 */
	@Override
	protected Control createDialogArea(Composite parent) {
		Composite container = (Composite) super.createDialogArea(parent);
		// Two columns: the unlabelled Labels fill grid cells as spacers, so the caption and the
		// combo share the third row.
		GridLayout gridLayout = new GridLayout(2, false);
		gridLayout.marginWidth = 30;
		gridLayout.horizontalSpacing = 10;
		container.setLayout(gridLayout);
		
		Label lblNewLabel = new Label(container, SWT.NONE);
		
		Label label = new Label(container, SWT.NONE);
		
		Label label_1 = new Label(container, SWT.NONE);
		
		Label label_2 = new Label(container, SWT.NONE);
		
		Label lblNewLabel_1 = new Label(container, SWT.LEFT);
		lblNewLabel_1.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		lblNewLabel_1.setText("\u9009\u62E9\u5EA6\u91CF\u5355\u4F4D");
		 combo = new Combo(container, SWT.READ_ONLY);
		GridData gd_combo = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
		combo.setLayoutData(gd_combo);
		
		Label label_3 = new Label(container, SWT.NONE);
		
		Label label_4 = new Label(container, SWT.NONE);
		List<String> optionalUnit = getOptionalUnit();
		List<String> des = getDes();
			for (int i = 0; i < des.size(); i++) {
				combo.add(des.get(i));
			}
			// With an empty list there is no entry 0 and nothing is selected, so OK would store an
			// empty string.
			combo.select(0);
		       
		return container;
	}
	/**
	 * 判断字符串的正确性
	 * @return
	 */
	private boolean checkListVaild(List<String> optionalUnit,List<String> des)
	{
		boolean flag = false;
		if(optionalUnit == null || des == null)
		{
			flag =false;
		}
		if(optionalUnit.size() == des.size())
		{
			flag = true;
		}
		return flag;
	}
	/***
	 * 获取实际的整数单位 des
	 * @return
	 */
	private List<String> getDes()
	{
		// Stays empty when the revision or property cannot be read; the error is shown.
		List<String> asList = Arrays.asList();
		try {
			TCComponentItemRevision itemRevision = line.getItemRevision();
			String property = itemRevision.getProperty("cp6_OptionalUnit");
			// String.split drops trailing empty pieces: "kg,g," gives [kg, g], while an empty
			// property gives a single empty entry.
			String[] split = property.split(",");
			asList = Arrays.asList(split);
		} catch (Exception e) {
			MessageBox.post(e.getMessage(),"错误",2);
			e.printStackTrace();
		}
		return asList;
	
	}
	/**
	 * 获取可选的整数单位
	 * @return
	 */
	private List<String> getOptionalUnit()
	{
		List<String> asList = null;
		try {
			TCComponentItemRevision itemRevision = line.getItemRevision();
			// Reads cp6_Dec the same way getDes reads its property, but the result is null rather
			// than empty when reading fails.
			String property = itemRevision.getProperty("cp6_Dec");
			String[] split = property.split(",");
			asList = Arrays.asList(split);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return asList;
	}
	
	
	

	/**
	 * 点击确定时将所选单位写入BOM行
	 * @param buttonId
	 */
	@Override
	protected void buttonPressed(int buttonId) {
		if(buttonId == IDialogConstants.OK_ID)
		{
		      try {
				// The write is tried once; the shell then closes whether it succeeded or the error
				// was shown.
				line.setProperty("bl_rev_cp6_PreferredUnit",combo.getText() );
			} catch (TCException e) {	
				MessageBox.post(e.getMessage(),"错误",2);
				e.printStackTrace();
			}
		    combo.getShell().close();
		}else 
		{
			// Cancel and any other button keep the default Dialog handling.
			super.buttonPressed(buttonId);
		}
	}
	/**
	 * Create contents of the button bar.
	 * @param parent
	 */
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, IDialogConstants.OK_ID, "确定", true);
		createButton(parent, IDialogConstants.CANCEL_ID, "取消", false);
	}

	/**
	 * Return the initial size of the dialog.
	 */
	@Override
	protected Point getInitialSize() {
		// Fixed starting size, 380 wide by 230 high, used in place of the computed one.
		return new Point(380, 230);
	}
	/***
	 * 测试bom获取LOV属性
	 */
	void getListProperties(TCComponentBOMLine line)
	{
		line.getLOV("bl_child_item");
	}

}
