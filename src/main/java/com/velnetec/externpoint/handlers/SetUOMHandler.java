/*
 * Opens a SwtDialog for the targeted BOM line, with the active workbench window's shell as its
 * parent.
 */
package com.velnetec.externpoint.handlers;

import com.velnetec.externpoint.dialogs.SwtDialog;
import com.teamcenter.rac.aifrcp.AIFUtility;
import com.teamcenter.rac.kernel.TCComponentBOMLine;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * 
 * ClassName: SetUOMHandler <br/> 
 *
 */
public class SetUOMHandler extends AbstractHandler {

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		IWorkbenchWindow window = HandlerUtil.getActiveWorkbenchWindowChecked(event);
		// The cast has no type guard, so this command expects the current target to be a BOM line;
		// a null target reaches the dialog as null.
		TCComponentBOMLine bomLine = (TCComponentBOMLine) AIFUtility.getTargetComponent();
		
		SwtDialog dialog = new SwtDialog(window.getShell(),bomLine);
		dialog.open();
		
		return null;
	}

}
