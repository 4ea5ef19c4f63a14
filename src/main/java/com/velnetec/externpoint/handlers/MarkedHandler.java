package com.velnetec.externpoint.handlers;

import com.teamcenter.rac.aif.kernel.AIFComponentContext;
import com.teamcenter.rac.aif.kernel.InterfaceAIFComponent;
import com.teamcenter.rac.aifrcp.AIFUtility;
import com.teamcenter.rac.aifrcp.AifrcpPlugin;
import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCComponentDataset;
import com.teamcenter.rac.kernel.TCComponentFolder;
import com.teamcenter.rac.kernel.TCComponentFolderType;
import com.teamcenter.rac.kernel.TCComponentTask;
import com.teamcenter.rac.kernel.TCComponentUser;
import com.teamcenter.rac.kernel.TCException;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.services.ISessionService;
import com.teamcenter.rac.util.MessageBox;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * 
 * 通过选择的操作对象, 在其流程任务下建立文件夹， 另存选中的数据集并放入其中
 *
 */
public class MarkedHandler extends AbstractHandler {

	/**
	 * Runs only when the selection is non-empty and the active part's title, trimmed, is exactly
	 * "我的工作列表"; every other case posts a message and returns null.
	 */
	public Object execute(ExecutionEvent event) throws ExecutionException {
		IWorkbenchWindow window = HandlerUtil.getActiveWorkbenchWindowChecked(event);
		IWorkbenchPage page = window.getActivePage();
		IWorkbenchPart part = page.getActivePart();
		String title = part.getTitle();
		
		InterfaceAIFComponent[] ifcs = AIFUtility.getTargetComponents();
		if (ifcs.length == 0) {
			MessageBox.post("请选中一个对象", "错误", 2);
		} else if (!title.trim().equals("我的工作列表")) {
			MessageBox.post("请在'我的工作列表'视图下,使用此功能", "错误", 1);
		} else {
			try {
				// Only the first selected object is used to find the task. The cast throws
				// ClassCastException if that object is not a TCComponent.
				TCComponentTask task = getRelationObject((TCComponent)ifcs[0]);
				if (task == null) {
					return null;
				}
				// The folder is named after the task. An existing folder whose name matches
				// case-insensitively is reused, so a second run adds more copies to that same
				// folder.
				TCComponentFolder folder = createFolder(task.getName() , "", task, "root_reference_attachments");
				if (folder != null) {
					// Every selected object is passed in here, not only the first, so all selected
					// datasets are copied into one folder.
					TCComponent[] dsCmps = saveasDS(ifcs);
					// Only the copies made reach this add call; non-datasets and failed saves give none.
					folder.add("contents", dsCmps);
					
				}
					
			} catch (TCException e) {
				MessageBox.post(e.getMessage(), "错误", 2);
				e.printStackTrace();
			}
		}

		return null;
	}

	/**
	 * 数据集另存，加签署人信息
	 * 
	 * @param ifcs 选中的对象
	 * @return 另存后的数据集
	 */
	private TCComponent[] saveasDS(InterfaceAIFComponent[] ifcs) {
		// Filled by the selection's indexes; the null slots of non-datasets and failed saves are
		// dropped on return.
		TCComponent[] tcComponents = new TCComponent[ifcs.length];
		try {
			for (int i = 0; i < ifcs.length; i++) {

				if (ifcs[i] instanceof TCComponentDataset) {
					TCComponentDataset dataset = (TCComponentDataset) ifcs[i];
					
					String objectName = dataset.getProperty("object_string");
					objectName += "_";
					
					TCComponentUser user = dataset.getSession().getUser();
					objectName += user.getUserName();
					objectName += "_";
					
					objectName += "批阅";
					objectName += "_";
					
					// The name gets a timestamp down to the second, for example
					// "X_user_批阅_2024-01-05_13:07:42".
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss");
					String format = sdf.format(new Date());
					System.err.println(format);
					
					objectName += format;
					
					// If a save fails, the catch ends the whole loop. Copies made before the
					// failure are still returned.
					TCComponentDataset ds = dataset.saveAs(objectName);
					tcComponents[i] = ds;
				}
			}
		} catch (TCException e) {
			MessageBox.post(e.getMessage(), "错误", 2);
			e.printStackTrace();
		}

		return Arrays.stream(tcComponents).filter(c -> c != null).toArray(TCComponent[]::new);
	}

	/**
	 * 
	 * 建立文件夹
	 * 
	 * @param folderName 文件夹名称
	 * @param folderDesc 文件夹描述
	 * @param relationComponent 关系对象
	 * @param relationName 关系名称
	 * @return 已有的同名文件夹或新建的文件夹
	 */
	private TCComponentFolder createFolder(String folderName, String folderDesc, TCComponent relationComponent,
			String relationName) {
		// Returns any folder already linked under relationName whose object_name matches
		// folderName, ignoring case. Otherwise it creates one and attaches it. Any exception is
		// posted and gives null.
		ISessionService service = AifrcpPlugin.getSessionService();
		TCSession session = null;
		TCComponentFolder retVal = null;
		try {
			AIFComponentContext[] aifcomponentContexts = relationComponent.getRelated(relationName);

			for (int i = 0; i < aifcomponentContexts.length; i++) {
				InterfaceAIFComponent childcom = aifcomponentContexts[i].getComponent();
				String fdrName = childcom.getProperty("object_name");
				// If several folders match, the first one in getRelated order wins.
				if (folderName.equalsIgnoreCase(fdrName))
					return (TCComponentFolder) childcom;
			}

			session = (TCSession) service.getSession("com.teamcenter.rac.kernel.TCSession");
			TCComponentFolderType folderType = (TCComponentFolderType) session.getTypeComponent("Folder");
			retVal = folderType.create(folderName, folderDesc, "Folder");

			relationComponent.add(relationName, retVal);
		} catch (Exception e) {
			MessageBox.post(e.getMessage(), "错误", 2);
			e.printStackTrace();
			return null;
		}

		return retVal;
	}

	/**
	 * 
	 * 通过选择的对象,获取fnd0ActuatedInteractiveTsks关系对象
	 * 
	 * @param tcComponent 选择的对象
	 * @return fnd0ActuatedInteractiveTsks对象
	 */
	private TCComponentTask getRelationObject(TCComponent tcComponent) {
		TCComponentTask reTask = null;
		try {
			// Only the first related task is used. If there is none, or on a TCException, a
			// message is posted and null is returned.
			AIFComponentContext[] components = tcComponent.getRelated("fnd0ActuatedInteractiveTsks");
			if (components.length == 0) {
				MessageBox.post("没有找到关系fnd0ActuatedInteractiveTsks对象", "错误", 2);
			} else {
				reTask = (TCComponentTask) components[0].getComponent();
			}
		} catch (TCException e) {
			MessageBox.post(e.getMessage(), "错误", 2);
			e.printStackTrace();
		}

		return reTask;

	}
}
