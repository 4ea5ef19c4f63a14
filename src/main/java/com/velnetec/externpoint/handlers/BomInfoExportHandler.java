/*
 * Opens a BomInfoDialogEx under the active workbench window's shell when the command runs. The
 * checked window lookup throws ExecutionException when no window is active, so the dialog is never
 * built without a parent.
 */
package com.velnetec.externpoint.handlers;

import com.velnetec.externpoint.dialogs.BomInfoDialogEx;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.handlers.HandlerUtil;

public class BomInfoExportHandler extends AbstractHandler {

	public Object execute(ExecutionEvent event) throws ExecutionException {

		 IWorkbenchWindow window = HandlerUtil.getActiveWorkbenchWindowChecked(event);
	    	
	    	BomInfoDialogEx dialog = new BomInfoDialogEx(window.getShell());
	    	dialog.open();
	    	    

		return null;
	}

}
