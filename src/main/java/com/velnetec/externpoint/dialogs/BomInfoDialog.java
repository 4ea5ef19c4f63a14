/*
 * Standalone SWT window that lists six BOM report kinds as check boxes above a progress bar and a
 * row of four action buttons. open builds the shell through createContents, then runs the event
 * loop until the shell is disposed, so it blocks its caller. The buttons act on the shared
 * checkBoxList: select all, clear all, gather the checked indices for export, and close the shell.
 */
package com.velnetec.externpoint.dialogs;

import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;

public class BomInfoDialog {

	protected Shell shlBom;
	/**
	 * Filled in titlesTxt order by createContents, so entry i belongs to titlesTxt[i]; the button
	 * listeners read it.
	 */
	private ArrayList<Button> checkBoxList;

	/**
	 * Launch the application.
	 * 
	 * @param args
	 */
	public static void main(String[] args) {
		BomInfoDialog window = new BomInfoDialog();
		window.open();
	}

	/**
	 * Open the window.
	 */
	public void open() {
		// createContents must run before the loop, which ends only once shlBom is disposed.
		Display display = Display.getDefault();
		createContents();
		while (!shlBom.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
	}

	/**
	 * Each entry becomes one check box; the order fixes the indices that export gathers.
	 */
	String[] titlesTxt = { "成套仪器明细表", "零部件明细表", "借用件汇总表", "通用件汇总表", "外购件汇总表", "标准件汇总表" };

	/**
	 * The position of each label selects its listener in the switch in createContents.
	 */
	String[] btnTxt = { "全选", "取消选中", "导出", "取消" };

	/**
	 * Create contents of the window.
	 */
	protected void createContents() {
		checkBoxList = new ArrayList<Button>();

		// APPLICATION_MODAL blocks input to the application's other windows; MIN adds only a
		// minimize box.
		shlBom = new Shell(SWT.APPLICATION_MODAL | SWT.MIN);
		shlBom.setText("Bom报表导出");
		// A vertical RowLayout with fill stacks the choice panel, progress bar and button panel at
		// full width.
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
			// Three columns lay the six check boxes out in two rows.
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
			// The button panel is fixed at 690 pixels wide; -1 leaves its height to the layout.
			operPanel.setLayoutData(new RowData(690, -1));
			{
				for (int i = 0; i < titlesTxt.length; i++) {
					// BOM 报表集合的复选框
					Button btn = new Button(choicePanel, SWT.CHECK);
					btn.setText(titlesTxt[i]);
					checkBoxList.add(btn);
				}
			}

			{
				for (int i = 0; i < btnTxt.length; i++) {
					Button button = new Button(operPanel, SWT.NONE);
					button.setText(btnTxt[i]);
					/* 在这里添加不同的监听器 */
					SelectionAdapter adapter = null;

					// The loop index ties each button to its action: 0 selects all, 1 clears, 2
					// exports and 3 closes.
					switch (i) {
					case 0: // 全选
						adapter = new SelectionAdapter() {
							public void widgetSelected(org.eclipse.swt.events.SelectionEvent e) {
								for (int i = 0; i < checkBoxList.size(); i++) {
									checkBoxList.get(i).setSelection(true);
								}
							};
						};
						break;
					case 1: // 取消选中
						adapter = new SelectionAdapter() {
							public void widgetSelected(org.eclipse.swt.events.SelectionEvent e) {
								for (int i = 0; i < checkBoxList.size(); i++) {
									checkBoxList.get(i).setSelection(false);
								}
							};
						};
						break;
					case 2: // 导出
						adapter = new SelectionAdapter() {
							public void widgetSelected(org.eclipse.swt.events.SelectionEvent e) {
								// 列表中被选中的索引
								ArrayList<Integer> listControl = new ArrayList<>();
								for (int j = 0; j < checkBoxList.size(); j++) {
									if (checkBoxList.get(j).getSelection()) {
										listControl.add(j);
									}
								}
								System.out.println("导出");
							};
						};
						break;
					case 3: // 取消
						adapter = new SelectionAdapter() {
							public void widgetSelected(org.eclipse.swt.events.SelectionEvent e) {
								// Closing disposes the shell, which ends the event loop in open.
								shlBom.close();
							};
						};
						break;

					default: // 默认
						adapter = new SelectionAdapter() {
							public void widgetSelected(org.eclipse.swt.events.SelectionEvent e) {
								System.out.println("默认");
							};
						};
						break;
					}
					button.addSelectionListener(adapter);

				}
			}
		}
		// pack sizes the shell to its content before it is shown.
		shlBom.pack();
		shlBom.open();
	}
}
