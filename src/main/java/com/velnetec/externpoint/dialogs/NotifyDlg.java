/*
 * Shows, for one target component, the users and components that MappingUser links to it, in two
 * checkable tables on two tabs, and acts on the ticked rows. createDialogArea runs
 * MappingUser.buildAll and getMapping and fills both tables from that user-to-components map. The
 * first tab has one row per user and the second has one row per user-component pair. On OK, the
 * first tab opens MsgDlg with the ticked users, and the second tab adds the ticked components to
 * the target's "CMHasImpactedItem" relation. Parallel lists link each table row to its component
 * by index, and switching tabs relabels the OK button.
 */
package com.velnetec.externpoint.dialogs;

import com.teamcenter.rac.aif.kernel.AIFComponentContext;
import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCComponentUser;
import com.teamcenter.rac.kernel.TCException;
import com.teamcenter.rac.util.MessageBox;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * 可以更改的通知dialog
 * 1:修改tab之间切换按钮状态之间的变化
 * 2:用户映射组件
 * 3:组件映射用户
 * 4.发送消息
 * 5.将组件关联到受影响项
 */
public class NotifyDlg extends TitleAreaDialog {

    private Table table;
    private Table table_1;
    private TCComponent targetComponent;
    /**
     * The mapping's keys in table order. buttonPressed reads index i of this array as the user of
     * tableItemArray row i. AddTableItemsModTwo overwrites it with a second toArray of the same
     * key set.
     */
    private TCComponent[] userComponentArray;
    private ArrayList<TableItem>tableItemArray;
    private ArrayList<TableItem>tableItemArray1;
    /**
     * Fills the first tab with one pre-ticked row per user. Column 1 is "name(id)" and column 2
     * joins each linked component's object_string with ";". For example, user name "eng" with id
     * "e01" linked to parts "P1" and "P2" gives "eng(e01)" and "P1;P2;".
     */
    void AddTableItemsModOne(Map<TCComponent, Set<TCComponent>>mapping) throws TCException {
        TableItem item=null;

        Set<TCComponent> keySet = mapping.keySet();
        userComponentArray = keySet.toArray(new TCComponent[0]);
        tableItemArray = new ArrayList<>();
        for(int i = 0; i < userComponentArray.length; i++) {
            item = new TableItem(table, SWT.NONE);
            // Every key must be a TCComponentUser, or this cast throws ClassCastException.
            TCComponentUser tcComponent = (TCComponentUser)userComponentArray[i];
            String userInfo="";
            userInfo+=tcComponent.getUserName();
            userInfo+="(";
            userInfo+=tcComponent.getUserId();
            userInfo+=")";

            String obj_strings="";
            Set<TCComponent> list = mapping.get(tcComponent);
            for (TCComponent component : list) {
                obj_strings+=component.getProperty("object_string");
                obj_strings+=";";
            }
            item.setChecked(true);
            item.setText(1, userInfo);
            item.setText(2, obj_strings);
            tableItemArray.add(item);
        }


    }




    /**
     * Fills the second tab with one pre-ticked row per user-component pair. A component linked to
     * two users appears in two rows, once under each user. compComponentArray is filled alongside,
     * so row i holds component i.
     */
    void AddTableItemsModTwo(Map<TCComponent, Set<TCComponent>>mapping) throws TCException {

        Set<TCComponent> keySet = mapping.keySet();
        userComponentArray = keySet.toArray(new TCComponent[0]);
        tableItemArray1 = new ArrayList<>();
        compComponentArray = new ArrayList<>();
        for(int i = 0; i < userComponentArray.length; i++) {
            TCComponentUser tcComponent = (TCComponentUser)userComponentArray[i];
            TableItem item=null;
            String userInfo="";
            userInfo+=tcComponent.getUserName();
            userInfo+="(";
            userInfo+=tcComponent.getUserId();
            userInfo+=")";

            String obj_strings="";
            Set<TCComponent> list = mapping.get(tcComponent);
            for (TCComponent component : list) {
                item = new TableItem(table_1, SWT.NONE);
                obj_strings=component.getProperty("object_string");
                item.setChecked(true);
                item.setText(1, userInfo);
                item.setText(2, obj_strings);
                tableItemArray1.add(item);
                compComponentArray.add(component);
            }

        }



    }
    /**
     * A null item is accepted, as main does; createDialogArea then builds no mapping and both
     * tables stay empty.
     */
    public NotifyDlg(Shell parentShell,TCComponent item) {
        super(parentShell);
        if(item!=null) {
            targetComponent=item;
        }
    }
      private Button button;
      private  Button button_1;
      private CTabItem tbtmPage;
      private CTabItem tbtmPage_1;
      private CTabFolder tabFolder;
      @Override
    protected void buttonPressed(int buttonId) {
         // Sets drop duplicates, so a component ticked in two rows of the second tab is added
         // once.
         HashSet<TCComponent> userSet=new HashSet<>();
         HashSet<TCComponent> compSet=new HashSet<>();
         int selectionIndex=0;
          // Neither OK branch calls super, so OK never closes the dialog; only Cancel does.
          if(buttonId==IDialogConstants.OK_ID) {
                System.out.println("helloworld");
                // The index depends on creation order: the user tab is created first (index 0) and
                // the component tab second (index 1).
                selectionIndex = tabFolder.getSelectionIndex();
                if(selectionIndex==0) {
                    if(tableItemArray!=null) {
                        for(int i=0;i<tableItemArray.size();i++) {
                            boolean checked = tableItemArray.get(i).getChecked();
                            if(checked) {
                                userSet.add(userComponentArray[i]);
                            }
                        }
                    }
                   // MsgDlg is opened even when no row is ticked or the table was never filled,
                   // and it then receives an empty set.
                   new MsgDlg(table.getShell(),userSet,targetComponent).open();
                    return ;
                }else {
                    if (selectionIndex==1) {
                        if(tableItemArray1!=null) {
                            for(int i=0;i<tableItemArray1.size();i++) {
                                boolean checked = tableItemArray1.get(i).getChecked();
                                if(checked) {
                                    // Relies on row i of the second table matching
                                    // compComponentArray.get(i), as AddTableItemsModTwo builds
                                    // them together.
                                    compSet.add(compComponentArray.get(i));
                                }
                            }
                                try {
                                    // Items already impacted stay: the checked parts are added to
                                    // them, and with none checked the relation is left as it is.
                                    for (AIFComponentContext impacted : targetComponent.getRelated("CMHasImpactedItem"))
                                        compSet.add((TCComponent) impacted.getComponent());
                                    TCComponent[] array = compSet.toArray(new TCComponent[0]);
                                    // setRelated replaces the whole relation, which is why the
                                    // existing impacted items are merged into compSet first.
                                    targetComponent.setRelated("CMHasImpactedItem", array);
                                } catch (Exception e) {
                                    MessageBox.post(e.getMessage(), "错误", 1);
                                    e.printStackTrace();
                                }
                        }
                        return;
                    }
                }
              return;


            // 默认的OK_ID就是点击按钮 super.buttonPressed(buttonId)；会关闭掉对话框
          } else if (buttonId == IDialogConstants.CANCEL_ID) {
              super.buttonPressed(buttonId);
          }
      }
      private ArrayList<TCComponent>compComponentArray;

      @Override
    protected Control createDialogArea(Composite parent) {
        parent.getShell().setText("变更影响分析");
        MappingUser mappingUser=null;
        if(targetComponent!=null) {
            mappingUser = new MappingUser(targetComponent);
            try {
                // If buildAll fails, the error is shown but the dialog still opens, and the tables
                // are filled from whatever getMapping then returns.
                mappingUser.buildAll();
            } catch (TCException e) {
                MessageBox.post(e.getMessage(), "错误", 1);
                e.printStackTrace();
            }
        }


        setTitle("变更影响分析");
        setMessage("将关联零组件添加至受影响项，通知相关人员");
        Composite area = (Composite) super.createDialogArea(parent);

            Composite container = new Composite(area, SWT.NONE);
            container.setLayout(new FillLayout(SWT.HORIZONTAL));
            container.setLayoutData(new GridData(GridData.FILL_BOTH));

               // The listener keeps the OK label in step with the tab: "通知" on the user tab and
               // "添加到受影响项" on the component tab. button already exists by then, because JFace
               // creates the button bar after the dialog area.
               tabFolder = new CTabFolder(container, SWT.BORDER | SWT.FLAT);
               tabFolder.addSelectionListener(new SelectionListener() {

                   @Override
                   public void widgetSelected(SelectionEvent e) {
                       System.out.println("Changed");
                       if(e.item==tbtmPage_1) {
                           button.setText("添加到受影响项");
                       }else {
                           if (e.item==tbtmPage) {
                               button.setText("通知");
                           }
                       }
                   }

                   @Override
                   public void widgetDefaultSelected(SelectionEvent e) {

                   }
               });
               tabFolder.setSimple(false);
               tabFolder.setSelectionBackground(Display.getCurrent().getSystemColor(SWT.COLOR_TITLE_INACTIVE_BACKGROUND_GRADIENT));
               tbtmPage = new CTabItem(tabFolder, SWT.NONE);
               tbtmPage.setText("关联用户");
        Composite composite = new Composite(tabFolder,SWT.NONE);
        tbtmPage.setControl(composite);
        composite.setLayout(new org.eclipse.swt.layout.FillLayout(SWT.HORIZONTAL));
        table = new Table(composite, SWT.BORDER | SWT.CHECK | SWT.FULL_SELECTION);
        table.setLinesVisible(true);
        table.setHeaderVisible(true);

        // The first column has no header; it holds the check box that SWT.CHECK puts at the start
        // of each row.
        TableColumn tableColumn_3 = new TableColumn(table, SWT.NONE);
        tableColumn_3.setWidth(64);

        TableColumn tableColumn_4 = new TableColumn(table, SWT.NONE);
        tableColumn_4.setWidth(194);
        tableColumn_4.setText("用户");

        TableColumn tableColumn_5 = new TableColumn(table, SWT.NONE);
        tableColumn_5.setWidth(226);
        tableColumn_5.setText("零组件");


        tbtmPage_1 = new CTabItem(tabFolder, SWT.NONE);
        tbtmPage_1.setText("关联零组件");

        Composite composite_1 = new Composite(tabFolder,SWT.NONE);
        tbtmPage_1.setControl(composite_1);
        composite_1.setLayout(new org.eclipse.swt.layout.FillLayout(SWT.HORIZONTAL));

        table_1 = new Table(composite_1, SWT.BORDER | SWT.CHECK | SWT.FULL_SELECTION);
        table_1.setHeaderVisible(true);
        table_1.setLinesVisible(true);

        TableColumn tableColumn_6 = new TableColumn(table_1, SWT.NONE);
        tableColumn_6.setWidth(76);

        TableColumn tableColumn_7 = new TableColumn(table_1, SWT.NONE);
        tableColumn_7.setWidth(181);
        tableColumn_7.setText("用户");

        TableColumn tableColumn_8 = new TableColumn(table_1, SWT.NONE);
        tableColumn_8.setText("零组件");
        tableColumn_8.setWidth(173);
     ///////////////////表格设置项///////////////////////////
        if(mappingUser!=null) {
            Map<TCComponent, Set<TCComponent>> mapping = mappingUser.getMapping();
            try {
                this.AddTableItemsModOne(mapping);
                this.AddTableItemsModTwo(mapping);

            } catch (TCException e) {
                e.printStackTrace();
            }
        }


        return area;
    }


    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        button = createButton(parent, IDialogConstants.OK_ID,
                IDialogConstants.OK_LABEL, true);
        // The first label matches the user tab, which the tab listener also labels "通知".
        button.setText("通知");
        button_1 = createButton(parent, IDialogConstants.CANCEL_ID,
                IDialogConstants.CANCEL_LABEL, false);
        button_1.setText("取消");
    }

    @Override
    protected Point getInitialSize() {
        return new Point(663, 582);
    }

    public static void main(String[] args) {
        // Opening with a null target shows the empty two-tab layout without any session data.
        Shell shell = new Shell();
        NotifyDlg dName = new NotifyDlg(shell, null);
        dName.open();

    }
}
