/*
 * Builds a project folder tree in Teamcenter by copying the structure of a template folder whose
 * UID is read from a preference. saveasFolder creates a CP6_ProjectFolder from three strings:
 * product model, name and description. recurseStructure then copies the template's nested folders
 * into it, and HangAItem hangs a CP6_Product item under the product folder. The new project folder
 * is added to a parent folder last. recurseStructure fills arr_folder_product, and HangAItem reads
 * that list afterwards, so the recursion must finish first. The create helpers show or print
 * errors and return null rather than throw.
 */
package com.velnetec.externpoint.commands;

import com.teamcenter.rac.aif.kernel.AIFComponentContext;
import com.teamcenter.rac.common.create.BOCreateDefinition;
import com.teamcenter.rac.common.create.BOCreateDefinitionFactory;
import com.teamcenter.rac.common.create.CreateInstanceInput;
import com.teamcenter.rac.common.create.ICreateInstanceInput;
import com.teamcenter.rac.common.create.SOAGenericCreateHelper;
import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCComponentFolder;
import com.teamcenter.rac.kernel.TCComponentFolderType;
import com.teamcenter.rac.kernel.TCComponentItem;
import com.teamcenter.rac.kernel.TCComponentItemType;
import com.teamcenter.rac.kernel.TCException;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.ui.common.RACUIUtil;
import com.teamcenter.rac.util.MessageBox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class InitProjDirCommand extends AbstractCommand {
	private TCComponentFolder targetFolder;
	private TCComponentFolder homeFolder;
	private TCComponentFolder newStuffFolder;

	/**
	 * Collects the copies of template folders whose names contain 产品; HangAItem acts only when
	 * exactly one was collected.
	 */
	private ArrayList<TCComponentFolder> arr_folder_product;

	/**
	 * If any lookup throws, the fields set after it stay null and the error is only shown, so
	 * later commands may run with a null parent; a null template stops them with an error.
	 */
	public InitProjDirCommand() {
		try {
			arr_folder_product = new ArrayList<TCComponentFolder>();
			String templateUid = preferenceService.getStringValue("CUS_ProductFolderTemplate_UID");
			// Resolves the template folder whose child folders saveasFolder copies.
			targetFolder = (TCComponentFolder) session.stringToComponent(templateUid);
			// The home folder is the parent for the no-argument ExecuteCommand; the Newstuff
			// folder below is the fallback parent for the two-argument form.
			homeFolder = session.getUser().getHomeFolder();
			newStuffFolder = session.getUser().getNewStuffFolder();
		} catch (TCException e) {
			MessageBox.post(e.getMessage(), "错误", 1);
			e.printStackTrace();
		}
	}

	@Override
	public void ExecuteCommand() {
		try {
			// Index 0 is the product model, 1 the name and 2 the description, matching how
			// saveasFolder reads them.
			saveasFolder(targetFolder, homeFolder, new String[] { "haha", "world", "shit" });
			System.out.println("ok");
			MessageBox.post("项目目录初始化成功", "提示", 1);
		} catch (TCException e) {
			MessageBox.post(e.getMessage(), "错误", 1);
			e.printStackTrace();
		}
	}

	/**
	 * 通过递归的方式创建整个文件夹的树形结构
	 */
	private void recurseStructure(TCComponentFolder targetFolder, TCComponentFolder templateFolder) throws TCException {
		// Depth first: each folder child of the template gets a new Folder of the same name,
		// attached to the target before its own children are copied; children that are not folders
		// are skipped.
		AIFComponentContext[] children = templateFolder.getChildren();
		for (int i = 0; i < children.length; i++) {
			TCComponent childComp = (TCComponent) children[i].getComponent();
			if (childComp instanceof TCComponentFolder) {
				TCComponentFolder folder = (TCComponentFolder) childComp;
				// 创建目标子文件夹
				TCComponentFolder tcfolder = createFolder(folder.getProperty("object_name"), "", "Folder");
				// 如果包含产品字样，则添加到列表
				if (folder.getProperty("object_name").contains("产品")) {
					arr_folder_product.add(tcfolder);
				}
				// createFolder returns null when creation fails; the build then stops with an error.
				if (tcfolder == null) {
					throw new TCException("创建对象失败");
				}
				// Attaching before recursing means each level is linked into the tree as it is
				// built.
				targetFolder.add("contents", tcfolder);
				// 递归添加子项到子目录
				recurseStructure(tcfolder, folder);
			}
		}
	}

	/**
	 * Creates one object of the given folder type through the generic SOA create path, setting
	 * object_name, object_desc and cp6_ProductModel from the arguments; a TCException is shown and
	 * the method returns null.
	 */
	public TCComponentFolder createItem(String itemType, String objectName, String desc, String param,
			Map<String, String> propertyMap) {
		TCComponentFolder createdFolder = null;
		TCSession session = RACUIUtil.getTCSession();
		try {
			TCComponentFolderType itemTypeComponent = (TCComponentFolderType) session.getTypeComponent(itemType);
			List<ICreateInstanceInput> input = new ArrayList<ICreateInstanceInput>();

			BOCreateDefinition itemDef = (BOCreateDefinition) BOCreateDefinitionFactory.getInstance()
					.getCreateDefinition(session, itemType);
			CreateInstanceInput createInput = new CreateInstanceInput(itemDef);
			createInput.add("object_name", objectName);
			createInput.add("object_desc", desc);
			createInput.add("cp6_ProductModel", param);
			input.add(createInput);

			SOAGenericCreateHelper helper = new SOAGenericCreateHelper();
			List<TCComponent> objects = helper.create(session, itemDef, input);
			// 遍历创建好的对象,找到对应的Item,找不到时取最后一个对象
			Iterator<TCComponent> iterator = objects.iterator();
			TCComponent createdItem = null;
			while (iterator.hasNext()) {
				createdItem = iterator.next();
				if (createdItem instanceof TCComponentItem) {
					break;
				}
			}

			createdFolder = (TCComponentFolder) createdItem;

		} catch (TCException e) {
			MessageBox.post(e.getMessage(), "错误", 1);
			e.printStackTrace();
		}
		return createdFolder;
	}

	/**
	 * On any TCException only the stack trace is printed and null is returned, which
	 * recurseStructure turns into an error.
	 */
	private TCComponentFolder createFolder(String name, String desc, String type) {
		TCComponentFolder saveAs = null;
		try {

			TCComponentFolderType typeComponent = (TCComponentFolderType) session.getTypeComponent(type);
			saveAs = typeComponent.create(name, desc, type);
		} catch (TCException e) {
			e.printStackTrace();
		}
		return saveAs;
	}

	/**
	 * newStrings must hold exactly three values: [0] is the product model and item id prefix, [1]
	 * the name and [2] the description.
	 */
	private void saveasFolder(TCComponentFolder folder, TCComponentFolder parent, String[] newStrings)
			throws TCException {
		if (newStrings.length != 3) {
			System.out.println("Param uneql 3");
			throw new TCException("参数错误");
		}
		// The template folder is null when the constructor could not read it from the preference.
		if (folder == null) {
			throw new TCException("读取首选项出错，请检查首选项");
		}
		// Example: {"M1", "Proj", "desc"} creates a project folder named Proj with model M1, and
		// HangAItem later makes item M10000 named Proj.
		TCComponentFolder saveAs = createItem("CP6_ProjectFolder", newStrings[1], newStrings[2], newStrings[0], new HashMap());
		System.out.println(newStrings[0]);
		if (saveAs == null) {
			throw new TCException("创建对象失败");
		}
		recurseStructure(saveAs, folder);

		HangAItem(arr_folder_product, newStrings[0], newStrings[1]);

		// The project folder is attached only after its tree and product item exist, so a throw
		// above leaves it unattached to the parent.
		parent.add("contents", saveAs);
	}

	/**
	 * With zero or several collected product folders, nothing is created.
	 */
	private void HangAItem(List<TCComponentFolder> list, String id, String name) {
		if (list.size() == 1) {
			TCComponentFolder folder = list.get(0);
			// Example: id P01 becomes item id P010000.
			id = id + "0000";
			TCComponentItem createItem = createItem("CP6_Product", id, name);
			// Both create attempts failed; createItem has shown the error.
			if (createItem == null) {
				return;
			}
			try {
				folder.add("contents", createItem);
			} catch (TCException e) {
				MessageBox.post(e.getMessage(), "警告", 1);
				e.printStackTrace();
			}
		}
	}

	/**
	 * 新建Item
	 */
	private TCComponentItem createItem(String type, String id, String name) {
		// Tries the given id first; if creation throws, it retries once with an id from getNewID,
		// after warning the user.
		TCComponentItem newItem = null;
		TCComponentItemType itemType = null;
		try {
			itemType = (TCComponentItemType) session.getTypeComponent(type);
			newItem = itemType.create(id, "", type, name, "", null);
			newItem.refresh();
		} catch (TCException e) {
			// No type, or the item was made and only the refresh failed: no second item is made.
			if (itemType == null || newItem != null) {
				MessageBox.post(e.getMessage(), "错误", 1);
				e.printStackTrace();
				return newItem;
			}
			MessageBox.post(e.getMessage()+ "将根据流水号自动填充。", "警告", 2);
			try {
				newItem = itemType.create(itemType.getNewID(), "", type, name, "", null);
			} catch (TCException e1) {
				MessageBox.post(e1.getMessage(), "错误", 1);
				e1.printStackTrace();
			}
		}
		return newItem;
	}

	@Override
	public void ExecuteCommand(TCComponent folder, String[] values) {
		try {
			// A null or non-folder selection falls back to the user's Newstuff folder as parent.
			if (folder == null || !(folder instanceof TCComponentFolder)) {
				saveasFolder(targetFolder, newStuffFolder, values);
			} else {
				saveasFolder(targetFolder, (TCComponentFolder) folder, values);
			}
		} catch (TCException e) {
			MessageBox.post(e.getMessage(), "错误", 1);
			e.printStackTrace();
		}
	}
}
