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
	public Object execute(ExecutionEvent event) throws ExecutionException {
		HandlerUtil.getActiveWorkbenchWindowChecked(event);
		InterfaceAIFComponent com = AIFUtility.getTargetComponent();
		if (com instanceof TCComponentBOMLine) {
			
			final TCComponentBOMLine line = (TCComponentBOMLine)com;
			// The dialog runs on a new thread with its own Display and Shell, so execute returns
			// at once without waiting for the dialog to close; the thread disposes them when it closes.
			new Thread(new Runnable() {
				
				public void run() {
					Display display = new Display();
					Shell shell = new Shell(display);
					TPrefixDialog tPrefixDialog = new TPrefixDialog(shell, line);
					tPrefixDialog.open();
					display.dispose();
					
				}
			}).start();
			
			
		} else {
			// A non-BOM-line selection posts a message with empty text and title.
			MessageBox.post("", "", 1);
		}

		return null;
	}

}
