/*
 * Lets the user file a change request against a set of selected item revisions. The constructor
 * requires every selected object to be a revision. createDialogArea then builds the form, fills
 * the project combo from a saved query keyed by the items' IDs, and fills the department combo
 * from the login group. OK checks the two required fields, then createItem makes a ChangeRequest
 * item and its revision in one generic create call. The new item is put in the user's home folder,
 * and the selected revisions are related to its latest revision under CMHasProblemItem. The text
 * and combo fields exist only after createDialogArea runs, and the confirm path and createItem
 * depend on them.
 */
package com.velnetec.externpoint.dialogs;

import com.teamcenter.rac.aif.kernel.InterfaceAIFComponent;
import com.teamcenter.rac.common.create.BOCreateDefinition;
import com.teamcenter.rac.common.create.BOCreateDefinitionFactory;
import com.teamcenter.rac.common.create.CreateInstanceInput;
import com.teamcenter.rac.common.create.IBOCreateDefinition;
import com.teamcenter.rac.common.create.ICreateInstanceInput;
import com.teamcenter.rac.common.create.SOAGenericCreateHelper;
import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCComponentFolder;
import com.teamcenter.rac.kernel.TCComponentGroup;
import com.teamcenter.rac.kernel.TCComponentItem;
import com.teamcenter.rac.kernel.TCComponentItemRevision;
import com.teamcenter.rac.kernel.TCComponentItemType;
import com.teamcenter.rac.kernel.TCComponentQuery;
import com.teamcenter.rac.kernel.TCComponentQueryType;
import com.teamcenter.rac.kernel.TCComponentUser;
import com.teamcenter.rac.kernel.TCException;
import com.teamcenter.rac.kernel.TCQueryClause;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.util.MessageBox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.wb.swt.SWTResourceManager;

public class ChangeQuesDialog extends TitleAreaDialog {
	private TCSession tcSession;
	private TCComponentFolder tcFolder;
	
	/**
	 * Form inputs are created in createDialogArea, so they are null until the dialog opens;
	 * buttonConfiremedPressed and createItem read them.
	 */
	private Text txt_OutLine;
	private Combo combo_Project_Name;
	private Combo combo_Department;
	private Text txt_Content_Result;
	private Text txt_Device_Request;
	private Text txt_Solution;
	private Text txt_Danger_Control;
	
	/**
	 * Holds the selected revisions, in the same order and count as the constructor argument. They
	 * supply the item IDs for the project query and become the secondary objects of the
	 * CMHasProblemItem relation on the new revision.
	 */
	private TCComponentItemRevision[] itemRevisions;

	/**
	 * Create the dialog.
	 * 
	 * @param parentShell
	 */
	public ChangeQuesDialog(Shell parentShell, TCSession session, InterfaceAIFComponent[] revisions) throws Exception {
		super(parentShell);
		this.tcSession = session;
		
		// The array is sized to the whole input. At the first non-revision the constructor posts a
		// message and throws, so a constructed dialog holds only revisions; an empty selection
		// gives an empty array and no error.
		itemRevisions = new TCComponentItemRevision[revisions.length];
		for (int i = 0; i < revisions.length; i++) {
			if (revisions[i]  instanceof TCComponentItemRevision == false) {
				MessageBox.post("选中的对象中包含非版本对象", "", 1);
				throw new Exception("Not Revision");
			}
			
			itemRevisions[i] = (TCComponentItemRevision)revisions[i];
		}
	}

	@Override
	protected Control createButtonBar(Composite parent) {
		Control ctrlBar = super.createButtonBar(parent);
		
		return ctrlBar;
	}

	/**
	 * Only Cancel reaches the default handling, which closes the dialog. Every other button runs
	 * the create flow, and the dialog stays open unless that flow closes the shell after success.
	 */
	@Override
	protected void buttonPressed(int buttonId) {		
		if(buttonId == IDialogConstants.CANCEL_ID)
		{
			super.buttonPressed(buttonId);
			return;
		}
		
		//创建变更请求
		buttonConfiremedPressed();
	}
	
	private void buttonConfiremedPressed()
	{
		System.out.println("show");
		
		// Summary and content are the starred fields; if either is empty, this returns after a
		// message and leaves the dialog open for correction.
		if(txt_OutLine.getText().equals("") ||
			txt_Content_Result.getText().equals(""))
		{
			MessageBox.post("", "", 1);
			return;
		}
		
		// Keys are revision property names that createItem copies into the revision create input.
		// The combos are created without READ_ONLY, so their text may be a typed value rather than
		// a listed entry.
		HashMap<String, String> hashMap = new HashMap<>();
		hashMap.put("cp6_Department", combo_Department.getText());
		hashMap.put("cp6_ProjectName", combo_Project_Name.getText());
		String strProInfo = txt_Device_Request.getText().equals("") ? "" : txt_Device_Request.getText();
		hashMap.put("cp6_ProcessInfo", strProInfo);
		String strSolution = txt_Solution.getText().equals("") ? "" : txt_Solution.getText();
		hashMap.put("cp6_Solution", strSolution);
		String strDanger_Control = txt_Danger_Control.getText().equals("") ? "" : txt_Danger_Control.getText();
		hashMap.put("cp6_Risk", strDanger_Control);
		
		// The summary becomes the item name. createItem posts its own message and returns null on
		// failure, in which case nothing else happens and the dialog stays open.
		TCComponentItem changeItem = createItem(this.tcSession, "ChangeRequest", txt_OutLine.getText(), hashMap);
		if (changeItem == null) {
			return;
		}
		
		try {
			// The item is filed before the relation is added. If attaching the revisions then
			// fails, the new item stays in the folder, the error is posted, and the dialog remains
			// open.
			TCComponentFolder userFolder = this.tcSession.getUser().getHomeFolder();
			userFolder.add("contents", changeItem);
			
			// The problem revisions are attached to the latest revision of the new item, which is
			// the one built from the revision create input.
			TCComponentItemRevision changeItemRev = changeItem.getLatestItemRevision();
			changeItemRev.add("CMHasProblemItem", itemRevisions);
			
			// The shell is closed only after the folder insert and the relation have both
			// succeeded.
			getShell().close();
			
		} catch (TCException e) {
			MessageBox.post(e.getMessage(), "", 1);
			e.printStackTrace();
		}
		
	}
	/**
	 * Create contents of the dialog.
	 * 
	 * @param parent
	 */
	@Override
	protected Control createDialogArea(Composite parent) {
		Composite container = (Composite) super.createDialogArea(parent);
		Shell shell = parent.getShell();
		shell.setText("");
		setTitle("");
		setMessage("用于创建变更请求");
		
		Composite composite = new Composite(container, SWT.NONE);
		composite.setLayout(new FillLayout(SWT.HORIZONTAL));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));
		
		// The form sits inside a scrolled composite. setContent and setMinSize at the end of this
		// method make scrollbars appear when the dialog is smaller than the form's preferred size.
		ScrolledComposite scrolledComposite = new ScrolledComposite(composite, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
		scrolledComposite.setExpandHorizontal(true);
		scrolledComposite.setExpandVertical(true);
		
		Composite composite_l = new Composite(scrolledComposite, SWT.NONE);
		composite_l.setLayout(new GridLayout(1, false));
		
		// This two-column row holds the label and red asterisk on top, with the summary text
		// spanning both columns beneath them.
		Composite composite_OutLine = new Composite(composite_l, SWT.NONE);
		composite_OutLine.setLayout(new GridLayout(2, false));
		GridData gd_composite_OutLine = new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1);
		gd_composite_OutLine.heightHint = 67;
		composite_OutLine.setLayoutData(gd_composite_OutLine);
		
		Label label_1 = new Label(composite_OutLine, SWT.NONE);
		label_1.setText("");
		
		Label lblNewLabel = new Label(composite_OutLine, SWT.NONE);
		lblNewLabel.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
		lblNewLabel.setText("*");
		
		txt_OutLine = new Text(composite_OutLine, SWT.BORDER);
		txt_OutLine.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		new Label(composite_OutLine, SWT.NONE);
		new Label(composite_OutLine, SWT.NONE);
		
		//组件
		Composite composite_2 = new Composite(composite_l, SWT.NONE);
		composite_2.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		// Four columns place the project label, project combo, department label and department
		// combo on a single row.
		composite_2.setLayout(new GridLayout(4, false));
		
		Label label_projectName = new Label(composite_2, SWT.NONE);
		label_projectName.setBounds(0, 0, 90, 24);
		label_projectName.setText("");
		
		combo_Project_Name = new Combo(composite_2, SWT.NONE);
		combo_Project_Name.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		combo_Project_Name.setBounds(0, 0, 97, 32);
		
		//Query the project folders of the selected items
		String strIDs = "";
		try {
			for (int i = 0; i < itemRevisions.length; i++) {
				strIDs += itemRevisions[i].getProperty("item_id");
				strIDs += ";";
			}
			Hashtable<String, String> hscondition = new Hashtable<>();
			hscondition.put("", strIDs);
			TCComponent[] tqcQ = findComponentsByQuery(this.tcSession, "__CP6_ProjectFolder", hscondition , false);
			for (int i = 0; i < tqcQ.length; i++) {
				combo_Project_Name.add(tqcQ[i].getProperty("object_name"));
			}
			
			if (combo_Project_Name.getItemCount() > 0) {
				combo_Project_Name.select(0);
			}
			
		} catch (TCException e) {
			MessageBox.post(e.getMessage(), "", 1);
			e.printStackTrace();
		} 
		
		
		//部门
		Label label_Department = new Label(composite_2, SWT.NONE);
		label_Department.setBounds(0, 0, 90, 24);
		label_Department.setText("");
		
		combo_Department = new Combo(composite_2, SWT.NONE);
		combo_Department.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		combo_Department.setBounds(0, 0, 97, 32);
		setGroupNameToCombo(combo_Department);
		
		// Only the content field is required. It also becomes the item's object_desc in
		// createItem, while the other three fields go to revision properties.
		txt_Content_Result = AddAContent(composite_l, "", true);
		txt_Device_Request = AddAContent(composite_l, "", false);
		txt_Solution = AddAContent(composite_l, "解决方案措施", false);
		txt_Danger_Control = AddAContent(composite_l, "变更带来的风险及控制措施", false);
		
		scrolledComposite.setContent(composite_l);
		scrolledComposite.setMinSize(composite_l.computeSize(SWT.DEFAULT, SWT.DEFAULT));

		return container;
	}
	
	/**
	 * Shows the login group's localized full name cut at its first dot, so "Design.Engineering"
	 * shows "Design", and a name without a dot is shown whole. If reading the group fails, the
	 * combo text is left unchanged.
	 */
	private void setGroupNameToCombo(Combo combo)
	{
		TCComponentUser curUser = this.tcSession.getUser();
		try {
			TCComponentGroup curGroup = curUser.getLoginGroup();
			String groupName = curGroup.getLocalizedFullName();
			System.out.println(groupName);
			if (groupName.contains(".")) {
				String[] strings = groupName.split("\\.");
				combo.setText(strings[0]);
			}else {
				combo.setText(groupName);
			}
		} catch (TCException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Adds a fixed-height block with a caption and a text box. When the field is required, the
	 * grid gets two columns so a red asterisk follows the caption; otherwise it has one column.
	 * The text box is returned so the caller can keep it in a field.
	 */
	private Text AddAContent(Composite composite, String strName, boolean blnNessary)
	{
		Composite composite_ch = new Composite(composite, SWT.NONE);
		GridData gd_composite_ch = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
		gd_composite_ch.heightHint = 156;
		composite_ch.setLayoutData(gd_composite_ch);
		
		if (blnNessary) {
			composite_ch.setLayout(new GridLayout(2, false));
		}else {
			composite_ch.setLayout(new GridLayout(1, false));
		}
		
		Label lab = new Label(composite_ch, SWT.NONE);
		lab.setText(strName);
		
		if (blnNessary) {
			Label label_3 = new Label(composite_ch, SWT.NONE);
			label_3.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
			label_3.setText("*");
		}
		
		Text txt = new Text(composite_ch, SWT.BORDER);
		GridData gd_text = new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1);
		gd_text.heightHint = 106;
		txt.setLayoutData(gd_text);
		
		return txt;
	}

	/**
	 * Create contents of the button bar.
	 * 
	 * @param parent
	 */
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// OK goes through buttonPressed to buttonConfiremedPressed, and Cancel uses the default
		// close.
		createButton(parent, IDialogConstants.OK_ID, "", true);
		createButton(parent, IDialogConstants.CANCEL_ID, "", false);
	}

	/**
	 * Return the initial size of the dialog.
	 */
	@Override
	protected Point getInitialSize() {
		return new Point(672, 638);
	}
	
	/**
	 * Builds two create inputs from the type's business-object create definition. The item input
	 * takes the name, a newly generated ID, the content text as description and a revision ID; the
	 * revision input takes every entry of props. Both are sent in one SOA create call, and the
	 * first TCComponentItem in the output is returned. A TCException is posted as a message and
	 * null is returned.
	 */
	private TCComponentItem createItem(TCSession session,
            String typeName, String nm, Map<String, String> props)
    {
        TCComponentItem item = null;
        try
        {
            TCComponentItemType itemType = (TCComponentItemType)session.getTypeComponent(typeName);

            String id = itemType.getNewID();

            List<ICreateInstanceInput> list = new ArrayList<>();
            BOCreateDefinition itemCreateDefinition = (BOCreateDefinition) BOCreateDefinitionFactory.getInstance().getCreateDefinition(session, typeName);

            IBOCreateDefinition revCreateDefinition = null;

            CreateInstanceInput itemInput = new CreateInstanceInput(itemCreateDefinition);
            itemInput.add("object_name", nm);
            itemInput.add("item_id", id);
            itemInput.add("object_desc", txt_Content_Result.getText());
            itemInput.add("item_revision_id", "");

            list.add(itemInput);

            // The revision definition is the first entry registered under "revision" for this
            // type's create definition.
            List<?> secondaryCreateDefnList = itemCreateDefinition.getSecondaryCreateDefinition("revision");

            if ((secondaryCreateDefnList != null) && (secondaryCreateDefnList.size() > 0)){
                revCreateDefinition = (IBOCreateDefinition) secondaryCreateDefnList.get(0);
            }
            CreateInstanceInput revInput = new CreateInstanceInput(revCreateDefinition);

            if (!props.keySet().isEmpty()) {
	            for (String key : props.keySet())
	            {
	              revInput.add(key, props.get(key));
	            }
            }

            list.add(revInput);

            SOAGenericCreateHelper helper = new SOAGenericCreateHelper();
            List<?> createOutputs = helper.create(session, itemCreateDefinition, list);

            // The create output can contain the revision and other objects besides the item; the
            // loop stops at the first TCComponentItem, so the item's position in the list does not
            // matter.
            Iterator<?> outputIterator = createOutputs.iterator();
            TCComponent newComp = null;
            while (outputIterator.hasNext())
            {
              newComp = (TCComponent)outputIterator.next();

              if ((newComp instanceof TCComponentItem)) {
                break;
              }
            }
            item = (TCComponentItem)newComp;
            return item;
        }
        catch (TCException e)
        {
            MessageBox.post(e.getMessage(), "", 1);
            e.printStackTrace();
        }

        return item;
    }
	
	/**
	 * Finds a saved query by name and fills its entries from its own clauses. A clause uses the
	 * caller's value for its display name when that value is non-empty, otherwise its own default
	 * if that is non-empty. An empty array is returned when the query is missing, when no entry
	 * was filled, when no caller value matched and trySearchEquest is false, or on any exception.
	 */
	public TCComponent[] findComponentsByQuery(TCSession session, String sprcName, Hashtable<String, String> hsUserValues, boolean trySearchEquest)
    {
        TCComponent[] tcComponent = null;
        TCComponentQueryType tcQueryType = null;
        TCComponentQuery tcQuery = null;

        try
        {
            tcQueryType = (TCComponentQueryType)session.getTypeComponent("ImanQuery");

            tcQuery = (TCComponentQuery)tcQueryType.find(sprcName);
            if (tcQuery == null) return new TCComponent[0];

            Vector<String> vtNames = new Vector<>();
            Vector<String> vtValues = new Vector<>();
            boolean bSuccess = false;

            TCQueryClause[] clauses = tcQuery.describe();
            for (TCQueryClause clause : clauses) {
                String strName = clause.getUserEntryNameDisplay();
                String strValue = hsUserValues.get(strName);

                // Clauses with no display name are never sent, whatever the caller supplied.
                if (!strName.equals("")) {
                    if ((strValue == null) || (strValue.equals(""))) {
                        if (!clause.getDefaultValue().equals("")) {
                            vtNames.add(strName);
                            vtValues.add(clause.getDefaultValue());
                        }
                    }
                    else {
                        vtNames.add(strName);
                        vtValues.add(strValue);
                        bSuccess = true;
                    }
                }
            }
            if (vtNames.size() == 0) return new TCComponent[0];
            // With trySearchEquest false, defaults alone do not run the query; at least one caller
            // value must have matched a clause.
            if ((!bSuccess) && (!trySearchEquest))
            {
                tcComponent = new TCComponent[0];
                return tcComponent;
            }
            String[] strNames = vtNames.toArray(new String[vtNames.size()]);
            String[] strValues = vtValues.toArray(new String[vtValues.size()]);
            tcComponent = tcQuery.execute(strNames, strValues);
        } catch (Exception e) {
            e.printStackTrace();
            tcComponent = new TCComponent[0];
        }
        return tcComponent;
    }
}
