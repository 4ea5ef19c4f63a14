package org.eclipse.wb.swt;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Display;

/**
 * The member of WindowBuilder's resource manager that the dialogs call.
 */
public class SWTResourceManager {

	public static Color getColor(int systemColorID) {
		// Display.getCurrent() is null off a UI thread, so this must be called on one.
		return Display.getCurrent().getSystemColor(systemColorID);
	}

}
