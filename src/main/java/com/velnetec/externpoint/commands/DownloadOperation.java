/*
 * Exports data from a change item revision to a folder. The constructor reads the revision's
 * CMImplements and CMHasProblemItem relations and at once collects the files of every dataset
 * under each related problem item revision. doWork then writes five properties of the first
 * implemented revision into property.xlsx and copies the collected files into the same folder on a
 * background thread. After each file is copied, the progress bar and label are advanced on the
 * display thread, using the shared index counter.
 */
package com.velnetec.externpoint.commands;

import com.aspose.cells.Cell;
import com.aspose.cells.Cells;
import com.aspose.cells.Workbook;
import com.aspose.cells.Worksheet;
import com.teamcenter.rac.aif.kernel.AIFComponentContext;
import com.teamcenter.rac.aif.kernel.InterfaceAIFComponent;
import com.teamcenter.rac.kernel.TCComponentChangeItemRevision;
import com.teamcenter.rac.kernel.TCComponentDataset;
import com.teamcenter.rac.kernel.TCComponentItemRevision;
import com.teamcenter.rac.kernel.TCException;
import com.teamcenter.rac.util.MessageBox;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ProgressBar;

public class DownloadOperation {

	private TCComponentChangeItemRevision revision;
	/**
	 * Starts empty so the length checks see zero when the relation lookup fails or is skipped.
	 */
	private AIFComponentContext[] cmImplements = new AIFComponentContext[0];
	private AIFComponentContext[] cmHasProblemItem = new AIFComponentContext[0];
	private Display m_display;
	private ProgressBar m_bar;
	/**
	 * Count of copied files. It is only changed inside runnables queued with asyncExec, so it is
	 * updated on the display thread.
	 */
	private int index;
	/**
	 * Filled once by the constructor and only read afterwards by the copy thread.
	 */
	private List<File> downloadProblemItemDataset;
	private Label m_label;

	public List<File> getDownloadProblemItemDataset() {
		return downloadProblemItemDataset;
	}

	/**
	 * Anything other than a change item revision shows a message and returns, leaving the relations
	 * empty and every other field null, so doWork must not be called on such an instance.
	 */
	public DownloadOperation(Display display, ProgressBar bar, Label label, InterfaceAIFComponent interfaceAIFComponent) {
		if (!(interfaceAIFComponent instanceof TCComponentChangeItemRevision)) {
			MessageBox.post("", "", 1);
			return;
		}
		m_display = display;
		m_label = label;
		m_bar = bar;
		this.revision = (TCComponentChangeItemRevision) interfaceAIFComponent;
		try {
			this.cmImplements = revision.getRelated("CMImplements");
			this.cmHasProblemItem = revision.getRelated("CMHasProblemItem");
		} catch (TCException e) {
			MessageBox.post(e.getMessage(), "错误", 1);
			e.printStackTrace();
		}
		// Dataset files are fetched here in the constructor, before any export path is known; if
		// the related lookups threw, the relations left unread stay empty.
		downloadProblemItemDataset = downloadProblemItemDataset(cmHasProblemItem);
	}

	/**
	 * The sheet is written only when a CMImplements relation exists, but the copy step always
	 * runs, even after a TCException.
	 */
	public void doWork(String path) {
		try {
			// Only the first CMImplements relation is read; with none, no sheet is written.
			if (cmImplements.length > 0) {
				TCComponentChangeItemRevision changeItemRevision = (TCComponentChangeItemRevision) cmImplements[0]
						.getComponent();
				String[] properties = { "item_id", "object_name", "bl_formatted_parent_name", "bl_rev_cp6_UnitN",
						"CP6_BasicUOM" };
				ArrayList<String> arrayList = new ArrayList<>();
				for (int i = 0; i < properties.length; i++) {
					arrayList.add(changeItemRevision.getProperty(properties[i]));
				}
				writeToExcel(arrayList, path);
			}
		} catch (TCException e) {
			e.printStackTrace();
		}
		copyFileToTargetPath(path);
	}

	/**
	 * Puts each value in row 0, one column per entry, so the five properties fill A1 through E1.
	 * mkdirs creates any missing parent folders before the save.
	 */
	public void writeToExcel(List<String> strs, String path) {
		Workbook workbook = new Workbook();
		Worksheet worksheet = workbook.getWorksheets().get(0);
		Cells cells = worksheet.getCells();
		for (int i = 0; i < strs.size(); i++) {
			String string = strs.get(i);
			Cell cell = cells.get(0, i);
			cell.setValue(string);
		}
		try {
			new File(path).mkdirs();
			workbook.save(path + File.separator + "property.xlsx");
		} catch (Exception e) {
			MessageBox.post(e.getMessage(), "错误", 1);
			e.printStackTrace();
		}
	}

	public void copyFileToTargetPath(String path) {
		File folder = new File(path);
		if (!folder.exists()) {
			folder.mkdir();
		}
		// The copy runs off the calling thread, so this method returns before any file is copied.
		new Thread(new Runnable() {
			
			private String fileName;

			@Override
			public void run() {
				for (File file : downloadProblemItemDataset) {
					fileName = file.getName();
					copyFile(file, new File(path + File.separator + fileName));
					m_display.asyncExec(new Runnable() {
						
						@Override
						public void run() {
							// The progress bar may already be disposed if its window closed while
							// copying was still going on.
							if(m_bar.isDisposed()){
								return;
							}
							// The check runs before the increment. With a maximum of 3, selections
							// 0 and 1 show the file name, and at selection 2 the label shows
							// completion while the bar moves to 3.
							if(m_bar.getSelection() >= m_bar.getMaximum() - 1){
								m_label.setText("导出已完成");
							}else{
								m_label.setText(fileName);
							}
							m_bar.setSelection(++index);
						}
					});
				}
			}
		}).start();
	}

	/*
	 * 拷贝文件
	 */
	public void copyFile(File sourceFile, File targetFile) {
		try (// 新建文件输入流并对它进行缓冲
				FileInputStream input = new FileInputStream(sourceFile);
				BufferedInputStream inBuff = new BufferedInputStream(input);
				// 新建文件输出流并对它进行缓冲
				FileOutputStream output = new FileOutputStream(targetFile);
				BufferedOutputStream outBuff = new BufferedOutputStream(output)) {

			// 缓冲数组
			byte[] b = new byte[1024 * 5];
			int len;
			// read returns -1 at end of stream; each pass writes only the len bytes just read, at
			// most 5120.
			while ((len = inBuff.read(b)) != -1) {
				outBuff.write(b, 0, len);
			}
			// 刷新此缓冲的输出流
			outBuff.flush();
		} catch (FileNotFoundException e) {
			MessageBox.post(e.getMessage(), "错误", 1);
			e.printStackTrace();
		} catch (IOException e) {
			MessageBox.post(e.getMessage(), "错误", 1);
			e.printStackTrace();
		}
	}

	/**
	 * Skips related objects that are not item revisions and children that are not datasets. If a
	 * TCException is thrown, the files gathered up to that point are returned.
	 */
	private List<File> downloadProblemItemDataset(AIFComponentContext[] aifComponent) {
		ArrayList<File> arrayList = new ArrayList<>();
		try {
			for (int i = 0; i < aifComponent.length; i++) {
				InterfaceAIFComponent interfaceComponent = aifComponent[i].getComponent();
				if (interfaceComponent instanceof TCComponentItemRevision) {
					TCComponentItemRevision itemRevision = (TCComponentItemRevision) interfaceComponent;
					AIFComponentContext[] children = itemRevision.getChildren();
					for (int j = 0; j < children.length; j++) {
						InterfaceAIFComponent component = children[j].getComponent();
						if (component instanceof TCComponentDataset) {
							TCComponentDataset dataset = (TCComponentDataset) component;
							File[] files = dataset.getFiles("");
							// A dataset with no files may return null here, so it is skipped
							// instead of failing the loop.
							if (files != null)
								for (int k = 0; k < files.length; k++) {
									arrayList.add(files[k]);
								}
						}
					}
				}
			}
			return arrayList;
		} catch (TCException e) {
			e.printStackTrace();
		}
		return arrayList;
	}
}
