package com.velnetec.externpoint.handlers;

import com.velnetec.externpoint.dialogs.UomDialog;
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

public class VerifyUOM extends AbstractHandler {
	public Object execute(ExecutionEvent event) throws ExecutionException {
		HandlerUtil.getActiveWorkbenchWindowChecked(event);
		InterfaceAIFComponent com = AIFUtility.getTargetComponent();
		if (com instanceof TCComponentBOMLine) {
			final TCComponentBOMLine line = (TCComponentBOMLine) com;

			// A separate thread with a new Display and Shell shows the dialog, so the handler does
			// not block; the thread disposes them when the dialog closes.
			new Thread(new Runnable() {
				public void run() {
					Display display = new Display();
					Shell shell = new Shell(display);

					UomDialog uomDialog = new UomDialog(shell, line);
					uomDialog.open();
					display.dispose();

				}
			}).start();

		} else {
			// Any other selection only posts a message box with empty text and title.
			MessageBox.post("", "", 1);
		}

		return null;
	}

}
