/*
 * Opens a ChangeQuesDialog under the active window's shell, passing it the current application's
 * session and the whole array of selected components, which may be empty.
 */
package com.velnetec.externpoint.handlers;

import com.velnetec.externpoint.dialogs.ChangeQuesDialog;
import com.teamcenter.rac.aif.kernel.InterfaceAIFComponent;
import com.teamcenter.rac.aifrcp.AIFUtility;
import com.teamcenter.rac.kernel.TCSession;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.handlers.HandlerUtil;

public class GenerateChangeRequest extends AbstractHandler{
    public Object execute(final ExecutionEvent event) throws ExecutionException {
        IWorkbenchWindow window = HandlerUtil.getActiveWorkbenchWindowChecked(event);
       
		// The session comes from the current application, not from a selected component, so it is
		// available even with nothing selected.
		TCSession session=(TCSession) AIFUtility.getCurrentApplication().getSession();
		
		InterfaceAIFComponent[] comp = AIFUtility.getTargetComponents();
		// Prints the first selected component's type, when there is one.
		if (comp.length > 0)
			System.out.println(comp[0].getType());
		
		// Any exception from building or opening the dialog is only printed, and execute still
		// returns null.
		try
		{
			ChangeQuesDialog dialog = new ChangeQuesDialog(window.getShell(), session, comp);
			dialog.open();
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		return null;
    }
}
