/*
 * Opens a Titledialg under the active window's shell for the currently selected component, cast to
 * TCComponent.
 */
package com.velnetec.externpoint.handlers;

import com.velnetec.externpoint.dialogs.Titledialg;
import com.teamcenter.rac.aif.kernel.InterfaceAIFComponent;
import com.teamcenter.rac.aifrcp.AIFUtility;
import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCComponentFolder;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 *	生成项目需求配置文件目录
 */
public class InitProjectDirHandler extends AbstractHandler {
	
	private TCComponentFolder homeFolder;
	
    public InitProjectDirHandler() {
    	
    }

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException 
	{
		IWorkbenchWindow window = HandlerUtil.getActiveWorkbenchWindowChecked(event);
		// No type check follows: a missing selection is passed on as null, and a selected
		// component that is not a TCComponent makes the cast throw ClassCastException.
		InterfaceAIFComponent comp = AIFUtility.getTargetComponent();
		
		Titledialg dialog = new Titledialg(window.getShell(),(TCComponent)comp);
		dialog.open();
		
		return null;
	}

}
