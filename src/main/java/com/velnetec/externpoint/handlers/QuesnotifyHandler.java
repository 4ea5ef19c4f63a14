/*
 * Opens a NotifyDlg for the current target when it is a change item revision, using the active
 * workbench window's shell as the dialog's parent; any other target gets an error message box
 * instead.
 */
package com.velnetec.externpoint.handlers;

import com.velnetec.externpoint.dialogs.NotifyDlg;
import com.teamcenter.rac.aifrcp.AIFUtility;
import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCComponentChangeItemRevision;
import com.teamcenter.rac.util.MessageBox;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * 
 * ClassName: QuesnotifyHandler <br/> 
 *
 */
public class QuesnotifyHandler extends AbstractHandler {

	public Object execute(ExecutionEvent event) throws ExecutionException {
		IWorkbenchWindow window = HandlerUtil.getActiveWorkbenchWindowChecked(event);
		// A null target fails the instanceof test below and leads to the error message, not to the
		// dialog.
		TCComponent tcObject = (TCComponent) AIFUtility.getTargetComponent();
		if(tcObject instanceof TCComponentChangeItemRevision){
			NotifyDlg dlg = new NotifyDlg(window.getShell(),tcObject);
			dlg.open();
		}else{
			MessageBox.post("选中的对象类型不是更改请求对象版本","错误",2);
		}
		return null;
	}


}
