/*
 * Accepts a selected folder or item revision, reads its session and UID, and opens a
 * NewOrigNotifyDialog for that UID under the active window's shell, passing false as the last
 * argument. The dialog is kept in a field and checked on the next run before a new one is made.
 */
package com.velnetec.externpoint.handlers;

import com.velnetec.externpoint.dialogs.NewOrigNotifyDialog;
import com.teamcenter.rac.aif.kernel.InterfaceAIFComponent;
import com.teamcenter.rac.aifrcp.AIFUtility;
import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCComponentFolder;
import com.teamcenter.rac.kernel.TCComponentItemRevision;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.util.MessageBox;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * 下载工具
 */
public class DownloadHandler extends AbstractHandler {
	
	//更改通告对话框，主界面
	private NewOrigNotifyDialog origNotifyDialog;
	//TCComponentFolder目录Uid
	private String uid;
	
	public DownloadHandler(){}

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException 
	{		
		IWorkbenchWindow window = HandlerUtil.getActiveWorkbenchWindowChecked(event);
		if(origNotifyDialog!=null &&
		   origNotifyDialog.getShell()!=null &&
		   origNotifyDialog.getShell().isDisposed()) {
			MessageBox.post("请等待界面关闭", "提示", 1);
			return null;
		}
		
		InterfaceAIFComponent comp = AIFUtility.getTargetComponent();
		TCComponent location  = null; 
		if(comp==null){
			MessageBox.post("未选中对象", "提示", 1);
			return null;
		}
		// Anything that is neither a TCComponentFolder nor a TCComponentItemRevision stops here,
		// so the cast to TCComponent below only sees those two types.
		if(!(comp instanceof TCComponentFolder) && !(comp instanceof TCComponentItemRevision)) {
			MessageBox.post("选中的对象不是文件夹或版本对象", "提示", 1);
			return null;
		}
		TCSession session = (TCSession)comp.getSession();
		location=(TCComponent)comp;
		this.uid = location.getUid();

		System.out.println("hello");
		// Each run replaces the field with the new dialog; the uid field is passed straight in.
		origNotifyDialog = new NewOrigNotifyDialog(session,window.getShell(),uid,false);
		origNotifyDialog.open();
		System.out.println("byby");
		return null;
	}
}
