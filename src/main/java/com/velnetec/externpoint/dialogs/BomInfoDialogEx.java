/*
 * JFace title-area dialog for choosing which BOM reports to generate, with five check boxes on the
 * left of a sash and a read-only log text on the right. The four bar buttons use ids 0 to 3, and
 * buttonPressed dispatches on them. Only Cancel is handed to TitleAreaDialog, so the dialog stays
 * open after an export. Export passes the parent shell, the 1-based indices of the checked boxes
 * and the log text to BomInfoExportTrigger.Trigger. createDialogArea fills checkBoxList while the
 * dialog opens, so buttonPressed sees boxes only after that.
 */
package com.velnetec.externpoint.dialogs;

import com.velnetec.externpoint.handlers.BomInfoExportTrigger;

import java.util.ArrayList;

import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class BomInfoDialogEx extends TitleAreaDialog {

	private String[] titlesTxt = { "零部件明细表", "借用件汇总表", "通用件汇总表", "外购件汇总表", "标准件汇总表" };

	private String[] btnTxt = { "全选", "取消选中", "导出", "取消" };
	private ArrayList<Button> checkBoxList;
	private Text text;
	/**
	 * The shell given to the constructor, passed to the export call as its parent.
	 */
	private Shell shellBase;

	/**
	 * Create the dialog.
	 * 
	 * @param parentShell
	 */
	public BomInfoDialogEx(Shell parentShell) {
		super(parentShell);
		// DIALOG_TRIM gives a title bar, close box and border, but no resize handle.
		setShellStyle(SWT.DIALOG_TRIM);
		checkBoxList = new ArrayList<Button>();
		shellBase = parentShell;
	}

	@Override
	protected void buttonPressed(int buttonId) {
		switch (buttonId) {
		case 0: // 导出按钮
			// 列表中被选中的索引
			ArrayList<Integer> listControl = new ArrayList<>();
			for (int j = 0; j < checkBoxList.size(); j++) {
				if (checkBoxList.get(j).getSelection()) {
					// j + 1 makes the indices 1-based: checking 零部件明细表 and 通用件汇总表 sends 1 and 3.
					listControl.add(j + 1);
				}
			}
			// 执行导出
			BomInfoExportTrigger.Trigger(shellBase, listControl,text);
			System.out.println("导出");
			break;
		case 1: // 取消
			// Id 1 equals the JFace cancel id, so the base class closes the dialog with a cancel
			// return code.
			super.buttonPressed(buttonId);
			break;
		case 2: // 全选
			for (int i = 0; i < checkBoxList.size(); i++) {
				checkBoxList.get(i).setSelection(true);
			}
			break;
		case 3: // 取消选中
			for (int i = 0; i < checkBoxList.size(); i++) {
				checkBoxList.get(i).setSelection(false);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// These ids are the ones buttonPressed switches on; Export is made the default button, so
		// Enter triggers it.
		createButton(parent, 2, btnTxt[0], false);
		createButton(parent, 3, btnTxt[1], false);
		createButton(parent, 0, btnTxt[2], true);
		createButton(parent, 1, btnTxt[3], false);
	}

	/**
	 * Builds the check-box grid and progress bar inside the given composite, giving checkBoxList a
	 * new list.
	 */
	protected void custCreateContents(Composite shlBom) {
		checkBoxList = new ArrayList<Button>();

		RowLayout rl_shlBom = new RowLayout(SWT.VERTICAL);
		rl_shlBom.fill = true;
		rl_shlBom.justify = true;
		shlBom.setLayout(rl_shlBom);
		{

			Composite choicePanel = new Composite(shlBom, SWT.NONE);
			Composite pgComp = new Composite(shlBom, SWT.NONE);
			pgComp.setLayout(new FillLayout());
			ProgressBar progressBar = new ProgressBar(pgComp, SWT.SMOOTH | SWT.BORDER);
			progressBar.setTouchEnabled(true);
			progressBar.pack();
			Composite operPanel = new Composite(shlBom, SWT.NONE);

			GridLayout choicePanelLayout = new GridLayout();
			choicePanelLayout.marginBottom = 10;
			choicePanelLayout.numColumns = 3;
			choicePanelLayout.makeColumnsEqualWidth = false;
			choicePanelLayout.horizontalSpacing = 100;
			choicePanelLayout.marginLeft = 20;
			choicePanelLayout.marginTop = 40;
			choicePanelLayout.marginRight = 20;
			choicePanelLayout.verticalSpacing = 30;

			FillLayout operPanelLayout = new FillLayout();
			operPanelLayout.marginHeight = 50;
			operPanelLayout.marginWidth = 50;
			operPanelLayout.spacing = 40;

			choicePanel.setLayout(choicePanelLayout);
			operPanel.setLayout(operPanelLayout);
			operPanel.setLayoutData(new RowData(690, -1));
			{
				for (int i = 0; i < titlesTxt.length; i++) {
					// BOM 报表集合的复选框
					Button btn = new Button(choicePanel, SWT.CHECK);
					btn.setText(titlesTxt[i]);
					checkBoxList.add(btn);
				}
			}
		}
	}

	/**
	 * Create contents of the dialog.
	 * 
	 * @param parent
	 */
	@Override
	protected Control createDialogArea(Composite parent) {
		parent.getShell().setText("生成报表");
		setTitle("生成报表面板");
		setMessage("用于生成各类报表");
		// The base dialog area uses a GridLayout, so FILL_BOTH below lets the container take the
		// whole area.
		Composite createDialogArea = (Composite) super.createDialogArea(parent);
		GridLayout gridLayout = (GridLayout) createDialogArea.getLayout();
		Composite container = new Composite(createDialogArea, SWT.NONE);
		container.setLayout(new FillLayout(SWT.VERTICAL));
		container.setLayoutData(new GridData(GridData.FILL_BOTH));
		SashForm sashForm = new SashForm(container, SWT.NONE);
		Composite composite = new Composite(sashForm, SWT.NONE);
		GridLayout gl_composite = new GridLayout(1, true);
		gl_composite.horizontalSpacing = 40;
		gl_composite.verticalSpacing = 20;
		gl_composite.marginWidth = 100;
		gl_composite.marginHeight = 20;
		composite.setLayout(gl_composite);
		Composite composite_1 = new Composite(sashForm, SWT.NONE);
		composite_1.setLayout(new FillLayout(SWT.HORIZONTAL));
		text = new Text(composite_1, SWT.BORDER | SWT.V_SCROLL | SWT.WRAP | SWT.READ_ONLY | SWT.MULTI);
		// The text is read-only; this listener appends the progress text that the export sends as
		// KeyDown events. A real key press carries no text and appends nothing.
		text.addListener(SWT.KeyDown, new Listener() {
			public void handleEvent(Event event) {
				if (event.text != null)
					text.append(event.text);
			}
		});
		// Equal weights split the sash evenly between the check boxes and the log text.
		sashForm.setWeights(new int[] { 1, 1 });

		// Boxes are added in titlesTxt order, and buttonPressed relies on position j matching
		// titlesTxt[j].
		for (int i = 0; i < titlesTxt.length; i++) {
			// BOM 报表集合的复选框
			Button btnCheckButton_1 = new Button(composite, SWT.CHECK);
			btnCheckButton_1.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1));
			btnCheckButton_1.setText(titlesTxt[i]);
			checkBoxList.add(btnCheckButton_1);
		}

		return createDialogArea;
	}

	public static void main(String[] args) {
		Shell shell = new Shell(SWT.MAX | SWT.MIN);
		BomInfoDialogEx bomInfoDialogEx = new BomInfoDialogEx(shell);
		// JFace dialogs block on open by default, so this returns once the dialog is closed.
		bomInfoDialogEx.open();
	}

	/**
	 * Return the initial size of the dialog.
	 */
	@Override
	protected Point getInitialSize() {
		// A fixed size of 682 by 568 pixels; with no resize trim, the user cannot change it.
		return new Point(682, 568);

	}
}
