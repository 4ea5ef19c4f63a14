package com.velnetec.externpoint.handlers;

import com.velnetec.externpoint.dialogs.TPrefixDialog;
import com.teamcenter.rac.aif.kernel.InterfaceAIFComponent;
import com.teamcenter.rac.aifrcp.AIFUtility;
import com.teamcenter.rac.kernel.TCComponentBOMLine;
import com.teamcenter.rac.util.MessageBox;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * 
 * 临时代码验证Handler类
 *
 */
public class VerifyTempCode extends AbstractHandler {
	/**
	 * This instance field is overwritten on every execute and read later by the dialog thread, so
	 * the value the thread sees depends on the timing of the calls.
	 */
	private TCComponentBOMLine bomLine = null;
	
	public Object execute(ExecutionEvent event) throws ExecutionException {
		HandlerUtil.getActiveWorkbenchWindowChecked(event);
		InterfaceAIFComponent com = AIFUtility.getTargetComponent();
		bomLine = null;
		if (com instanceof TCComponentBOMLine) {
			
			bomLine = (TCComponentBOMLine)com;
			// The dialog runs on a new thread with its own Display and Shell, so execute returns
			// at once without waiting for the dialog to close.
			new Thread(new Runnable() {
				
				public void run() {
					Shell shell = new Shell(new Display());
					TPrefixDialog tPrefixDialog = new TPrefixDialog(shell, bomLine);
					tPrefixDialog.open();
					
				}
			}).start();
			
			
		} else {
			// A non-BOM-line selection posts a message with empty text and title.
			MessageBox.post("", "", 1);
		}

		return null;
	}

}
