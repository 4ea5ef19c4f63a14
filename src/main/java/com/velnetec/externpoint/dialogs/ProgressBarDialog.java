/*
 * Turns a given shell into an export progress window with a status label and a progress bar, then
 * runs the download operation against it. The constructor only lays out the widgets. open() shows
 * the shell and sizes the bar to the number of files the operation reports. It then calls doWork
 * with the export path and runs the event loop until the shell is disposed.
 */
package com.velnetec.externpoint.dialogs;

import com.velnetec.externpoint.commands.DownloadOperation;
import com.teamcenter.rac.aif.kernel.InterfaceAIFComponent;
import com.teamcenter.rac.kernel.TCComponentChangeItemRevision;

import java.io.File;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;

/***
 * 下载发现问题的数据集
 *
 */
public class ProgressBarDialog {

	private Shell pb_shell;
	private Display display;
	private ProgressBar bar;
	private Label lblNewLabel;
	private InterfaceAIFComponent interfaceAIFComp;
	private String fileExportPath;

	/**
	 * The shell passed in becomes this window: its size, title and layout are replaced, and its
	 * Display drives the loop in open().
	 */
	public ProgressBarDialog(final Shell parentShell,String path,TCComponentChangeItemRevision revision) {
		this.pb_shell = parentShell;
		this.display = parentShell.getDisplay();
		parentShell.setSize(489, 200);
		parentShell.setText("导出进度");
		GridLayout gl_shell = new GridLayout(1, false);
		gl_shell.marginHeight = 50;
		parentShell.setLayout(gl_shell);
		interfaceAIFComp = revision;
		fileExportPath = path;

	  lblNewLabel = new Label(parentShell, SWT.NONE);
	    lblNewLabel.setBounds(0, 0, 90, 24);
	    lblNewLabel.setText("开始导出");
	    bar = new ProgressBar(parentShell, SWT.SMOOTH);
	    bar.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

		parentShell.getClientArea();

	}


	public void open() {
		// Open the main window
		pb_shell.open();
		DownloadOperation downloadOperation = new DownloadOperation(
				display,
				bar, lblNewLabel,interfaceAIFComp);
		List<File> downloadProblemItemDataset = downloadOperation
				.getDownloadProblemItemDataset();
		// Set before doWork so the bar's range follows the file list; for example, 4 files give a
		// range of 0 to 4.
		bar.setMaximum(downloadProblemItemDataset.size());
		downloadOperation.doWork(fileExportPath);
		
		// Event loop
		while (!pb_shell.isDisposed()) {
			if (!display.readAndDispatch())
				// If no more entries in event queue
				display.sleep();
		}
	}

}
