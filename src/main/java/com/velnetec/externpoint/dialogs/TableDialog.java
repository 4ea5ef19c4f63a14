/*
 * Base dialog that walks a BOM tree and lists in a table the lines a subclass's filter accepts,
 * one row per distinct item id. A subclass sets bomlineFiliterProperty, bomlineFiliterArray and
 * bomlineProperties, and implements filiter and getPropertyToArray. In its own createDialogArea it
 * must call this createDialogArea first, because that creates the table, and then AddTableColumns
 * and RecurseBomline. Selecting a row stores its first-column text; right-clicking a selected row
 * shows a copy button that puts that text on the clipboard.
 */
package com.velnetec.externpoint.dialogs;

import com.teamcenter.rac.aif.kernel.AIFComponentContext;
import com.teamcenter.rac.kernel.TCComponentBOMLine;
import com.teamcenter.rac.kernel.TCException;
import com.teamcenter.rac.util.MessageBox;

import java.util.HashSet;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.layout.TableColumnLayout;
import org.eclipse.jface.viewers.ColumnPixelData;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public abstract class TableDialog extends TitleAreaDialog {
	private Table table;
	private TableColumnLayout tcl_composite;
	/**
	 * Item ids already added; it is never cleared, so a second walk on the same dialog adds no id
	 * it has seen before.
	 */
	private HashSet<String> idOnlyOneSet;
	protected TCComponentBOMLine topBomlineObject;
	/**
	 * First-column text of the last selected row; this is what the copy button copies.
	 */
	private String content;
	//过滤的属性值
	protected String bomlineFiliterProperty;
	// 想要获取的BOM 行上面的属性
	protected String[] bomlineProperties;
	// 过滤字符数组
	protected String[] bomlineFiliterArray = 
	  { 
		  "kg", 
		  "吨" 
	  };

	/**
	 * Create the dialog.
	 * 
	 * @param parentShell
	 */
	public TableDialog(Shell parentShell, TCComponentBOMLine bomLine) {
		super(parentShell);
		idOnlyOneSet = new HashSet<String>();
		topBomlineObject = bomLine;
	}

	/**
	 * Create contents of the dialog.
	 * 
	 * @param parent
	 */
	@Override
	protected Control createDialogArea(Composite parent) {
		Shell shell = parent.getShell();
		shell.setText("获取数据");
		Composite area = (Composite) super.createDialogArea(parent);
		Composite container = new Composite(area, SWT.NONE);
		container.setLayout(new FillLayout(SWT.HORIZONTAL));
		container.setLayoutData(new GridData(GridData.FILL_BOTH));

		Composite composite = new Composite(container, SWT.NONE);
		tcl_composite = new TableColumnLayout();
		composite.setLayout(tcl_composite);

		table = new Table(composite, SWT.FULL_SELECTION | SWT.BORDER);
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		// One clipboard per table, released when the table is disposed.
		final Clipboard clipboard = new Clipboard(table.getDisplay());
		table.addDisposeListener(e -> clipboard.dispose());

		table.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				// 这个对象是TableDialog的一个全局变量
				TableItem item = (TableItem) e.item;
				content = item.getText(0);
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
		// 对table监听鼠标事件
		table.addMouseListener(new MouseListener() {
			// Created along with the listener and recreated after each dispose; it stays at zero
			// size until a right-click places and packs it.
			Button button = new Button(table, SWT.NONE);
			// Last button that got the copy listener, so each button instance gets it only once,
			// however often it is shown.
			Button listenedButton = null;

			@Override
			public void mouseUp(MouseEvent e) {
			}

			@Override
			public void mouseDown(MouseEvent e) {
				int selectionIndex = table.getSelectionIndex();
				// Button 3 is the right mouse button, and it only acts when a row is selected.
				if (e.button == 3 && selectionIndex != -1) {
					System.out.println("ABC");
					System.out.println(e.x + ":" + e.y);
					if (button.isDisposed()) {
						button = new Button(table, SWT.NONE);
					}
					button.setText("复制");
					button.setLocation(e.x, e.y);
					button.pack();
					SelectionAdapter buttonSelectionLister = new SelectionAdapter() {
						@Override
						public void widgetSelected(SelectionEvent e) {
							clipboard.setContents(
									new String[] { content },
									new Transfer[] { TextTransfer.getInstance() });
							button.dispose();
						}

					};
					if (listenedButton != button) {
						button.addSelectionListener(buttonSelectionLister);
						listenedButton = button;
					}
				} else if (e.button == 1) {
					// A left click hides the copy button by disposing it; the next right-click
					// creates a new one.
					button.dispose();
				}
			}

			@Override
			public void mouseDoubleClick(MouseEvent e) {

			}
		});

		return area;

	}
/***
 *	递归遍历BOM行的所有子行，利用 bomlineFiliterProperty 属性进行过滤，然后将通过过滤且 item id 不重复的行的 bomlineProperties
 *  属性添加到表格中
 * @param parentBomLine 父行 BOMLINE 对象
 */
	protected void RecurseBomline(TCComponentBOMLine parentBomLine) { 
		try {
			// Children are walked before the line itself, so rows appear deepest first; for A with
			// children B (which has child C) and D, the order is C, B, D, A.
			AIFComponentContext[] children = parentBomLine.getChildren();
			for (int i = 0; i < children.length; i++) 
			{
				TCComponentBOMLine childbom = (TCComponentBOMLine)children[i].getComponent();
				RecurseBomline(childbom);
			}
			// Each call catches its own TCException, so a failing child does not stop its
			// siblings; if getChildren fails, this line itself is not checked.
			if (filiter(parentBomLine,bomlineFiliterProperty, bomlineFiliterArray)) 
			{
				 String property =  parentBomLine.getProperty("bl_item_item_id");
				 // Duplicates are dropped by item id whatever property the filter uses, and the
				 // first occurrence in walk order is kept.
				 if(idOnlyOneSet.contains(property))
				 {
					   return;
				 }
				idOnlyOneSet.add(property);
				String[] propertyToArray = getPropertyToArray(parentBomLine,bomlineProperties);
				AddTableRow(propertyToArray);
			}

		} catch (TCException e) {
			MessageBox.post(e.getMessage(), "错误", 1);
			e.printStackTrace();
		}
	}
	/**
	 * 将bomlineProperty的属性转换为字符数组
	 * @param bomLine
	 * @param bomlineProperty
	 * @return
	 */
	protected abstract String[] getPropertyToArray( TCComponentBOMLine bomLine, String[] bomlineProperty);

	/***
	 * 子类根据单子的分类 进行过滤
	 * @param item
	 * @return
	 */
	protected abstract boolean filiter(TCComponentBOMLine item,String bomlineProperty,String[] filiterString);

	/***
	 * 往表里面添加一行数据
	 * @param tableRowString
	 */
	private void AddTableRow(String[] tableRowString) {
		TableItem item = new TableItem(table, SWT.NONE);
		item.setText(tableRowString);
	}
/***
 *往表格头上面添加一列数据 
 */
   protected void AddTableColumns(String[] columnName)
   {
	   for (int i = 0; i < columnName.length; i++) {
		    TableColumn tblclmnNewColumn = new TableColumn(table, SWT.NONE);
		    tblclmnNewColumn.setText(columnName[i]);
		    // The last column is 300 pixels wide and the others 150, all resizable; with two
		    // columns that gives 150 and 300.
		    if(i == columnName.length -1)
		    {
		    	 tcl_composite.setColumnData(tblclmnNewColumn, new ColumnPixelData(300, true,true));
		    }else 
		    {
		    	 tcl_composite.setColumnData(tblclmnNewColumn, new ColumnPixelData(150, true,true));
		    }
		
		}
   }
	/**
	 * Create contents of the button bar.
	 * 
	 * @param parent
	 */
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL,
				true);
		createButton(parent, IDialogConstants.CANCEL_ID,
				IDialogConstants.CANCEL_LABEL, false);
	}

	/**
	 * Return the initial size of the dialog.
	 */
	@Override
	protected Point getInitialSize() {
		// Fixed starting size of 749 by 709.
		return new Point(749, 709);
	}
}
