/*
 * Shows a modal form that collects a product model, a project name and an optional description,
 * then passes them with the target component to InitProjDirCommand. The OK button's own listener
 * checks the two required fields, runs the command and closes the shell. buttonPressed lets only
 * Cancel reach the standard close path, so a failed check leaves the form open for correction.
 */
package com.velnetec.externpoint.dialogs;

import com.velnetec.externpoint.commands.AbstractCommand;
import com.velnetec.externpoint.commands.InitProjDirCommand;
import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.util.MessageBox;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.wb.swt.SWTResourceManager;

public class Titledialg extends TitleAreaDialog {
	private Text text;
	private Text text_1;
	private Text text_2;
	/**
	 * Passed unchanged as the first argument of the command; set once by the constructor.
	 */
	private TCComponent tcComponent;

	/**
	 * Create the dialog.
	 * 
	 * @param parentShell
	 */
	public Titledialg(Shell parentShell, TCComponent target) {
		super(parentShell);
		this.tcComponent = target;
		// Replaces the default dialog style: the window blocks the whole application and offers a
		// minimize control.
		setShellStyle(SWT.MIN | SWT.APPLICATION_MODAL);
	}

	/**
	 * Create contents of the dialog.
	 * 
	 * @param parent
	 */
	@Override
	protected Control createDialogArea(Composite parent) {
		Shell shell = parent.getShell();
		shell.setText("项目目录");
		setMessage("用于初始化项目目录");
		setTitle("初始化项目目录");
		Composite area = (Composite) super.createDialogArea(parent);
		Composite container = new Composite(area, SWT.NONE);
		// Three cells per row: a right-aligned caption, the input, and a marker cell. Each run of
		// three empty labels below fills one row as a blank gap between field rows.
		container.setLayout(new GridLayout(3, false));
		container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));

		Label label = new Label(container, SWT.NONE);

		Label label_3 = new Label(container, SWT.NONE);

		Label label_2 = new Label(container, SWT.NONE);

		Label lblNewLabel = new Label(container, SWT.NONE);
		lblNewLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		lblNewLabel.setText("产品型号");

		text = new Text(container, SWT.BORDER);
		text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

		// Red asterisk marking the model as required; the OK listener enforces the same rule.
		Label lblNewLabel_2 = new Label(container, SWT.NONE);
		lblNewLabel_2.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
		GridData gd_lblNewLabel_2 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		// This marker's width hint makes the third column at least 21 pixels wide for every row.
		gd_lblNewLabel_2.widthHint = 21;
		lblNewLabel_2.setLayoutData(gd_lblNewLabel_2);
		lblNewLabel_2.setText("*");

		Label label_1 = new Label(container, SWT.NONE);

		Label label_13 = new Label(container, SWT.NONE);

		Label label_12 = new Label(container, SWT.NONE);

		Label lblNewLabel_1 = new Label(container, SWT.NONE);
		lblNewLabel_1.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		lblNewLabel_1.setText("项目名称");

		text_1 = new Text(container, SWT.BORDER);
		text_1.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

		Label lblNewLabel_3 = new Label(container, SWT.NONE);
		lblNewLabel_3.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
		lblNewLabel_3.setText("*");

		Label label_5 = new Label(container, SWT.NONE);

		Label label_6 = new Label(container, SWT.NONE);

		Label label_7 = new Label(container, SWT.NONE);

		// The description row ends in an empty marker cell, because this field is optional and its
		// text is sent as is.
		Label label_4 = new Label(container, SWT.NONE);
		label_4.setLayoutData(new GridData(SWT.RIGHT, SWT.TOP, false, false, 1, 1));
		label_4.setText("产品描述");

		text_2 = new Text(container, SWT.BORDER | SWT.WRAP | SWT.V_SCROLL | SWT.MULTI);
		GridData gd_text_2 = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
		// A fixed height of 109 pixels leaves room for several wrapped lines; longer text scrolls
		// vertically.
		gd_text_2.heightHint = 109;
		text_2.setLayoutData(gd_text_2);

		Label label_11 = new Label(container, SWT.NONE);

		return area;
	}

	@Override
	protected void buttonPressed(int buttonId) {
		System.out.println(buttonId);
		// Only Cancel goes to the superclass, which closes the dialog. OK is handled wholly by the
		// listener added in createButtonsForButtonBar, so the default OK path that would close the
		// dialog never runs.
		if (buttonId == IDialogConstants.CANCEL_ID)
			super.buttonPressed(buttonId);
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// Passing true makes OK the default button, so Enter in a single-line field selects it.
		Button btn = createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
		btn.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				String productNum = text.getText();
				String projectName = text_1.getText();
				String desc = text_2.getText();
				// The model is checked before the name, so with both empty only the model message
				// appears. Returning early keeps the dialog and its input open.
				if (productNum.equals("") || productNum == null) {
					MessageBox.post("产品型号为空，请输入产品型号后再试", "错误", 2);
					return;
				} else if (projectName.equals("") || projectName == null) {
					MessageBox.post("项目名称为空，请输入项目名称后再试", "错误", 2);
					return;
				}

				if (desc == null) {
					desc = "";
				}
				// Arguments go in the fixed order model, name, description. The shell closes right
				// after the call returns.
				AbstractCommand initProjDirCommand = new InitProjDirCommand();
				initProjDirCommand.ExecuteCommand(tcComponent, new String[] { productNum, projectName, desc });
				text.getShell().close();
			}
		});
		btn.setText("确定");

		Button button = createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
		button.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Prints only; Cancel closes through buttonPressed.
				System.out.println("cancel");
			}
		});
		button.setText("取消");
	}

	/**
	 * Return the initial size of the dialog.
	 */
	@Override
	protected Point getInitialSize() {
		// A fixed size in pixels, used instead of the size computed from the content.
		return new Point(564, 508);
	}
}
